package app.elrira.code.activity.subPage.audio;

/**
 * 音频播放管理者接口
 */
public interface AudioPlayerManager {

    /**
     * 初始化
     */
    void init();

    /**
     * 设置监听
     * @param listener
     */
    void setListener(AudioPlayerListener listener);

    /**
     * 播放
     * @param path
     */
    void play( String path,int position);

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 继续播放
     */
    void resume();

    /**
     * 停止播放
     */
    void stop();

    /**
     * 释放资源
     */
    void release();

    /**
     * 是否正在播放
     * @return
     */
    boolean isPlaying();
}
