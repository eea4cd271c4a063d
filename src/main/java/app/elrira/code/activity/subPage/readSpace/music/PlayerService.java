/*
 * Bound service that plays an audio track from a file on disk, starting playback while the file is
 * still downloading. play() names the file from the URL inside the audiobook folder. If the file
 * and its ".ok" marker exist it plays from disk; otherwise it deletes any partial file and starts
 * a DownloadTask. Download progress drives playback: once more than 200 KB has arrived it starts
 * the growing file, and when playback reaches the end of the partial data the completion listener
 * records a resume point and sets waitingForData until another 200 KB arrives. The callbacks share
 * the kilobyte counters and the state flags, and they notify listeners of start, pause, stop,
 * position, duration, speed and errors. A one-second Timer posts position updates to the main
 * thread through a Handler.
 */
package app.elrira.code.activity.subPage.readSpace.music;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import app.elrira.code.AppLike;
import app.elrira.code.listener.PlaybackListener;

import com.elrira.framework.utils.AppUtils;
import com.elrira.framework.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放service
 */
public class PlayerService extends Service {
    /**
     * Handed out by onBind; clients call getService to reach this instance directly.
     */
    private PlayerBinder binder = new PlayerBinder();
    private MediaPlayer mediaPlayer;

    //当前已经从网络读取的长度
    private long kbRead = 0;
    //总的需要读取的长度
    private long totalSize;
    /**
     * Kilobyte mark at which playback last started, or was asked to resume. seekTo sets it from
     * the seek fraction, and the completion listener divides it by kbRead to find the resume
     * point.
     */
    private long lastKbRead = 0;
    /**
     * add does not check for duplicates, so a listener added twice is notified twice.
     */
    private List<PlaybackListener> listeners = new ArrayList<>();
    //是否已经完成了缓存。缓存完成之后就直接从本地播放
    private boolean isCached;
    //如果已经播放的内容大于已经缓存的内容 需要重新读取缓存数据。这个是位置
    private int resumePosition;
    //下载的任务
    private  DownloadTask downloadTask;
    //标识是否在等待读取缓存
    private boolean waitingForData = false;

    /**
     * Milliseconds, set in onPrepared.
     */
    private long duration = 0;
    private boolean paused = false;
    /**
     * Set by stop and cleared by play. While it is set, onProgress will not start the first
     * playback of a download.
     */
    private boolean stoppedByUser = false;
    private Timer timer;
    TimerTask progressTask=null;
    private String currentUrl;

    private AudioFocusManager audioFocusManager;
    private List<String> playlist =new ArrayList<>();

    public String getCurrentUrl() {
        return currentUrl;
    }
    /**
     * The no-argument Handler binds to the looper of the thread that builds the service, the main
     * thread, so onPositionChange runs there. The checks are repeated because the player can stop
     * between the timer posting and this running.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if( PlayerService.this.mediaPlayer != null && PlayerService.this.mediaPlayer.isPlaying() && listeners.size() > 0) {
                for (PlaybackListener listener : listeners) {
                    listener.onPositionChange(mediaPlayer.getCurrentPosition());
                }
            }
        }
    };
    /**
     * Can be called repeatedly. Both references are cleared so startTimer knows no timer is left.
     */
    public void stopTimer(){
        if(this.timer != null) {
            this.timer.cancel();
        }
        if(progressTask!=null){
            progressTask.cancel();
        }
        if(AppLike.isDebug())
            Log.d("PlayerService", "stopTimer");
        this.timer = null;
        progressTask=null;
    }

    public void startTimer() {
        // Cancels any running timer first, so only one task posts updates.
        if(timer!=null||progressTask!=null){
            stopTimer();
        }
        if(AppLike.isDebug())
            Log.w("PlayerService", "startTimer");
        this.timer = new Timer();
        progressTask=new TimerTask() {
            public void run() {
                if(PlayerService.this.mediaPlayer != null && PlayerService.this.mediaPlayer.isPlaying() && listeners.size() > 0) {
                        //发到主线程进行处理
                        PlayerService.this.progressHandler.sendEmptyMessage(0);
                }
            }
        };
        // No delay, then every 1000 ms, so listeners get a position at once and then each second
        // while playing.
        timer.schedule(progressTask, 0, 1000);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // One player lives for the whole service; onDestroy releases it and sets the field to
        // null.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(new CompletionListener());
        mediaPlayer.setLooping(false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 初始化音频焦点管理器
        audioFocusManager = new AudioFocusManager(this);
        // Focus is requested on every start command, not when the service is only bound. Each call
        // builds a new manager that replaces any earlier one.
        audioFocusManager.requestFocus();

        // 设置焦点状态监听器
        audioFocusManager.setFocusListener(focusListener);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if(mediaPlayer == null) {
            return;
        }
        // When playing, the player is paused. While waiting for data nothing plays, so only the
        // flag is set. Listeners get onPause in every case, including when neither branch applies.
        if(mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
        }else if(!mediaPlayer.isPlaying() && waitingForData) {
            paused = true;
        }
        if(listeners.size()> 0 ){
            for(PlaybackListener listener : listeners) {
                listener.onPause();
            }
        }

    }

    /**
     * 恢复播放
     */
    public void resume() {
        // The player is started only if it was paused; listeners get onStart in every case.
        if (paused) {
            if(mediaPlayer == null ) {
                return;
            }
            mediaPlayer.start();
        }
        paused = false;
        if(listeners.size()> 0 ){
            for(PlaybackListener listener : listeners) {
                listener.onStart();
            }
        }
    }

    /**
     * Copies the entries into the service's own list. The old entries are cleared first, so a null
     * argument leaves the list empty before addAll throws.
     */
    public void setPlaylist(List<String> playlist) {
        this.playlist.clear();
        this.playlist.addAll(playlist);
    }

    /**
     * 重置播放状态
     */
    private void resetState() {
        paused = false;
        resumePosition = 0;
        kbRead = 0;
        totalSize = 0;
        lastKbRead = 0;
        isCached = false;
        waitingForData = false;
        duration = 0;

    }

    /**
     * 停止播放
     */
    public void stop() {
        // Nothing happens, and no onStop is sent, unless the player is playing, paused or waiting
        // for data.
        if(isActive() ==  false) {
            return;
        }
        stoppedByUser = true;
        stopTimer();
        // 已经缓存完成
        if(isCached) {
            // A fully cached track has no download left, so the player is only stopped.
            mediaPlayer.stop();
            // 播放中或者是暂停了
        } else if(mediaPlayer.isPlaying() || paused) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            if(downloadTask != null ) {
                if(downloadTask.isCancelled() == false) {
                    // cancel(true) may interrupt the download thread. A cancelled AsyncTask calls
                    // onCancelled instead of onPostExecute, so neither onComplete nor onFailed
                    // reaches the service.
                    downloadTask.setAborted(false);
                    downloadTask.cancel(true);
                }
                downloadTask = null;
            }
            // 正在等待缓存，还没有开始播放播放
        } else if(waitingForData) {
            if(downloadTask != null ) {
                if(downloadTask.isCancelled() == false) {
                    downloadTask.setAborted(false);
                    downloadTask.cancel(true);
                }
                downloadTask = null;
            }
        }
        resetState();
        if(listeners.size()> 0 ){
            for(PlaybackListener listener : listeners) {
                listener.onStop();
            }
        }

    }
    /**
     * Kilobytes read over total kilobytes: 512 of 2048 gives 0.25. Before the first progress
     * report both are 0, and the double division gives NaN rather than throwing.
     */
    public float getCacheProgress() {
        if(isCached== true) {
            return 1.0f;
        }
        return (float)(kbRead *1.0d/ totalSize);
    }

    public int getCurrentPosition() {
        // While waiting for data the player has been reset, so the position to resume at is
        // returned instead.
        if((mediaPlayer.isPlaying() || paused) ) {
            return mediaPlayer.getCurrentPosition();
        }else if(!mediaPlayer.isPlaying() && waitingForData) {
            return resumePosition;
        } else {
            return 0;
        }

    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public boolean isPaused() {
        return isActive() &&  paused;
    }

    /**
     * Active means playing, paused, or waiting for more data after playback outran the download.
     */
    public boolean isActive() {
        if(mediaPlayer == null) {
            return false;
        }
        if((mediaPlayer.isPlaying() || paused)) {
            return true;
            //未暂停状态正在缓存
        }else if(!mediaPlayer.isPlaying() && waitingForData) {
            return true;
        } else {
            return false;
        }
    }

    public void addListener(PlaybackListener playbackListener) {
        listeners.add(playbackListener);
    }

    public void removeListener(PlaybackListener playbackListener) {
        listeners.remove(playbackListener);
    }

    /**
     * Carries the start position into the asynchronous prepare callback. Playback starts before
     * the seek, so a nonzero position begins at 0 and then jumps. Duration is read here because
     * the player reports it only once prepared.
     */
    private class PreparedListener implements MediaPlayer.OnPreparedListener {
        private int position;

        public PreparedListener(int position) {
            this.position = position;
        }
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            startTimer();
            PlayerService.this.mediaPlayer.start();
            PlayerService.this.duration = PlayerService.this.mediaPlayer.getDuration();
            if(listeners.size() >0  ) {
                for(PlaybackListener listener : listeners) {
                    listener.onDurationChange(PlayerService.this.duration);
                }
            }

            // A position of 0 skips the seek.
            if(position > 0 ) {
                PlayerService.this.mediaPlayer.seekTo(position);
            }

        }
    }

    private class CompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // The duration is read before the reset, which leaves the player without one; any
            // further playback must go through playFile again.
            long playedDuration = getDuration();
            PlayerService.this.mediaPlayer.reset();
            stopTimer();
            if(AppLike.isDebug()) {
                Log.w("MyCompletionListener", "判断是否已经缓存完成");
            }
            // Reaching the end of a partial file means playback caught up with the download. The
            // resume point is the duration scaled by lastKbRead/kbRead, and playback waits in
            // onProgress for 200 KB more.
            if(isCached == false) {//还没有缓存完成
                if(AppLike.isDebug()) {
                    Log.w("MyCompletionListener", "palyPosition:" + resumePosition);
                }
                // For example, lastKbRead 300 and kbRead 600 with a duration of 120000 ms give
                // 60000 ms.
                resumePosition = (int)((lastKbRead * 1.0/kbRead) * playedDuration);
                waitingForData = true;
            }else {
                try {
                    // On a cached track listeners get onComplete. An exception from any of them is
                    // swallowed, and the remaining listeners are skipped.
                    if (listeners.size() > 0) {
                        for (PlaybackListener listener : listeners) {
                            listener.onComplete();
                        }
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * A paused service resumes its current track whatever URL is given, and a playing one ignores
     * the call, so switching tracks needs stop first.
     */
    public void play(String url) {
        try {
            // 首先判断是否已经暂停
            if (paused) {
                resume();
                return;
            }

            // 判断是否正在播放，是的话直接返回
            if (mediaPlayer.isPlaying()) {

            } else {
                currentUrl = url;

                stoppedByUser = false;

                // AppUtils.md5 of the URL names the cache file, so one URL maps to one file in the
                // audiobook folder.
                String fileName = AppUtils.md5(url);
                File file = new File(FileUtils.getAudioBookFolder(), fileName);

                // 判断是否是已经存在，已存在直接播放，不存在从需要从网络读取
                if (file.exists()) {
                    File okFlag = new File(file.getParent(), file.getName() + ".ok");
                    Log.w("11111",file.getParent()+"-----"+file.getName() + ".ok");

                    // Only the ".ok" marker written by DownloadTask shows the file is complete. A
                    // file without it is treated as partial, deleted and fetched again.
                    if (okFlag.exists()) {
                        if(AppLike.isDebug()){
                            Log.w("PlayerService","直接播放缓存");
                        }
                        // Nonzero, so ratios that divide by kbRead have a nonzero divisor while
                        // playing from cache.
                        lastKbRead = 1;
                        kbRead = 1;
                        isCached = true;
                        // 通知缓存进度
                        if (listeners.size() > 0) {
                            for (PlaybackListener listener : listeners) {
                                listener.onSpeedChange(1f);
                            }
                            if(AppLike.isDebug()){
                                Log.w("PlayerService","onCache");
                            }
                        }
                        playFile(file, 0);
                        return ;
                    } else {
                        if(AppLike.isDebug()){
                            Log.w("PlayerService","删掉文件，重新缓存");
                        }
                        file.delete();
                    }
                }
                startDownload(url, file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void seekTo(int position) {
        if(mediaPlayer != null) {
            if(AppLike.isDebug()) {
                Log.w("PlayerService", "mDuration:" + duration);
                Log.w("PlayerService", "position:" + position);
                Log.w("PlayerService", "mTotalSize:" + totalSize);
            }
            //计算拖动位置的缓存大小
            lastKbRead = (long)( (position *1.0/duration) * totalSize);
            //保存的seekBar最后位置
            Log.w("PlayerService","oldTotalKbRead:"+lastKbRead);

            // 正在等待缓存时只记录要播放的位置
            if(mediaPlayer.isPlaying()== false && waitingForData) {
                resumePosition = position;
                // 如果文件已经缓存完成，直接跳转
            } else if (isCached) {
                mediaPlayer.seekTo(position);
                // 如果没有下载完成
            } else if (!isCached) {
                // 拖动的位置超出已缓存的部分，需要等待缓存
                if (position*1.0/duration > kbRead*1.0 / totalSize) {
                    resumePosition = position;
                    waitingForData = true;
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    stopTimer();
                } else {
                    mediaPlayer.seekTo(position);
                }
            }
        }
    }
    /**
     * Cancels any earlier task and clears the counters before starting, so the counts for the new
     * file start from zero.
     */
    private void startDownload(String url,File file) {
        // 终止前一个下载任务
        if(downloadTask != null) {
            if(downloadTask.isCancelled() == false) {
                downloadTask.setAborted(false);
                downloadTask.cancel(true);
            }
            downloadTask = null;
        }
        lastKbRead = 0;
        kbRead = 0;
        totalSize = 0;
        isCached = false;
        // The callbacks below capture file and drive playback from download progress.
        downloadTask = new DownloadTask(new DownloadTask.DownloadListener() {

            // Called on the main thread, as the download goes on.
            @Override
            public void onProgress(long bytesReadParam, long totalSizeParam) {
                // Set only while zero (cleared above and by resetState), in kilobytes; later reports
                // cannot change it.
                if(totalSize == 0) {
                    totalSize = totalSizeParam/1024;
                }
                if(listeners.size()> 0 ){
                    for(PlaybackListener listener : listeners) {
                        listener.onSpeedChange((float) bytesReadParam / totalSizeParam);
                    }
                }

                //总读取字节
                kbRead = bytesReadParam/1024;
                //当前播放器的位置
                int currentPos = 0;
                // 大于200K并且之前从来没有开始
                if(lastKbRead < 1 && (kbRead - lastKbRead) > 200   && stoppedByUser == false) {
                    // The first start plays from the beginning once more than 200 KB is on disk,
                    // for example at kbRead 201. lastKbRead then holds that mark.
                    lastKbRead = kbRead;
                    if(AppLike.isDebug()) {
                        Log.w("cachePlay","第一次开始播放了" + file.getAbsoluteFile());
                    }
                    playFile(file, currentPos);
                    // 当前在等待读物缓存，缓存增加的足够多了200kb，需要读取
                } else if( waitingForData &&  isCached == false && (kbRead - lastKbRead)> 200) {

                    if(AppLike.isDebug()) {
                        Log.w("PlayerService","再次进行播放" );
                    }
                    waitingForData = false;
                    lastKbRead = kbRead;
                    // lastKbRead moves to this mark, so the next wait again needs 200 KB beyond
                    // it.
                    playFile(file, resumePosition);
                }
            }

            /**下载完成*/
            @Override
            public void onComplete() {
                // Once the whole file is on disk, a pending wait resumes at once at
                // resumePosition, without the 200 KB threshold.
                isCached = true;
                if(waitingForData) {
                    waitingForData = false;
                    playFile(file, resumePosition);
                }
                if(listeners.size() > 0) {
                }
            }
            /**下载失败*/
            @Override
            public void onFailed() {
                // Listeners get onError; the player and flags are left as they are.
                if(listeners.size() > 0  ) {
                    for(PlaybackListener listener : listeners) {
                        listener.onError();
                    }
                }
            }
        });
        // Path first, then URL, the order in which DownloadTask.download reads them.
        downloadTask.execute(new String[]{file.getAbsolutePath(), url});
    }

    /**
     * Resets the player, points it at the file and prepares it asynchronously; PreparedListener
     * then starts playback at position. Failures are only logged, and listeners are not told.
     */
    private void playFile(File file, int position) {
        try {
            mediaPlayer.reset();
            if(AppLike.isDebug()) {
                Log.w("playNet",file.getAbsolutePath());
            }

            mediaPlayer.setDataSource(file.getAbsolutePath());
            mediaPlayer.setOnPreparedListener(new PreparedListener(position));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("playNet",file.getAbsoluteFile() + e.toString());
        }
    }

    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // Stops updates first, then cancels the download, then stops and releases the player, and
        // drops all listeners.
        stopTimer();
        // 结束时候需要终止线程，独立与意向逻辑之外的操作
        if(downloadTask != null) {
            if(downloadTask.isCancelled() == false) {
                downloadTask.setAborted(false);
                downloadTask.cancel(true);
            }
            downloadTask = null;
        }
        if(mediaPlayer!= null) {
            if(mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }

            mediaPlayer.release();
            mediaPlayer = null;
        }
        listeners.clear();
        super.onDestroy();
    }

    public class PlayerBinder extends Binder {
        public PlayerService getService() {
            return PlayerService.this;
        }
    }

    private AudioFocusManager.FocusListener focusListener = new AudioFocusManager.FocusListener() {
        // Records whether audio was playing when focus was lost, so regaining focus resumes only
        // playback that the loss interrupted.
        private boolean wasPlayingBeforeLoss;
        
        @Override
        public void onFocusGained() {
            if(wasPlayingBeforeLoss) {
                wasPlayingBeforeLoss=false;
                resume();
            }
        }
        
        @Override
        public void onFocusLost() {
            if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
                wasPlayingBeforeLoss=true;
            }
            // Called even when nothing was playing, so listeners still get onPause.
            pause();
        }
    };

}
