/*
 * Runs a timed quiz match between the user and a robot opponent whose answer time and correctness
 * come with each question. Bundle data supplies the questions and the robot, then a delayed
 * message starts the entrance animation, which builds the first question view. One main-thread
 * Handler acts as a state machine: countdown ticks, half-second answer ticks that trigger the
 * robot's answer, user-click scoring, the answer reveal and the move to the next question. After
 * the last question the answers and both totals go to the server as JSON, and the reply drives a
 * chain of timed dialogs that ends on the result page.
 */
package com.elrira.module_pkgame;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseActivity;

import bolts.Task;

import butterknife.BindView;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.framework.utils.ConnectManager;
import com.elrira.framework.utils.ImageLoader;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.ScreenUtils;
import com.elrira.framework.utils.SimpleAnimatorListener;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.CircleImageView;
import com.elrira.framework.view.customview.NormalCommonDialog;
import com.elrira.module_pkgame.api.PkApi;
import com.elrira.module_pkgame.dialog.PKFailDialog;
import com.elrira.module_pkgame.dialog.PKLevelUpDialog;
import com.elrira.module_pkgame.dialog.PKPassOverDialog;
import com.elrira.module_pkgame.dialog.PKVictoryDialog;
import com.elrira.module_pkgame.entities.PkGameAnswerEntity;
import com.elrira.module_pkgame.entities.PkGameAnswerResult;
import com.elrira.module_pkgame.entities.PkMatchBean;
import com.elrira.module_pkgame.entities.PkMatchEntity;
import com.elrira.module_pkgame.entities.PkUserAnswerBean;
import com.elrira.module_pkgame.entities.PkUserAnswerResult;
import com.elrira.module_pkgame.view.PkGameQuestionChoiceView;
import com.elrira.module_pkgame.view.PkGameQuestionPanDuanView;
import com.elrira.module_pkgame.view.PkGameQuestionView;
import com.elrira.module_pkgame.view.TimeCountDownView;

import java.util.ArrayList;
import java.util.List;

public class PkGameAnswerActivity extends BaseActivity {
    /**
     * How long each result dialog stays up, in ms, before its HIDE_ counterpart message is
     * handled.
     */
    static final int DELAYED_TIME = 3 * 1000;
    /**
     * Message codes for the question flow, all handled by the Handler below.
     */
    private final int TIME_COUNT_DOWN = 0;
    private final int AVATAR_ENTER_ANIM = 1;
    private final int USER_ANSWER_TIME = 2;
    private final int SHOW_CORRECT_ANSWER = 3;
    private final int AFTER_USER_CLICK = 4;
    private final int GOTO_NEXT_QUESTION = 5;

    /**
     * Dialog message codes; each SHOW_ message is followed DELAYED_TIME later by its matching
     * HIDE_ message.
     */
    private final int SHOW_LEVEL_UP = 18;
    private final int SHOW_PASS_OVER = 19;
    private final int SHOW_WINNER = 20;
    private final int SHOW_FAILED = 21;
    private final int HIDE_PASS_OVER = 22;
    private final int HIDE_WINNER = 23;
    private final int HIDE_FAILED = 24;
    private final int HIDE_LEVEL_UP = 25;


    /**
     * Read from the intent in getBundleData; supplies the question list, robot name, image and
     * level, and the round number sent on submit.
     */
    private PkMatchEntity entity;
    /**
     * The question on screen; set for index 0 in processLogic and for later indexes in
     * gotoNextQuestion.
     */
    private PkMatchBean curPkBean;
    private int answerTime = 0;//elapsed time on the current question, in ms
    private boolean isUserAnswered;
    private boolean isUserAnswerRight;
    /**
     * -1 means the user has not picked an answer; it is recorded as an empty string in the answer
     * bean.
     */
    private int userAnswerIndex = -1;
    private String matchId;

    private PKPassOverDialog passOverDialog;
    private PKFailDialog failDialog;
    private PKLevelUpDialog levelUpDialog;
    private PKVictoryDialog victoryDialog;

    /**
     * Gains one bean per question when SHOW_CORRECT_ANSWER is handled, and is serialized whole
     * after the last question.
     */
    private List<PkUserAnswerBean> userAnswerBeanList = new ArrayList<>();
    private List<PkMatchBean> listQuestion;
    @BindView(R2.id.view_status)
    View viewStatus;
    @BindView(R2.id.constrain_left)
    ConstraintLayout constrainLeft;
    @BindView(R2.id.constrain_right)
    ConstraintLayout constrainRight;
    @BindView(R2.id.constrain_center)
    ConstraintLayout constrainCenter;
    @BindView(R2.id.progress_time)
    TimeCountDownView progressTime;
    @BindView(R2.id.iv_return)
    ImageView ivReturn;
    @BindView(R2.id.iv_left_avatar)
    CircleImageView ivLeftAvatar;
    @BindView(R2.id.tv_left_name)
    TextView tvLeftName;
    @BindView(R2.id.tv_left_score)
    TextView tvLeftScore;
    @BindView(R2.id.iv_left_result)
    ImageView ivLeftResult;
    @BindView(R2.id.iv_right_avatar)
    CircleImageView ivRightAvatar;
    @BindView(R2.id.tv_right_name)
    TextView tvRightName;
    @BindView(R2.id.tv_right_score)
    TextView tvRightScore;
    @BindView(R2.id.iv_right_result)
    ImageView ivRightResult;
    @BindView(R2.id.constrain_answer_parent)
    ConstraintLayout constrainAnswerParent;


    private PkGameQuestionView pkGameQuestionView;
    /**
     * Starts at 0, so processLogic shows the first question.
     */
    private int curQuestionIndex;
    /**
     * Each flag is set as soon as caculateScore runs for that side, even for a wrong answer. It
     * marks that side as done, so the reveal can be scheduled once both have answered.
     */
    private boolean isRobotHadScore;
    private boolean isUserHadScore;
    /**
     * Running totals; they are animated into the score texts and sent with the submit request.
     */
    private int userTotalScore;
    private int robotTotalScore;
    private int netAlertDialogNum;//number of resubmits after a network error

    /**
     * Duration in ms of each part of the entrance animation.
     */
    private long leftAndRightAnim = 500;

    @Override
    protected void findViewById() {

    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_pk_answer;
    }

    /**
     * The keys here must match the ones getBundleData reads back.
     */
    public static Bundle buildBundle(PkMatchEntity entity, String matchId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("pkMatchEntity", entity);
        bundle.putString("matchId", matchId);
        return bundle;
    }

    /**
     * Must run before entity or matchId is used; processLogic calls it before building the header.
     */
    private void getBundleData() {
        entity = (PkMatchEntity) getIntent().getSerializableExtra("pkMatchEntity");
        matchId = getIntent().getStringExtra("matchId");
    }

    @Override
    protected void setListener() {
        // Finishing triggers onDestroy, which drops every pending handler message.
        ivReturn.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Adds the rice reward of the shown dialog to the user's score and posts the message.
     */
    void sendPKDialogMessage(int what, Object object) {
        // The passed object is changed in place, so rewards add up along the dialog chain.
        // Example: userCurrScore 100, pkSuccessMiScore 10, then levelUpMiScore 20 gives 110 at
        // SHOW_WINNER and 130 at SHOW_LEVEL_UP. SHOW_FAILED adds nothing.
        PkGameAnswerEntity entity = (PkGameAnswerEntity) object;
        if (what == SHOW_WINNER) {
            entity.userCurrScore += entity.pkSuccessMiScore;
        } else if (what == SHOW_LEVEL_UP) {
            entity.userCurrScore += entity.levelUpMiScore;
        } else if (what == SHOW_PASS_OVER) {
            entity.userCurrScore += entity.clearanceMiScore;
        }
        // Sent with no delay; the delay before the next step comes from
        // sendPKDialogMessageDelayed.
        Message message = new Message();
        message.obj = entity;
        message.what = what;
        handler.sendMessage(message);
    }

    /**
     * Used only to post a HIDE_ message DELAYED_TIME after its dialog is shown.
     */
    void sendPKDialogMessageDelayed(int what, Object object) {
        Message message = new Message();
        message.obj = object;
        message.what = what;
        handler.sendMessageDelayed(message, DELAYED_TIME);
    }

    //shows the next question, or submits the answers after the last one
    private void gotoNextQuestion() {
        // With five questions, indexes 0 to 3 advance and index 4 submits. Every per-question flag
        // is reset here, so no score or answer state carries over to the next question.
        if (curQuestionIndex < listQuestion.size() - 1) {
            answerTime = 0;
            isUserAnswered = false;
            curQuestionIndex++;
            curPkBean = listQuestion.get(curQuestionIndex);
            isRobotHadScore = false;
            isUserHadScore = false;
            isUserAnswerRight = false;
            userAnswerIndex = -1;
            pkGameQuestionView.setClickable(true);
            // Restarts the countdown at 10000 ms, which TIME_COUNT_DOWN lowers 100 ms at a time.
            progressTime.setProgressWithText(10 * 1000);
            ivLeftResult.setVisibility(View.GONE);
            ivRightResult.setVisibility(View.GONE);
            generateAnswerView(curPkBean);
        } else {
            // The payload holds the per-question answer beans, both totals and the round number.
            PkUserAnswerResult data = new PkUserAnswerResult();
            data.setQuestionList(userAnswerBeanList);
            data.setRobotScore(robotTotalScore);
            data.setRoundNo(entity.getRoundNo());
            data.setUserScore(userTotalScore);
            requestSubmit(new Gson().toJson(data));
        }
    }

    private void requestSubmit(String data) {
        // When offline, no request is sent; the retry dialog holds the same JSON so it can be
        // resubmitted.
        if (!ConnectManager.isNetworkConnected(this)) {
            showNetErrorDialog(data);
        } else {
            // The callback runs on the UI thread, so it can show dialogs and post to the handler.
            // Only a result with code 1 counts as success; any other code or a null result opens
            // the retry dialog.
            PkApi.getInstance().submitPkResult(matchId, data)
                    .continueWith(new ResultCallback<PkGameAnswerResult, Object>() {
                        @Override
                        public Object onTaskResult(Task<PkGameAnswerResult> task) throws Exception {
                            if (task != null && task.getResult() != null) {
                                if (task.getResult().code == 1) {
                                    gotoNext(task.getResult().getData());
                                } else {
                                    showNetErrorDialog(data);
                                }
                            } else {
                                showNetErrorDialog(data);
                            }
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
        }

    }

    //after two failed resubmits the page is closed
    private void showNetErrorDialog(final String data) {
        // The counter only rises when the resubmit button, the dialog's cancel button, is tapped.
        // After two retries the next failure shows a toast and closes the page. The OK button
        // closes the page at once.
        if (netAlertDialogNum == 2) {
            showToast("\u7f51\u7edc\u5f02\u5e38\uff0c\u63d0\u4ea4\u5931\u8d25");
            finish();
        } else {
            new NormalCommonDialog(this)
                    .setBtnOkColor(getResources().getColor(R.color.c999999))
                    .setContentColor(getResources().getColor(R.color.c999999))
                    .setBtnCancelColor(getResources().getColor(R.color.c999999))
                    .setTitleTxt("\u63d0\u793a")
                    .setContentTxt("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e")
                    .setBtnOkText("\u9000\u51faPK")
                    .setBtnCancelText("\u91cd\u65b0\u63d0\u4ea4")
                    .setTouchOutsideDismiss(false)
                    .setOnClickBtnListener(new NormalCommonDialog.OnClickBtnListener() {
                        @Override
                        public void onCancelClick() {
                            netAlertDialogNum++;
                            requestSubmit(data);
                        }

                        @Override
                        public void onOkClick() {
                            finish();
                        }
                    }).show();
        }

    }

    private void gotoNext(PkGameAnswerEntity data) {
        // A null payload does nothing, which leaves the page open with no dialog.
        if (data == null) {
            return;
        }

        // Copies the robot level onto the server result for later screens. A pkState of 1 starts
        // the victory chain; any other value shows the fail dialog.
        data.robotLevelName = entity.getRobotLevel();
        if (data.pkState == 1) {
            sendPKDialogMessage(SHOW_WINNER, data);
        } else {
            sendPKDialogMessage(SHOW_FAILED, data);
        }
    }

    /**
     * Finishes this screen before opening the result page, passing the server result, match id,
     * robot name and image.
     */
    private void toResultPage(PkGameAnswerEntity data) {
        finish();
        gotoSubActivity(PKResultActivity.class, null, PKResultActivity.buildBundle(data, matchId, entity.getRobotName(), entity.getRobotImg()));
    }

    //a right answer scores 150 minus 10 per second taken, doubled on the last question
    private void caculateScore(boolean isRobot, int index, boolean isRight) {
        // These flags are set before the isRight check, so a wrong answer still marks that side as
        // answered.
        if (isRobot) {
            isRobotHadScore = true;
        } else {
            isUserHadScore = true;
        }

        if (!isRight) {
            return;
        }
        // index is whole seconds. The robot with robotAskTime 4 gains 150 - 40 = 110. A user
        // answering at 3700 ms has answerTime / 1000 = 3 and gains 120, or 240 on the last
        // question.
        if (isRobot) {
            if (curQuestionIndex == listQuestion.size() - 1) {
                // The gain is computed before the total is updated, so the animation runs from the
                // old total to the new one.
                runScoreAnim(robotTotalScore, robotTotalScore + (150 - index * 10) * 2, tvRightScore);
                robotTotalScore += (150 - index * 10) * 2;
            } else {
                runScoreAnim(robotTotalScore, robotTotalScore + 150 - index * 10, tvRightScore);
                robotTotalScore += 150 - index * 10;
            }
        } else {
            if (curQuestionIndex == listQuestion.size() - 1) {
                runScoreAnim(userTotalScore, userTotalScore + (150 - index * 10) * 2, tvLeftScore);
                userTotalScore += (150 - index * 10) * 2;
            } else {
                runScoreAnim(userTotalScore, userTotalScore + 150 - index * 10, tvLeftScore);
                userTotalScore += 150 - index * 10;
            }
        }
    }

    private void runScoreAnim(int before, int after, TextView textView) {
        // The text counts up over 500 ms while the caller's total field is already final.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(before, after);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textView.setText(animation.getAnimatedValue().toString());
            }
        });
        valueAnimator.start();
    }

    @Override
    protected void processLogic() {
        // The status bar spacer is sized to the status bar height before anything is shown.
        setStatusColor();
        getBundleData();
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params.height = getStatusHeight();
        viewStatus.setLayoutParams(params);
        // The entrance animation starts 200 ms later; it reads the widths of both player panels to
        // set how far they slide.
        handler.sendEmptyMessageDelayed(AVATAR_ENTER_ANIM, 200);
        listQuestion = entity.getListQuestion();
        ImageLoader.loadForAnyWithError(this, entity.getRobotImg(), ivRightAvatar, R.mipmap.pkgame_default_avatar);
        ImageLoader.loadForAnyWithError(this, UserSession.loadUserInfo().getAvatar(), ivLeftAvatar, R.mipmap.pkgame_default_avatar);
        tvRightName.setText(entity.getRobotName());
        tvLeftName.setText(UserSession.loadUserInfo().getName());
        tvLeftScore.setText("0");
        tvRightScore.setText("0");
        // With an empty list curPkBean stays null, and generateAnswerView then returns without
        // building a question.
        if (!ListUtils.isEmpty(listQuestion)) {
            curPkBean = listQuestion.get(curQuestionIndex);
        }
    }

    private void generateAnswerView(PkMatchBean questionBean) {
        if (questionBean == null) {
            return;
        }
        // Each question gets a new view that replaces the old one; the view class depends on
        // question type 1 or 5.
        constrainAnswerParent.removeAllViews();
        if (questionBean.getQuestionType() == 1) {
            pkGameQuestionView = new PkGameQuestionChoiceView(this);
        } else if (questionBean.getQuestionType() == 5) {
            pkGameQuestionView = new PkGameQuestionPanDuanView(this);
        }
        pkGameQuestionView.showQuestion(questionBean, curQuestionIndex, curQuestionIndex == listQuestion.size() - 1);
        // The correct answer is stored as a string and parsed to an int here; a non-numeric value
        // throws NumberFormatException.
        pkGameQuestionView.setInitConfig(entity.getRobotImg(), Integer.valueOf(curPkBean.getAnswer()));
        // The listener only records the choice and shows the left mark; scoring happens when
        // AFTER_USER_CLICK is handled.
        pkGameQuestionView.setOnAnswerSelectListener((isRight, answer) -> {
            this.isUserAnswered = true;
            this.isUserAnswerRight = isRight;
            this.userAnswerIndex = answer;
            ivLeftResult.setVisibility(View.VISIBLE);
            ivLeftResult.setImageResource(isRight ? R.mipmap.head_answer_right : R.mipmap.head_answer_wrong);
            handler.sendEmptyMessage(AFTER_USER_CLICK);
        });
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params.leftToLeft = R.id.constrain_answer_parent;
        params.rightToRight = R.id.constrain_answer_parent;
        params.topToBottom = R.id.constrain_answer_parent;
        params.constrainedHeight = true;
        pkGameQuestionView.setPadding(0, ScreenUtils.dpToPx(this, 32), 0, ScreenUtils.dpToPx(this, 23));
        constrainAnswerParent.addView(pkGameQuestionView, params);
        // Slides the view up by the parent's height over 300 ms. When it ends, answer ticks begin
        // after 500 ms and countdown ticks after 100 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(pkGameQuestionView, "translationY", 0, -constrainAnswerParent.getHeight());
        objectAnimator.setDuration(300);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.start();
        objectAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                handler.sendEmptyMessageDelayed(USER_ANSWER_TIME, 500);
                handler.sendEmptyMessageDelayed(TIME_COUNT_DOWN, 100);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TIME_COUNT_DOWN) {
                // Returns early when the countdown view is null, so the tick does nothing.
                if (progressTime == null) {
                    return;
                }
                // Ten seconds at 100 ms steps takes 100 ticks. At zero the ticks stop and
                // setClicked(true) is called on the question view.
                int time = progressTime.getSecondsProgress();
                if (time > 0) {
                    time -= 100;
                    progressTime.setProgressWithText(time);
                    if (time <= 0) {
                        handler.removeMessages(TIME_COUNT_DOWN);
                        pkGameQuestionView.setClicked(true);
                    } else {
                        handler.sendEmptyMessageDelayed(TIME_COUNT_DOWN, 100);
                    }
                }
            } else if (msg.what == AVATAR_ENTER_ANIM) {
                startLeftAndRightAnim();
            } else if (msg.what == USER_ANSWER_TIME) {//ticks every 500ms; the robot answers at its preset time
                // With robotAskTime 4, answerTime reaches 4000 on the eighth tick, and the robot
                // answers then. The 500 ms step always hits whole-second times exactly.
                answerTime += 500;
                // The user has not answered yet: the robot can still answer, and when the
                // countdown reaches zero the reveal is scheduled one second later.
                if (!isUserAnswered) {
                    if (answerTime == curPkBean.getRobotAskTime() * 1000) {
                        caculateScore(true, curPkBean.getRobotAskTime(), curPkBean.getRobotAskState() == 1);
                        ivRightResult.setVisibility(View.VISIBLE);
                        ivRightResult.setImageResource(curPkBean.getRobotAskState() == 1 ? R.mipmap.head_answer_right : R.mipmap.head_answer_wrong);
                    }
                    if (progressTime.getSecondsProgress() == 0) {
                        handler.sendEmptyMessageDelayed(SHOW_CORRECT_ANSWER, 1000);
                    }
                } else {
                    // The user has already answered: when the robot answers, the countdown stops,
                    // and the reveal is scheduled if the user's score is in.
                    if (answerTime == curPkBean.getRobotAskTime() * 1000) {
                        caculateScore(true, curPkBean.getRobotAskTime(), curPkBean.getRobotAskState() == 1);
                        ivRightResult.setVisibility(View.VISIBLE);
                        ivRightResult.setImageResource(curPkBean.getRobotAskState() == 1 ? R.mipmap.head_answer_right : R.mipmap.head_answer_wrong);
                        handler.removeMessages(TIME_COUNT_DOWN);
                        if (isUserHadScore) {
                            handler.sendEmptyMessageDelayed(SHOW_CORRECT_ANSWER, 1000);
                        }
                    }
                    // The countdown ended before the robot's preset time, so the reveal is
                    // scheduled here instead.
                    if (!isRobotHadScore && progressTime.getSecondsProgress() == 0) {
                        handler.sendEmptyMessageDelayed(SHOW_CORRECT_ANSWER, 1000);
                    }
                }
                // Ticks keep coming only while the countdown is above zero.
                if (progressTime.getSecondsProgress() != 0) {
                    handler.sendEmptyMessageDelayed(USER_ANSWER_TIME, 500);
                } else {
                    removeMessages(USER_ANSWER_TIME);
                }
            } else if (msg.what == AFTER_USER_CLICK) {
                // The isUserHadScore guard stops a second click from scoring twice. If the robot
                // already answered, the countdown stops and the reveal is scheduled here;
                // otherwise the robot's tick schedules it.
                if (!isUserHadScore) {
                    caculateScore(false, answerTime / 1000, isUserAnswerRight);
                    pkGameQuestionView.setLeftSelectState(userAnswerIndex);
                    if (isRobotHadScore) {
                        handler.removeMessages(TIME_COUNT_DOWN);
                        handler.sendEmptyMessageDelayed(SHOW_CORRECT_ANSWER, 1000);
                    }
                }
            } else if (msg.what == SHOW_CORRECT_ANSWER) {
                // Stops the answer ticks, shows the correct answer and the robot's pick, then
                // records the user's result.
                handler.removeMessages(USER_ANSWER_TIME);
                pkGameQuestionView.showRightAnswer();
                pkGameQuestionView.setRightSelectState(Integer.valueOf(curPkBean.getRobotAnswer()));

                PkUserAnswerBean bean = new PkUserAnswerBean();
                // askState is 1 only when the user picked the right answer; no answer counts as 0.
                bean.setAskState(isUserAnswerRight ? 1 : 0);
                bean.setQuestionId(curPkBean.getId());
                bean.setUserAnswer(userAnswerIndex == -1 ? "" : userAnswerIndex + "");
                userAnswerBeanList.add(bean);

                // Leaves one second to view the revealed answer before moving on.
                handler.sendEmptyMessageDelayed(GOTO_NEXT_QUESTION, 1000);
            } else if (msg.what == GOTO_NEXT_QUESTION) {
                // Clears every pending message, including leftover ticks or a second reveal,
                // before the next question starts.
                handler.removeCallbacksAndMessages(null);
                gotoNextQuestion();
            } else if (msg.what == SHOW_FAILED) {
                // Shows level and star details from the server; HIDE_FAILED then opens the result
                // page after DELAYED_TIME.
                PkGameAnswerEntity data = (PkGameAnswerEntity) msg.obj;
                if (failDialog == null) {
                    failDialog = new PKFailDialog(PkGameAnswerActivity.this);
                }
                failDialog.setLevelInfo(data.newLevelId, data.newLevelName);
                failDialog.setRatingNum(data.newLevelStarCount, data.newLevelSumStarCount, data.levelProtectState);
                failDialog.show();
                sendPKDialogMessageDelayed(HIDE_FAILED, data);
            } else if (msg.what == SHOW_WINNER) {
                PkGameAnswerEntity data = (PkGameAnswerEntity) msg.obj;
                if (victoryDialog == null) {
                    victoryDialog = new PKVictoryDialog(PkGameAnswerActivity.this);
                }
                victoryDialog.setRatingBarMax(data.newLevelSumStarCount, data.newLevelStarCount, data.newLevelSumStarCount, data.newLevelName);
                ApplicationInfo appInfo = getApplicationInfo();
                // Finds the level image by building the resource name from newLevelId;
                // getIdentifier returns 0 when no such resource exists.
                int resId = getResources().getIdentifier("pkgame_level_" + data.newLevelId, "mipmap", appInfo.packageName);
                victoryDialog.setRatingBarLevel(resId, data.pkSuccessMiScore);
                victoryDialog.show();
                sendPKDialogMessageDelayed(HIDE_WINNER, msg.obj);
            } else if (msg.what == SHOW_PASS_OVER) {
                PkGameAnswerEntity data = (PkGameAnswerEntity) msg.obj;
                // Dismisses the victory dialog if it is still up, so two dialogs never stack.
                if (victoryDialog != null && victoryDialog.isShowing()) {
                    victoryDialog.dismiss();
                }
                if (passOverDialog == null) {
                    passOverDialog = new PKPassOverDialog(PkGameAnswerActivity.this);
                }
                passOverDialog.setRiceNum(data.clearanceMiScore);
                passOverDialog.show();
                sendPKDialogMessageDelayed(HIDE_PASS_OVER, msg.obj);
            } else if (msg.what == SHOW_LEVEL_UP) {
                PkGameAnswerEntity data = (PkGameAnswerEntity) msg.obj;
                if (levelUpDialog == null) {
                    levelUpDialog = new PKLevelUpDialog(PkGameAnswerActivity.this);
                }
                levelUpDialog.setLevelName(data.newLevelName);
                levelUpDialog.setRiceNum(data.levelUpMiScore, data.newLevelId, data.newLevelName);
                levelUpDialog.show();
                sendPKDialogMessageDelayed(HIDE_LEVEL_UP, msg.obj);
            } else if (msg.what == HIDE_PASS_OVER) {
                // Opens the result page first, then dismisses the dialog that this step ends.
                toResultPage((PkGameAnswerEntity) msg.obj);
                if (passOverDialog != null && passOverDialog.isShowing()) {
                    passOverDialog.dismiss();
                }
            } else if (msg.what == HIDE_FAILED) {
                toResultPage((PkGameAnswerEntity) msg.obj);
                if (failDialog != null && failDialog.isShowing()) {
                    failDialog.dismiss();
                }
            } else if (msg.what == HIDE_WINNER) {
                // The full chain is victory, then level-up if levelUpState is 1, then pass-over if
                // clearanceState is 1, then the result page, each dialog shown for DELAYED_TIME.
                PkGameAnswerEntity data = (PkGameAnswerEntity) msg.obj;
                if (data.levelUpState == 1) {
                    sendPKDialogMessage(SHOW_LEVEL_UP, msg.obj);
                } else if (data.clearanceState == 1) {
                    sendPKDialogMessage(SHOW_PASS_OVER, msg.obj);
                } else {
                    toResultPage(data);
                }

                if (victoryDialog != null && victoryDialog.isShowing()) {
                    victoryDialog.dismiss();
                }
            } else if (msg.what == HIDE_LEVEL_UP) {
                // After level-up, only the pass-over dialog can still follow.
                PkGameAnswerEntity data = (PkGameAnswerEntity) msg.obj;
                if (data.clearanceState == 1) {
                    sendPKDialogMessage(SHOW_PASS_OVER, msg.obj);
                } else {
                    toResultPage(data);
                }
                if (levelUpDialog != null && levelUpDialog.isShowing()) {
                    levelUpDialog.dismiss();
                }
            }
        }
    };

    //slides both players in and scales up the center, then shows the first question
    private void startLeftAndRightAnim() {
        AnimatorSet animatorSet = new AnimatorSet();
        // Both panels slide by their own width in opposite directions while the center scales from
        // 0 to full size, all over 500 ms.
        ObjectAnimator constrainLeftTranslationX = ObjectAnimator.ofFloat(constrainLeft, "translationX", 0, constrainLeft.getWidth());
        constrainLeftTranslationX.setDuration(leftAndRightAnim);
        ObjectAnimator constrainRightTranslationX = ObjectAnimator.ofFloat(constrainRight, "translationX", 0, -constrainRight.getWidth());
        constrainRightTranslationX.setDuration(leftAndRightAnim);
        ObjectAnimator constrainCenterScaleX = ObjectAnimator.ofFloat(constrainCenter, "scaleX", 0, 0.5f, 1f);
        constrainCenterScaleX.setDuration(leftAndRightAnim);
        ObjectAnimator constrainCenterScaleY = ObjectAnimator.ofFloat(constrainCenter, "scaleY", 0, 0.5f, 1f);
        constrainCenterScaleY.setDuration(leftAndRightAnim);
        animatorSet.playTogether(constrainLeftTranslationX, constrainRightTranslationX, constrainCenterScaleX, constrainCenterScaleY);
        animatorSet.start();
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The first question is built only after the entrance animation finishes.
                generateAnswerView(curPkBean);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every message stops the countdown, the answer ticks and any pending dialog step
        // once the screen is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
