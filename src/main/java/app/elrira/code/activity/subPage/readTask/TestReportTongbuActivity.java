/*
 * Shows a student's result report for one synchronous exercise. processLogic binds the views, then
 * reads the intent extras to pick a title and starts two asynchronous requests whose callbacks run
 * on the UI thread: a score summary and a per-question list. The score callback fills the counts,
 * the score arc and the honor badges. For a submitted exercise it also starts loading the parent
 * reward, and when the intent says the page follows doing homework it claims a planet prize.
 * Reward data comes back through call(), onResume reloads it once it has been loaded, and
 * onDestroy clears the helper's listener.
 */
package app.elrira.code.activity.subPage.readTask;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.activity.subPage.readTask.tongbu.LianxiTaskActivity;
import app.elrira.code.adapter.SubjectResultAdapter;
import app.elrira.code.entity.BindResult;
import app.elrira.code.entity.ExerciseData;
import app.elrira.code.entity.ExerciseResult;
import app.elrira.code.entity.HwHonorEntity;
import app.elrira.code.entity.ParentRewardForTaskEntity;
import app.elrira.code.entity.TaskQuestionListSimpleBean;
import app.elrira.code.entity.TaskQuestionListSimpleResult;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.listener.ValueCallback;
import app.elrira.code.task.OrderPayApi;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ParentRewardClickHelper;
import app.elrira.code.utils.StatusBarUtils;
import app.elrira.code.view.customerView.ColorArcProgressBar;
import app.elrira.code.view.dialog.AwardDialog;

import bolts.Task;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.DateUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.framework.utils.DateUtils;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.SpanUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.video.R;

import java.io.Serializable;
import java.util.List;

/**
 * 同步练习成绩单
 */
@Route(path = "/taskBase/exercise/student")
public class TestReportTongbuActivity extends BaseYMActivity implements ValueCallback {
    public static final String Tag = "TestReportPage";
    private RelativeLayout title_bar;
    private RecyclerView rank_list;
    private TextView total_num_tv;
    private TextView use_time_tv;
    private TextView correct_num_tv;
    private TextView tool_title_tv;
    private ImageView title_back;
    private ImageView share_iv;
    private TextView look_error_question_tv;
    private ColorArcProgressBar colorArcProgressBar;
    private TextView score_tv;
    private TextView class_name_tv;
    private ImageView excellentTv, positiveTv, progressTv;
    private View attention_task_tv, look_all_question_tv;
    private SubjectResultAdapter subjectResultAdapter;
    /**
     * Key for every request and for the question pages opened from here; it stays null when the
     * intent has no extras.
     */
    private String exerciseId;
    private int rankIndex = 0;
    /**
     * Checked in onClick to choose between opening the share page and showing a toast.
     */
    private boolean isShare = false;
    private TextView submit_state;
    private LinearLayout ll_scroe;
    private View empty_view;
    private TextView tv_des;
    private ImageView iv_des;
    private LinearLayout ll_task_reward;
    private TextView tv_mibi_count;
    private TextView tv_mibi_tips;
    private TextView tv_control;
    private LinearLayout ll_count_time;
    private TextView tv_count_down;

    private TextView goto_mind_map;
    private View view_line;
    private View view_reward_bottom;

    /**
     * Kept from honorInit so the share bundle can carry the same honor entries.
     */
    private List<HwHonorEntity> honorList;
    private View honorCv;

    @Override
    protected int getContentViewLayoutID() {
        return com.student.yuwen.elrira.R.layout.test_report_new_layout_copy;
    }

    @Override
    protected int getFloatingType() {
        return 3;
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    protected void processLogic() {
        // Views must be bound before initPage, because initPage and its callbacks write straight
        // into them.
        findViewById();
        initPage();
    }

    /**
     * Ranking and dialog text for each badge, filled by honorInit and handed to AwardDialog when
     * that badge is tapped; a badge type missing from the list leaves its pair at 0 and null.
     */
    private int excellentNo;
    private SpannableString excellentSpanString;
    private int positiveNo;
    private SpannableString positiveSpanString;
    private int progressNo;
    private SpannableString progressSpanString;
    private View vStatus;
    /**
     * The string "1" here makes the score callback claim the planet prize.
     */
    private String isFromDoHomework;
    private String tbTaskName;

    @Override
    protected void findViewById() {
        title_bar = (RelativeLayout) findViewById(R.id.title_bar);
        rank_list = (RecyclerView) findViewById(com.student.yuwen.elrira.R.id.rank_list);
        // Disabling nested scrolling lets the list move with its scrolling parent instead of
        // scrolling on its own.
        rank_list.setNestedScrollingEnabled(false);
        total_num_tv = (TextView) findViewById(com.student.yuwen.elrira.R.id.total_num_tv);
        use_time_tv = (TextView) findViewById(com.student.yuwen.elrira.R.id.use_time_tv);
        correct_num_tv = (TextView) findViewById(com.student.yuwen.elrira.R.id.correct_num_tv);
        tool_title_tv = (TextView) findViewById(com.student.yuwen.elrira.R.id.tool_title_tv);
        title_back = (ImageView) findViewById(com.student.yuwen.elrira.R.id.title_back);
        share_iv = (ImageView) findViewById(com.student.yuwen.elrira.R.id.share_iv);
        // Defaults before data arrives: share icon hidden, score block shown and not-submitted
        // label hidden; the score callback swaps the last two when there is no submit time.
        share_iv.setVisibility(View.GONE);
        look_error_question_tv = (TextView) findViewById(com.student.yuwen.elrira.R.id.look_error_question_tv);
        colorArcProgressBar = (ColorArcProgressBar) findViewById(com.student.yuwen.elrira.R.id.colorArcProgressBar);
        class_name_tv = (TextView) findViewById(com.student.yuwen.elrira.R.id.class_name_tv);
        look_all_question_tv = findViewById(com.student.yuwen.elrira.R.id.look_all_question_tv);
        score_tv = (TextView) findViewById(com.student.yuwen.elrira.R.id.score_tv);
        goto_mind_map = (TextView) findViewById(com.student.yuwen.elrira.R.id.goto_mind_map);
        view_line = findViewById(com.student.yuwen.elrira.R.id.view_line);
        excellentTv = (ImageView) findViewById(com.student.yuwen.elrira.R.id.excellentTv);
        positiveTv = (ImageView) findViewById(com.student.yuwen.elrira.R.id.positiveTv);
        progressTv = (ImageView) findViewById(com.student.yuwen.elrira.R.id.progressTv);
        honorCv = findViewById(com.student.yuwen.elrira.R.id.honorCv);
        vStatus = findViewById(com.student.yuwen.elrira.R.id.vStatus);
        attention_task_tv = findViewById(com.student.yuwen.elrira.R.id.attention_task_tv);
        setTranslucentStatus(true);
        // The status bar is made translucent, so the vStatus spacer is set to the status bar's
        // height to keep the content below it.
        vStatus.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(this);
        submit_state = (TextView) findViewById(com.student.yuwen.elrira.R.id.submit_state);
        ll_scroe = (LinearLayout) findViewById(com.student.yuwen.elrira.R.id.ll_scroe);
        submit_state.setVisibility(View.GONE);
        ll_scroe.setVisibility(View.VISIBLE);
        subjectResultAdapter = new SubjectResultAdapter();
        rank_list.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayout.VERTICAL, false));
        rank_list.setAdapter(subjectResultAdapter);
        // Inflated against rank_list only to get layout params, with attachToRoot false; the
        // adapter shows it only while its data is empty.
        empty_view = LayoutInflater.from(getApplicationContext()).inflate(com.student.yuwen.elrira.R.layout.empty_list_task, rank_list, false);
        tv_des = (TextView) empty_view.findViewById(R.id.tv_des);
        iv_des = (ImageView) empty_view.findViewById(com.student.yuwen.elrira.R.id.iv_des);
        iv_des.setImageResource(com.student.yuwen.elrira.R.drawable.icon_solicit_subscription_ineffectiveness);
        tv_des.setText("未完成");
        subjectResultAdapter.setEmptyView(empty_view);
        ll_task_reward = (LinearLayout) findViewById(com.student.yuwen.elrira.R.id.ll_task_reward);
        tv_mibi_count = (TextView) findViewById(com.student.yuwen.elrira.R.id.tv_mibi_count);
        tv_mibi_tips = (TextView) findViewById(com.student.yuwen.elrira.R.id.tv_mibi_tips);
        tv_control = (TextView) findViewById(com.student.yuwen.elrira.R.id.tv_control);
        ll_count_time = (LinearLayout) findViewById(com.student.yuwen.elrira.R.id.ll_count_time);
        tv_count_down = (TextView) findViewById(R.id.tv_count_down);
        view_reward_bottom = findViewById(com.student.yuwen.elrira.R.id.view_reward_bottom);
    }

    @Override
    protected void setListener() {
        title_back.setOnClickListener(this);
        share_iv.setOnClickListener(this);
        excellentTv.setOnClickListener(this);
        positiveTv.setOnClickListener(this);
        progressTv.setOnClickListener(this);
        attention_task_tv.setOnClickListener(this);
        // Both question buttons open LianxiTaskActivity with the same exerciseId, and only the
        // "from" value tells that page whether to show all questions or only wrong ones.
        look_all_question_tv.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View v) {
                EventUtils.reportEvent("HomeWork_Exercise_SeeSubject");
                Bundle bundle = new Bundle();
                bundle.putString("exerciseId", exerciseId);
                bundle.putString("from", "allQuestion");
                Intent intent = new Intent(TestReportTongbuActivity.this, LianxiTaskActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            protected String getFirstEventId(View v) {
                return "Ksta_T_Task_TaskResult_LookAllQuestion";
            }
        });
        //看错题
        look_error_question_tv.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View v) {
                EventUtils.reportEvent("HomeWork_Exercise_SeeErrors");
                Bundle bundle = new Bundle();
                bundle.putString("exerciseId", exerciseId);
                bundle.putString("from", "seeError");
                Intent intent = new Intent(TestReportTongbuActivity.this, LianxiTaskActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            protected String getFirstEventId(View v) {
                return "R_RT_LookErrorQuestions";
            }
        });
    }

    private void initPage() {
        // Dismissing first prevents a second dialog from stacking; the score callback is the only
        // place that closes this one.
        dismissLoadingDialog();
        showLoadingDialog("");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            EventUtils.reportEvent("HomeWork_Exercise_ResultFlow");
            goto_mind_map.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            class_name_tv.setText("所有题目");
            exerciseId = bundle.getString("exerciseId");
            isFromDoHomework = bundle.getString("isFromDoHomework");
            tbTaskName = bundle.getString("taskName");
            String name = bundle.getString("chapterName");
            String title = bundle.getString("title");
            String taskStarName = bundle.getString("taskStarName");
            String forwardPath = bundle.getString("forwardPath");

            // The key ends with the user id, so the star-task flag is kept per account and
            // defaults to false.
            boolean IsTaskStarState = SharedPreferencesUtils.getBooleanWithDefault(this, "IsTaskStarState" + UserSession.loadUserInfo().getId(), false);
            //来自星级任务
            if (IsTaskStarState) {
                // Three title cases, checked in this order: with the star flag and taskStarName
                // null the title is just "测验报告"; without the flag, with title empty and
                // chapterName "X", it is "《X》同步练习报告"; otherwise the passed title is used as is.
                taskStarName = TextUtils.isEmpty(taskStarName) ? "" : taskStarName;
                tool_title_tv.setText(taskStarName + "测验报告");
                // An empty forwardPath is reported as "消息".
                SensorsEventTracker.trackExerciseCompletionPage(TextUtils.isEmpty(forwardPath) ? "消息" : forwardPath, taskStarName);
            } else if (TextUtils.isEmpty(title)) {
                tool_title_tv.setText("《" + name + "》同步练习报告");
            } else {
                tool_title_tv.setText(title);
            }

            // Both requests run at the same time and fill separate parts of the page, so their
            // order of completion does not matter.
            getScoreListForStudent();
            getQuestionListWithAnalysisSimple();
        }

    }

    /**
     * Becomes true once a submitted result has started the reward load, so onResume repeats the
     * load on later returns to this page.
     */
    private boolean getParentRewardStatus = false;

    @Override
    public void onResume() {
        super.onResume();
        if (getParentRewardStatus) {
            ParentRewardClickHelper.getInstance().bindListener(this, tv_control)
                    .loadParentReward(AppLike.getAppLike().getCurrentUser().getId(), exerciseId);
        }
    }

    /**
     * Set by the parent-bind check and opened in a WebView when attention_task_tv is tapped.
     */
    private String serviceUrl;

    /**
     * 检测是否绑定了家长
     */
    private void initStreamQRCode() {


        // An IsBindParent of 0 stores the service URL and shows the attention button, and any
        // other value hides it; a null task, result or data leaves the button as it was.
        OrderPayApi.getInstance().checkBindParentWithType("", "homeworkAndSeriesbook").continueWith(new ResultCallback<BindResult, Object>() {
            @Override
            public Object onResult(Task<BindResult> task) throws Exception {
                if (task != null && task.getResult() != null && task.getResult().getData() != null) {
                    if (task.getResult().getData().getIsBindParent() == 0) {
                        serviceUrl = task.getResult().getData().getServiceUrl();
                        attention_task_tv.setVisibility(View.VISIBLE);
                    } else {
                        attention_task_tv.setVisibility(View.GONE);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Fills the score area from the summary request and decides from the submit time whether
     * reward loading starts.
     */
    private void getScoreListForStudent() {
        TaskRepository.getInstance()
                .getExerciseScoreList(exerciseId)
                .continueWith(new ResultCallback<ExerciseResult, Object>() {

                    @Override
                    public Object onResult(Task<ExerciseResult> task) throws Exception {
                        // Runs before any check, so the loading dialog closes on failure and on
                        // empty data too.
                        dismissLoadingDialog();
                        if (task == null || task.getResult() == null) {
                            return null;
                        }

                        // Only code 1 counts as success; any other code shows the server's message
                        // as a toast.
                        if (task.getResult().code == 1) {
                            ExerciseData data = task.getResult().getData();
                            if (data == null) {
                                return null;
                            }
                            int questionCount = data.getQuestionCount();
                            int rightCount = data.getRightCount();
                            total_num_tv.setText(questionCount + "题");
                            correct_num_tv.setText(rightCount + "题");
                            use_time_tv.setText(AppCommonUtils.formatSeconds(data.getUseTime()) + "");
                            // Example: a score of "85" shows 85 and sets the arc to 85 out of a
                            // maximum of 100; an empty score shows 0, sets the arc to 0.0 and
                            // sends "0" to the prize claim.
                            String score = "0";
                            if (TextUtils.isEmpty(data.getScore())) {
                                score_tv.setText(0 + "");
                            } else {
                                score = data.getScore();
                                score_tv.setText(score);
                            }
                            colorArcProgressBar.setMaxValues(100);
                            colorArcProgressBar.setProgress(TextUtils.isEmpty(data.getScore()) ? 0.0f : Float.parseFloat(data.getScore()), 0);
                            // An empty submit time means the exercise was not submitted: the score
                            // block gives way to the state label and no reward is loaded.
                            if (TextUtils.isEmpty(data.getSubmitTime())) {
                                ll_scroe.setVisibility(View.GONE);
                                submit_state.setVisibility(View.VISIBLE);
                            } else {
                                ParentRewardClickHelper.getInstance().bindListener(TestReportTongbuActivity.this, tv_control)
                                        .loadParentReward(AppLike.getAppLike().getCurrentUser().getId(), exerciseId);
                                getParentRewardStatus = true;
                            }
                            // Runs for submitted and unsubmitted results alike.
                            honorInit(data.getHonorlist());
                            if ("1".equals(isFromDoHomework)) {
                                taskPlanetPrize(exerciseId, "2", score);
                            }

                        } else {
                            showToast(task.getResult().msg);

                        }

                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Turns each honor entry into a visible badge and dialog text: type 1 fills the progress
     * badge, 2 the excellent badge and 3 the positive badge, and other types are ignored. Rankings
     * 1 to 3 pick the icon, while any other ranking shows the badge with its layout image. When
     * two entries share a type, the later one overwrites the earlier.
     */
    private void honorInit(List<HwHonorEntity> honorList) {
        if (!ListUtils.isEmpty(honorList)) {
            honorCv.setVisibility(View.VISIBLE);
            view_reward_bottom.setVisibility(View.VISIBLE);
            this.honorList = honorList;
            for (HwHonorEntity data : honorList) {
                if (data.getHonorType() == 1) {
                    progressNo = data.getRanking();
                    progressTv.setVisibility(View.VISIBLE);
                    if (data.getRanking() == 1) {
                        progressTv.setImageResource(com.student.yuwen.elrira.R.drawable.homeworkgrade_award_progress_1_icon);
                    } else if (data.getRanking() == 2) {
                        progressTv.setImageResource(com.student.yuwen.elrira.R.drawable.homeworkgrade_award_progress_2_icon);
                    } else if (data.getRanking() == 3) {
                        progressTv.setImageResource(com.student.yuwen.elrira.R.drawable.homeworkgrade_award_progress_3_icon);
                    }
                    // Example: ranking 2 and score "5" give "成绩进步榜 第2名\n比上次任务进步5分", with "2" and
                    // "5" passed as the parts to highlight in the orange colour.
                    progressSpanString = SpanUtils.highlightAll(getResources().getColor(R.color.cff7701), "成绩进步榜 第" + data.getRanking() + "名\n比上次任务进步" + data.getScore() + "分", new String[]{data.getRanking() + "", data.getScore()});
                } else if (data.getHonorType() == 2) {
                    excellentNo = data.getRanking();
                    excellentTv.setVisibility(View.VISIBLE);
                    if (data.getRanking() == 1) {
                        excellentTv.setImageResource(com.student.yuwen.elrira.R.drawable.homeworkgrade_award_excellence_1_icon);
                    } else if (data.getRanking() == 2) {
                        excellentTv.setImageResource(com.student.yuwen.elrira.R.drawable.homeworkgrade_award_excellence_2_icon);
                    } else if (data.getRanking() == 3) {
                        excellentTv.setImageResource(com.student.yuwen.elrira.R.drawable.homeworkgrade_award_excellence_3_icon);
                    }
                    excellentSpanString = SpanUtils.highlightAll(getResources().getColor(R.color.cff7701), "成绩优秀榜 第" + data.getRanking()
                            + "名\n取得" + data.getScore() + "分 用时" + AppCommonUtils.formatSeconds(data.getUseTime()), new String[]{data.getRanking() + "", data.getScore(), AppCommonUtils.formatSeconds(data.getUseTime())});
                } else if (data.getHonorType() == 3) {
                    positiveNo = data.getRanking();
                    positiveTv.setVisibility(View.VISIBLE);
                    if (data.getRanking() == 1) {
                        positiveTv.setImageResource(com.student.yuwen.elrira.R.drawable.homeworkgrade_award_progress_1_icon);
                    } else if (data.getRanking() == 2) {
                        positiveTv.setImageResource(com.student.yuwen.elrira.R.drawable.homeworkgrade_award_progress_2_icon);
                    } else if (data.getRanking() == 3) {
                        positiveTv.setImageResource(com.student.yuwen.elrira.R.drawable.homeworkgrade_award_progress_3_icon);
                    }
                    // The sentence shows the submit time as month, day and time, but only its
                    // "HH:mm" form is passed as the highlighted part.
                    positiveSpanString = SpanUtils.highlightAll(getResources().getColor(R.color.cff7701), "任务积极榜 第" + data.getRanking() + "名\n在" + DateUtil.reformatDateTime(data.getSubmitTime(), "MM月dd日HH:mm") + "就完成了任务", new String[]{data.getRanking() + "", DateUtil.reformatDateTime(data.getSubmitTime(), "HH:mm")});
                }
            }
        } else {
            // A null or empty list hides the honor card and the divider below it.
            honorCv.setVisibility(View.GONE);
            view_reward_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * 完成任务领取星球的奖励
     */
    private void taskPlanetPrize(String taskId, String type, String score) {
        // Passes this activity as the callback, so any value it gets back also reaches call().
        TaskRepository.getInstance().claimPlanetPrize(taskId, type, score, this);
    }

    @Override
    public void finish() {
        // The base-class check runs before super.finish(), while the activity is still in its
        // normal state.
        checkIfGoMain(this);
        super.finish();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every case breaks to the single tracking call after the switch.
        switch (v.getId()) {
            case com.student.yuwen.elrira.R.id.title_back:
                finish();
                break;
            case com.student.yuwen.elrira.R.id.share_iv:
                if (isShare) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key", "testReport");
                    bundle.putString("titleName", tbTaskName + "");
                    // rankIndex is zero-based, so 0 becomes "1"; a null tbTaskName is sent as the
                    // text "null".
                    bundle.putString("rankPosition", (rankIndex + 1) + "");
                    bundle.putSerializable("list", (Serializable) honorList);
                    gotoSubActivity(SubActivity.class, HwSharePage.class.getName(), bundle);
                } else {
                    showToast("未进入前10名无法分享");
                }
                break;
            case com.student.yuwen.elrira.R.id.progressTv:
                // The second number matches the honorType used in honorInit: 1 for progress, 2 for
                // excellent, 3 for positive.
                AwardDialog progressDialog = new AwardDialog(TestReportTongbuActivity.this, progressNo, 1, progressSpanString);
                progressDialog.show();
                break;
            case com.student.yuwen.elrira.R.id.excellentTv:
                AwardDialog excellentDialog = new AwardDialog(TestReportTongbuActivity.this, excellentNo, 2, excellentSpanString);
                excellentDialog.show();
                break;
            case com.student.yuwen.elrira.R.id.positiveTv:
                AwardDialog positiveDialog = new AwardDialog(TestReportTongbuActivity.this, positiveNo, 3, positiveSpanString);
                positiveDialog.show();
                break;
            case com.student.yuwen.elrira.R.id.attention_task_tv:
                // Without a service URL the tap does nothing, though it is still tracked.
                if (!TextUtils.isEmpty(serviceUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", serviceUrl);
                    gotoSubActivity(WebViewActivity.class, bundle);
                }
                break;
        }
        // Placed after the switch so every click through this listener is reported, whichever case
        // ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 11 closes the report, whatever the result code.
        if (requestCode == 11) {
            finish();
        }
    }

    @Override
    public void call(Object value) {
        // The value is cast without a type check, so every source that calls back into this
        // activity must deliver a ParentRewardForTaskEntity or null; null hides the reward row and
        // the countdown.
        ParentRewardForTaskEntity data = (ParentRewardForTaskEntity) value;
        if (data == null) {
            ll_task_reward.setVisibility(View.GONE);
            ll_count_time.setVisibility(View.GONE);
        } else {
            // honorCv is shown again even when honorInit hid it for an empty honor list.
            honorCv.setVisibility(View.VISIBLE);
            ll_task_reward.setVisibility(View.VISIBLE);
            tv_mibi_count.setText(data.getGold() + "");
            tv_mibi_tips.setText(data.getTip());
            // Status 0, 1 and 2 each get their own button text, and any other status clears the
            // text.
            if (data.getStatus() == 0) {
                tv_control.setText("提醒家长发放奖励");
            } else if (data.getStatus() == 1) {
                tv_control.setText("去领取奖励");
            } else if (data.getStatus() == 2) {
                tv_control.setText("去查看奖励");
            } else {
                tv_control.setText("");
            }

            String endTime = data.getExpireTime();
            // The countdown row is hidden when the expiry time is missing, and also when
            // formatting it gives an empty string.
            if (TextUtils.isEmpty(endTime)) {
                ll_count_time.setVisibility(View.GONE);
            } else {
                ll_count_time.setVisibility(View.VISIBLE);
                String countdown = DateUtils.formatExpireTime(endTime, DateUtils.dateFormat("yyyy-MM-dd HH:mm:ss"));
                if (TextUtils.isEmpty(countdown)) {
                    ll_count_time.setVisibility(View.GONE);
                } else {
                    ll_count_time.setVisibility(View.VISIBLE);
                    SpannableString ss = new SpannableString(countdown);
                    // The first "时" splits the countdown text: both parts get the dark colour, and
                    // the same parts get 13sp in the next two spans. The "时" itself and the final
                    // character keep the view's own style.
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the spans from growing when text is
                    // inserted at their edges.
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor333)), 0, countdown.indexOf("时"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor333)), countdown.indexOf("时") + 1, countdown.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(getApplicationContext(), 13)), 0, countdown.indexOf("时"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(getApplicationContext(), 13)), countdown.indexOf("时") + 1, countdown.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_count_down.setText(ss);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is a shared instance from getInstance() that was given this activity in
        // bindListener, and clearing it on destroy undoes that binding.
        ParentRewardClickHelper.getInstance().clearListener();
    }

    private void getQuestionListWithAnalysisSimple() {
        // Loads the per-question list into the adapter; a null result, a code other than 1 or null
        // data leave the list empty and its empty view showing.
        TaskRepository.getInstance().getSimpleExerciseQuestions(exerciseId).continueWith(new ResultCallback<TaskQuestionListSimpleResult, Object>() {
            @Override
            public Object onResult(Task<TaskQuestionListSimpleResult> task) throws Exception {
                if (task == null || task.getResult() == null) {
                    return null;
                }

                if (task.getResult().code == 1) {
                    TaskQuestionListSimpleBean questionListSimpleBean = task.getResult().getData();
                    if (questionListSimpleBean == null) {
                        return null;
                    }

                    subjectResultAdapter.setNewData(questionListSimpleBean.getList());
                    // Set only after data arrives; a tap on any child view of a row opens the
                    // wrong-question view at that row's position.
                    subjectResultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            EventUtils.reportEvent("HomeWork_Exercise_SeeErrors");
                            Bundle bundle = new Bundle();
                            bundle.putString("exerciseId", exerciseId);
                            bundle.putString("from", "seeError");
                            bundle.putInt("position", position);
                            Intent intent = new Intent(TestReportTongbuActivity.this, LianxiTaskActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });

                }

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
}
