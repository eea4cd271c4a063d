package com.elrira.video.view;

/**
 * What a screen hands the player to hear of its chapters: YMJzvdStd calls videoUrlRequestAgain
 * when the retry button is pressed, so that the screen signs the urls again.
 */
public interface IVideoPlayListener {
    void videoChangeItem(int position);

    void videoPlayCompletion(int position, int quality);

    void videoUrlRequestAgain(int position, int extra);

    void videoPlayFailed();
}
