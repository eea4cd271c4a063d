/*
 * Shows a PK loss with the player's level icon and name, a star rating and an optional failure
 * hint, and plays a failure sound while visible. show() starts playback after super.show(), and
 * dismiss() releases whatever player is still held, so the sound stops when the dialog closes. The
 * hint starts hidden in initView, and only setRatingNum can reveal it.
 */
package com.elrira.module_pkgame.dialog;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseDialog;

import com.elrira.module_pkgame.R;

public class PKFailDialog extends BaseDialog {

    private TextView levelName;
    private ImageView levelIcon;
    private TextView failHint;
    private RatingBar ratingBar;
    /**
     * Held from startPlayBg until either completion or dismiss; null when no sound is in progress.
     */
    private MediaPlayer mediaPlayer;

    public PKFailDialog(@NonNull Context context) {
        super(context, R.style.Theme_AppCompat);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_pk_fail;
    }

    @Override
    protected void initView() {
        levelName = (TextView) findViewByID(R.id.level_name);
        levelIcon = (ImageView) findViewByID(R.id.level_icon);
        failHint = (TextView) findViewByID(R.id.fail_hint);
        ratingBar = (RatingBar) findViewByID(R.id.rating_bar);
        failHint.setVisibility(View.GONE);
    }

    public void setLevelInfo(int level,String levelNameStr){
        String packageName = getContext().getApplicationInfo().packageName;
        // Looks the icon up by name; for example, level 3 resolves mipmap pkgame_level_3 in the
        // app package.
        int levelResource = getContext().getResources().getIdentifier("pkgame_level_"+level, "mipmap",packageName);
        levelIcon.setImageResource(levelResource);
        levelName.setText(levelNameStr);
    }


    /**
     * max sets both the bar range and the star count, with whole-star steps, so num=2 and max=3
     * fill two of three stars. fail must be exactly 1 to show the hint; any other value hides it.
     */
    public void setRatingNum(int num,int max,int fail){
        ratingBar.setMax(max);
        ratingBar.setNumStars(max);
        ratingBar.setStepSize(1);
        ratingBar.setRating(num);
        if (fail==1){
            failHint.setVisibility(View.VISIBLE);
        }else{
            failHint.setVisibility(View.GONE);
        }
    }

    public void startPlayBg(int bg) {
        try {
            // An existing player is reused rather than recreated.
            if (mediaPlayer==null)
                mediaPlayer = MediaPlayer.create(mContext, bg);
            // The player releases itself when playback ends and clears the field, so the next
            // show creates a new player.
            mediaPlayer.setOnCompletionListener((mediaPlayer)->{
                releaseMediaPlayer(mediaPlayer);
                // The identity check stops a late callback from clearing a player created after
                // the completed one.
                if (this.mediaPlayer == mediaPlayer)
                    this.mediaPlayer = null;
            });
            mediaPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    private void releaseMediaPlayer(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            // 播放完成后已释放的播放器再次释放时会抛出异常
            try {
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void show() {
        super.show();
        startPlayBg(R.raw.pk_result_failed);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The player is released after super.dismiss() and the field is cleared, so a later show
        // builds a fresh player.
        releaseMediaPlayer(mediaPlayer);
        mediaPlayer = null;
    }
}
