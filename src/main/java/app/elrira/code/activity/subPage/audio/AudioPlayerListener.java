/*
 * Callback taking a state code and the caller's item position; AudioPlayer sends only codes 0, 1
 * and 2.
 */
package app.elrira.code.activity.subPage.audio;

/**
 * 音频播放状态监听器
 */
public interface AudioPlayerListener {

    //开始,继续播放
    int STATE_START = 0;
    //暂停播放
    int STATE_PAUSE = 1;
    //结束播放
    int STATE_COMPLETE = 2;
    int STATE_10 = 10;
    int STATE_11 = 11;
    int STATE_12 = 12;
    int STATE_13 = 13;
    int STATE_14 = 14;

    void onStateChanged(int state,int position);
}
