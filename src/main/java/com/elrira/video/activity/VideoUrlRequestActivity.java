/*
 * Turns a chapter's two play addresses into signed token URLs and drives a YMJzvdStd player
 * through the activity lifecycle. requestVideoUrl starts two signToken tasks, one per quality, and
 * each stores its result in tokenGeneralUrl or tokenHighUrl. Once both finish, play runs on the UI
 * thread: it builds a data source and starts, errors, or asks about Wi-Fi. onResume and onPause
 * pair up the accelerometer listener, the network and headset receivers, and resume or pause.
 * Receiver events reach onEventMainThread. Subclasses must set videoPlayer, entity and
 * currentChapter after calling super.findViewById, since the lifecycle methods dereference them.
 */
package com.elrira.video.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import app.elrira.code.AppConstants;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.entity.StringResult;

import bolts.Task;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.event.EventMessage;
import com.elrira.framework.receiver.HeadsetPlugReceiver;
import com.elrira.framework.receiver.NetWorkStateReceiver;
import com.elrira.framework.utils.ImageLoader;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.video.api.VideoRepository;
import com.elrira.video.view.IVideoPlayListener;
import com.elrira.video.view.YMDataSource;
import com.elrira.video.entity.VideoDetailChapterEntity;
import com.elrira.video.entity.VideoDetailEntity;
import com.elrira.video.view.YMJzvdStd;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

abstract public class VideoUrlRequestActivity extends BaseActivity {
    protected VideoDetailEntity entity;
    protected HeadsetPlugReceiver headsetPlugReceiver;
    protected NetWorkStateReceiver netWorkStateReceiver;
    /**
     * Both start empty, and play treats an empty general address as an error until signing stores
     * a value.
     */
    protected String tokenGeneralUrl = "";
    protected String tokenHighUrl = "";
    /**
     * Index into entity.getVideos() for the chapter being played; it is also copied into each data
     * source.
     */
    protected int currentPosition = 0;
    /**
     * 播放器seek位置
     */
    protected int seekToIndex;
    /**
     * 当前播放的章节数据
     */
    protected VideoDetailChapterEntity currentChapter;
    /**
     * 播放器对象
     */
    protected YMJzvdStd videoPlayer;

    private SensorManager mSensorManager;
    private Jzvd.JZAutoFullscreenListener mSensorEventListener;

    protected String albumId;

    protected boolean hasShareIcon = false;
    /**
     * 是否可切换清晰度
     */
    public boolean canChangeClarity = false;

    @Override
    protected void findViewById() {
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mSensorEventListener = new Jzvd.JZAutoFullscreenListener();
    }

    @Override
    public void onEventMainThread(EventMessage message) {
        Log.e("JZVD", "event ->" + message.getRequestCode() + "- " + message.getSendType());
        // "updateItem" events carry a bundle "position" that the subclass uses to switch items.
        if (message.getSendType().equals("updateItem")) {
            onChangeItemSelect(message.getBundle().getInt("position"));
        } else {
            if (message.getSendType().equals(""))
                return;

            // Acts only while the player's no-Wi-Fi view is showing. Player state 0 replays from
            // the stored tokens, and any other state resumes through videoPlay.
            if (message.getRequestCode() == 202 && message.getSendType().equals("network_wifi")) {
                if (videoPlayer.noWIFI.getVisibility() == View.VISIBLE) {
                    if (videoPlayer.state == 0)
                        play(tokenGeneralUrl, tokenHighUrl);
                    else videoPlay();
                }
            } else if (message.getRequestCode() == 300 && message.getSendType().equals("headDisconnection")) {
                // Request code 300 with "headDisconnection" pauses playback.
                videoPause();
            }
        }
    }

    abstract void onChangeItemSelect(int position);

    /**
     * 请求播放地址，获取token值
     *
     * @param generalUrl
     * @param highUrl
     */
    protected void requestVideoUrl(String generalUrl, String highUrl) {
        if (entity == null) return;
        // Switching clarity is offered only when the entity is bought (isBuy 1) or free
        // (freeStatus 1).
        canChangeClarity = (entity.getIsBuy() == 1 || entity.getFreeStatus() == 1);
        videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The cover loads before the address check, so it shows even when there is nothing to
        // play.
        ImageLoader.loadBitmap(this, currentChapter.getPhotov(), videoPlayer.thumbImageView);
        // Signing is skipped only when both addresses are empty; if just one is empty, both are
        // still requested.
        if (TextUtils.isEmpty(generalUrl) && TextUtils.isEmpty(highUrl)) return;
        List<Task<Void>> tasks = new ArrayList<>();
        tasks.add(getUrl(1, generalUrl));
        tasks.add(getUrl(2, highUrl));
        // whenAll waits for both signings, and play runs on the UI thread whatever their outcome.
        // A failed signing leaves its field at its earlier value, "" at first.
        Task.whenAll(tasks).continueWith(new ResultCallback<Void, Void>() {
            @Override
            public Void onResult(Task<Void> result) {
                play(tokenGeneralUrl, tokenHighUrl);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Quality 1 writes tokenGeneralUrl, and any other value writes tokenHighUrl.
     */
    private Task<Void> getUrl(final int quality, String url) {
        return VideoRepository.getInstance().signToken(url, currentChapter.getId() + "").continueWith(new ResultCallback<StringResult, Void>() {
            @Override
            public Void onResult(Task<StringResult> result) {
                dismissLoadingDialog();
                // Any missing result or a code other than 1 leaves the token field unchanged.
                if (result == null || result.getResult() == null || result.getResult().code != 1) {
                    return null;
                }
                if (quality == 1) {
                    tokenGeneralUrl = result.getResult().getData();
                } else {
                    tokenHighUrl = result.getResult().getData();
                }
                return null;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("JZVD", "onResume");
        Sensor accelerometerSensor =
                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Feeds the accelerometer to Jzvd's auto-fullscreen listener; onPause unregisters it.
        mSensorManager.registerListener(mSensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        // When the player is not in state 5, this falls through to play with the stored tokens.
        // Before signing completes those may be empty, which sets the error state until the
        // signing callback calls play again.
        videoPlay();
        registerNetworkReceiver();
        registerHeadsetPlugReceiver();
    }

    @Override
    public void onBackPressed() {
        // When Jzvd handles the press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPause() {
        super.onPause();
        Log.e("JZVD", "onPause");
        // Progress is reported before pausing, while the player still holds its position.
        videoPlayer.reportWatchProgress();
        mSensorManager.unregisterListener(mSensorEventListener);
        videoPause();
        // Receivers are unregistered on every pause to match the registration on every resume.
        unregisterReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
    }

    public void play(String generalUrl, String highUrl) {
        if (currentChapter == null) return;
        JZDataSource jzDataSource = getDataSource(generalUrl, highUrl, canChangeClarity);
        // The source is set before the address check, so the player holds the title and item list
        // even when it then shows an error.
        videoPlayer.setUp(jzDataSource, 0);
        // An empty generalUrl is an error; an empty highUrl only when it would be offered.
        if (TextUtils.isEmpty(generalUrl) || (canChangeClarity && TextUtils.isEmpty(highUrl))) {
            videoPlayer.onStateError();
            return;
        }
        Log.e("JZVD", "play---- " + currentChapter.getTitle());
        // Off Wi-Fi, playback waits on the dialog; the "network_wifi" event resumes it later.
        if (!JZUtils.isWifiConnected(this)) {
            videoPlayer.showWifiDialog();
            return;
        }
        // Progress is widened to long before scaling by 1000, so 90 becomes 90000 without int
        // overflow.
        videoPlayer.seekToInAdvance = (long) currentChapter.getProgress() * 1000L;
        videoPlayer.startVideo();
    }

    JZDataSource getDataSource(String generalUrl, String highUrl, boolean canChangeClarity) {
        // Insertion order makes the general address index 0 and the high address index 1 when
        // clarity switching is allowed.
        LinkedHashMap<String, String> urls = new LinkedHashMap<>();
        urls.put("流畅", generalUrl);
        if (canChangeClarity)
            urls.put("高清", highUrl);
        YMDataSource jzDataSource = new YMDataSource(urls, currentChapter.getTitle());
        jzDataSource.looping = false;
        jzDataSource.currentUrlIndex = 0;
        // currentUrlIndex was just set to 0, so this always takes the general file size.
        jzDataSource.videoSize = jzDataSource.currentUrlIndex == 0 ? currentChapter.getFileGeneralSize() : currentChapter.getFileHighSize();
        jzDataSource.headerMap.put("key", "value");
        jzDataSource.canChangeClarity = canChangeClarity;
        jzDataSource.hasShareIcon = hasShareIcon;
        jzDataSource.currentPosition = currentPosition;
        // The whole chapter list and parent entity are passed so the player can move between
        // chapters.
        jzDataSource.objects = entity.getVideos();
        jzDataSource.title = currentChapter.getTitle();
        jzDataSource.videosParent = entity;
        jzDataSource.playListener = new IVideoPlayListener() {
            @Override
            public void videoChangeItem(int position) {
            }

            @Override
            public void videoPlayCompletion(int position, int quality) {

            }

            @Override
            public void videoUrlRequestAgain(int position, int extra) {
                // Re-signs the current chapter's addresses, which ends in a fresh call to play.
                requestVideoUrl(currentChapter.getPlayGeneralUrl(), currentChapter.getPlayHighUrl());
            }

            @Override
            public void videoPlayFailed() {
            }
        };
        return jzDataSource;
    }

    private void registerNetworkReceiver() {
        // Each receiver is created once and the same instance is registered again on each resume.
        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new NetWorkStateReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkStateReceiver, filter);
    }

    private void registerHeadsetPlugReceiver() {
        if (headsetPlugReceiver == null) {
            headsetPlugReceiver = new HeadsetPlugReceiver();
        }
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(headsetPlugReceiver, filter);
    }

    private void unregisterReceiver() {
        if (netWorkStateReceiver != null)
            unregisterReceiver(netWorkStateReceiver);
        if (headsetPlugReceiver != null) {
            unregisterReceiver(headsetPlugReceiver);
        }
    }

    void videoPause() {
        // Outside the "release" environment, a toast shows the raw player state.
        if (!AppConstants.environment.equals("release"))
            Toast.makeText(this, "currentState " + videoPlayer.state, Toast.LENGTH_SHORT).show();
        if (videoPlayer != null) {
            // preparing, changing url or error: release instead of pausing
            if (videoPlayer.state == 1
                    || videoPlayer.state == 2
                    || videoPlayer.state == 7) {
                videoPlayer.reset();
            } else {
                // Every other state goes through the player's static pause helper.
                YMJzvdStd.goOnPlayOnPause();
            }
        }
    }

    void videoPlay() {
        // Only state 5 with a data source resumes in place; anything else restarts through play.
        if (videoPlayer != null && videoPlayer.jzDataSource != null && videoPlayer.state == 5) {

            // An open share popup keeps the video paused until it closes.
            if (getShareHWindow() != null && getShareHWindow().isShowing()) return;
            if (getShareVWindow() != null && getShareVWindow().isShowing()) return;

            // A saved pause state of 5 restarts the media directly; otherwise the static resume
            // helper restores playback.
            if (YMJzvdStd.ON_PLAY_PAUSE_TMP_STATE == 5) {
                videoPlayer.onStatePlaying();
                videoPlayer.mediaInterface.start();
            } else {
                YMJzvdStd.goOnPlayOnResume();
            }
        } else {
            play(tokenGeneralUrl, tokenHighUrl);
        }
    }

    /**
     * Subclasses return null when they have no share popups, which makes the checks in videoPlay
     * pass.
     */
    abstract PopupWindow getShareHWindow();
    abstract PopupWindow getShareVWindow();
}
