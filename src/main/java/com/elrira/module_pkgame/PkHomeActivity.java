/*
 * Hosts the home screen of the PK game, showing the user's score, level stars, PK date and a main
 * action button, and leading from there into reward, invite, help and matching screens. On setup
 * it sizes a status-bar spacer, posts an event that pauses eye protection, fills placeholder text
 * and starts a gift animation; onDestroy posts the matching event that resumes it. Each onResume
 * fetches the home data again, stores it in homeEntity, redraws the views and sets btnClickState,
 * which the main button's click handler then reads. That handler either plays the coin-flight
 * animation before opening the matching screen, opens a reward dialog when the score is too low,
 * or opens the parent-help dialog. The coin animation uses screen coordinates that initData
 * captures once after a short delay.
 */
package com.elrira.module_pkgame;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.BaseDialog;

import bolts.Task;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.event.EventBus;
import com.event.EventMessage;
import com.elrira.framework.utils.CommonUtils;
import com.elrira.framework.utils.ImageLoader;
import com.elrira.framework.utils.ResourceHelper;
import com.elrira.framework.utils.SimpleAnimatorListener;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.module_pkgame.api.PkApi;
import com.elrira.module_pkgame.dialog.AwardMibiDialog;
import com.elrira.module_pkgame.dialog.PKAddChangeDialog;
import com.elrira.module_pkgame.dialog.PKAddChangeSuccessDialog;
import com.elrira.module_pkgame.dialog.PkLevelDetailDialog;
import com.elrira.module_pkgame.dialog.PkLevelExplainDialog;
import com.elrira.module_pkgame.entities.PkGetAwardResult;
import com.elrira.module_pkgame.entities.PkHomeEntity;
import com.elrira.module_pkgame.entities.PkHomeResult;
import com.elrira.module_pkgame.view.PkGameButtonView;

/**
 * 游戏首页
 */
@Route(path = "/pkgame/pk_home")
public class PkHomeActivity extends BaseActivity {
    /**
     * Spacer whose height processLogic sets to the status bar height, so the content below it
     * starts beneath the status bar.
     */
    @BindView(R2.id.view_status)
    View viewStatus;
    @BindView(R2.id.rl_mibi_total)
    RelativeLayout rlMibiTotal;
    @BindView(R2.id.tv_mibi_total)
    TextView tvMibiTotal;
    @BindView(R2.id.iv_gift)
    ImageView ivGift;
    @BindView(R2.id.rl_left_des)
    RelativeLayout rlLeftDes;
    @BindView(R2.id.tv_up_grade)
    TextView tvUpGrade;
    @BindView(R2.id.tv_award_mibi)
    TextView tvAwardMibi;
    @BindView(R2.id.rl_use_mibi)
    RelativeLayout rlUseMibi;
    @BindView(R2.id.iv_level)
    ImageView ivLevel;
    @BindView(R2.id.tv_game_level)
    TextView tvGameLevel;
    @BindView(R2.id.icon_level_list)
    ImageView iconLevelList;
    @BindView(R2.id.rb_star_have)
    RatingBar rbStarHave;
    @BindView(R2.id.iv_game_title)
    ImageView ivGameTitle;
    @BindView(R2.id.iv_invite_friends)
    ImageView ivInviteFriends;
    @BindView(R2.id.tv_invite_mibi)
    TextView tvInviteMibi;
    @BindView(R2.id.tv_pk_date)
    TextView tvPkDate;
    @BindView(R2.id.pkgame_btn)
    PkGameButtonView pkgameBtn;
    @BindView(R2.id.iv_mibi_anim)
    ImageView ivMibiAnim;
    @BindView(R2.id.iv_left_return)
    ImageView ivLeftReturn;
    @BindView(R2.id.iv_home_wenhao)
    ImageView ivHomeWenhao;
    @BindView(R2.id.iv_error_collection)
    ImageView ivErrorCollection;
    @BindView(R2.id.iv_zhishiku)
    ImageView ivZhishiku;
    @BindView(R2.id.constrain_root)
    ConstraintLayout constrainRoot;//飘米动画的父容器
    /**
     * Values for btnClickState; the click handler treats any value other than START_PK as the
     * add-times case, including the initial 0.
     */
    private final int START_PK = 1;
    private final int ADD_TIMES_PK = 2;
    /**
     * Set only while the button is made clickable; when a refresh makes the button non-clickable,
     * the previous value is left unchanged.
     */
    private int btnClickState;
    /**
     * Null until the first response with code 1 and non-null data; every click handler returns
     * early while it is null.
     */
    private PkHomeEntity homeEntity;
    /**
     * Number of coin views in the current animation, capped at 5; the end listener compares each
     * coin's index against it to find the last one.
     */
    private int starAnimNum;
    /**
     * Read from the intent extras in initData and passed to page tracking in processLogic.
     */
    private String forward_path;//来源页面

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pk_home;
    }

    @Override
    protected void findViewById() {
    }

    @Override
    protected void processLogic() {
        setStatusColor();
        // Fresh layout params replace the inflated ones so that only the height, the status bar
        // height, decides the spacer's size.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        lp.height = getStatusHeight();
        viewStatus.setLayoutParams(lp);

        //暂停护眼模式
        EventBus.getDefault().post(new EventMessage(20104, "com.student.yuwen.elrira.PAUSE_PROTECT_EYE_ACTION", null));
        //初始化数据
        initData();
        //神策
        PkTrackHelper.trackPage(forward_path);
        //右侧礼物弹射动画
        Animation scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.pkgame_anim_home_gift);
        ivGift.startAnimation(scaleAnimation);
    }

    @Override
    public void onResume() {
        super.onResume();
        //请求数据
        requestFromServer();
    }

    private void requestFromServer() {
        PkApi.getInstance()
                .getMatchHomePage()
                .continueWith(new ResultCallback<PkHomeResult, Object>() {
                    @Override
                    public Object onTaskResult(Task<PkHomeResult> task) throws Exception {
                        // A null task or result is ignored, and so is any code other than 1, which
                        // leaves the views as they were.
                        if (task != null && task.getResult() != null) {
                            if (task.getResult().code == 1) {
                                homeEntity = task.getResult().getData();
                                if (homeEntity != null) {
                                    //总米币
                                    tvMibiTotal.setText(homeEntity.getUserCurrScore() + "+");
                                    //pk日期
                                    tvPkDate.setText(homeEntity.getMatchTimeStr());
                                    //知识库图标
                                    ivZhishiku.setVisibility(homeEntity.getHasKnowledge() == 1 ? View.VISIBLE : View.GONE);

                                    // The left description panel is shown only when both the PK
                                    // title and the prize title are non-empty; otherwise it is
                                    // hidden.
                                    if (!TextUtils.isEmpty(homeEntity.getBizMatchUser().getPkTitle()) && !TextUtils.isEmpty(homeEntity.getBizMatchUser().getPrizeTitle())) {
                                        rlLeftDes.setVisibility(View.VISIBLE);
                                        //您今日还可升级
                                        tvUpGrade.setText(homeEntity.getBizMatchUser().getPkTitle());
                                        //赢取或者战胜多少米币
                                        tvAwardMibi.setText(homeEntity.getBizMatchUser().getPrizeTitle());
                                    } else {
                                        rlLeftDes.setVisibility(View.GONE);
                                    }


                                    //邀请好友
                                    tvInviteMibi.setVisibility(homeEntity.getInviteScore() == 0 ? View.GONE : View.VISIBLE);
                                    tvInviteMibi.setText(homeEntity.getInviteScore() + "M");

                                    //游戏进度
                                    rbStarHave.setNumStars(homeEntity.getBizMatchUser().getUserLevelSumStarCount());
                                    rbStarHave.setRating(homeEntity.getBizMatchUser().getUserLevelStarCount());
                                    tvGameLevel.setText(homeEntity.getBizMatchUser().getUserLevelTitle());
                                    // The drawable is looked up by a name built from the level id;
                                    // level id 4 gives the mipmap "pkgame_level_4".
                                    ivLevel.setImageResource(ResourceHelper.getInstance(PkHomeActivity.this).getMipmapId("pkgame_level_" + homeEntity.getBizMatchUser().getMatchLevelId()));

                                    //游戏首页底图
                                    ImageLoader.loadForAnyWithPlaceholders(PkHomeActivity.this, homeEntity.getPicUrl(), ivGameTitle, R.mipmap.pkgame_home_title, R.mipmap.pkgame_home_title);

                                    // Button state 1 shows the start-soon look and is not
                                    // clickable, 2 is the active state worked out below, and any
                                    // other value is the end state.
                                    if (homeEntity.getButtonState() == 1) {
                                        pkgameBtn.showStartQuickly();
                                        pkgameBtn.setClickable(false);
                                    } else if (homeEntity.getButtonState() == 2) {
                                        pkgameBtn.setClickable(true);
                                        // When a parent has helped today, the success dialog with
                                        // the help count appears on every refresh, so on every
                                        // resume, and the button offers a PK.
                                        if (homeEntity.getBizMatchUser().getTodayParentHelpState() == 1) {
                                            //0表示今日家长尚未助力PK，可以给其增加PK次数。
                                            //1表示他已经给其增加过了PK 次数。
                                            PKAddChangeSuccessDialog pkAddChangeSuccessDialog = new PKAddChangeSuccessDialog(PkHomeActivity.this);
                                            pkAddChangeSuccessDialog.setNum(homeEntity.getBizMatchUser().getParentHelpCount());
                                            pkAddChangeSuccessDialog.show();
                                            pkgameBtn.showStartPk(homeEntity.getBizMatchUser().getCurrPkCount(), homeEntity.getBizMatchUser().getPkNeedScore());
                                            btnClickState = START_PK;
                                        } else {
                                            // Without parent help, remaining PK count decides:
                                            // above 0 offers a PK; at 0, a help count of 0 offers
                                            // parent help, any other count shows times up and
                                            // disables the button.
                                            if (homeEntity.getBizMatchUser().getCurrPkCount() > 0) {
                                                pkgameBtn.showStartPk(homeEntity.getBizMatchUser().getCurrPkCount(), homeEntity.getBizMatchUser().getPkNeedScore());
                                                btnClickState = START_PK;
                                            } else {
                                                if (homeEntity.getBizMatchUser().getParentHelpCount() == 0) {
                                                    pkgameBtn.showAddCountStart();
                                                    btnClickState = ADD_TIMES_PK;
                                                } else {
                                                    pkgameBtn.showTimesUp();
                                                    pkgameBtn.setClickable(false);
                                                }
                                            }
                                        }

                                    } else {
                                        //终结态
                                        pkgameBtn.showEndState();
                                        pkgameBtn.setClickable(false);
                                        // In the end state the level explanation dialog opens on
                                        // every successful refresh, so again on each resume.
                                        PkLevelExplainDialog levelExplainDialog = new PkLevelExplainDialog(PkHomeActivity.this);
                                        levelExplainDialog.show();
                                    }
                                } else {
                                    pkgameBtn.setClickable(false);
                                    showToast(task.getResult().msg);
                                }

                            }

                        }
                        // The continuation's value is unused; all work happens through the view
                        // updates above.
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    private void initData() {
        // Placeholders with zero counts are shown until the first server response replaces them.
        tvUpGrade.setText(String.format(getString(R.string.pkgame_pk_num), 0));
        tvAwardMibi.setText(String.format(getString(R.string.pkgame_pk_mibi), 0));
        pkgameBtn.showStartPk(0, 2);
        if (getIntent() != null && getIntent().getExtras() != null) {
            forward_path = getIntent().getExtras().getString("forward_path");
        }


        // The lambda fills this array. The 100 ms delay lets layout finish before screen positions
        // are read; if ivMibiAnim is null, its start coordinates stay 0.
        int[] locationS = new int[2];
        ivMibiAnim.postDelayed(() -> {
            if (ivMibiAnim != null) {
                ivMibiAnim.getLocationOnScreen(locationS);//获取米币位置（屏幕坐标系）
            }
            // These four fields give mibiAnim its travel distance, endpoint minus start point, on
            // each axis.
            orignalX = locationS[0];
            orignalY = locationS[1];
            int[] locationE = new int[2];
            rlUseMibi.getLocationOnScreen(locationE);//得到终点位置（屏幕坐标系）
            EndX = locationE[0];
            EndY = locationE[1];

        }, 100);
    }

    @Override
    protected void setListener() {
        ivLeftReturn.setOnClickListener(v -> {
            PkHomeActivity.this.finish();
        });
        //活动帮助问号
        ivHomeWenhao.setOnClickListener(v -> {
            // Opens the help page URL from the home data in the web view route.
            if (homeEntity == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("url", homeEntity.getHelpStudentUrl());
            CommonUtils.navigateWithBundle("/open/webView", bundle, PkHomeActivity.this);
        });
        //右侧国旗错题集
        ivErrorCollection.setOnClickListener(v -> {
            if (homeEntity == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("url", homeEntity.getWrongQuestionUrl());
            CommonUtils.navigateWithBundle("/open/webView", bundle, PkHomeActivity.this);
            PkTrackHelper.trackOperationClick("错题集", "首页");
        });
        //邀请好友
        ivInviteFriends.setOnClickListener(v -> {
            if (homeEntity == null) {
                return;
            }
            // The home data id is passed on as a string, here and in the other navigation
            // handlers.
            long id = homeEntity.getId();
            gotoSubActivity(PkInviteFridentsActivity.class, PkInviteFridentsActivity.buildIntent(id + ""));
        });
        //右侧知识库入口
        ivZhishiku.setOnClickListener(v -> {
            if (homeEntity == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("url", homeEntity.getKnowledgeUrl());
            CommonUtils.navigateWithBundle("/open/webView", bundle, PkHomeActivity.this);
            PkTrackHelper.trackOperationClick("知识库", "首页");
        });
        //总米币
        rlMibiTotal.setOnClickListener(v -> {
            if (homeEntity == null) {
                return;
            }
            long id = homeEntity.getId();
            gotoSubActivity(PkGetMibiActivity.class, PkGetMibiActivity.buildBundle(id + "", "首页"));
        });
        //开始pk
        pkgameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (homeEntity == null) {
                    return;
                }
                // START_PK compares the user's score with the PK cost: a score of 12 against a
                // cost of 10 plays the coin animation; a score of 8 opens the reward dialog, type
                // 1 when the default reward state is 0 and type 2 otherwise.
                if (btnClickState == START_PK) {
                    //升级pk
                    if (homeEntity.getUserCurrScore() >= homeEntity.getBizMatchUser().getPkNeedScore()) {
                        //米币数>=PK所需米币数，  米币戳根掉米币动画。
                        startMibiAnim();
                    } else {
                        //米币数<PK所需米币数，   弹出奖励不足弹框， 让孩子知道差多少米币。弹框
                        if (homeEntity.getBizMatchUser().getDefaultRewardState() == 0) {
                            //可以全领
                            showMibiDialog(1);
                        } else {
                            //只能领默认
                            showMibiDialog(2);
                        }
                    }
                } else {
                    //家长助力PK
                    new PKAddChangeDialog(PkHomeActivity.this, homeEntity.getParentPkUrl(), "首页").show();
                }
            }
        });
        //等级说明
        rlLeftDes.setOnClickListener(v -> {
            new PkLevelDetailDialog(PkHomeActivity.this).show();
        });
        //左侧等级图标
        ivLevel.setOnClickListener(v -> {
            new PkLevelDetailDialog(PkHomeActivity.this).show();
        });
        //右侧等级列表
        iconLevelList.setOnClickListener(v -> {
            new PkLevelExplainDialog(PkHomeActivity.this).show();
        });
    }

    /**
     * Shows the shortfall dialog with the default reward and the PK cost. On confirm, type 1
     * claims the reward through the API and then refreshes; type 2 opens the coin-earning screen;
     * any other type only dismisses the dialog.
     */
    private void showMibiDialog(int rewardType) {
        final AwardMibiDialog dialog = new AwardMibiDialog(this);
        dialog.setData(rewardType, homeEntity.getBizMatchUser().getDefaultRewardMiScore(), homeEntity.getBizMatchUser().getPkNeedScore());
        dialog.setOnBtnClickListener(new BaseDialog.EmptyDialogBtnClickListener() {
            @Override
            public void onConfirm() {
                // The dialog closes before the request starts, so the API call runs with no dialog
                // on screen.
                dialog.dismiss();
                if (rewardType == 1) {
                    //全领
                    PkApi.getInstance().getRewardMiScore(homeEntity.getId() + "")
                            .continueWith(new ResultCallback<PkGetAwardResult, Object>() {
                                @Override
                                public Object onTaskResult(Task<PkGetAwardResult> task) throws Exception {
                                    if (task != null && task.getResult() != null) {
                                        if (task.getResult().code == 1) {
                                            // Refreshing brings in the new score and button state
                                            // after a successful claim; a failure only shows the
                                            // server message.
                                            requestFromServer();
                                        } else {
                                            showToast(task.getResult().msg);
                                        }

                                    }
                                    return null;
                                }
                            }, Task.UI_THREAD_EXECUTOR);
                } else if (rewardType == 2) {
                    //去领取米币
                    long id = homeEntity.getId();
                    gotoSubActivity(PkGetMibiActivity.class, PkGetMibiActivity.buildBundle(id + "", "米币不足弹框"));
                }

            }
        });
        dialog.show();
    }

    /**
     * The button is disabled so repeated taps cannot start another animation; only the last coin's
     * end listener enables it again.
     */
    private void startMibiAnim() {
        pkgameBtn.setClickable(false);
        // Coin count is the PK cost capped at 5: a cost of 3 gives 3 coins, a cost of 10 gives 5.
        // A cost of 0 or less creates no coins, so no end listener runs and the button stays
        // disabled.
        starAnimNum = homeEntity.getBizMatchUser().getPkNeedScore() <= 5 ? homeEntity.getBizMatchUser().getPkNeedScore() : 5;
        for (int j = 0; j < starAnimNum; j++) {
            ImageView starView = new ImageView(PkHomeActivity.this);
            starView.setBackgroundResource(R.mipmap.pkgame_home_mibi_big);
            ConstraintLayout.LayoutParams layoutParams
                    = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            // Each coin is pinned to the top, bottom and left edges of the total-score box, so
            // every flight starts from that counter.
            layoutParams.bottomToBottom = R.id.rl_mibi_total;
            layoutParams.topToTop = R.id.rl_mibi_total;
            layoutParams.leftToLeft = R.id.rl_mibi_total;
            constrainRoot.addView(starView, layoutParams);
            // The loop index becomes the coin's start delay and also marks which coin is last.
            mibiAnim(j, starView);
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Filled by the delayed runnable in initData; a coin that animates before it runs uses zero
     * coordinates.
     */
    private int orignalX, orignalY, EndX, EndY;
    /**
     * Length of each coin's flight and scale animation, in milliseconds.
     */
    private long mibiDuration = 800;

    private void mibiAnim(int index, final ImageView starView) {

        // Starts are spaced 200 ms apart: 5 coins start at 0, 200, 400, 600 and 800 ms, so the
        // last one ends at 1600 ms.
        starView.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimatorSet animatorSet = new AnimatorSet();
                //X方向的移动距离
                ObjectAnimator transtionX = ObjectAnimator.ofFloat(starView, "translationX", 0, EndX - orignalX);
                transtionX.setDuration(mibiDuration);

                ObjectAnimator transtionY = ObjectAnimator.ofFloat(starView,
                        "translationY", 0, EndY - orignalY);
                transtionY.setDuration(mibiDuration);

                // The nine scale keyframes are spread evenly over 800 ms, so the coin grows to
                // 1.5, holds, then shrinks to 0 and disappears as it reaches the target.
                ObjectAnimator animatorScalY = ObjectAnimator.ofFloat(starView, "scaleY", 1.2f, 1.5f, 1.5f, 1.5f, 1.2f, 1, 0.8f, 0.5f, 0);
                animatorScalY.setDuration(mibiDuration);

                ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(starView, "scaleX", 1.2f, 1.5f, 1.5f, 1.5f, 1.2f, 1, 0.8f, 0.5f, 0);
                animatorScaleX.setDuration(mibiDuration);

                animatorSet.playTogether(transtionX, transtionY, animatorScaleX, animatorScalY);
                animatorSet.start();
                animatorSet.setInterpolator(new DecelerateInterpolator());
                animatorSet.addListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Each finished coin is removed from the root, so no coin views are left
                        // behind after the animation.
                        if (constrainRoot != null)
                            constrainRoot.removeView(starView);
                        // Only the last coin, which starts last and has the same duration,
                        // finishes the sequence: it shows the score minus the cost (12 - 10 gives
                        // "2+"), enables the button again and opens the opponent-matching screen.
                        if (index == starAnimNum - 1) {
                            tvMibiTotal.setText(homeEntity.getUserCurrScore() - homeEntity.getBizMatchUser().getPkNeedScore() + "+");
                            //开始匹配对手
                            pkgameBtn.setClickable(true);
                            long id = homeEntity.getId();
                            gotoSubActivity(MatchingOpponentActivity.class, MatchingOpponentActivity.buildBundle(id + "", homeEntity.getBizMatchUser().getUserLevelTitle(), "pk活动首页"));
                        }
                    }
                });
            }
        }, index * 200);
    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //开启护眼模式
        EventBus.getDefault().post(new EventMessage(20104, "com.student.yuwen.elrira.CONTINUE_PROTECT_EYE_ACTION", null));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views; the listeners and server callbacks
        // rely on those fields.
        ButterKnife.bind(PkHomeActivity.this);
    }

    @Override
    protected int getFloatingType() {
        return 3;
    }
}
