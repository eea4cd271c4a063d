/*
 * Victory result dialog with a level icon and name, a star rating, a rice reward and a rotating
 * background; it plays a success sound on show. A second, independent player handles a coin sound
 * through startMibiPlayer. Callers fill the dialog through setRatingBarLevel and setRatingBarMax
 * after initView has bound the views. dismiss releases and clears the background player, and each
 * player also releases itself on completion.
 */
package com.elrira.module_pkgame.dialog;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseDialog;

import com.elrira.module_pkgame.R;

public class PKVictoryDialog extends BaseDialog {

    private TextView levelName;
    private RatingBar ratingBar;
    private ImageView levelIcon;
    private TextView riceNum;
    /**
     * Background result sound; null before show and after completion or dismiss.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Coin sound player, kept separate from mediaPlayer so the two sounds can overlap.
     */
    private MediaPlayer mibiPlayer;

    public PKVictoryDialog(@NonNull Context context) {
        super(context, R.style.pk_dialog_style);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_pk_victory;
    }

    @Override
    protected void initView() {
        levelName = (TextView) findViewByID(R.id.level_name);
        ratingBar = (RatingBar) findViewByID(R.id.rating_bar);
        levelIcon = (ImageView) findViewByID(R.id.level_icon);
        riceNum = (TextView) findViewByID(R.id.victory_add_rice_num);
        ImageView clView = (ImageView) findViewByID(R.id.cl_view);

        RotateAnimation rotateAnimation = new RotateAnimation(0f,360f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(5000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(10);
        clView.startAnimation(rotateAnimation);

        String packageName = getContext().getApplicationInfo().packageName;
        // The default icon is level 6, resolved by name as mipmap pkgame_level_6;
        // setRatingBarLevel can replace it.
        int levelResource = getContext().getResources().getIdentifier("pkgame_level_"+6, "mipmap",packageName);
        levelIcon.setImageResource(levelResource);
    }

    public void startPlayBg(int bg) {
        try {
            if (mediaPlayer==null) {
                mediaPlayer = MediaPlayer.create(mContext, bg);
            }
            // The background player releases itself when done and the field is cleared, so the
            // next show creates a new player; releaseMediaPlayer absorbs any IllegalStateException.
            mediaPlayer.setOnCompletionListener((mediaPlayer)->{
                    releaseMediaPlayer(mediaPlayer);
                    PKVictoryDialog.this.mediaPlayer = null;
            });
            mediaPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the mibi success sound on its own player, so it can overlap the background sound. The
     * player is created when needed and frees itself on completion.
     */
    public void startMibiPlayer() {
        try {
            if (mibiPlayer==null){
                mibiPlayer = MediaPlayer.create(mContext,R.raw.pk_get_mibi_success);
            }
            // The callback parameter is the completed player, which is released before the field
            // is cleared.
            mibiPlayer.setOnCompletionListener((mediaPlayer)->{
                releaseMediaPlayer(mediaPlayer);
                mibiPlayer = null;
            });
            mibiPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }



    /**
     * Null input is ignored, and stop runs only while playing. An IllegalStateException from a
     * player in the wrong state is printed rather than thrown.
     */
    private void releaseMediaPlayer(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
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

    /**
     * Takes a drawable resource id directly, unlike the name lookup in initView. Shows num as
     * "+num"; for example, 30 gives "+30".
     */
    public void setRatingBarLevel(int resouce,int num){
        levelIcon.setImageResource(resouce);
        riceNum.setText("+"+num);
    }

    /**
     * totalNum sets the bar range, currNum the filled rating and max the number of stars; for
     * example, (5, 3, 5, name) shows 3 of 5 stars.
     */
    public void setRatingBarMax(int totalNum,int currNum,int max,String levelNameStr){
        ratingBar.setMax(totalNum);
        ratingBar.setRating(currNum);
        ratingBar.setNumStars(max);
        levelName.setText(levelNameStr);
    }


    @Override
    public void show() {
        super.show();
        startPlayBg(R.raw.pk_result_success);

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The player is released after super.dismiss() and then cleared, so the next show creates
        // a new one.
        releaseMediaPlayer(mediaPlayer);
        mediaPlayer = null;
    }
}
