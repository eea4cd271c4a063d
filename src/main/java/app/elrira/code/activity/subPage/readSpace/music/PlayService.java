/*
 * Bound audio service that plays a URL through one MediaPlayer while caching the file on disk.
 * play either starts a cached file, which counts as complete when a sibling ".ok" file exists, or
 * starts a DownloadTask. The download callbacks start playback once enough data has arrived, and
 * start it again at a pending position after a seek past the downloaded part. Public controls,
 * download callbacks and MediaPlayer listeners all share the flags pausedByUser, seekPending and
 * downloadComplete and the size counters. A one-second Timer posts to a main-thread handler that
 * pushes position and countdown to the PlaybackListeners, and it decrements the shared
 * PlaybackCounters.countdown.
 */
package app.elrira.code.activity.subPage.readSpace.music;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import app.elrira.code.listener.PlaybackListener;

import com.event.EventBus;
import com.event.EventMessage;
import com.elrira.framework.utils.AppUtils;
import com.elrira.framework.utils.FileUtils;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 播放服务,提供audio播放
 *
 */
public class PlayService extends Service {
    /**
     * 播放者
     */
    private MediaPlayer player;

    /**
     * Only one download is current. startDownload cancels the previous one and nulls it; stop and
     * onDestroy do the same.
     */
    private DownloadTask downloadTask;
    /**
     * 当前播放路径
     */
    private String currentUrl;
    private String title;
    private Bundle extras;

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    private Timer timer;
    /**
     * True while pause() has paused the player, or while a pause came during a pending seek.
     * resume only calls player.start when this is true.
     */
    private boolean pausedByUser;
    private LocalBinder binder = new LocalBinder();
    private boolean downloadComplete;
    /**
     * Download sizes are the listener's counts divided by 1024. totalSize is taken once from the
     * first progress callback that arrives while it is still 0.
     */
    private long downloadedSize;
    private long totalSize;
    /**
     * The downloadedSize at which playback last started. The 200-unit gap in onProgress is
     * measured from here, and seekTo remaps it to the target position. Below 1 means playback has
     * not yet started for the current download.
     */
    private long lastSavedSize = 0;
    /**
     * Iteration works on a snapshot, so listeners can be added or removed during callbacks or from
     * another thread without breaking a loop.
     */
    private List<PlaybackListener> listeners = new CopyOnWriteArrayList<PlaybackListener>();
    private boolean seekPending = false;
    private int pendingSeek;
    /**
     * Filled in onPrepared only when at least one listener is registered. seekTo divides by it to
     * map a time position to a download size.
     */
    private long totalDuration = 0;
    /**
     * Modes 0 and 1 suppress the countdown push through onSeek. Mode 1 also skips onPlaybackEnded
     * when a track ends.
     */
    private int playMode;
    private AudioFocusManager audioFocusManager;

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public long getCountdown() {
        // Shared static counter that the timer lowers by 1000 on each one-second tick.
        return PlaybackCounters.countdown;
    }
    public String getCurrentUrl() {
        return currentUrl;
    }
    public void stopTimer() {
        Log.i("playeservice==", "-stopTimer-");
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        // Both are nulled so that startTimer's null check sees no timer running.
        timer = null;
        timerTask = null;
    }

    TimerTask timerTask = null;
    public void startTimer() {
        // A second start replaces the running timer instead of adding another one.
        if (timer != null || timerTask != null) {
            stopTimer();
        }
        Log.i("playeservice==", "-startTimer-");

        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {

                // Runs on the Timer thread. While playing it sends both messages; the handler
                // drops message 1 if the player is still playing when it handles it.
                if (player!=null&&player.isPlaying()) {
                    if (progressHandler != null) {
                        progressHandler.sendEmptyMessage(0);
                        progressHandler.sendEmptyMessage(1);
                    }
                } else if(player!=null&&!player.isPlaying()){
                    if (progressHandler != null) {
                        progressHandler.sendEmptyMessage(1);
                    }
                }
                //倒计时
                if (PlaybackCounters.countdown > 0) {
                    PlaybackCounters.countdown -= 1000;
                    if(PlaybackCounters.countdown <= 0){
                        PlaybackCounters.countdown = 0;
                        PlaybackCounters.timingIndex = 0;
                        //通知页面以及关闭倒计时
                        EventBus.getDefault().post(new EventMessage(200082, null, null));
                    }
                }
            }
        };
        // The first run is immediate; after that it repeats every 1000 ms.
        timer.schedule(timerTask, 0,1000);
    }
    /**
     * Created on the service's main thread, so player queries and listener callbacks from the
     * ticks run there.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 0) {
                    if (player != null&&player.isPlaying()) {
                        if(listeners.size()> 0) {
                            for (PlaybackListener listener : listeners) {
                                listener.onPositionChange(player.getCurrentPosition());
                                // In modes other than 0 and 1, onSeek carries the remaining
                                // countdown, not a seek position.
                                if(playMode!=0&&playMode!=1){
                                    listener.onSeek(getCountdown());
                                }
                            }
                        }
                    }
                } else if (msg.what == 1) {
                    if (player != null&&!player.isPlaying()) {
                        if(listeners.size()> 0) {
                            for (PlaybackListener listener : listeners) {
                                if(playMode!=0&&playMode!=1){
                                    listener.onSeek(getCountdown());
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    //焦点切换
    private AudioFocusManager.FocusListener audioFocusListener = new AudioFocusManager.FocusListener() {
        // Set only when focus is lost during actual playback, so focus coming back does not start
        // audio the user had stopped.
        private boolean wasPlayingBeforeFocusLoss;

        @Override
        public void onFocusGained() {
            // Resumes only if audio was playing when focus was lost; pause runs on every loss.
            if (wasPlayingBeforeFocusLoss) {
                wasPlayingBeforeFocusLoss = false;
                resume();
            }
        }

        @Override
        public void onFocusLost() {

            if (player != null&&player.isPlaying()) {
                wasPlayingBeforeFocusLoss = true;
            }
            pause();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        audioFocusManager = new AudioFocusManager(PlayService.this);
        audioFocusManager.requestFocus();
        audioFocusManager.setFocusListener(audioFocusListener);
        player = new MediaPlayer();
        // Uses the music stream; looping is off, so the end of the file reaches
        // CompletionListener.
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置流类型
        player.setOnCompletionListener(new CompletionListener());
        player.setOnErrorListener(new ErrorListener());
        player.setLooping(false);//不循环播放
        Log.i("playeservice==", "服务创建了-onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command stops and resets the player and clears the state counters, which ends
        // any current playback.
        if (player != null) {
            player.stop();
            player.reset();
        }
        reset();
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * 暂停播放,不清理
     */
    public void pause() {
        if (player == null) {
            return;
        }
        // A pause while waiting on a pending seek also counts as paused, so isActive and resume
        // treat it that way.
        if (player.isPlaying()) {
            player.pause();
            pausedByUser = true;
        } else if (!player.isPlaying() && seekPending) {
            pausedByUser = true;
        }
        try {
            // Listeners get onPause even when nothing was playing.
            if(listeners.size()> 0) {
                for (PlaybackListener listener : listeners) {
                    listener.onPause();
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 播放或恢复播放
     */
    public void resume() {
        if (player == null) {
            return;
        }
        // If the player was not paused by pause(), nothing is started, but listeners still get
        // onStart.
        boolean wasPaused = pausedByUser;
        if (wasPaused) {
            player.start();
        }
        pausedByUser = false;
        try {
            if(listeners.size()> 0) {
                for (PlaybackListener listener : listeners) {
                    listener.onStart();
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 数值重置
     */
    public void reset() {
        // Clears playback and download counters only; currentUrl, stopped, the player and the
        // download task are left as they are.
        pausedByUser = false;
        pendingSeek = 0;
        downloadedSize = 0;
        totalSize = 0;
        lastSavedSize = 0;
        downloadComplete = false;
        seekPending = false;
        totalDuration = 0;
    }

    private boolean stopped = false;

    /**
     * 停止播放,清理
     */
    public void stop() {
        // stopped is always set, so the download callback does not start playback on its own.
        // The rest acts only when isActive is true. A completed download is left alone;
        // otherwise the running download is cancelled.
        stopped = true;
        if (isActive()) {
            if (downloadComplete) {
                player.stop();
            } else if (player.isPlaying() || pausedByUser) {
                player.stop();
                player.reset();
                if (downloadTask != null) {
                    if (!downloadTask.isCancelled()) {
                        downloadTask.setAborted(false);
                        downloadTask.cancel(true);
                    }
                    downloadTask = null;
                }
            } else if (!player.isPlaying() && !pausedByUser) {
                if (seekPending) {
                    if (downloadTask != null) {
                        if (!downloadTask.isCancelled()) {
                            downloadTask.setAborted(false);
                            downloadTask.cancel(true);
                        }
                        downloadTask = null;
                    }
                }
            }
            // Counters are cleared and listeners get onStop only when the player was active on
            // entry.
            reset();
            try {
                if(listeners.size()> 0) {
                    for (PlaybackListener listener : listeners) {
                        listener.onStop();
                    }
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 计算进度
     *
     * @return
     */
    public float getProgress() {
        // For example, 300 of 1200 gives 0.25. Before the first progress callback both sizes are
        // 0, and 0.0/0.0 is NaN.
        if (downloadComplete) {
            return 1;
        }
        return (float) ((double) downloadedSize / (double) totalSize);
    }

    /**
     * 当前播放进度
     *
     * @return
     */
    public int getCurrentPosition() {
        // A paused player still reports its real position. While a seek waits for data, the target
        // position is reported instead. Otherwise the result is 0.
        if (player.isPlaying() || pausedByUser) {
            return player.getCurrentPosition();
        } else {
            if (!player.isPlaying() && seekPending) {
                return pendingSeek;
            }
        }
        return 0;
    }

    /**
     * 获取当前播放器
     *
     * @return
     */
    public MediaPlayer getPlayer() {
        return player;
    }

    /**
     * 是否暂停播放
     *
     * @return
     */
    public boolean isPausedByUser() {
        if (!isActive()) {
            return false;
        }
        if (pausedByUser) {
            return true;
        }
        return false;
    }

    /**
     * 是否正在播放
     *
     * @return
     */
    public boolean isActive() {
        if (player != null) {
            // A pending seek counts as active, so stop and isPausedByUser still act while playback
            // is waiting for download data.
            if (player.isPlaying() || pausedByUser) {
                return true;
            }
            if (!player.isPlaying() && seekPending) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * 增加播放监听
     *
     * @param listener
     */
    public void addListener(PlaybackListener listener) {
        // No duplicate check: adding the same listener twice means it receives each callback
        // twice.
        listeners.add(listener);
    }

    /**
     * 移除播放监听
     *
     * @param listener
     */
    public void removeListener(PlaybackListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * 清空播放监听
     */
    public void clearListeners() {
        listeners.clear();
    }

    /**
     * http路径播放播放
     *
     * @param url
     */
    public void play(String url) {
        try {
            // A paused player is resumed whatever url is passed. A call while the player is
            // playing does nothing.
            if (pausedByUser) {
                resume();
                return;
            }
            if (!player.isPlaying()) {
                currentUrl = url;
                stopped = false;
                //路径转换成缓存文件名
                String filename = AppUtils.md5(url);
                File file = new File(FileUtils.getAudioBookFolder(), filename);
                if (file.exists()) {
                    // The ".ok" marker means the file is complete. Setting both sizes to 1 makes
                    // the lastSavedSize < 1 check in onProgress fail, and listeners see a download
                    // fraction of 1.
                    if (new File(file.getParent(), file.getName() + ".ok").exists()) {
                        lastSavedSize = 1L;
                        downloadedSize = 1L;
                        downloadComplete = true;
                        if(listeners.size()> 0) {
                            for (PlaybackListener listener : listeners) {
                                listener.onSpeedChange(1);
                            }
                        }
                        startPlayback(file, 0);
                        return;
                    }
                    // A file without its marker is partial; it is deleted and downloaded again
                    // from the start.
                    file.delete();
                }
                startDownload(url, file);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public void seekTo(int position) {
        if (player != null) {
            // The target is mapped to a download size, for example 60000 of a 300000 duration with
            // totalSize 5000 gives 1000.
            lastSavedSize = (long) ((double) position / totalDuration * totalSize);
            if (!player.isPlaying() && seekPending) {
                pendingSeek = position;
            } else if (downloadComplete) {
                player.seekTo(position);
            } else if (!downloadComplete && (double) position / totalDuration > downloadedSize
                    / (double) totalSize) {
                pendingSeek = position;
                seekPending = true;
                player.stop();
                player.reset();
                // The timer stops so no position ticks go out while playback waits for data.
                stopTimer();
            } else {
                player.seekTo(position);
            }
        }
    }

    private void startDownload(String url, final File file) {
        if (downloadTask != null) {
            if (!downloadTask.isCancelled()) {
                downloadTask.setAborted(false);
                downloadTask.cancel(true);
            }
            downloadTask = null;
        }
        lastSavedSize = 0;
        downloadedSize = 0;
        downloadTask = new DownloadTask(new DownloadTask.DownloadListener() {
            @Override
            public void onProgress(long downloaded, long total) {
                if (totalSize == 0) {
                    // Only the first reported total is kept, so a later change in total does not
                    // alter totalSize.
                    totalSize = total / 1024;
                }
                try {
                    if(listeners.size()> 0) {
                        for (PlaybackListener listener : listeners) {
                            // Listeners receive the downloaded fraction from 0 to 1 through
                            // onSpeedChange.
                            listener.onSpeedChange((float) downloaded / (float) total);
                        }
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                downloadedSize = downloaded / 1024;
                // First start for this download: for example, 150 waits and 201 starts from 0. The
                // stopped flag keeps a stopped service from starting on its own.
                if (lastSavedSize < 1 && downloadedSize - lastSavedSize > 200 && !stopped) {
                    lastSavedSize = downloadedSize;
                    startPlayback(file, 0);
                } else if (seekPending && !downloadComplete && downloadedSize - lastSavedSize > 200) {
                    seekPending = false;
                    lastSavedSize = downloadedSize;
                    startPlayback(file, pendingSeek);
                }
            }

            @Override
            public void onComplete() {
                downloadComplete = true;
                // With the whole file present, a waiting seek resumes at once.
                if (seekPending) {
                    seekPending = false;
                    startPlayback(file, pendingSeek);
                }
            }

            @Override
            public void onFailed() {
                try {
                    if(listeners.size()> 0) {
                        for (PlaybackListener listener : listeners) {
                            listener.onError();
                        }
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // DownloadTask receives the target path first and the URL second.
        downloadTask.execute(new String[]{file.getAbsolutePath(), url});
    }

    private void startPlayback(File file, int seek) {
        try {
            // reset returns the player to the idle state so setDataSource is allowed; prepareAsync
            // then calls PreparedListener.
            player.reset();
            player.setDataSource(file.getAbsolutePath());
            //准备完毕
            player.setOnPreparedListener(new PreparedListener(seek));
            player.prepareAsync();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public long getDuration() {
        return player.getDuration();
    }

    public void setPlayMode(int mode) {
        playMode = mode;
    }

    /**
     * Ends the service once its clients unbind; onDestroy releases the player, and the next start
     * creates a new one.
     */
    public void releasePlayer() {
        stopSelf();
    }

    /**
     * Removes the notification this service shows, if any.
     */
    public void cancelNotification() {
        stopForeground(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Clients in the same process cast the binder to LocalBinder and call getService to reach
        // this instance directly.
        return binder;
    }

    public class LocalBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // The timer and download are stopped before the player is released, so no tick or callback
        // queries it afterwards.
        stopTimer();
        if (downloadTask != null) {
            if (!downloadTask.isCancelled()) {
                downloadTask.setAborted(false);
                downloadTask.cancel(true);
            }
            downloadTask = null;
        }
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
        listeners.clear();
        // Messages the timer has already queued are dropped.
        removeProgressCallbacks();
        super.onDestroy();
    }

    /**
     * 移除播放进度的Callbacks
     */
    public void removeProgressCallbacks() {
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 错误处理监听
     *
     */
    private class ErrorListener implements MediaPlayer.OnErrorListener {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            try {
                for (PlaybackListener listener : listeners) {
                    listener.onError();
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call
            // OnCompletionListener.
            return true;
        }
    }

    /**
     * 准备播放完毕的监听,可以开始播放
     *
     */
    private class PreparedListener implements MediaPlayer.OnPreparedListener {
        private int position;

        public PreparedListener(int position) {
            this.position = position;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Starting the timer here restarts the ticks that seekTo stopped for a deferred seek.
            startTimer();
            player.start();
            if(listeners.size()> 0) {
                totalDuration = player.getDuration();
                for (PlaybackListener listener : listeners) {
                    listener.onDurationChange(totalDuration);
                }
            }
            // A position of 0 means start from the beginning without seeking.
            if (position > 0) {
                player.seekTo(position);
            }
        }
    }
    /**
     * 播放完成监听
     *
     */
    private class CompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // The duration is read before reset, since reset returns the player to the idle state.
            long duration = getDuration();
            player.reset();

            if (!downloadComplete) {
                // The end of the partial file is used as the resume point. For example,
                // lastSavedSize 400, downloadedSize 800 and duration 120000 give 60000. Playback
                // restarts there once more data arrives or the download completes.
                pendingSeek = (int) ((double) lastSavedSize / downloadedSize * duration);
                seekPending = true;
            } else {
                // In mode 1 onPlaybackEnded is skipped, but listeners still get onComplete.
                if (playMode != 1) {
                    onPlaybackEnded();
                }
                try {
                    if(listeners.size()> 0) {
                        for (PlaybackListener listener : listeners) {
                            listener.onComplete();
                        }
                    }
                }
                catch (Exception e){
                }
            }
        }
    }

    /**
     * 播放结束
     */
    protected void onPlaybackEnded() {

    }

    public void onPlayStart() {

    }

}
