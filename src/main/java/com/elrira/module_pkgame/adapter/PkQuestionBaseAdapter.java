/*
 * A base adapter for option lists that gives subclasses the logged-in user's info and two sound
 * effects, one for a right answer and one for a wrong answer. Its own convert binds nothing, and
 * subclasses provide the rows. Both start methods check the sound setting read in the constructor,
 * create their player lazily and play it. When playback completes, the player is released and its
 * field is cleared, so the next call builds a new one.
 */
package com.elrira.module_pkgame.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.Nullable;

import app.elrira.code.entity.UserInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.module_pkgame.R;

import java.util.List;

public class PkQuestionBaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    private MediaPlayer mediaPlayer_right;
    private MediaPlayer mediaPlayer_wrong;
    private final boolean isYinxiao;
    /**
     * This is read once at construction, so later session changes are not seen by an existing
     * adapter.
     */
    public final UserInfo userInfo = UserSession.loadUserInfo();

    public PkQuestionBaseAdapter(int layoutResId, @Nullable List<T> data,Context context) {
        super(layoutResId, data);
        // Sound effects play unless the setting switches them off
        isYinxiao=!SharedPreferencesUtils.getBooleanWithDefault(context,"SettingPage_yinxiao",false);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {

    }
    public void startSuccessPlayBg() {
        if (isYinxiao) {
            try {
        if (mediaPlayer_right == null) {
            mediaPlayer_right = MediaPlayer.create(mContext, R.raw.pk_answer_right);
        }
        // The listener is set again on each call. On completion it frees the native player so it
        // is not held after playing.
        mediaPlayer_right.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                releaseMediaPlayer(mp);
                // The field is cleared only when it still refers to the finished player, so the
                // next call creates a fresh one.
                if (mediaPlayer_right == mp) {
                    mediaPlayer_right = null;
                }
            }
        });
        mediaPlayer_right.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }
    public void startWrongPlayBg() {
        if (isYinxiao) {
            try {
        if (mediaPlayer_wrong == null) {
            mediaPlayer_wrong = MediaPlayer.create(mContext, R.raw.pk_answer_wrong);
        }
        mediaPlayer_wrong.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                releaseMediaPlayer(mp);
                if (mediaPlayer_wrong == mp) {
                    mediaPlayer_wrong = null;
                }
            }
        });
        mediaPlayer_wrong.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null player is ignored. Otherwise the player is stopped if it is still playing, then reset
     * and released.
     */
    private void releaseMediaPlayer(MediaPlayer mp) {
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.stop();
            }
            mp.reset();
            mp.release();
        }
    }

}
