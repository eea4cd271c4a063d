/*
 * Celebration dialog for a finished book. initViewData wires a close icon and a confirm button,
 * plays a one-shot success sound when sound is enabled, spins a light background without end and
 * bounces the coin image once. The close icon only dismisses, while the confirm button dismisses
 * and then calls the inherited onBtnClickListener.onConfirm(). The MediaPlayer field is shared by
 * initViewData, its completion callback and dismiss, and releaseMediaPlayer is the only place it
 * is freed. setData fills the message text and has effect only once viewBinding exists.
 */
package com.elrira.module_themethrough.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import app.elrira.code.activity.base.BaseDialogWithDB;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.module_themethrough.R;
import com.elrira.module_themethrough.binding.DialogThemeThroughBookBinding;

public class ThemeThroughBookDialog extends BaseDialogWithDB<DialogThemeThroughBookBinding> {

    /**
     * Created lazily in initViewData and handed to releaseMediaPlayer both from the completion
     * callback and from dismiss.
     */
    private MediaPlayer mediaPlayer_right;
    private boolean isYinxiao;

    public ThemeThroughBookDialog(@NonNull Context context) {
        super(context, R.style.center_in_center_out);
    }

    @Override
    public int getContentViewID() {
        return R.layout.dialog_theme_through_book;
    }

    @Override
    public void initViewData() {
        viewBinding.ivClose.setOnClickListener(new View.OnClickListener(){
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Dismiss runs before onConfirm, so the dialog is closed and the sound released by the
        // time the listener runs; with no listener the button just closes.
        viewBinding.tvOk.setOnClickListener(v -> {
                dismiss();
                if (onBtnClickListener != null) {
                    onBtnClickListener.onConfirm();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Sound plays only when the stored SettingPage_yinxiao flag is false or missing; a stored
        // true turns the effect off.
        isYinxiao = !SharedPreferencesUtils.getBooleanWithDefault(mContext, "SettingPage_yinxiao", false);
        if (isYinxiao) {
            try {
                // The null check keeps a repeated initViewData call from creating a second player
                // while one is still held.
                if (mediaPlayer_right == null){
                    mediaPlayer_right = MediaPlayer.create(mContext, R.raw.theme_through_succeed);
                }
                // When the sound ends on its own, the player frees itself, so an open dialog holds
                // no finished player.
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
        // The pivot is the view's center (0.5 relative to itself); with a linear interpolator and
        // 5000 ms per turn, the light turns at a steady 72 degrees per second and repeats forever.
        rotateAnimation.setInterpolator(new LinearInterpolator());//不停顿
        rotateAnimation.setDuration(5000);//设置动画持续时间
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);

        rotateAnimation.setStartOffset(10);
        viewBinding.ivLightBg.startAnimation(rotateAnimation);

        //觅币放大动画
        AnimatorSet animatorSet = new AnimatorSet();
        // The six values are spaced evenly along the animation's progress in five equal steps: 1.2
        // up to a 1.5 peak, back to 1.2, down to 1.0, a small rebound to 1.05, and rest at 1.0.
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(viewBinding.ivMibiImg, "scaleY", 1.2f, 1.5f, 1.2f, 1f, 1.05f,1f);
        scaleY.setDuration(2000);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(viewBinding.ivMibiImg, "scaleX", 1.2f, 1.5f, 1.2f, 1f, 1.05f,1f);
        scaleX.setDuration(2000);
        // X and Y share values and duration, so together they scale the coin evenly; the set
        // begins 100 ms after start().
        animatorSet.playTogether(scaleX,scaleY);
        animatorSet.setStartDelay(100);
        animatorSet.start();
    }

    public void setData(String bookName) {
        // Before the binding exists the call is ignored, so call it after the view is built or the
        // title never appears.
        if(viewBinding == null){
            return;
        }
        // The book name is wrapped in 《 》 before it is put into the theme_reward_complete format
        // string.
        viewBinding.tvAlertContent.setText(getContext().getString(R.string.theme_reward_complete, "《"+bookName+"》"));
    }



    @Override
    public void show() {
        super.show();
        // Sizing follows super.show(), so it applies to the dialog that is now showing.
        setWidth(1f);
        setHeight(1f);
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Release comes after the base dismiss, so every route that closes the dialog, both
        // buttons included, stops the sound.
        releaseMediaPlayer(mediaPlayer_right);
    }
    /**
     * Stops the player only if it is still playing, then resets and releases it; a null player is
     * skipped, and an IllegalStateException is logged rather than thrown.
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
