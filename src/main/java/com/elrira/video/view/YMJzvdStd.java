/*
 * Extends the JzvdStd player for chapter playlists held in a YMDataSource. When a chapter ends,
 * onAutoCompletion checks the next chapter of the VideoDetailEntity parent; if that chapter may
 * play, it records progress, posts an updateItem event and calls fetchUrlsThenPlay.
 * fetchUrlsThenPlay signs the smooth and high urls in parallel into the smoothUrl and highUrl
 * fields. Then, on the UI thread, playChapter writes them into the data source and switches url,
 * or shows the error state when either field is empty. The state overrides call the empty onIdleUi
 * and onPlayingUi hooks after the base state change.
 */
package com.elrira.video.view;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.elrira.code.entity.StringResult;

import bolts.Task;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZUtils;
import cn.jzvd.JzvdStd;

import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.framework.utils.CommonUtils;
import com.elrira.framework.utils.ImageLoader;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.video.R;
import com.elrira.video.api.VideoRepository;
import com.elrira.video.entity.VideoDetailChapterEntity;
import com.elrira.video.entity.VideoDetailEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * screen SCREEN_FULLSCREEN is full screen, as the comments below note. The share button and the
 * off-Wi-Fi tip are added to the served player's views in init.
 */
public class YMJzvdStd extends JzvdStd {
    /**
     * Written by the requestPlayUrl callbacks and read by playChapter, which shows the error state
     * while either one is empty.
     */
    private String smoothUrl = "";
    private String highUrl = "";
    Timer timer;
    ResetTipTask timerTask;
    ImageView shareImage;
    public TextView noWIFI;

    public YMJzvdStd(Context context) {
        super(context);
    }

    public YMJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    boolean timerFinished = true;

    @Override
    public void init(Context context) {
        super.init(context);
        // Marks the base player's Wi-Fi tip as already shown, before any video is set up.
        WIFI_TIP_DIALOG_SHOWED = true;
        shareImage = new ImageView(context);
        shareImage.setImageResource(android.R.drawable.ic_menu_share);
        // The top bar is a RelativeLayout: the share button stands left of the battery and time,
        // and the title ends before it.
        shareImage.setId(View.generateViewId());
        // A 40dp square, vertically centred in the top bar.
        RelativeLayout.LayoutParams shareParams = new RelativeLayout.LayoutParams(JZUtils.dip2px(context, 40), JZUtils.dip2px(context, 40));
        shareParams.addRule(RelativeLayout.CENTER_VERTICAL);
        shareParams.addRule(RelativeLayout.LEFT_OF, cn.jzvd.R.id.battery_time_layout);
        topContainer.addView(shareImage, shareParams);
        ((RelativeLayout.LayoutParams) titleTextView.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, shareImage.getId());
        noWIFI = new TextView(context);
        noWIFI.setTextColor(0xFFFFFFFF);
        noWIFI.setVisibility(GONE);
        // Stays hidden until showControlsWithWifiTip makes it visible.
        addView(noWIFI);
    }

    @Override
    public void startVideo() {
        // The served player's startVideo attaches the texture view, takes transient audio focus
        // and keep-screen-on and prepares the data source in every screen mode, full screen too.
        super.startVideo();
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        super.setUp(jzDataSource, screen);
        // Runs after super.setUp, so the bottom progress bar ends up hidden whatever the base set.
        bottomProgressBar.setVisibility(GONE);
    }

    /**
     * The served player's screen steps: setUp's screen and the full-screen button's
     * gotoScreenFullscreen / gotoScreenNormal both come through here.
     */
    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        //全屏
        // Title and share button appear only in full screen, and share also needs
        // hasShareIcon.
        titleTextView.setVisibility(VISIBLE);
        if (((YMDataSource) jzDataSource).hasShareIcon) {
            shareImage.setVisibility(VISIBLE);
            // A new listener is set each time full screen is entered, and it replaces the previous
            // one.
            shareImage.setOnClickListener(v -> onShareClick(v));
        } else {
            shareImage.setVisibility(GONE);
        }
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        titleTextView.setVisibility(INVISIBLE);
        shareImage.setVisibility(GONE);
    }


    @SensorsDataInstrumented
    private static void onShareClick(View view) {
        goOnPlayOnPause();//暂停播放
        // The video is paused before shareHImage is posted, so whatever handles the event opens
        // over a paused video.
        EventBus.getDefault().post("shareHImage");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onAutoCompletion() {
        // The thumbnail is shown first in every branch.
        thumbImageView.setVisibility(VISIBLE);
        int index = data().currentPosition;
        VideoDetailEntity parent = (VideoDetailEntity) data().videosParent;
        VideoDetailChapterEntity videoChange = parent.getVideos().get(index);
        Log.e("hpt", data().currentPosition + " onAutoCompletion -> " + parent.getTitle());
        // There is no next chapter once index + 1 reaches the object count: with 3 objects and
        // index 2, 3 <= 3 ends here. In full screen only the auto-complete state is set; other
        // modes run the base completion.
        if (data().objects.size() <= index + 1) {
            if (screen == SCREEN_FULLSCREEN) {
                onStateAutoComplete();
            } else {
                super.onAutoCompletion();
            }

            return;
        }

        VideoDetailChapterEntity nextVideo = parent.getVideos().get(index + 1);
        // needBuy is true when the series is free (freeStatus 1), bought (isBuy 1) or the next
        // chapter is a trial (isTry 1). For example, freeStatus 0, isBuy 0, isTry 1 and status 1
        // still plays on.
        boolean needBuy = (parent.getFreeStatus() == 1 || parent.getIsBuy() == 1) || nextVideo.getIsTry() == 1;
        if (nextVideo.getStatus() == 1 && needBuy) {
            // currentPosition moves to the next chapter before its urls are signed, and the
            // finished chapter is marked viewed with latelyView cleared.
            data().currentPosition = index + 1;
            videoChange.setIsView(1);
            videoChange.setLatelyView(0);
            jzDataSource.title = nextVideo.getTitle();
            //发送事件 更新itemView
            Bundle bundle = new Bundle();
            // Listeners of updateItem read the new index under the position key.
            bundle.putInt("position", index + 1);
            EventMessage message = new EventMessage(0, "updateItem", bundle);
            EventBus.getDefault().post(message);
            Log.e("JZVD", index + 1 + " ----videoPlayCompletion---- " + nextVideo.getTitle());
            // The first argument leaves out the trial case of needBuy.
            fetchUrlsThenPlay(parent.getFreeStatus() == 1 || parent.getIsBuy() == 1, nextVideo.getPlayGeneralUrl(), nextVideo.getPlayHighUrl(), nextVideo, index + 1);
        } else {
            if (screen == SCREEN_FULLSCREEN) {
                onStateAutoComplete();
            } else {
                super.onAutoCompletion();
            }

        }
    }

    /**
     * This cast, like the one in setScreenFullscreen, needs jzDataSource to be a YMDataSource.
     */
    private YMDataSource data() {
        return (YMDataSource) jzDataSource;
    }

    @Override
    public void onClick(View v) {
        // Retry asks the screen to sign the urls again, as signed urls expire.
        if (v.getId() == cn.jzvd.R.id.retry_btn && data().playListener != null) {
            data().playListener.videoUrlRequestAgain(data().currentPosition, 0);
            return;
        }
        // Other clicks, and retry when there is no playListener, go to the base handling.
        super.onClick(v);
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
    }

    @Override
    public void showWifiDialog() {
        // Instead of a dialog, shows the start button, the thumbnail and the noWIFI text, and
        // hides the top bar, bottom bar, loading, bottom progress and retry.
        showControlsWithWifiTip(GONE, GONE, VISIBLE, GONE, VISIBLE, GONE, GONE, VISIBLE);
    }

    public void showControlsWithWifiTip(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int bottomPro, int retryLayout, int wifiLayout) {
        // The base call sets the first seven visibilities; the eighth goes to noWIFI.
        setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout);
        noWIFI.setVisibility(wifiLayout);
        String webSiteUrl = "";
        //根据(视频文件)实际下载大小显示文本
        if (jzDataSource != null) {
            // videoSize is set by playChapter from the clarity chosen at that time; with no data
            // source, the tip shows without a size.
            String size = CommonUtils.formatFileSize(data().videoSize);
            webSiteUrl = size;
        }
        noWIFI.setText(getContext().getResources().getText(R.string.tips_not_wifi) + webSiteUrl);
    }

    public void reportWatchProgress() {
        // Reports for currentPosition, which onAutoCompletion advances before the next chapter's
        // urls arrive.
        if (jzDataSource == null || data().objects == null || data().objects.get(data().currentPosition) == null) {//视频数据为空时不上报
            return;
        }
        VideoDetailChapterEntity chapter = (VideoDetailChapterEntity) data().objects.get(data().currentPosition);
        Log.e("hpt", "setVideoEvent->" + chapter.getTitle() + " pro : " + getCurrentPositionWhenPlaying() / 1000);
        // The position is sent in whole seconds by integer division, so 65432 ms becomes "65"; the
        // result is only logged.
        VideoRepository.getInstance().reportVideoProgress(chapter.getId() + "", getCurrentPositionWhenPlaying() / 1000 + "").continueWith(new ResultCallback<StringResult, Object>() {
            @Override
            public Object onResult(Task task) throws Exception {
                return handleResult((Task<StringResult>) task);
            }

                public Void handleResult(Task<StringResult> task) {
                    Log.e("hpt", "setVideoEvent result : " + task.getResult().msg + " -- " + chapter.getTitle());
                    return null;
                }
            });
    }

    //播放课程
    public void playChapter(boolean needBuy, String smoothUrl, String highUrl, VideoDetailChapterEntity chapter, int index) {
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.loadBitmap(getApplicationContext(), chapter.getPhotov(), thumbImageView);
        jzDataSource.title = chapter.getTitle();
        // Putting under the existing keys replaces the values without adding entries, so
        // currentUrlIndex still picks the same clarity.
        jzDataSource.urlsMap.put("流畅", smoothUrl);
        jzDataSource.urlsMap.put("高清", highUrl);
        // Index 0 is the smooth clarity and uses the general file size; any other index uses the
        // high size.
        data().videoSize = jzDataSource.currentUrlIndex == 0 ? chapter.getFileGeneralSize() : chapter.getFileHighSize();
        jzDataSource.headerMap.put("key", "value");
        data().currentPosition = index;

        // Checks the fields, not the parameters; fetchUrlsThenPlay passes the fields anyway, so
        // both urls must have been signed.
        if (!this.smoothUrl.isEmpty() && !this.highUrl.isEmpty()) {
            // Progress is in seconds, as reportWatchProgress sends it, so 90 becomes 90000 ms.
            seekToInAdvance = (long) chapter.getProgress() * 1000L;
            titleTextView.setText(jzDataSource.title);
            // changeUrl restarts this player on the current clarity from seekToInAdvance.
            changeUrl(jzDataSource.currentUrlIndex, seekToInAdvance);
        } else {
            onStateError();
        }
    }

    //先获取两种清晰度的播放地址，再播放
    public void fetchUrlsThenPlay(boolean needBuy, String smoothUrl, String highUrl, VideoDetailChapterEntity chapter, int index) {
        // Nothing happens when both are empty; with only one empty, both requests still go out.
        if (TextUtils.isEmpty(smoothUrl) && TextUtils.isEmpty(highUrl)) return;
        // The preparing UI shows while the urls are being signed.
        changeUiToPreparing();
        List<Task<Void>> list = new ArrayList<>();
        // Slot 1 fills smoothUrl and slot 2 fills highUrl.
        list.add(requestPlayUrl(1, smoothUrl, chapter.getId()));
        list.add(requestPlayUrl(2, highUrl, chapter.getId()));
        // continueWith runs whether the pair succeeded or failed, and it runs on the UI thread
        // because playChapter touches views; the fields then decide between playback and the error
        // state.
        Task.whenAll(list).continueWith(new ResultCallback<Void, Object>() {
            @Override
            public Object onResult(Task task) throws Exception {
                return handleResult((Task<Void>) task);
            }

            public Void handleResult(Task<Void> task) {
                playChapter(needBuy, YMJzvdStd.this.smoothUrl, YMJzvdStd.this.highUrl, chapter, index);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    //获取播放地址
    private Task<Void> requestPlayUrl(int url, String getUrl, long id) {
        return VideoRepository.getInstance().signToken(getUrl, id + "").continueWith(new ResultCallback<StringResult, Void>() {
            @Override
            public Void onResult(Task task) throws Exception {
                return handleResult((Task<StringResult>) task);
            }

            public Void handleResult(Task<StringResult> task) {
                // A null result or a code other than 1 empties the field, so the previous chapter's
                // address is not played.
                if(task==null || task.getResult()==null || task.getResult().code!=1 ) {
                    if(url==1) smoothUrl = "";
                    else highUrl = "";
                    return null;
                }
                if(url==1) smoothUrl = task.getResult().getData();
                else highUrl = task.getResult().getData();
                return null;
            }
        });
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        onPlayingUi();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        onPlayingUi();
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        onIdleUi();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        onIdleUi();
    }
    @Override
    public void onStateError() {
        super.onStateError();
        onIdleUi();
    }
    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        onIdleUi();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);
        onIdleUi();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        onPlayingUi();
    }

    /**
     * Empty hooks for subclasses, called after the base state change. onIdleUi runs for normal,
     * preparing, error, auto-complete and touching the seek bar; onPlayingUi runs for playing,
     * pause and releasing the seek bar.
     */
    public void onIdleUi() {
    }

    public void onPlayingUi() {
    }

    /**
     * When run, sets timerFinished back to true.
     */
    public class ResetTipTask extends TimerTask {
        @Override
        public void run() {
            timerFinished = true;
        }
    }
}
