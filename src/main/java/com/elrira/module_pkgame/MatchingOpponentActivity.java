/*
 * Runs the matchmaking screen. At start it scales in the opponent slot, spins a ring, loops a
 * "finding" sound, counts down once a second from 15, and requests match details for the matchId
 * taken from the intent. The reveal needs two events, in either order: the scale animation ending
 * and a response with code 1. Whichever comes second posts message 1 after 2 s. Message 1 swaps
 * the sound, fills in both players, slides flags and avatars, then shrinks the VS icon. The end of
 * that shrink posts message 2, which opens the answer screen unless isBack was set by the return
 * icon or the back key.
 */
package com.elrira.module_pkgame;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseActivity;

import bolts.Task;

import butterknife.BindView;

import com.elrira.framework.callback.ToastErrorCallback;
import com.elrira.framework.utils.AnimListenerAdapter;
import com.elrira.framework.utils.ImageLoader;
import com.elrira.framework.utils.ScreenUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.CircleImageView;
import com.elrira.module_pkgame.api.PkApi;
import com.elrira.module_pkgame.entities.PkMatchEntity;
import com.elrira.module_pkgame.entities.PkMatchResult;

public class MatchingOpponentActivity extends BaseActivity {
    @BindView(R2.id.guideline1)
    Guideline guideline1;
    @BindView(R2.id.guideline2)
    Guideline guideline2;
    @BindView(R2.id.iv_avatar_bg)
    ImageView ivAvatarBg;
    @BindView(R2.id.iv_avatar_ring)
    ImageView ivAvatarRing;
    @BindView(R2.id.iv_flag_left)
    ImageView ivFlagLeft;
    @BindView(R2.id.iv_flag_right)
    ImageView ivFlagRight;
    @BindView(R2.id.iv_left_return)
    ImageView ivLeftReturn;
    @BindView(R2.id.iv_self_bg)
    ImageView ivSelfBg;
    @BindView(R2.id.iv_vs_icon)
    ImageView ivVsIcon;
    @BindView(R2.id.rl_avatar_bg)
    RelativeLayout rlAvatarBg;
    @BindView(R2.id.rl_avatar_opponent)
    RelativeLayout rlAvatarOpponent;
    @BindView(R2.id.rl_avatar_self)
    RelativeLayout rlAvatarSelf;
    @BindView(R2.id.rl_self_bg)
    RelativeLayout rlSelfBg;

    @BindView(R2.id.tv_match_countdown)
    TextView tvMatchCountdown;

    @BindView(R2.id.tv_opponent_level)
    TextView tvOpponentLevel;
    @BindView(R2.id.tv_opponent_name)
    TextView tvOpponentName;
    @BindView(R2.id.tv_self_level)
    TextView tvSelfLevel;
    @BindView(R2.id.tv_self_name)
    TextView tvSelfName;
    @BindView(R2.id.view_status)
    View viewStatus;

    @BindView(R2.id.iv_avatar_opponent)
    CircleImageView ivAvatarOpponent;
    @BindView(R2.id.iv_avatar_self)
    CircleImageView ivAvatarSelf;

    /**
     * Built in processLogic as an endless one-second spin of the ring; cancelled in
     * flateDataAndAnim once the opponent is shown.
     */
    private RotateAnimation rotateAnimation;
    /**
     * Each player loops by releasing itself on completion and being recreated, so the field is
     * nulled and reassigned on every pass.
     */
    MediaPlayer findPlayer, findedPlayer;
    /**
     * Decremented by message 0 until it reaches 0; the label starts at the same 15 set in
     * processLogic.
     */
    private int countdown_time = 15; //倒计时时间
    /**
     * Written only by the match response callback and read by the countdown timeout and the
     * scale-animation end.
     */
    private boolean isMatchSuccess;
    private PkMatchEntity pkMatchEntity;
    /**
     * Set before finishing by the return icon and by onBackPressed, so a pending VS end or message
     * 2 does not open the answer screen.
     */
    private boolean isBack;
    private String matchId;
    private String selfLevelName;
    private String forward_path;
    private long leftAndRightAnimDuration = 600;
    private long vsDuration = 600;
    /**
     * Set when the opponent scale-in ends; the response callback reads it to decide whether it
     * must post message 1 itself.
     */
    private boolean isHeadScaleAnimFinished;

    /**
     * Uses the looper of the thread that created the activity. It handles three codes: 0 is a
     * countdown tick, 1 is the reveal of the matched opponent, and 2 is navigation to the answer
     * screen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Trace: the label shows 15, then ticks 14 … 0. The tick that reaches 0 still
                // reposts, so the tick after that, about 16 s in, takes the else branch and shows
                // the toast only if no match arrived.
                if (countdown_time > 0) {
                    countdown_time -= 1;
                    tvMatchCountdown.setText(String.format(getString(R.string.pkgame_match_time), countdown_time));
                    handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    if (!isMatchSuccess) {
                        showToast("网络可能不好，重新进入页面试试吧~");
                    }
                }
            } else if (msg.what == 1) {
                // The finding loop is released before the found sound starts, so the two never
                // play together.
                releaseMediaPlayer(findPlayer);
                startFindedPlayer();
                // Stops the countdown so the timeout toast cannot appear after a match.
                handler.removeMessages(0);
                tvMatchCountdown.setText("已匹配到对手");
                flateDataAndAnim();
            } else if (msg.what == 2) {
                // Clears every queued message, so no stray tick or second navigation runs after
                // this one.
                removeCallbacksAndMessages(null);
                if (isBack) {
                    return;
                }
                gotoSubActivity(PkGameAnswerActivity.class, PkGameAnswerActivity.buildBundle(pkMatchEntity, matchId));
                finish();
            }
        }
    };

    /**
     * The keys written here must match the ones read back in getBundleData.
     */
    public static Bundle buildBundle(String matchId, String selfLevelName, String forward_path) {
        Bundle extras = new Bundle();
        extras.putString("matchId", matchId);
        extras.putString("selfLevelName", selfLevelName);
        extras.putString("forward_path", forward_path);
        return extras;
    }

    /**
     * With no intent or extras, the three fields stay null; requestMatchData then sends the text
     * "null" as the id, because of the "" + matchId concatenation.
     */
    private void getBundleData() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        matchId = getIntent().getExtras().getString("matchId");
        selfLevelName = getIntent().getExtras().getString("selfLevelName");
        forward_path = getIntent().getExtras().getString("forward_path");
    }

    @Override
    protected void setListener() {
        ivLeftReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBack = true;
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 开始匹配语音
     */
    public void startFindPlayer() {
        try {
            if (findPlayer == null) {
                findPlayer = MediaPlayer.create(this, R.raw.pk_find_opponent);
            }
            // On completion the player is released and a new one is created, which loops the sound
            // until released from outside.
            findPlayer.setOnCompletionListener(mediaPlayer -> {
                releaseMediaPlayer(mediaPlayer);
                findPlayer = null;
                startFindPlayer();
            });
            findPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始匹配成功语音
     */
    public void startFindedPlayer() {
        try {
            if (findedPlayer == null) {
                findedPlayer = MediaPlayer.create(this, R.raw.pk_finded_opponent);
            }
            findedPlayer.setOnCompletionListener(mediaPlayer -> {
                releaseMediaPlayer(mediaPlayer);
                findedPlayer = null;
                startFindedPlayer();
            });
            findedPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores null. It stops playback only if playing, then resets and releases, and swallows
     * IllegalStateException from a player in the wrong state.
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

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_match_activity;
    }

    private void flateDataAndAnim() {
        // Only message 1 calls this, and that message is posted only after a successful response,
        // so the entity is normally set.
        if (pkMatchEntity == null) {
            return;
        }
        tvMatchCountdown.setVisibility(View.GONE);
        ImageLoader.loadForAnyWithError(this, pkMatchEntity.getRobotImg(), ivAvatarOpponent, R.mipmap.pkgame_default_avatar);
        ImageLoader.loadForAnyWithError(this, UserSession.loadUserInfo().getAvatar(), ivAvatarSelf, R.mipmap.pkgame_default_avatar);
        tvOpponentName.setText(pkMatchEntity.getRobotName());
        tvSelfName.setText(UserSession.loadUserInfo().getName());
        tvOpponentLevel.setText(pkMatchEntity.getRobotLevel());
        tvSelfLevel.setText(selfLevelName);
        // The spinning ring marks the search phase, so it is stopped and hidden once the opponent
        // is known.
        if (rotateAnimation != null) rotateAnimation.cancel();
        ivAvatarRing.setVisibility(View.GONE);

        AnimatorSet animatorSet = new AnimatorSet();
        // The left flag slides right by its own width. The right flag slides left by the left
        // flag's width, so both move the same distance. The width is read now, after layout, so it
        // is the measured size.
        ObjectAnimator ivFlagLeftTranslationX = ObjectAnimator.ofFloat(ivFlagLeft, "translationX", 0, ivFlagLeft.getWidth());
        ivFlagLeftTranslationX.setDuration(leftAndRightAnimDuration);

        ObjectAnimator ivFlagRightTranslationX = ObjectAnimator.ofFloat(ivFlagRight, "translationX", 0, -ivFlagLeft.getWidth());
        ivFlagRightTranslationX.setDuration(leftAndRightAnimDuration);

        // The avatars part by 82 dp converted to pixels: the opponent moves right and the self
        // avatar moves left.
        ObjectAnimator rlAvatarOpponentTranslationX = ObjectAnimator.ofFloat(rlAvatarOpponent, "translationX", 0, ScreenUtils.dpToPx(this, 82));
        rlAvatarOpponentTranslationX.setDuration(leftAndRightAnimDuration);

        ObjectAnimator rlAvatarSelfTranslationX = ObjectAnimator.ofFloat(rlAvatarSelf, "translationX", 0, -ScreenUtils.dpToPx(this, 82));
        rlAvatarSelfTranslationX.setDuration(leftAndRightAnimDuration);
        animatorSet.playTogether(ivFlagLeftTranslationX, ivFlagRightTranslationX, rlAvatarOpponentTranslationX, rlAvatarSelfTranslationX);
        animatorSet.start();
        animatorSet.setInterpolator(new DecelerateInterpolator());

        AnimatorSet vsAnimatorSet = new AnimatorSet();
        //设置vs图标的横向缩小和竖向缩小动画
        ObjectAnimator vsScaleY = ObjectAnimator.ofFloat(ivVsIcon, "scaleY", 20, 15, 10, 8, 6, 4, 1);
        // The same seven keyframes on both axes shrink the icon from 20 times its size to its
        // normal size over 600 ms.
        vsScaleY.setDuration(vsDuration);

        ObjectAnimator vsScaleX = ObjectAnimator.ofFloat(ivVsIcon, "scaleX", 20, 15, 10, 8, 6, 4, 1);
        vsScaleX.setDuration(vsDuration);

        //设置缩小动画同进行
        vsAnimatorSet.playTogether(vsScaleY, vsScaleX);
        vsAnimatorSet.setInterpolator(new DecelerateInterpolator());

        //vs动画执行完毕后跳转到答题页面
        vsAnimatorSet.addListener(new AnimListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!isBack) {
                    handler.sendEmptyMessageDelayed(2, 800);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // The binding's unbind sets view fields to null, so this listener checks before
                // touching the icon.
                if (ivVsIcon != null)
                    ivVsIcon.setVisibility(View.VISIBLE);
            }
        });


        //当对手，自己头像移动到指定位置后执行vs动画
        animatorSet.addListener(new AnimListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The VS shrink starts before the null check, so it runs even if the views were
                // already unbound; the name and level labels are revealed only while still bound.
                vsAnimatorSet.start();
                if (tvSelfName == null) return;
                tvSelfName.setVisibility(View.VISIBLE);
                tvSelfLevel.setVisibility(View.VISIBLE);
                tvOpponentLevel.setVisibility(View.VISIBLE);
                tvOpponentName.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void processLogic() {
        setStatusColor();
        // The spacer view at the top is sized to the status bar height, because the screen draws
        // under the system bar.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = getStatusHeight();
        viewStatus.setLayoutParams(layoutParams);
        getBundleData();
        // Rotates 0 to 360 degrees about its own centre, one turn per second at constant speed,
        // repeating forever.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        ivAvatarRing.setAnimation(rotateAnimation);

        // Grows the opponent slot from zero to full size about its centre in 500 ms; fillAfter
        // keeps it at full size afterwards.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This flag, read by the response callback, makes the reveal wait for both the
                // animation and the data, whichever finishes last.
                isHeadScaleAnimFinished = true;
                rlAvatarSelf.setVisibility(View.VISIBLE);
                ivAvatarRing.setVisibility(View.VISIBLE);
                ivAvatarRing.startAnimation(rotateAnimation);
                if (isMatchSuccess) {
                    handler.sendEmptyMessageDelayed(1, 2000);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        rlAvatarOpponent.setAnimation(scaleAnimation);
        rlAvatarOpponent.startAnimation(scaleAnimation);
        startFindPlayer();
        // Shown at once because the first tick comes only after one second.
        tvMatchCountdown.setText(String.format(getString(R.string.pkgame_match_time), 15));
        handler.sendEmptyMessageDelayed(0, 1000);
        // The request starts after the animations and timer, so the search UI runs while the
        // network call is pending.
        requestMatchData();
    }

    private void requestMatchData() {
        // HTTP status errors and an unavailable network both close the screen with a toast.
        PkApi.getInstance().getPkMatchDetails("" + matchId, new ToastErrorCallback() {
            @Override
            public void onHttpStatusError(String apiname, int id) {
                showToast("网络异常");
                finish();
            }

            @Override
            public void onNetworkUnavailable(String apiname) {
                showToast("网络异常");
                finish();
            }
        }).continueWith(new ResultCallback<PkMatchResult, Object>() {
            @Override
            public Object onResult(bolts.Task<PkMatchResult> task) throws Exception {
                if (task == null || task.getResult() == null) {
                    isMatchSuccess = false;
                    showToast("网络异常");
                    finish();
                    return null;
                }
                // A code of 1 is treated as a match; any other code shows the server's message and
                // closes the screen.
                if (task.getResult().code == 1) {
                    isMatchSuccess = true;
                    pkMatchEntity = task.getResult().getData();
                    // Records the start of a match with the entry path and the day's match count
                    // from the response.
                    PkTrackHelper.trackStartPk(forward_path, pkMatchEntity.getCurrentDayPkCount());
                } else {
                    isMatchSuccess = false;
                    showToast(task.getResult().msg);
                    finish();
                    return null;
                }
                // If the scale-in has not ended yet, its end listener posts message 1 instead.
                if (isHeadScaleAnimFinished) {
                    handler.sendEmptyMessageDelayed(1, 2000);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onBackPressed() {
        isBack = true;
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Releases both sounds and clears all queued messages, so no tick, reveal or navigation
        // runs after destruction.
        super.onDestroy();
        releaseMediaPlayer(findPlayer);
        releaseMediaPlayer(findedPlayer);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
