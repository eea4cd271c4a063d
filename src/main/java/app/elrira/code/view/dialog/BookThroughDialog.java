/*
 * Shows a full-screen certificate notice, plays a success sound while it is open, and hands the
 * confirm tap to the listener held by the base dialog. The sound plays unless the saved setting
 * says otherwise. initData starts the player, and the player is released when the clip ends or
 * when the dialog is dismissed. setData fills in the title text once initView has bound the text
 * view.
 */
package app.elrira.code.view.dialog;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.video.R;

/**
 * 描述：获得证书
 */
public class BookThroughDialog extends BaseDialog {
    private View tvOk;
    private TextView tvAlertContent;
    /**
     * Created on first use in initData; released by the completion callback and again by dismiss.
     */
    private MediaPlayer mediaPlayer_right;
    /**
     * Decides whether the success sound is played.
     */
    private boolean isYinxiao;
    public BookThroughDialog(@NonNull Context context) {
        super(context, R.style.center_in_center_out);
    }

    @Override
    protected int getContentView() {
        return com.student.yuwen.yimilan.R.layout.dialog_get_certificate;
    }

    @Override
    protected void setListner() {
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                if(onBtnClickListener != null){
                    onBtnClickListener.onConfirm();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initData() {
        // The flag is the inverse of the stored preference, so with nothing stored the default
        // false gives true and the sound plays.
        isYinxiao = !SharedPreferencesUtils.getBooleanWithDefault(mContext,"SettingPage_yinxiao",false);
        if(isYinxiao){
            try {
                if(mediaPlayer_right==null){
                    mediaPlayer_right = MediaPlayer.create(mContext,
                            com.student.yuwen.yimilan.R.raw.theme_through_succeed);
                }
                // Releasing on completion frees the player as soon as the clip ends instead of
                // holding it until dismiss.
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
    }

    public void setData(String titName){
        // Calls made before initView has bound the view are dropped, so call this after the view
        // exists; a title of "X" is passed into the format string as "《X》".
        if(tvAlertContent!= null){
            tvAlertContent.setText(getContext().getString(com.student.yuwen.yimilan.R.string.get_certificate_medal,"《"+titName+"》"));
        }
    }
    @Override
    protected void initView() {
        tvOk=findViewByID(R.id.tv_ok);
        tvAlertContent= (TextView) findViewByID(com.student.yuwen.yimilan.R.id.tv_alert_content);
    }

    @Override
    public void show() {
        super.show();
        setWidth(1f);
        setHeight(1f);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The player is released after the window is dismissed, which also stops a clip that is
        // still playing.
        releaseMediaPlayer(mediaPlayer_right);
    }

    /**
     * Stops the player only if it is playing, then resets and releases it; an
     * IllegalStateException from a player in a state that rejects these calls is caught and
     * printed, and a null player is skipped.
     */
    private void releaseMediaPlayer(MediaPlayer player) {
        if (player != null) {
            try {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.reset();
                player.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

}
