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
import android.widget.SeekBar;

import app.elrira.code.entity.StringResult;

import bolts.Task;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaManager;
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
 * currentScreen 2 is full screen, as the comments below note.
 */
public class YMJzvdStd extends JzvdStd {
    private String smoothUrl = "";
    private String highUrl = "";
    Timer timer;
    ResetTipTask timerTask;

    public YMJzvdStd(Context context) {
        super(context);
    }

    public YMJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    boolean timerFinished = true;

    @Override
    public void init(Context context) {
        // Set on every init, so the player treats the mobile-network tip as already shown.
        super.init(context);
        WIFI_TIP_DIALOG_SHOWED = true;
    }

    @Override
    public void startVideo() {
        //全屏
        if (currentScreen == 2) {
            // In full screen, preparing is done here instead of in super.startVideo. The texture
            // view is created and attached first, then transient audio focus and keep-screen-on
            // are taken, and only then is the data source handed to the shared media manager.
            initTextureView();
            addTextureView();
            AudioManager mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            JZUtils.scanForActivity(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            JZMediaManager.setDataSource(jzDataSource);
            JZMediaManager.instance().positionInList = positionInList;
            onStatePreparing();
        } else {
            super.startVideo();
        }
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        super.setUp(jzDataSource, screen);
        // The bottom progress bar is hidden in every screen mode.
        bottomProgressBar.setVisibility(GONE);
        //全屏
        if (currentScreen == 2) {
            // Title and share button appear only in full screen, and share also needs
            // hasShareIcon.
            titleTextView.setVisibility(VISIBLE);
            if (jzDataSource.hasShareIcon) {
                shareImage.setVisibility(VISIBLE);
                shareImage.setOnClickListener(v -> onShareClick(v));
            } else {
                shareImage.setVisibility(GONE);
            }

        } else {
            titleTextView.setVisibility(INVISIBLE);
            shareImage.setVisibility(GONE);
        }
    }


    /**
     * Pauses before posting, so sharing does not run over playback. Subscribers match the exact
     * string "shareHImage".
     */
    @SensorsDataInstrumented
    private static void onShareClick(View view) {
        goOnPlayOnPause();//暂停播放
        EventBus.getDefault().post("shareHImage");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onAutoCompletion() {
        thumbImageView.setVisibility(VISIBLE);
        // currentPosition indexes both parent.getVideos() and objects, so the two lists must line
        // up. videosParent must be a VideoDetailEntity.
        int index = jzDataSource.currentPosition;
        VideoDetailEntity parent = (VideoDetailEntity) jzDataSource.videosParent;
        VideoDetailChapterEntity videoChange = (VideoDetailChapterEntity) parent.getVideos().get(index);
        Log.e("hpt", jzDataSource.currentPosition + " onAutoCompletion -> " + parent.getTitle());
        // Last chapter: with 5 objects and index 4, 5 <= 5, so playback ends here.
        if (jzDataSource.objects.size() <= index + 1) {
            if (currentScreen == 2) {
                onStateAutoComplete();
            } else {
                super.onAutoCompletion();
            }

            return;
        }

        VideoDetailChapterEntity nextVideo = (VideoDetailChapterEntity) parent.getVideos().get(index + 1);
        // needBuy is true when the course is free (freeStatus 1), bought (isBuy 1), or the next
        // chapter is a trial. Autoplay also needs the next chapter's status to be 1.
        boolean needBuy = (parent.getFreeStatus() == 1 || parent.getIsBuy() == 1) || nextVideo.getIsTry() == 1;
        if (nextVideo.getStatus() == 1 && needBuy) {
            // The position moves to the next chapter before the addresses are fetched. The
            // finished chapter is marked viewed and no longer latest, and listeners of
            // "updateItem" get the new position.
            jzDataSource.currentPosition = index + 1;
            videoChange.setIsView(1);
            videoChange.setLatelyView(0);
            jzDataSource.title = nextVideo.getTitle();
            //发送事件 更新itemView
            Bundle bundle = new Bundle();
            bundle.putInt("position", index + 1);
            EventMessage message = new EventMessage(0, "updateItem", bundle);
            EventBus.getDefault().post(message);
            Log.e("JZVD", index + 1 + " ----videoPlayCompletion---- " + nextVideo.getTitle());
            // The first argument leaves out the trial flag; playChapter does not read it.
            fetchUrlsThenPlay(parent.getFreeStatus() == 1 || parent.getIsBuy() == 1, nextVideo.getPlayGeneralUrl(), nextVideo.getPlayHighUrl(), nextVideo, index + 1);
        } else {
            if (currentScreen == 2) {
                onStateAutoComplete();
            } else {
                super.onAutoCompletion();
            }

        }
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
    }

    @Override
    public void showWifiDialog() {
        showControlsWithWifiTip(GONE, GONE, VISIBLE, GONE, VISIBLE, GONE, GONE, VISIBLE);
    }

    public void showControlsWithWifiTip(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int bottomPro, int retryLayout, int wifiLayout) {
        setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout);
        noWIFI.setVisibility(wifiLayout);
        String webSiteUrl = "";
        //根据(视频文件)实际下载大小显示文本
        if (jzDataSource != null) {
            String size = CommonUtils.formatFileSize(jzDataSource.videoSize);
            webSiteUrl = size;
        }
        noWIFI.setText(getContext().getResources().getText(R.string.tips_not_wifi) + webSiteUrl);
    }

    public void reportWatchProgress() {
        // Nothing is reported without a data source or a current chapter.
        if (jzDataSource == null || jzDataSource.objects == null || jzDataSource.objects.get(jzDataSource.currentPosition) == null) {//视频数据为空时不上报
            return;
        }
        VideoDetailChapterEntity chapter = (VideoDetailChapterEntity) jzDataSource.objects.get(jzDataSource.currentPosition);
        // Progress is sent in whole seconds: 65432 ms becomes "65".
        Log.e("hpt", "setVideoEvent->" + chapter.getTitle() + " pro : " + getCurrentPositionWhenPlaying() / 1000);
        VideoRepository.getInstance().reportVideoProgress(chapter.getId() + "", getCurrentPositionWhenPlaying() / 1000 + "").continueWith(new ResultCallback() {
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
        // The chapter cover is shown while the new address loads.
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.loadBitmap(getApplicationContext(), chapter.getPhotov(), thumbImageView);
        jzDataSource.title = chapter.getTitle();
        // These are the same keys as in buildDataSource, so put replaces the addresses under the
        // existing labels.
        jzDataSource.urlsMap.put("流畅", smoothUrl);
        jzDataSource.urlsMap.put("高清", highUrl);
        // The size shown in the mobile-network tip follows the current clarity: index 0 uses the
        // general size, any other index the high one.
        jzDataSource.videoSize = jzDataSource.currentUrlIndex == 0 ? chapter.getFileGeneralSize() : chapter.getFileHighSize();
        jzDataSource.headerMap.put("key", "value");
        jzDataSource.currentPosition = index;

        // This checks the fields filled by requestPlayUrl, not the parameters. Both signed
        // addresses are needed, otherwise the player goes to the error state.
        if (!this.smoothUrl.isEmpty() && !this.highUrl.isEmpty()) {
            // Chapter progress is in seconds and seekToInAdvance is in ms: 90 becomes 90000.
            seekToInAdvance = (long) chapter.getProgress() * 1000L;
            titleTextView.setText(jzDataSource.title);
            changeUrl(jzDataSource.currentUrlIndex, seekToInAdvance);
        } else {
            onStateError();
        }
    }

    //先获取两种清晰度的播放地址，再播放
    public void fetchUrlsThenPlay(boolean needBuy, String smoothUrl, String highUrl, VideoDetailChapterEntity chapter, int index) {
        // Returns without touching the UI only when both addresses are empty. If only one is
        // empty, both are still requested.
        if (TextUtils.isEmpty(smoothUrl) && TextUtils.isEmpty(highUrl)) return;
        changeUiToPreparing();
        List<Task<Void>> list = new ArrayList<>();
        // Tag 1 stores into smoothUrl and tag 2 into highUrl.
        list.add(requestPlayUrl(1, smoothUrl, chapter.getId()));
        list.add(requestPlayUrl(2, highUrl, chapter.getId()));
        // playChapter runs once both requests have finished, whatever their outcome, so it can
        // read both fields.
        Task.whenAll(list).continueWith(new ResultCallback() {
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
        return VideoRepository.getInstance().signToken(getUrl, id + "").continueWith(new ResultCallback() {
            @Override
            public Object onResult(Task task) throws Exception {
                return handleResult((Task<StringResult>) task);
            }

            public Void handleResult(Task<StringResult> task) {
                // A null result or a code other than 1 leaves the previous value of the field in
                // place.
                if(task==null || task.getResult()==null || task.getResult().code!=1 ) return null;
                if(url==1) smoothUrl = task.getResult().getData();
                else highUrl = task.getResult().getData();
                return null;
            }
        });
    }

    /**
     * Playing, pause and the end of seek dragging call onPlayingUi. Normal, preparing, error,
     * auto-complete and the start of dragging call onIdleUi.
     */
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
     * Empty here; override to change the UI while not playing.
     */
    public void onIdleUi() {
    }

    public void onPlayingUi() {
    }

    public class ResetTipTask extends TimerTask {
        @Override
        public void run() {
            timerFinished = true;
        }
    }
}
