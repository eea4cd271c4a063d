/*
 * Abstract base screen for the video module. It binds a data-binding layout, registers itself with
 * the activity stack and drives a floating mini-player that mirrors the last service in the shared
 * static service list. resumeFloating reads the type mode to show, hide or stop playback, attaches
 * one progress listener that fills the loading ring, and loads the cover image. It also wires the
 * floating bar to reopen the matching player screen. Alongside this it wraps two permission flows,
 * one through EasyPermissions with a PermissionCallback and one through PermissionRequest
 * registered with PermissionHelper, plus a loading dialog and toasts.
 */
package com.elrira.video.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.elrira.code.AppConstants;
import app.elrira.code.SensorsTracker;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.subPage.readSpace.music.AudioPlayActivity;
import app.elrira.code.activity.subPage.readSpace.music.AudioPlayService;
import app.elrira.code.activity.subPage.readSpace.music.GuidePlayActivity;
import app.elrira.code.activity.subPage.readSpace.music.GuidePlayService;
import app.elrira.code.activity.subPage.readSpace.music.PlayService;
import app.elrira.code.entity.ActivityDetailEntity;
import app.elrira.code.listener.EmptyPlaybackListener;
import app.elrira.code.manager.ActivityStackManager;
import app.elrira.code.manager.EasyPermissions;
import app.elrira.code.manager.PermissionHelper;
import app.elrira.code.manager.PermissionRequest;
import app.elrira.code.view.dialog.RiceCakeLoading;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.framework.YMApplication;
import com.elrira.framework.utils.ConnectManager;
import com.elrira.framework.utils.FloatingPlayer;
import com.elrira.framework.utils.ImageLoader;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.ToastUtils;
import com.elrira.framework.view.customview.CircleImageView;
import com.elrira.framework.view.customview.LoadingView;
import com.elrira.video.R;

import java.util.ArrayList;
import java.util.List;

public abstract class VideoBaseActivity<T extends ViewDataBinding> extends FragmentActivity
        implements EasyPermissions.PermissionCallbacks {
    /**
     * Playback mode that resumeFloating reads, matching PLAYING_SHOW, PLAYING_HIDE or
     * PLAYING_CLOSE. It defaults to 2, so the floating bar stays hidden and playback continues
     * unless setType is called before resumeFloating. Any other value skips all three branches
     * while a player is playing.
     */
    private int type = 2;  //1：展示悬浮窗并播放，2：隐藏悬浮窗但继续播放，3：隐藏悬浮窗并停止播放

    /**
     * Static list shared by every instance of this class, handed to subclasses through
     * getServices. resumeFloating treats the last element as the current player, and onDestroy
     * walks all of them.
     */
    private static List<Service> mServices = new ArrayList<Service>();


    protected Unbinder unbinder;  //ButterKnife的绑定器
    private Context context;
    /**
     * Binding created in onCreate from getLayoutResId and unbound in onDestroy.
     */
    protected T binding;
    private LoadingView loadingView;
    private RiceCakeLoading riceCakeLoading;
    public PermissionRequest basePermissionManager;
    /**
     * Callback stored by the three-argument checkPermission and invoked either right away or later
     * from onPermissionsAllGranted.
     */
    private BaseActivity.PermissionCallback mListener;
    private CircleImageView cover_view;
    /**
     * bundle, jumpActivity and picUrl are written by resumeFloating and read later by the floating
     * bar's click listener. They therefore keep values from the most recent resumeFloating call.
     */
    private Bundle bundle;
    private int jumpActivity;
    private RotateAnimation rotateAnimation;
    public boolean isFLoatingViewShow;
    private RelativeLayout floatviewRoot;
    private View rl_root;
    private String picUrl;
    /**
     * The single progress listener this screen has registered on a PlayService. It is kept so it
     * can be removed before a replacement is added and again in onDestroy.
     */
    private EmptyPlaybackListener lastOnPlayListener2;
    /**
     * Page name reported to SensorsTracker when the floating bar appears. Nothing is sent while it
     * is empty.
     */
    private String floatingPageName = "";

    public static final int PLAYING_SHOW = 1;
    public static final int PLAYING_HIDE = 2;
    public static final int PLAYING_CLOSE = 3;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls and ButterKnife.bind, otherwise
        // they find nothing. initViewModel runs last so subclasses already see the binding and
        // these views.
        binding = DataBindingUtil.setContentView(this, getLayoutResId());
        floatviewRoot = (RelativeLayout) findViewById(R.id.rl_floatview);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        cover_view = (CircleImageView) findViewById(R.id.cover_view);
        rl_root = findViewById(R.id.rl_root);
        context = this;
        ActivityStackManager.getInstance().addActivity(this);
        unbinder = ButterKnife.bind(this);
        initViewModel();
    }


    protected static List<Service> getServices() {
        return mServices;
    }

    /**
     * 设置播放器状态：1显示悬浮窗并继续播放，2不显示悬浮窗但继续播放，3不显示悬浮窗并停止播放
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 停止音频播放服务，子类可以重写
     */
    protected <T> void stopService(T t) {
        // The type parameter shadows the class's T and accepts any object. Only PlayService
        // instances are detached from the floating view and stopped through an Intent built from
        // their runtime class.
        if (t instanceof PlayService) {
            ((PlayService) t).detachFloating();
            ((PlayService) t).stopService(new Intent(VideoBaseActivity.this, t.getClass()));
        }
    }

    public void resumeFloating() {
        try {
            if (ListUtils.isEmpty(mServices))
                return;
            // Only the most recently added service is considered, and an empty list leaves the
            // floating bar untouched.
            final Service service = mServices.get(mServices.size() - 1);
            if (service instanceof PlayService) {
                // A player that is missing or not playing always hides the bar and clears
                // FloatingPlayer, whatever type is set.
                if (null != ((PlayService) service).getPlayer() && ((PlayService) service).getPlayer().isPlaying()) {
                    android.util.Log.i("floating", "正在播放");
                    if (type == PLAYING_SHOW) {
                        android.util.Log.i("floating_play", "该页面展示悬浮窗，并且音乐继续播放");
                        showFloatingEnterAnim();
                        FloatingPlayer.getInstance().setPlayService(((PlayService) service));
                    } else if (type == PLAYING_HIDE) {
                        android.util.Log.i("floating_play", "该页面不需要展示悬浮窗，但是需要播放音乐");
                        hideFloatingEnterAnim();
                        FloatingPlayer.getInstance().setPlayService(((PlayService) service));
                    } else if (type == PLAYING_CLOSE) {
                        android.util.Log.i("floating_play", "该页面不需要展示悬浮窗，音乐暂停");
                        hideFloatingEnterAnim();
                        // Close mode clears FloatingPlayer first, then pauses and stops the
                        // service and drops its floating attachment and listeners.
                        FloatingPlayer.getInstance().setPlayService(null);
                        ((PlayService) service).pause();
                        stopService(service);
                        ((PlayService) service).detachFloating();
                        ((PlayService) service).clearListeners();
                    }
                } else {
                    android.util.Log.i("floating_", "音乐未播或者播放暂停，每个页面都不需要展示悬浮窗");
                    FloatingPlayer.getInstance().setPlayService(null);
                    hideFloatingEnterAnim();
                }
                // Removing the earlier listener first keeps repeated resumeFloating calls from
                // stacking duplicate progress callbacks on the same service.
                if (lastOnPlayListener2 != null)
                    ((PlayService) service).removeListener(lastOnPlayListener2);
                lastOnPlayListener2 = new EmptyPlaybackListener() {
                    @Override
                    public void onProgress(long progress) {
                        if (((PlayService) service).getDuration() != 0) {
                            // The ring angle is a share of 360. For example, a progress of 30000
                            // with a duration of 120000 gives 360 * 30000 / 120000 = 90 degrees.
                            // The product is computed in long before the cast to int, and a zero
                            // duration is skipped to avoid dividing by zero.
                            loadingView.setSweepValue((int) (360 * progress / ((PlayService) service).getDuration()));
                        }
                    }
                };
                ((PlayService) service).addListener(lastOnPlayListener2);
                // jumpActivity is 1 for a guide service and 2 for an audio service. It decides
                // which player screen the click opens, and the service's extras bundle is
                // forwarded to it. The guide cover comes from the "picUrl" extra, while the audio
                // cover comes from the serialized "bean" entity.
                if (service instanceof GuidePlayService) {
                    bundle = ((GuidePlayService) service).getExtras();
                    picUrl = bundle.getString("picUrl");
                    jumpActivity = 1;
                } else if (service instanceof AudioPlayService) {
                    jumpActivity = 2;
                    bundle = ((AudioPlayService) service).getExtras();
                    ActivityDetailEntity baby = (ActivityDetailEntity) bundle.getSerializable("bean");
                    if (baby != null) {
                        picUrl = baby.getPicUrl();
                    }
                }
                ImageLoader.loadForAnyContext((Object) this, picUrl, (ImageView) cover_view);
                rl_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        hideFloatingEnterAnim();
                        // When jumpActivity matches neither value, no screen opens, but the
                        // service is still detached from the floating view.
                        if (jumpActivity == 1) {
                            Intent intent = new Intent(context, GuidePlayActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if (jumpActivity == 2) {
                            Intent intent = new Intent(context, AudioPlayActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                        ((PlayService) service).detachFloating();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } catch (Exception e) {
            // Any exception in the block, including a null extras bundle, is only printed, so the
            // floating bar keeps whatever state it reached.
            e.printStackTrace();
        }
    }

    private void showFloatingEnterAnim() {
        // The bar appears 150 ms after the call. When it does, the page is tracked,
        // isFLoatingViewShow is set and the cover starts spinning.
        floatviewRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                floatviewRoot.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(floatingPageName)) {
                    SensorsTracker.trackAudioPlayer(floatingPageName);
                }
                isFLoatingViewShow = true;
                // One rotation animation is created lazily and reused. It turns about the view's
                // center once every 20 seconds and repeats forever. On reuse the old animation is
                // cleared before it is restarted.
                if (rotateAnimation == null) {
                    rotateAnimation = new RotateAnimation(0f, 360f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(20000);
                    rotateAnimation.setRepeatCount(Animation.INFINITE);
                } else {
                    cover_view.clearAnimation();
                }
                cover_view.setAnimation(rotateAnimation);
                cover_view.startAnimation(rotateAnimation);
            }
        }, 150);
    }

    public void hideFloatingEnterAnim() {
        // Hiding takes effect at once and does not stop the cover animation object.
        floatviewRoot.setVisibility(View.GONE);
        isFLoatingViewShow = false;
    }

    /**
     * Subclass hook run at the end of onCreate, after the binding and shared views exist.
     */
    abstract void initViewModel();

    /**
     * Layout resource that onCreate inflates through DataBindingUtil. It must contain the
     * floating-bar ids looked up there.
     */
    abstract int getLayoutResId();


    /**
     * 页面暂停时关闭加载弹窗，并处理权限弹窗
     */
    @Override
    public void onPause() {
        super.onPause();
        dismissLoadingDialog();
        onPausePms();
    }

    /**
     * 权限弹窗正在显示时将其关闭
     */
    protected void onPausePms() {
        // A permission dialog still open when the screen pauses is closed, and the shared
        // PermissionHelper.proceed flag is set to true.
        if (basePermissionManager != null && basePermissionManager.isDialogShowing()) {
            basePermissionManager.dismissDialog();
            PermissionHelper.proceed = true;
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the flag is on, each player activity found in the stack triggers a fresh launch of
        // its class with no extras. The whole stack is scanned, so several matches start several
        // screens.
        if (AppConstants.reopenPlayerOnRestart) {
            //重新打开栈中的播放页面
            List<Activity> activitys = ActivityStackManager.getInstance().getActivityStack();
            if (!ListUtils.isEmpty(activitys)) {
                for (int i = 0; i < activitys.size(); i++) {
                    if (activitys.get(i) instanceof GuidePlayActivity) {
                        gotoSubActivity(GuidePlayActivity.class, null, null);
                    } else if (activitys.get(i) instanceof AudioPlayActivity) {
                        gotoSubActivity(AudioPlayActivity.class, null, null);
                    }
                }
            }

        }
    }

    public void gotoSubActivity(Class cls, String targetPage, Bundle bundle) {
        Intent i = new Intent(this, cls);
        // Every launch carries a "targetPageBundle" extra holding "targetPage", even when
        // targetPage is null. Caller extras are merged on top when given.
        Bundle bundle0 = new Bundle();
        bundle0.putString("targetPage", targetPage);
        i.putExtra("targetPageBundle", bundle0);
        if (null != bundle) {
            i.putExtras(bundle);
        }
        startActivity(i);
    }

    public PermissionRequest initPmsManager(int requestCode, PermissionRequest.SimpleCallback callback, String... permissions) {
        return initPmsManager(true, requestCode, callback, permissions);
    }

    @SuppressLint("UseCheckPermission")
    public PermissionRequest initPmsManager(boolean recreate, int requestCode, PermissionRequest.SimpleCallback callback, String... permissions) {
        // With recreate false, an existing manager is reused and one is created only if none
        // exists, passing true as the first argument. With recreate true, a new manager with false
        // always replaces it. Either way the manager is checked and returned.
        if (!recreate) {
            if (basePermissionManager == null)
                basePermissionManager = new PermissionRequest(true, this, requestCode, callback, permissions);
        } else
            basePermissionManager = new PermissionRequest(false, this, requestCode, callback, permissions);
        if (null != basePermissionManager)
            checkPermission(basePermissionManager);
        return basePermissionManager;
    }

    public void checkPermission(BaseActivity.PermissionCallback callback, int descRes, String... permissions) {
        mListener = callback;
        // When everything is already granted, the callback fires synchronously. Otherwise
        // EasyPermissions shows the descRes rationale and asks using request code 123, and a grant
        // reaches the callback later through onPermissionsAllGranted.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            if (mListener != null)
                mListener.onAllGranted();
        } else {
            EasyPermissions.requestPermissionsWithRationale(this, getString(descRes), 123, permissions);
        }
    }

    public void checkPermission(PermissionRequest basePermissionManager) {
        // The manager becomes PermissionHelper's global listener before its request starts, and
        // the false argument is passed straight through to requestPermissions.
        PermissionHelper.setGlobalListener(basePermissionManager);
        basePermissionManager.requestPermissions(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both flows receive every result. EasyPermissions reports back to this screen as its
        // PermissionCallbacks, and the PermissionRequest manager receives the result only if one
        // was created.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        if (null != basePermissionManager) {
            basePermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsAllGranted() {
        if (mListener != null)
            mListener.onAllGranted();
    }

    @Override
    public void onPermissionsAbsolutelyDenied(int requestCode, List<String> list) {
        Log.i("zhm-----------------", "BaseActivity-onPermissionsAbsolutelyDenied=");
    }

    public interface PermissionCallback {
        void onAllGranted();
    }

    public void showToast(String str) {
        ToastUtils.showText(YMApplication.getInstance(), str);
    }

    public void showToast(String str, int repeatCount) {
        ToastUtils.showCachedIconToast(YMApplication.getInstance(), str, repeatCount);
    }

    /**
     * 通用弹窗
     */
    public void showLoadingDialog(String content) {
        // Without a network connection the dialog is never shown and no error is reported.
        if (!ConnectManager.isNetworkAvailable(YMApplication.getInstance())) return;
        if (riceCakeLoading == null) {
            riceCakeLoading = new RiceCakeLoading(this);
        }
        // One dialog instance is reused. It is skipped while it is already showing or while the
        // screen is finishing, and it is centered after show so that its window exists.
        if (!riceCakeLoading.isShowing() && !isFinishing()) {
            riceCakeLoading.show();
            riceCakeLoading.showText(content);
            riceCakeLoading.getWindow().setGravity(Gravity.CENTER);
        }
    }

    /**
     * 取消动画弹窗 riceCakeLoading
     */
    public void dismissLoadingDialog() {
        if (riceCakeLoading != null && riceCakeLoading.isShowing()) {
            riceCakeLoading.dismiss();
            // Dropping the reference makes the next showLoadingDialog build a new dialog.
            riceCakeLoading = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener holds this screen's loadingView, so it is removed from every PlayService in
        // the shared list when the screen is destroyed.
        if (lastOnPlayListener2 != null) {
            for (Service s : mServices) {
                if (s instanceof PlayService)
                    ((PlayService) s).removeListener(lastOnPlayListener2);
            }
            lastOnPlayListener2 = null;
        }
        if (binding != null) {
            binding.unbind();
        }
    }

}
