/*
 * Plays one audio file at a time through a single MediaPlayer and reports start, pause and
 * completion to one listener, along with a position supplied by the caller. Given the same path
 * and position as the current item, play toggles between pause and resume; any other input loads
 * and starts the new source. The paused flag, current path and position are shared by play, the
 * callbacks and the pause, resume and stop methods. init must run before play works, and again
 * after release.
 */
package app.elrira.code.activity.subPage.audio;

import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;

/**
 * 音频播放器
 */
public class AudioPlayer implements AudioPlayerManager {

    /**
     * Created in init and set to null in release; every method checks it for null, so calls before
     * init or after release do nothing.
     */
    private MediaPlayer mediaPlayer;
    private AudioPlayerListener listener;

    private boolean paused = false;
    private String currentPath = "";
    /**
     * Example: calling play with the same path and position 3 twice pauses on the second call,
     * while position 4 loads the file again from the start.
     */
    private int position;

    @Override
    public void init() {
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public void play( String path,int position) {
        try {
            //相同的路径和位置：暂停则继续，播放中则暂停
            if(!TextUtils.isEmpty(currentPath)){
                if(currentPath.equals(path) && this.position == position){
                    if(paused){
                        resume();
                        return;
                    }
                    if(isPlaying()){
                        pause();
                        return;
                    }
                }
            }
            //暂停当前正在播放的其他文件
            if(isPlaying()){
                pause();
            }
            // Updated only after the pause above, so that pause notification carries the previous
            // item's position.
            this.position = position;
            if(null != mediaPlayer){
                currentPath = path;
                paused = false;
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);
                // prepare blocks until the source is ready; an IOException from here is caught
                // below after currentPath has already changed.
                mediaPlayer.prepare();
                mediaPlayer.start();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        //准备完成时若已暂停则保持暂停
                        if(paused){
                            mediaPlayer.pause();
                        }
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // paused stays false after completion, so playing the same path and
                        // position again falls through to a fresh load.
                        mediaPlayer.reset();
                        //回调
                        if(null != listener){
                            listener.onStateChanged(AudioPlayerListener.STATE_COMPLETE,AudioPlayer.this.position);
                        }
                    }
                });
                notifyListener(AudioPlayerListener.STATE_START);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pause() {
        if(null != mediaPlayer){
            if(mediaPlayer.isPlaying()){
                mediaPlayer.pause();
                 paused = true;
            }
            // Sent whenever a player exists, even if nothing was playing; paused is set only if
            // playback actually stopped.
            notifyListener(AudioPlayerListener.STATE_PAUSE);
        }
    }

    @Override
    public void resume() {
        if(null != mediaPlayer){
            if(!mediaPlayer.isPlaying()){
                mediaPlayer.start();
                paused = false;
                notifyListener(AudioPlayerListener.STATE_START);
            }
        }
    }

    private void notifyListener(int state) {
        if(null != listener){
            listener.onStateChanged(state,this.position);
        }
    }

    @Override
    public void stop() {
        if(null != mediaPlayer){
            if(mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            paused = false;
        }
    }

    @Override
    public void release() {
        if(null != mediaPlayer){
            if(mediaPlayer.isPlaying()){
                mediaPlayer.stop();
                notifyListener(AudioPlayerListener.STATE_PAUSE);
            }
            mediaPlayer.release();
            paused = false;
            mediaPlayer = null;
        }
    }

    @Override
    public boolean isPlaying() {
        return null != mediaPlayer && mediaPlayer.isPlaying();
    }

    @Override
    public void setListener(AudioPlayerListener listener) {
        this.listener = listener;
    }
}
