/*
 * Reward-result dialog that shows a student name, book name and star count. initViewData binds a
 * close image and a text action, plays the success sound when sound is enabled, rotates imageThird
 * without end and pops imageFourth once. The text action dismisses, asks ThirdPartyAppUtils to
 * open the parent reward path for the current user, then calls onConfirm if a listener is set. The
 * MediaPlayer field is shared by initViewData, its completion callback and dismiss, and each of
 * them frees it through releaseMediaPlayer.
 */
package com.elrira.module_themethrough.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import app.elrira.code.activity.base.BaseDialogWithDB;
import app.elrira.code.utils.ThirdPartyAppUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.module_themethrough.R;
import com.elrira.module_themethrough.binding.DialogThemeThroughSubjectBinding;

public class ThemeThroughSubjectDialog extends BaseDialogWithDB<DialogThemeThroughSubjectBinding> {

    /**
     * Built on first use in initViewData; both the completion callback and dismiss pass it to
     * releaseMediaPlayer.
     */
    private MediaPlayer mediaPlayer_right;
    private boolean isYinxiao;

    public ThemeThroughSubjectDialog(@NonNull Context context) {
        super(context, R.style.center_in_center_out);
    }

    @Override
    public int getContentViewID() {
        return R.layout.dialog_theme_through_subject;
    }

    @Override
    public void initViewData() {
        // The close image only dismisses, which also releases the sound.
        viewBinding.imageFirst.setOnClickListener(v -> {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        viewBinding.textThird.setOnClickListener(v -> {
            dismiss();
            // The user id becomes the studentId query value; for example, user 42 gives
            // /parent/parentReward?studentId=42.
            ThirdPartyAppUtils.openParentAppOrDownload(mContext, "/parent/parentReward?studentId=" + UserSession.getUserId());
            if (onBtnClickListener != null) {
                onBtnClickListener.onConfirm();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // A stored true for SettingPage_yinxiao silences the effect; false or no stored value lets
        // it play.
        isYinxiao = !SharedPreferencesUtils.getBooleanWithDefault(mContext, "SettingPage_yinxiao", false);
        if (isYinxiao) {
            try {
                // Reuses a player that is already held instead of creating a new one on a repeated
                // initViewData call.
                if (mediaPlayer_right == null){
                    mediaPlayer_right = MediaPlayer.create(mContext, R.raw.theme_through_succeed);
                }
                // A sound that ends naturally releases its own player.
                mediaPlayer_right.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        releaseMediaPlayer(mp);
                    }
                });
                mediaPlayer_right.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        //环形动画
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The rotation is centered on the view itself and turns at a constant 72 degrees per
        // second (360 degrees every 5000 ms), repeating forever.
        rotateAnimation.setInterpolator(new LinearInterpolator());//不停顿
        rotateAnimation.setDuration(5000);//设置动画持续时间
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);

        rotateAnimation.setStartOffset(10);
        viewBinding.imageThird.startAnimation(rotateAnimation);

        //觅币放大动画
        AnimatorSet animatorSet = new AnimatorSet();
        // Five equal steps over the animation's progress: 1.2 to a 1.5 peak, back to 1.2, to 1.0,
        // a rebound to 1.05, then 1.0.
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(viewBinding.imageFourth, "scaleY", 1.2f, 1.5f, 1.2f, 1f, 1.05f,1f);
        scaleY.setDuration(2000);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(viewBinding.imageFourth, "scaleX", 1.2f, 1.5f, 1.2f, 1f, 1.05f,1f);
        scaleX.setDuration(2000);
        // Both axes run together for a uniform pop that starts 100 ms after start().
        animatorSet.playTogether(scaleX,scaleY);
        animatorSet.setStartDelay(100);
        animatorSet.start();
    }

    /**
     * The arguments fill theme_reward_result in the order stuName, bookName, starNum; viewBinding
     * is used without a null check, so call this after the view is built.
     */
    public void setData(String stuName, String bookName, int starNum) {
        viewBinding.textFirst.setText(getContext().getString(R.string.theme_reward_result, stuName,bookName,starNum));
    }



    @Override
    public void show() {
        super.show();
        // Width and height are set only after super.show() has run.
        setWidth(1f);
        setHeight(1f);
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Because release follows the base dismiss, every path that closes the dialog also stops
        // the sound.
        releaseMediaPlayer(mediaPlayer_right);
    }
    /**
     * A null player is skipped; a player still playing is stopped, then reset and released, and
     * any IllegalStateException is logged.
     */
    private void releaseMediaPlayer(MediaPlayer mediaPlayer) {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer.release();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
