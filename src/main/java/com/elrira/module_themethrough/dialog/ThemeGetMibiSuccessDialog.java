/*
 * Reward success dialog that, on each show, starts a looping spin on image3 and a one-shot scale
 * on image4, and plays a sound when the sound setting allows it. Tapping image1 just closes it.
 * Tapping text closes it and then calls onBtnClickListener.onConfirm if one is set. dismiss
 * releases the player, so each show creates a fresh one.
 */
package com.elrira.module_themethrough.dialog;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import app.elrira.code.activity.base.BaseDialogWithDB;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.module_themethrough.R;
import com.elrira.module_themethrough.binding.DialogThemeGetMibiBinding;

public class ThemeGetMibiSuccessDialog extends BaseDialogWithDB<DialogThemeGetMibiBinding> {

    public ThemeGetMibiSuccessDialog(@NonNull Context context) {
        super(context, R.style.center_in_center_out);
    }

    @Override
    public int getContentViewID() {
        return R.layout.dialog_theme_get_mibi;
    }

    @Override
    public void initViewData() {
        viewBinding.image1.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ThemeGetMibiSuccessDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewBinding.text.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ThemeGetMibiSuccessDialog.this.dismiss();

                if(onBtnClickListener != null){
                    onBtnClickListener.onConfirm();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void dismiss() {
        // The player is released after the window closes, and the field is cleared so the next
        // show builds a new one.
        super.dismiss();
        releaseMediaPlayer(mMediaPlayer);
        mMediaPlayer = null;
    }

    @Override
    public void show() {
        super.show();
        setWidth(1.0f);
        setHeight(1.0f);
        startAudioAndAnim();
    }

    private boolean isYinxiao;
    private MediaPlayer mMediaPlayer = null;
    /**
     * 播放声音，弹出来后开始执行转动动画，以及缩放动画
     * 主要用在获取米币成功弹窗上
     */
    void startAudioAndAnim() {
        // The stored flag is negated: sound plays when 'SettingPage_yinxiao' is false or absent.
        isYinxiao = !SharedPreferencesUtils.getBooleanWithDefault(mContext, "SettingPage_yinxiao", false);
        if(isYinxiao){
            // A player left from an earlier show is released before a new one is created.
            if(null!= mMediaPlayer){
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            // MediaPlayer.create returns an already prepared player, so start can follow at once.
            mMediaPlayer= MediaPlayer.create(mContext, R.raw.theme_through_succeed);
            mMediaPlayer.start();
        }
        // One full turn around the view's center every 5000 ms at constant speed, repeating
        // forever, starting 10 ms after show.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,  0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);  //设置动画效果
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(5000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(10);
        viewBinding.image3.startAnimation(rotateAnimation);

        //闪动
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f,1.5f,1f,1.5f,
                Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        // Grows image4 from 1x to 1.5x around its center over 2000 ms; with no repeat and no
        // fillAfter, it returns to normal size at the end.
        scaleAnimation.setDuration(2000);
        //设置动画的延迟时间，1000毫秒后执行
        scaleAnimation.setStartOffset(1000);
        viewBinding.image4.startAnimation(scaleAnimation);
    }

    /**
     * IllegalStateException is caught because isPlaying, stop and reset throw it when the player's
     * state does not allow the call.
     */
    private void releaseMediaPlayer(MediaPlayer mp){
        if(null!=mp){
            try {
                if(mp.isPlaying()){
                    mp.stop();
                }
                mp.reset();
                mp.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }
}
