/*
 * Abstract base for playback screens. A subclass supplies its layout and a non-Wi-Fi alert.
 * processLogic registers two broadcast receivers: one on network changes, which keeps isWifi
 * current and may call showNotWifiAlert, and one on audio becoming noisy, which sets isHeadSetOff.
 * onDestroy unregisters both receivers before the base teardown. onResume and finish flip the
 * shared AppConstants.isForeground flag. showList and hideList animate a view's height for panels
 * on these screens.
 */
package app.elrira.code.activity.subPage.readSpace.music;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.elrira.code.AppConstants;
import app.elrira.code.activity.base.BaseActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.framework.R;
import com.elrira.framework.view.customview.StatusBarHelper;

/**
 * 播放界面通基类
 *
 */

public abstract class PlayBaseActivity extends BaseActivity {
    /**
     * 播放服务
     */
    private PlayService service;
    /**
     * True after a connected Wi-Fi network is seen and false after a connected mobile network;
     * with no connected network or another type it keeps its last value. Starts false.
     */
    public boolean isWifi;
    /**
     * Set true when the noisy-audio broadcast arrives; nothing in this class sets it back to
     * false, so it stays true until other code clears it.
     */
    public boolean isHeadSetOff;

    protected void setPlayingService(PlayService service) {
        this.service = service;
    }
    /**
     * 返回子类的layout视图
     *
     * @return
     */
    protected abstract int getChildContentViewLayoutID();

    @Override
    protected int getFloatingType() {
        return 2;
    }

    @Override
    protected int getContentViewLayoutID() {
        // Passes the subclass layout through, so BaseActivity inflates the child screen's own
        // layout.
        return getChildContentViewLayoutID();
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void setListener() {

    }


    @Override
    public boolean isSystemBar() {
        //透明状态栏
        setTranslucentStatus(true);
        // The status bar is made translucent first, then switched to light mode and tinted with
        // the colour parsed here. The method still returns false.
        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setLightMode(true);
        statusBarHelper.setStatusBarColor(Color.parseColor("#30000000"));
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Reports the click to the analytics SDK; subclasses that override onClick should call
        // super to keep that tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void processLogic() {
        // The Wi-Fi actions are registered too, but the receiver only acts on CONNECTIVITY_ACTION.
        // These registrations must match the unregisterReceiver calls in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mChangedReceiver, intentFilter);
        IntentFilter headsetIntent = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(headsetPlugReceiver, headsetIntent);
    }

    /**
     * Called from the network receiver on the main thread, only when a connected mobile network is
     * seen and AppConstants.showNotWifiAlertEnabled is true.
     */
    protected abstract void showNotWifiAlert();

    private BroadcastReceiver mChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Null when there is no active network; that case and a disconnected network leave
                // isWifi unchanged.
                NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnected()) {
                    if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                        //WIFI
                        isWifi = true;
                    } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                        isWifi = false;
                        if (AppConstants.showNotWifiAlertEnabled) {//非Wifi弹窗提示
                            showNotWifiAlert();
                        }
                    }
                }
            }
        }
    };
    private BroadcastReceiver headsetPlugReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            // This broadcast is sent when output is about to leave headphones or a similar device,
            // for example when a headset is unplugged.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intentAction)) {
                isHeadSetOff = true;
            }
        }
    };

    /**
     * Grows the view's height from 0 to height pixels over 100 ms, writing into its existing
     * LayoutParams, so the view must already have them. With height = 300 the height steps through
     * truncated ints up to 300.
     */
    protected void showList(float height, final View view) {
        ValueAnimator anim = ValueAnimator.ofFloat(0, height).setDuration(100);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float curValue = (float) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (int) curValue;
                view.setLayoutParams(params);
            }
        });
        anim.start();
    }

    /**
     * Mirror of showList: shrinks the height from height pixels to 0 over 100 ms.
     */
    protected void hideList(float height, final View view) {
        ValueAnimator anim = ValueAnimator.ofFloat(height, 0).setDuration(100);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float curValue = (float) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (int) curValue;
                view.setLayoutParams(params);
            }
        });
        anim.start();
    }

    @Override
    public void onDestroy() {
        // Both receiver fields are set when the object is built. They are unregistered here,
        // pairing with the registration in processLogic.
        if (mChangedReceiver != null) {
            unregisterReceiver(mChangedReceiver);
        }
        if (headsetPlugReceiver != null) {
            unregisterReceiver(headsetPlugReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume and cleared only in finish, not on pause.
        AppConstants.isForeground = true;
    }

    @Override
    public void finish() {
        super.finish();
        AppConstants.isForeground = false;
        // Runs after super.finish so the closing screen uses the slide-right transition.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }
}
