/*
 * Lets the user record a spoken message of up to 60 seconds for a city postcard, play it back,
 * upload it and share the result. processLogic reads the "words" and "bean" arguments, fills the
 * marquee and card image and installs the touch listener. A press calls startRecord, which zeroes
 * recordTime and starts a one-second tick on handler; a release calls stopRecord plus
 * recordFinishState. recordFinishState copies the count into recordTimeInternet, which stopState
 * uses to restore the time label after playback and bindAudio sends with the upload. bindAudio
 * chains an attachment upload to a postcard request and shows a share popup on the UI thread, and
 * onDestroyView releases the player, timer and marquee.
 */
package app.elrira.code.activity.subPage.mine.lightCity;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseLazyFragment;
import app.elrira.code.entity.Attachment;
import app.elrira.code.entity.AttachmentResult;
import app.elrira.code.entity.CityEntity;
import app.elrira.code.entity.OrderInfoResult;
import app.elrira.code.entity.PostCardDefaultCopyEntity;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.task.WorldTaskApi;
import app.elrira.code.utils.DateGuard;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.customerView.RippleLayout;
import app.elrira.code.view.customerView.UPMarqueeView;
import app.elrira.code.view.dialog.SharePopupWindow;

import bolts.Task;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.common.utils.FileUtil;
import com.imkfsdk.recordbutton.a_2;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

import java.util.ArrayList;
import java.util.List;

public class SendPostCardPage extends BaseLazyFragment {

    /**
     * Bound to start_rl and also set as the toolbar back button's listener in processLogic. Only
     * the back button's id pops the page, and every click is passed on to the tracking helper.
     */
    @Override
    @OnClick(R.id.start_rl)
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.iv_title_bar_left) {
            popBackStack();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @BindView(R.id.toolbar)
    YMLToolbar toolbar;

    /**
     * 卡片
     */
    @BindView(R.id.card_image_view)
    RoundedImageView card_image_view;

    /**
     * 光环
     */
    @BindView(R.id.rippleLayout)
    RippleLayout rippleLayout;


    /**
     * 点击录音
     */
    @BindView(R.id.start_record_iv)
    ImageView start_record_iv;

    /**
     * 邮寄与重录
     */
    @BindView(R.id.reRecord_tv)
    View reRecord_tv;

    @BindView(R.id.mail_tv)
    View mail_tv;

    @BindView(com.elrira.framework.R.id.root)
    View root;

    @BindView(R.id.city_name_tv)
    TextView city_name_tv;

    @BindView(R.id.time_tv)
    TextView time_tv;

    @BindView(R.id.name_tv)
    TextView name_tv;

    @BindView(R.id.avatar_iv)
    ImageView avatar_iv;

    @BindView(R.id.count_down_tv)
    TextView count_down_tv;

    @BindView(R.id.record_fl)
    View record_fl;

    @BindView(R.id.mail_ll)
    View mail_ll;

    @BindView(R.id.record_start_ll)
    View record_start_ll;

    @BindView(R.id.upMarquee)
    UPMarqueeView upMarquee;

    @BindView(R.id.record_finish_ll)
    View record_finish_ll;

    @BindView(R.id.record_anim_iv)
    ImageView record_anim_iv;

    @BindView(R.id.frame_iv)
    ImageView frame_iv;

    /**
     * Gray resolved by the binding class and used as the text color of each marquee item.
     */
    @BindColor(com.elrira.video.R.color.c999999)
    int black;

    @BindView(R.id.start_rl)
    View start_rl;

    private AnimationDrawable animationDrawable;

    private AnimationDrawable audioDrawable;


    private CityEntity cityEntity;


    private PostCardDefaultCopyEntity postCardDefaultCopyEntity;
    /**
     * Items of the argument's long word after splitting on "||"; each becomes one marquee view.
     */
    private String[] strs;

    /**
     * Created on the first press in startRecord from the audio cache path; its d() value is the
     * file path handed to MediaPlayer and to the upload.
     */
    private a_2 audioManager;

    /**
     * True from startRecord until the recording UI is torn down on release or in stopRecord; a
     * press while it is still true runs stopRecord before starting again.
     */
    private boolean isRecording = false;

    /**
     * 记录的时长
     */
    private int recordTime = 0;

    /**
     * 传到后端的时长
     */
    private int recordTimeInternet;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.page_send_post_card;
    }

    /**
     * Message 0 is a one-second tick: each one adds a second to recordTime and reposts itself, so
     * the loop runs until a branch returns early or stopTimer or recordFinishState removes the
     * pending message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                recordTime++;
                // Shows the seconds left from 55 to 60: at 55 the text is "5" and at 60 it is "0".
                if (recordTime >= 55 && recordTime <= 60) {
                    count_down_tv.setText("" + (60 - recordTime));
                    count_down_tv.setVisibility(View.VISIBLE);
                } else if (recordTime > 60){
                    // The 61st tick steps back to 60, so the stored duration is capped at 60, then
                    // finishes as if the button were released; returning here skips the repost and
                    // ends the loop.
                    recordTime--;
                    recordFinishState();
                    stopRecord();
                    return;
                }
                handler.sendEmptyMessageDelayed(0, 1000);
            }

        }
    };



    @Override
    protected void onFirstUserVisible() {

    }

    /**
     * 变成时长和分钟
     * @param time
     * @param textView
     */
    private static void time(int time, TextView textView) {
        // Below 60 only the seconds are formatted and the minutes part is "00"; 60 shows "01:00".
        // For example, 7 becomes "00:07" and 42 becomes "00:42".
        if (time>=60) {
            textView.setText("01:00");
        } else if (time>=10) {
            textView.setText("00:" + time);
        } else if (time<10) {
            textView.setText("00:" + 0 + time);
        }
    }

    /**
     * Wires the page's buttons and fills it from the arguments; the record button's touch listener
     * is installed only when a "bean" city is present.
     */
    @Override
    protected void processLogic() {




        // Re-record returns the page to the ready state; the next press on the record button
        // starts a fresh count from zero.
        reRecord_tv.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View v) {
                recordWillState();
            }

            @Override
            protected String getFirstEventId(View view) {
                return "kSta_T_LightedCityDetail_RecordAgainButton_Click";
            }
        });

        // Mail uploads the current recording together with the stored duration.
        mail_tv.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View v) {
                bindAudio();
            }

            @Override
            protected String getFirstEventId(View view) {
                return "kSta_T_LightedCityDetail_PostVoiceButton_Click";
            }
        });

        start_rl.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View v) {

                // Starts playback when no player exists yet or the current one is not playing, and
                // stops it otherwise, so the same view toggles.
                if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                    startPlayIng();
                } else {
                    stopPlaying();
                }
            }

            @Override
            protected String getFirstEventId(View view) {
                return "kSta_M_Mine_Map_CityCard_PlayVoiceBtn_Click";
            }
        });

        toolbar.setTitleText("寄明信片");
        toolbar.getLeftImage().setOnClickListener(this);

        name_tv.setText(AppLike.getAppLike().getCurrentUser().getName());

        if (getArguments() != null) {
            postCardDefaultCopyEntity = (PostCardDefaultCopyEntity) getArguments().getSerializable("words");
            if (postCardDefaultCopyEntity != null && !TextUtils.isEmpty(postCardDefaultCopyEntity.getLongWord())) {

                // The pattern is a regex, so the pipes are escaped to split on the literal "||":
                // "a||b|c" gives "a" and "b|c", and marqueeUI later turns the single pipe into a
                // line break.
                strs = postCardDefaultCopyEntity.getLongWord().split("\\|\\|");

                marqueeUI(strs);
            }
        }

        cityEntity = (CityEntity) getArguments().getSerializable("bean");

        ImageLoadUtils.loadAvatar(mActivity, AppLike.getAppLike().getCurrentUser().getAvatar(), avatar_iv);

        if (cityEntity != null) {
            city_name_tv.setText(cityEntity.getName());
            // Posted so it runs after layout, when getWidth returns the measured width. Height
            // keeps the ratio of the two dimension resources and multiplies before dividing: width
            // 900 with values 3 and 4 gives 900*3/4 = 675.
            card_image_view.post(new Runnable() {
                @Override
                public void run() {
                    card_image_view.getLayoutParams().width = card_image_view.getWidth();
                    card_image_view.getLayoutParams().height = card_image_view.getWidth() * getResources().getDimensionPixelSize(com.elrira.video.R.dimen.card_height_percent) / getResources().getDimensionPixelSize(com.elrira.video.R.dimen.card_width_percent);
                    card_image_view.requestLayout();
                    ImageLoadUtils.loadImageWithGrayPlaceholder(mActivity, cityEntity.getPicUrl(), card_image_view);
                }
            });

            /**
             * 开始录音
             */
            start_record_iv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            // A release after at least one tick keeps the recording and shows the
                            // finish controls; a release before the first tick, under about a
                            // second, tears the recording UI down without showing them.
                            if (recordTime > 0) {

                                stopRecord();
                                recordFinishState();

                                MobclickAgent.onEvent(AppLike.getInstance(), "kSta_T_LightedCityDetail_RecordVoiceButton_LongPress");
                            } else {
                                stopTimer();
                                upMarquee.startFlipping();
                                record_fl.setVisibility(View.GONE);
                                animationDrawable.stop();
                                isRecording = false;
                                rippleLayout.stopRipple();
                                if (audioManager != null) audioManager.b();
                            }
                            break;
                        // A press starts a new recording only while the finish controls are
                        // hidden, so a finished recording must first be cleared with re-record.
                        case MotionEvent.ACTION_DOWN:
                            //长按事件
                            if (record_finish_ll.getVisibility() != View.VISIBLE) {
                                startRecord();
                            }
                            break;
                        default:
                            break;
                    }

                    // Consuming ACTION_DOWN is what lets this listener receive the matching
                    // ACTION_UP.
                    return true;
                }
            });
        }

    }


    /**
     * Inflates one centered gray item per string, turning each remaining single "|" into a line
     * break, and hands the list to the marquee; any exception is swallowed silently.
     */
    public void marqueeUI(String[] itemStrings) {

        try {
            List<View> list = new ArrayList<>();
            for (String shortWordBean : itemStrings) {
                View view = View.inflate(mActivity, R.layout.marquee_view2, null);
                TextView textView = (TextView) view.findViewById(R.id.marquee_dex_tv);
                textView.setTextColor(black);
                textView.setGravity(Gravity.CENTER);
                textView.setText(shortWordBean.replace("|", "\n"));
                list.add(view);
            }
            upMarquee.setViews(list);
        } catch (Exception e) {
        }
    }

    /**
     * 真正结束录音
     */
    private void recordFinishState() {
        // Dropping the pending tick freezes recordTime, so the snapshot taken below matches the
        // label.
        handler.removeMessages(0);

        start_record_iv.setImageResource(R.drawable.stop);
        reRecord_tv.setVisibility(View.VISIBLE);
        mail_ll.setVisibility(View.VISIBLE);
        time_tv.setVisibility(View.VISIBLE);
        count_down_tv.setVisibility(View.GONE);
        // The snapshot is the duration bindAudio sends and the value stopState copies back into
        // recordTime.
        recordTimeInternet = recordTime;
        // 7 gives "00:07", 42 gives "00:42", and 60 falls through to "01:00".
        if (recordTime < 10) {
            time_tv.setText("00:0" + recordTime);
        } else if (recordTime < 60){
            time_tv.setText("00:" + recordTime);
        } else {
            time_tv.setText("01:00");
        }

    }

    /**
     * 录音将要开始
     */
    private void recordWillState() {

        // Back to the ready state: mail and finish controls hidden, record controls shown, the
        // marquee flipping again and any playback stopped. recordTime is left as is until the next
        // press zeroes it.
        mail_ll.setVisibility(View.GONE);
        start_record_iv.setImageResource(R.drawable.recording);
        audioManager.c();
        record_finish_ll.setVisibility(View.GONE);
        record_start_ll.setVisibility(View.VISIBLE);
        upMarquee.startFlipping();

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stopPlaying();
        }
    }

    /**
     * 录音开始,每隔一秒计时
     */
    private void startRecord() {

        // A press while a previous recording is still flagged first runs the full stop path.
        if (isRecording) {
            stopRecord();
        }

        upMarquee.stopFlipping();
        record_fl.setVisibility(View.VISIBLE);

        if (animationDrawable == null) {
            animationDrawable = (AnimationDrawable) record_anim_iv.getDrawable();
        }
        animationDrawable.start();
        start_record_iv.setImageResource(R.drawable.recording);
        isRecording = true;
        // Zeroed before the first tick is posted, so the first tick counts 1.
        recordTime = 0;
        rippleLayout.startRipple();

        // On any exception the same start call and first tick are tried once more; if that also
        // fails, a toast asks the user to check the recording permission, and no tick is posted,
        // so the counter stays at 0.
        try {
            if (audioManager == null) {
                audioManager = a_2.a(FileUtil.getAudioCachePath(mActivity));
            }
            audioManager.a();
            handler.sendEmptyMessageDelayed(0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                audioManager.a();
                handler.sendEmptyMessageDelayed(0, 1000);
            } catch (Exception e1) {
                e1.printStackTrace();
                showToast("初始化失败，请确认有录音权限");
            }
        }
    }

    /**
     * 在界面录音结束
     */
    private void stopRecord() {
        // stopTimer clears every pending handler message; the panels then swap from recording to
        // finished, and the animation and ripple stop before audioManager.b() is called.
        stopTimer();
        record_finish_ll.setVisibility(View.VISIBLE);
        record_start_ll.setVisibility(View.GONE);
        upMarquee.stopFlipping();
        record_fl.setVisibility(View.GONE);
        animationDrawable.stop();
        isRecording = false;
        rippleLayout.stopRipple();
        audioManager.b();
    }


    /**
     * Created on first playback and reset after each play or stop, which returns it to the idle
     * state setDataSource requires; released and cleared in onDestroyView.
     */
    private MediaPlayer mediaPlayer;


    /**
     * 开始播放动画
     */
    private void startPlayIng() {

        //播放的逻辑
        try {

            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            // The source is the recorded file's path from audioManager; prepare() blocks until the
            // player is ready to start.
            mediaPlayer.setDataSource(audioManager.d());
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    audioDrawable = (AnimationDrawable) frame_iv.getDrawable();
                    audioDrawable.setOneShot(false);
                    audioDrawable.start();
                }
            });
            // On completion the label and button return to the finished state and the player is
            // reset so the next tap can set the source again.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopState();
                    mediaPlayer.reset();
                }
            });

        } catch (Exception e) {
            // Playback setup errors are logged and the player is reset for the next play.
            e.printStackTrace();
            if (mediaPlayer != null) {
                mediaPlayer.reset();
            }
        }
    }

    private void stopState() {
        // Rewinds the playback animation to its first frame, restores recordTime from the snapshot
        // and rewrites the time label through time().
        audioDrawable.selectDrawable(0);
        audioDrawable.stop();
        recordTime = recordTimeInternet;
        time(recordTime, time_tv);
        start_record_iv.setImageResource(R.drawable.stop);
    }

    /**
     * 结束播放动画
     */
    private void stopPlaying() {
        stopState();
        // stop followed by reset leaves the player idle, as startPlayIng needs before
        // setDataSource.
        mediaPlayer.stop();
        mediaPlayer.reset();

    }

    /**
     * 停止计时
     */
    private void stopTimer() {
        // Passing null removes every pending message and runnable on this handler, not only the
        // tick.
        handler.removeCallbacksAndMessages(null);
    }



    /**
     * 上传音频
     */
    private void bindAudio() {

        // The loading dialog stays up until the second continuation dismisses it.
        mActivity.showLoadingDialog("");

        Attachment attachment = new Attachment();
        attachment.setUrl(audioManager.d());
        // The display name is the part after the last "/": "/cache/a/v.amr" gives "v.amr"; with no
        // slash lastIndexOf gives -1 and the whole path is kept.
        attachment.setDisplayName(audioManager.d().substring(audioManager.d().lastIndexOf("/") + 1));

        //上传本地路径
        WorldTaskApi.getInstance().uploadAttachment(attachment)
                .continueWithTask(new ResultCallback<AttachmentResult, Task<OrderInfoResult>>() {
                    @Override
                    public Task<OrderInfoResult> then(Task<AttachmentResult> task) throws Exception {

                        // Only an upload result with code 1 leads to the postcard request, sending
                        // city id, city type, attachment id and recordTimeInternet as strings;
                        // otherwise null is returned instead of a task.
                        if (task != null && task.getResult() != null && task.getResult().code == 1) {
                            return WorldTaskApi.getInstance().makePostcard(cityEntity.getId() + "",
                                    cityEntity.getType() + "", task.getResult().getData().getId() + "", recordTimeInternet + "", "");
                        }


                        return null;
                    }
                })
                .continueWith(new ResultCallback<OrderInfoResult, Object>() {
                    @Override
                    public Object then(Task<OrderInfoResult> task) throws Exception {

                        // Runs on the UI thread through UI_THREAD_EXECUTOR, and the dialog is
                        // dismissed whatever the outcome.
                        mActivity.dismissLoadingDialog();

                        if (task != null && task.getResult() != null) {

                            // Code 1 opens the share popup with the returned data appended to the
                            // share base URL; any other code shows the server's msg, and a null
                            // result shows nothing.
                            if (task.getResult().code == 1) {
                                new SharePopupWindow(mActivity).show(root).shareContent(
                                        DateGuard.getCardShareBaseUrl() + task.getResult().getData(),
                                        "给你寄了一张明信片",
                                        cityEntity.getPicUrl(),
                                        AppLike.getAppLike().getCurrentUser().getName() + "送给你一张明信片",
                                       "","",  null);
                            } else {
                                showToast(task.getResult().msg);
                            }
                        }


                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onDestroyView() {

        // Ripple, playback, timer and marquee are stopped before super.onDestroyView; the player
        // is released and nulled so a later startPlayIng builds a new one.
        rippleLayout.stopRipple();

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }


        if (audioManager != null) {
            audioManager.c();
        }

        stopTimer();
        upMarquee.stopFlipping();
        super.onDestroyView();
    }
}
