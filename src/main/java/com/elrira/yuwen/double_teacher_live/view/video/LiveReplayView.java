/*
 * Video player view for lesson replays, built on the JZ video library's standard player. It uses
 * its own layout, finds the chat views, sends the back button to the host Activity, and passes
 * seek-bar changes, pauses and Wi-Fi prompts to optional listeners. Each listener is a public
 * field the caller sets, and each is null-checked before use. A seek-bar change reaches the
 * listener 1.5 s later through postDelayed, and the position is read when that delayed task runs.
 */
package com.elrira.yuwen.double_teacher_live.view.video;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.yuwen.double_teacher_live.R;

/**
 * 直播回放播放器
 */
public class LiveReplayView extends JzvdStd {
    /**
     * Receives seek-bar changes 1.5 s after they happen; null means no progress reports are
     * scheduled at all.
     */
    public ProgressListener progressListener;
    /**
     * Told the playback position each time the player enters the paused state.
     */
    public PausePositionListener pausePositionListener;

    public LiveReplayView(Context context) {
        super(context);
        // Starts in full-screen mode, the value onAutoCompletion tests, so playing to the end closes
        // the host activity unless screen is changed later.
        screen = SCREEN_FULLSCREEN;
    }

    public LiveReplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screen = SCREEN_FULLSCREEN;
    }

    public interface ProgressListener{
        void onProgressUpdate(int percent, long now, boolean fromUser);
    }

    public interface PausePositionListener{
        void onPausePosition(long pausePosition);
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_jz_layout_std;
    }

    /**
     * Set in init from the custom layout; findViewById returns null when the layout lacks the id,
     * so these stay null in that case.
     */
    public View chatLayout;
    public RecyclerView chatList;
    public View newMsgView;

    @Override
    public void onProgress(int percent, long position, long duration) {
        super.onProgress(percent, position, duration);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        if (progressListener != null){
            // The callback runs on the view's handler after 1500 ms, so `progress` and `fromUser`
            // are the values at change time while the position is read later.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("replay", "onProgressChanged(" + progress + ",   "+ getCurrentPositionWhenPlaying() + ",    " + fromUser);
                    // The field is read again when the task runs, so clearing it within the 1.5 s
                    // window drops the pending report.
                    ProgressListener listener = progressListener;
                    if (listener != null){
                        listener.onProgressUpdate(progress, getCurrentPositionWhenPlaying(), fromUser);
                    }
                }
            }, 1500);
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // WIFI_TIP_DIALOG_SHOWED is a static field shared by every player instance, and it is set
        // back to false each time a view of this class is initialised.
        WIFI_TIP_DIALOG_SHOWED = false;
        chatLayout = findViewById(R.id.ll_chat);
        chatList = (RecyclerView) findViewById(R.id.rv_chat_list);
        newMsgView = findViewById(R.id.iv_new_msg);

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The cast requires the view's context to be an Activity; any other context throws
                // ClassCastException on click, unlike onAutoCompletion, which checks first.
                Activity activity = ((Activity) getContext());
                activity.onBackPressed();
                // The click is recorded for analytics after the back press has been handled.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public interface WifiTipListener{
        void onWifiTipRequested();
    }

    public WifiTipListener wifiTipListener;

    @Override
    public void showWifiDialog() {
        // With a listener set, the library's own Wi-Fi dialog is not shown; the listener fully
        // replaces it.
        if (wifiTipListener != null){
            wifiTipListener.onWifiTipRequested();
        }else{
            super.showWifiDialog();
        }
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        super.setUp(jzDataSource, screen);
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
    }

    @Override
    public void onAutoCompletion() {
        // In full-screen mode, completion finishes the hosting Activity instead of running the library's
        // default handling; a non-Activity context is left open.
        if(screen == SCREEN_FULLSCREEN){
            onStateAutoComplete();
            if(getContext() instanceof Activity)
                ((Activity)getContext()).finish();
        }else{
            super.onAutoCompletion();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        // super runs first, so the listener sees the position after the library has switched to
        // the paused state.
        if (pausePositionListener != null){
            pausePositionListener.onPausePosition(getCurrentPositionWhenPlaying());
        }
    }
}
