/*
 * Full-screen reward dialog. A looping shake animation plays on the first image until the user
 * taps it. The tap starts a frame-by-frame break, runs a chained reveal of the prize image and
 * sends a surprise request at the same time. A non-empty roundId selects getSurprise, and typeImg
 * then picks a single prize image. Otherwise a non-empty mindId selects getSurpriseForMind, and
 * the returned chips go to puzzle_rl. The prize image spins until rotateStop or dismissal ends it.
 * Sounds play only when isYinxiao is true, and confetti is built on the first window focus.
 */
package app.elrira.code.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.entity.BookMindSurpriseEntity;
import app.elrira.code.entity.BookMindSurpriseResults;
import app.elrira.code.entity.ChipEntity;
import app.elrira.code.entity.SurpriseResults;
import app.elrira.code.task.BookRoundApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.customerView.PuzzleView;

import bolts.Task;

import com.common.utils.ToastUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.callback.ResultCallback;

import java.util.List;

public class GoThroughAnimationDialog extends AlertDialog {
    private ImageView frame_animation;
    /**
     * Set only by the two-argument constructor. When it is non-empty, the tap requests getSurprise
     * with it, and it takes priority over mindId.
     */
    private String roundId;
    /**
     * Set only when the three-argument constructor receives the exact string "BookMapActivity".
     * When it is non-empty, it switches the title, the prize view and the request to the mind
     * variant.
     */
    private String mindId;
    private ImageView bottom, top;
    private boolean isYinxiao;
    /**
     * Holds the continuation of the round request. It stays null in the mind variant, so the
     * completion check in the scale listener only applies to rounds.
     */
    private Task<SurpriseResults> task;
    /**
     * The shake animation on frame_animation. The tap sets it to null, and the end listener checks
     * for null before restarting.
     */
    Animation animationb;
    private ImageView puzzle_iv;
    private TextView puzzle_tv;
    private com.confetti.b commonConfetti;
    private FrameLayout container;
    private TextView title_tv;
    private PuzzleView puzzle_rl;
    /**
     * An endless rotationY spin on puzzle_iv. It is created only after the 960 ms delay, so
     * rotateStop and onDismiss null-check it.
     */
    private ObjectAnimator rotationAnimator;
    /**
     * The last animator of the reveal. The request callbacks read "created and not running" as
     * meaning the scale has finished.
     */
    private ObjectAnimator scaleAnimator;
    /**
     * The background loop, the break sound and the card sound. All three stay null when isYinxiao
     * is false.
     */
    private   MediaPlayer mediaPlayer;
    private   MediaPlayer mediaPlayerBg;
    private   MediaPlayer mediaPlayerCard;
    /**
     * Filled in onCreate from color resources. Collected into colors, which is passed to the
     * confetti builder in onWindowFocusChanged.
     */
    protected int color1, color2, color3, color4, color5, color6;
    protected int[] colors;

    public GoThroughAnimationDialog(@NonNull Context context, String roundId) {
        super(context);
        this.roundId = roundId;
        // The stored setting is inverted here. Sound plays when SettingPage_yinxiao is false or
        // was never saved, and is off when it is true.
        isYinxiao = !SharedPreferencesUtils.getBooleanWithDefault(context, "SettingPage_yinxiao", false);
    }

    public GoThroughAnimationDialog(@NonNull Context context, String mindId, String BookMapActivity) {
        super(context);
        // Calls equals on the argument, so a null third argument throws. Any other string leaves
        // mindId null, and the tap then sends no request at all.
        if (BookMapActivity.equals("BookMapActivity")) {
            this.mindId = mindId;
        }
        isYinxiao = !SharedPreferencesUtils.getBooleanWithDefault(context, "SettingPage_yinxiao", false);
    }

    /**
     * These two constructors leave roundId, mindId and isYinxiao at their defaults, so no sound
     * plays and the tap sends no request.
     */
    public GoThroughAnimationDialog(@NonNull Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public GoThroughAnimationDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gothrough_animation);
        // -1 is MATCH_PARENT for both width and height, so the dialog window fills the screen.
        getWindow().setLayout(-1, -1);
        setCanceledOnTouchOutside(false);
        frame_animation = (ImageView) findViewById(R.id.frame_animation);
        bottom = (ImageView) findViewById(cn.jzvd.R.id.bottom);
        puzzle_tv = (TextView) findViewById(R.id.puzzle_tv);
        title_tv = (TextView) findViewById(R.id.title_tv);
        puzzle_rl = (PuzzleView) findViewById(R.id.puzzle_rl);
        // Loaded once and started right away. The listener below restarts it each time it ends,
        // which turns it into a loop until the tap clears it.
        animationb = AnimationUtils.loadAnimation(getContext(), R.anim.left_right_raolt);
        animationb.setInterpolator(new LinearInterpolator());
        frame_animation.startAnimation(animationb);
        // The mind variant shows the score/reward text. The round variant shows a picture as the
        // title background instead.
        if (!TextUtils.isEmpty(mindId)) {
            title_tv.setText("得分超过60分\n奖励金蛋一枚");
        } else {
            title_tv.setBackgroundResource(R.drawable.win_picture);
        }
        animationb.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the tap has set animationb to null, an end callback no longer restarts the
                // shake.
                if (animationb == null) {
                    return;
                }
                frame_animation.startAnimation(animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        ImageView closeIv = (ImageView) findViewById(com.elrira.video.R.id.close_iv);
        container = (FrameLayout) findViewById(com.elrira.video.R.id.container);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops and releases the looping background player before dismissing, then sets
                // the field to null. A later onStop therefore passes null to releaseMediaPlayer.
                if (mediaPlayerBg != null) {
                    mediaPlayerBg.stop();
                    mediaPlayerBg.reset();
                    mediaPlayerBg.release();
                    mediaPlayerBg = null;
                }
                dismiss();
            }
        });

        //背景音乐的播放
        if (isYinxiao) {
            // Looping background music. It starts as soon as the dialog is created and is released
            // on close or in onStop.
            mediaPlayerBg = MediaPlayer.create(getContext(), R.raw.gothrougth_success_bg);
            mediaPlayerBg.setLooping(true);
            mediaPlayerBg.start();
        }
        top = (ImageView) findViewById(cn.jzvd.R.id.top);
        puzzle_iv = (ImageView) findViewById(R.id.puzzle_iv);

        Resources resources = getContext().getResources();
        color1 = resources.getColor(com.elrira.video.R.color.color1);
        color2 = resources.getColor(com.elrira.video.R.color.color2);
        color3 = resources.getColor(com.elrira.video.R.color.color3);
        color4 = resources.getColor(com.elrira.video.R.color.color4);
        color5 = resources.getColor(com.elrira.video.R.color.color5);
        color6 = resources.getColor(com.elrira.video.R.color.color6);
        //彩带的颜色
        colors = new int[]{
                color1, color2, color3, color4, color5, color6
        };
        // The tap drives the whole reveal. It stops the shake, shows the close button and the top
        // and bottom images, and starts the frame animation and break sound. It schedules the
        // animator chain for 960 ms later and sends the request at once, so the response can
        // arrive before, during or after the chain.
        frame_animation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除第一个动画
                frame_animation.clearAnimation();
                animationb.cancel();
                animationb = null;
                //点击图片之后就无效
                frame_animation.setClickable(false);
                closeIv.setVisibility(View.VISIBLE);
                bottom.setVisibility(View.VISIBLE);
                top.setVisibility(View.VISIBLE);
                ((AnimationDrawable) frame_animation.getBackground()).start();

                if (isYinxiao){
                    mediaPlayer = MediaPlayer.create(getContext(), R.raw.gothrougth_egg_broke);
                    mediaPlayer.start();
                    //播放完成后，释放资源
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            AppCommonUtils.releaseMediaPlayer(mediaPlayer);
                        }
                    });
                }

                // A Handler built with no arguments uses the looper of the current thread. This
                // one runs on the click's UI thread, so the delayed chain also runs on the UI
                // thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //执行序列动画
                        frame_animation.setVisibility(View.GONE);
                        frame_animation.clearAnimation();
                        AnimatorSet animatorSet = new AnimatorSet();
                        // Over 1000 ms, top rotates from 0 to 150 degrees and moves right by 100
                        // dp. It also rises by 50 dp and then ends 20 pixels below its start.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(top, "rotation", 0, 150F);
                        animator.setDuration(1000);

                        ObjectAnimator animator2 = ObjectAnimator.ofFloat(top, "translationX", 0, DensityUtils.dpToPx(getContext(), 100));
                        animator2.setDuration(1000);

                        ObjectAnimator animator4 = ObjectAnimator.ofFloat(top, "translationY", 0, -DensityUtils.dpToPx(getContext(), 50),20);
                        animator4.setDuration(1000);
                        animator4.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
                                // After the break, the mind variant hides the single image and the
                                // title and shows the chip view. The round variant shows the
                                // single image that the next animators slide and spin.
                                if (!TextUtils.isEmpty(mindId)) {
                                    puzzle_iv.setVisibility(View.INVISIBLE);
                                    puzzle_rl.setVisibility(View.VISIBLE);
                                    title_tv.setVisibility(View.INVISIBLE);
                                } else {
                                    puzzle_iv.setVisibility(View.VISIBLE);
                                }

                                bottom.setVisibility(View.GONE);
                                top.setVisibility(View.GONE);

                                if (isYinxiao) {
                                    // The card sound plays once the halves are hidden and is
                                    // released when it completes.
                                    mediaPlayerCard = MediaPlayer.create(getContext(), R.raw.gothrougth_card);
                                    mediaPlayerCard.start();
                                    if (mediaPlayerCard != null) {
                                        mediaPlayerCard.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mediaPlayer) {
                                                AppCommonUtils.releaseMediaPlayer(mediaPlayerCard);
                                            }
                                        });
                                    }
                                }
                            }

                            @Override
                            public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {

                            }
                        });

                        // Over 500 ms, puzzle_iv rises from 200 dp below into place while scaling
                        // from 0.2 to 1 on both axes, alongside the spin.
                        ObjectAnimator animator6 = ObjectAnimator.ofFloat(puzzle_iv, "translationY", DensityUtils.dpToPx(getContext(), 200), 0);
                        animator6.setDuration(500);

                        ObjectAnimator animator8 = ObjectAnimator.ofFloat(puzzle_iv, "scaleX", 0.2F, 1);
                        animator8.setDuration(500);

                        scaleAnimator = ObjectAnimator.ofFloat(puzzle_iv, "scaleY", 0.2F, 1);
                        scaleAnimator.setDuration(500);
                        // Covers a response that arrived during the reveal. At the end of the
                        // scale, the spin stops if the round task has already completed.
                        scaleAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                //缩放动画结束时，若接口已返回则停止旋转
                                if (task != null && task.isCompleted()) {
                                    rotateStop();
                                }
                            }
                        });

                        // A repeat count of -1 is INFINITE, so at 500 ms per turn the image makes
                        // two turns per second until it is ended.
                        rotationAnimator = ObjectAnimator.ofFloat(puzzle_iv, "rotationY", 0, 360);
                        rotationAnimator.setDuration(500);
                        rotationAnimator.setRepeatCount(-1);
                        //先开始第一个动画
                        animatorSet.play(animator).with(animator2);
                        //然后第二个动画

                        animatorSet.play(animator2).with(animator4);

                        // The play/with/before calls start animator, animator2 and animator4
                        // together. When animator4 ends, animator6, rotationAnimator, animator8
                        // and scaleAnimator start together, so the reveal begins 960 + 1000 ms
                        // after the tap.
                        animatorSet.play(animator4).before(animator6);

                        animatorSet.play(animator6).with(rotationAnimator);

                        animatorSet.play(rotationAnimator).with(animator8);

                        animatorSet.play(animator8).with(scaleAnimator);

                        animatorSet.start();
                    }
                }, 960);

                // UI_THREAD_EXECUTOR runs this continuation on the UI thread, so it can change
                // views directly.
                if (!TextUtils.isEmpty(roundId)) {
                    task = BookRoundApi.getInstance().getSurprise(roundId).continueWith(new ResultCallback<SurpriseResults, SurpriseResults>() {
                        @Override
                        public SurpriseResults then(Task<SurpriseResults> task) throws Exception {
                            if (task != null && task.getResult() != null) {
                                // Code 1 marks success. Any other code shows the server msg as a
                                // toast and leaves the prize image and text unchanged.
                                if (task.getResult().code == 1) {
                                    //当动画执行完成时，判断接口数据是否已经拿到，如果没有拿到则让他转，拿到了停止旋转，显示界面
                                    if (scaleAnimator != null && !scaleAnimator.isRunning()) {
                                        rotateStop();
                                    }
                                    //显示出界面
                                    puzzle_tv.setVisibility(View.VISIBLE);
                                    typeImg(task);
                                } else {
                                    ToastUtils.showToast(getContext(), task.getResult().msg);
                                }
                            }
                            return task.getResult();
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                } else if (!TextUtils.isEmpty(mindId)) {
                    // This continuation is not stored in task, so for the mind variant only this
                    // callback can end the spin before dismissal.
                    BookRoundApi.getInstance().getSurpriseForMind(mindId).continueWith(new ResultCallback<BookMindSurpriseResults, BookMindSurpriseResults>() {
                        @Override
                        public BookMindSurpriseResults then(Task<BookMindSurpriseResults> task) throws Exception {
                            if (task != null && task.getResult() != null) {
                                if (task.getResult().code == 1) {
                                    //当动画执行完成时，判断接口数据是否已经拿到，如果没有拿到则让他转，拿到了停止旋转，显示界面
                                    if (scaleAnimator != null && !scaleAnimator.isRunning()) {
                                        rotateStop();
                                    }
                                    puzzle_iv.setVisibility(View.INVISIBLE);
                                    //显示出界面
                                    puzzle_tv.setVisibility(View.VISIBLE);
                                    // The chips go to puzzle_rl. A null data entity leaves the
                                    // chip view and the prompt text unchanged.
                                    BookMindSurpriseEntity entity = task.getResult().getData();
                                    if (entity != null) {
                                        List<ChipEntity> chips = entity.getChips();
                                        puzzle_rl.setBigImage(chips);
                                        puzzle_tv.setText("获得了1张米城卡片\n可在我的背包中查看");
                                    }
                                } else {
                                    ToastUtils.showToast(getContext(), task.getResult().msg);
                                }
                            }
                            return task.getResult();
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                }
            }
        });

        // Dismissal ends a running spin and calls c() on the confetti if it was created, the same
        // two steps as rotateStop.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (rotationAnimator != null && rotationAnimator.isRunning()) {
                    rotationAnimator.end();
                }

                if (commonConfetti != null) {
                    commonConfetti.c();
                }
            }
        });

    }

    /**
     * Chooses the prize image and text from the type string. "0" loads the thumbnail URL with a
     * placeholder and reports 1/5 of a card. "1", "2" and "3" set fixed drawables and texts. Any
     * other type leaves puzzle_iv and puzzle_tv unchanged. The method expects getData() to be
     * non-null.
     */
    private void typeImg(Task<SurpriseResults> task) {
        if ("0".equals(task.getResult().getData().getType())) {
            ImageLoadUtils.loadImageWithPlaceholder(getContext(), task.getResult().getData().getThumbPicUrl(), puzzle_iv, R.drawable.animation_default, R.drawable.animation_default);
            puzzle_tv.setText("获得了1/5张米城卡片\n可在我的背包中查看");
        } else if ("1".equals(task.getResult().getData().getType())) {
            puzzle_iv.setImageResource(R.drawable.my_bag_wanneng_picture);
            puzzle_tv.setText("获得了1个万能碎片\n可在我的背包中查看");
        } else if ("2".equals(task.getResult().getData().getType())) {
            puzzle_iv.setImageResource(R.drawable.my_bag_city_eye_picture);
            puzzle_tv.setText("获得了1个城市之眼\n可在我的背包中查看");
        } else if ("3".equals(task.getResult().getData().getType())) {
            puzzle_iv.setImageResource(R.drawable.citylight_card);
            puzzle_tv.setText("获得了1张城市点亮卡\n可在我的背包中查看");
        }
    }

    /**
     * Ends the spin only while it is running, so a call before the chain exists or a second call
     * has no effect on it. It also calls c() on the confetti when one exists.
     */
    private void rotateStop() {
        if (rotationAnimator != null && rotationAnimator.isRunning()) {
            rotationAnimator.end();
        }

        if (commonConfetti != null) {
            commonConfetti.c();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Builds the confetti only on the first focus gain. container and colors are set in
        // onCreate, which has already run by then.
        if (hasFocus && commonConfetti == null) {
            commonConfetti = com.confetti.a_2.a(container, colors).c();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the background player when the dialog stops. After the close button has been
        // used, the field is already null here.
        AppCommonUtils.releaseMediaPlayer(mediaPlayerBg);
    }
}
