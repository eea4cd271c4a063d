/*
 * Shows a student's result report for one task. processLogic finds the views, then reads the task
 * id and flags from the launching intent and starts two asynchronous requests: one for the score
 * summary and honors, one for the per-question list. Both continue on the UI thread through bolts,
 * which lets them touch views directly. The summary fills the title, counts, score arc, honor
 * badges and mind-map entry, and can claim a prize with this activity as its ValueCallback.
 * onResume hands the same activity to ParentRewardClickHelper, and call() turns a
 * ParentRewardForTaskEntity into the reward block with its countdown.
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
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.activity.subPage.readTask.mindmap.view.EditMapActivity;
import app.elrira.code.activity.subPage.readTask.mindmap.view.MindMapListActivity;
import app.elrira.code.adapter.SubjectResultAdapter;
import app.elrira.code.entity.BindResult;
import app.elrira.code.entity.HwHonorEntity;
import app.elrira.code.entity.ParentRewardForTaskEntity;
import app.elrira.code.entity.RankInfoResult;
import app.elrira.code.entity.TaskQuestionListSimpleBean;
import app.elrira.code.entity.TaskQuestionListSimpleResult;
import app.elrira.code.entity.TaskQuestionSimpleEntity;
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
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.DateUtils;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.SpanUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;

import java.io.Serializable;
import java.util.List;

/**
 * 作业任务结果页面
 */
@Route(path = "/taskBase/theme/student")
public class TestReportYWActivity extends BaseYMActivity implements ValueCallback {

    /**
     * Public label for this page; nothing in this class reads it.
     */
    public static final String Tag = "TestReportPage";
    private RecyclerView rank_list;
    private TextView total_num_tv, use_time_tv, correct_num_tv, tool_title_tv, finish_count_tv,
            score_tv, score_tv_fen, look_error_question_tv, class_name_tv, tv_mibi_count, tv_count_down, tv_control, tv_mibi_tips,
            goto_mind_map, attention_task_tv;
    private LinearLayout ll_scroe, ll_task_reward, ll_count_time;
    private TextView submit_state;
    private ColorArcProgressBar colorArcProgressBar;
    private TextView tv_des;
    private ImageView iv_des;
    private View empty_view;
    private ImageView title_back, share_iv;
    private SubjectResultAdapter subjectResultAdapter;
    /**
     * Zero-based rank; the share bundle sends it as a one-based string, so 0 becomes "1".
     */
    private int rankIndex = 0;
    /**
     * Starts false; only while true does the share click open the share page instead of showing a
     * toast.
     */
    private boolean isShare = false;
    private View look_all_question_tv, view_reward_bottom;

    /**
     * Task summary values are filled by initRank from the server. mId, isFromDoHomework,
     * taskStarName and forwardPath come from the intent extras. serviceUrl comes from the
     * parent-binding check.
     */
    private String name, submitTime, questionCount, useTime, mScore, rightCount, classId, mId, isFromDoHomework, taskStarName, forwardPath, serviceUrl;
    /**
     * Holds the honor list only when it is non-empty, so the share click may send null.
     */
    private List<HwHonorEntity> honorList;
    private Bundle bundle;
    private View title_bar;

    private ImageView excellentTv;
    private ImageView positiveTv;
    private ImageView progressTv;
    private View honorCv;
    /**
     * Each honor type keeps a rank number and a prebuilt highlighted text. honorInit sets them and
     * onClick hands them to AwardDialog, so they stay 0 or null until a matching honor arrives.
     */
    private int progressNo;
    private SpannableString progressSpanString;
    private int excellentNo;
    private SpannableString excellentSpanString;
    private int positiveNo;
    private SpannableString positiveSpanString;
    private View vStatus;
    /**
     * Number of mind maps for the task: 0 hides the entry, 1 opens the editor directly, and more
     * than 1 opens a list.
     */
    private int mindCount;
    /**
     * Sent to both mind-map screens. It also picks the analytics event id: 1 gives the entrance
     * event, and any other value, including the initial 0, gives the challenge event.
     */
    private int isPassTime = 0;

    @Override
    protected void processLogic() {
        // Views must be bound before initPage, because initPage writes to class_name_tv and its
        // callbacks fill the other views.
        findViewById();//控件初始化
        initPage();
    }

    @Override
    protected void findViewById() {
        rank_list = findViewById(R.id.rank_list);
        total_num_tv = findViewById(R.id.total_num_tv);
        use_time_tv = findViewById(R.id.use_time_tv);
        correct_num_tv = findViewById(R.id.correct_num_tv);
        tool_title_tv = findViewById(R.id.tool_title_tv);
        finish_count_tv = findViewById(R.id.finish_count_tv);
        title_back = findViewById(R.id.title_back);
        share_iv = findViewById(R.id.share_iv);
        // The share icon starts hidden, and nothing in this class shows it again.
        share_iv.setVisibility(View.GONE);
        look_error_question_tv = findViewById(R.id.look_error_question_tv);
        colorArcProgressBar = (ColorArcProgressBar) findViewById(R.id.colorArcProgressBar);
        class_name_tv = findViewById(R.id.class_name_tv);
        look_all_question_tv = findViewById(R.id.look_all_question_tv);
        score_tv = (TextView) findViewById(R.id.score_tv);
        score_tv_fen = findViewById(R.id.score_tv_fen);
        // The title bar id comes from another module's resource class. If this layout lacked that
        // id, the lookup would return null.
        title_bar = findViewById(com.elrira.video.R.id.title_bar);
        goto_mind_map = findViewById(R.id.goto_mind_map);

        excellentTv = findViewById(R.id.excellentTv);
        positiveTv = findViewById(R.id.positiveTv);
        progressTv = findViewById(R.id.progressTv);
        honorCv = findViewById(R.id.honorCv);
        vStatus = findViewById(R.id.vStatus);
        attention_task_tv = findViewById(R.id.attention_task_tv);
        // Makes the status bar translucent, then sizes the vStatus spacer to the status bar height
        // so the content below it isn't covered.
        setTranslucentStatus(true);
        vStatus.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(this);
        ll_scroe = findViewById(R.id.ll_scroe);
        submit_state = (TextView) findViewById(R.id.submit_state);
        // Defaults are the score layout shown and the not-submitted label hidden. initRank flips
        // them if the task has no submit time.
        ll_scroe.setVisibility(View.VISIBLE);
        submit_state.setVisibility(View.GONE);

        //适配器
        subjectResultAdapter = new SubjectResultAdapter();
        rank_list.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        // Inflated with rank_list as parent but not attached, so the layout params fit the list
        // while the adapter decides when to show it.
        empty_view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.empty_list_task, rank_list, false);
        iv_des = empty_view.findViewById(R.id.iv_des);
        tv_des = empty_view.findViewById(com.elrira.video.R.id.tv_des);
        iv_des.setImageResource(R.drawable.icon_solicit_subscription_ineffectiveness);
        // The adapter shows this empty view, labelled "未完成", until the question list arrives or if
        // that list is empty.
        tv_des.setText("未完成");
        subjectResultAdapter.setEmptyView(empty_view);
        rank_list.setAdapter(subjectResultAdapter);

        //蜜币布局
        ll_task_reward = findViewById(R.id.ll_task_reward);
        tv_mibi_count = findViewById(R.id.tv_mibi_count);
        tv_mibi_tips = findViewById(R.id.tv_mibi_tips);
        tv_control = findViewById(R.id.tv_control);
        ll_count_time = findViewById(R.id.ll_count_time);
        tv_count_down = findViewById(com.elrira.video.R.id.tv_count_down);

        //多添加的一段空白
        view_reward_bottom = findViewById(R.id.view_reward_bottom);
    }

    private void initPage() {
        // Dismisses any earlier loading dialog before showing a new one. The new dialog is closed
        // in initRank's callback.
        dismissLoadingDialog();

        // Stops the list from taking part in nested scrolling with its parent.
        rank_list.setNestedScrollingEnabled(false);
        showLoadingDialog("");
        bundle = getIntent().getExtras();
        // Without extras, neither request is made and every field stays at its default.
        if (bundle != null) {
            class_name_tv.setText("所有题目");
            mId = bundle.getString("taskId");
            isFromDoHomework = bundle.getString("isFromDoHomework");

            taskStarName = bundle.getString("taskStarName");
            forwardPath = bundle.getString("forwardPath");

            // This class id is only a starting value; a successful initRank response overwrites it
            // with the server's class id.
            classId = AppLike.getAppLike().getCurrentUser().getClassId();
            initRank();
            getTaskQuestionWithResultForStudentSimple();
        }
    }

    @Override
    public void onResume() {
        // The reward state is reloaded each time the page returns to the foreground, so changes
        // made on other screens appear here. mId is null if the intent had no extras.
        super.onResume();
        //获取领取任务奖励
        ParentRewardClickHelper.getInstance().bindListener(this, tv_control).loadParentReward(AppLike.getAppLike().getCurrentUser().getId(), mId);
    }

    /**
     * Asks whether a parent is bound. When the data reports 0 (not bound), it keeps the service
     * URL and shows the attention button that opens it; otherwise it hides the button. A null
     * task, result or data leaves both untouched.
     */
    private void initStreamQRCode() {
        OrderPayApi.getInstance().checkBindParentWithType("", "homeworkAndSeriesbook")
                .continueWith(new ResultCallback<BindResult, Object>() {
                    @Override
                    public Object then(Task<BindResult> task) throws Exception {
                        if (task != null && task.getResult() != null && task.getResult().getData() != null) {
                            if (task.getResult().getData().getIsBindParent() == 0) {//没绑定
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

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // All views wired to this in setListener land here. The tracking call below runs after
        // every branch, including default.
        switch (view.getId()) {
            case R.id.title_back:
                onFinish();
                break;
            case R.id.share_iv:
                if (isShare) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key", "testReport");
                    bundle.putString("titleName", name);
                    bundle.putString("rankPosition", (rankIndex + 1) + "");
                    // The honor list is sent as Serializable; it is null when the summary carried
                    // no honors.
                    bundle.putSerializable("list", (Serializable) honorList);
                    gotoSubActivity(SubActivity.class, HwSharePage.class.getName(), bundle);
                } else {
                    showToast("未进入前10名无法分享");
                }
                break;
            case R.id.progressTv:
                // The second number, 1, 2 or 3, matches the honor type that honorInit used to
                // build this rank and text.
                new AwardDialog(TestReportYWActivity.this, progressNo, 1, progressSpanString).show();
                break;
            case R.id.excellentTv:
                new AwardDialog(TestReportYWActivity.this, excellentNo, 2, excellentSpanString).show();
                break;
            case R.id.positiveTv:
                new AwardDialog(TestReportYWActivity.this, positiveNo, 3, positiveSpanString).show();
                break;
            case R.id.attention_task_tv:
                // Does nothing until initStreamQRCode has stored a non-empty service URL.
                if (!TextUtils.isEmpty(serviceUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url",serviceUrl);
                    gotoSubActivity(WebViewActivity.class,bundle);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onFinish() {
        // When the launching extras hold "TestPage" under key "TestPage", the main screen is
        // started instead of finishing, and this activity stays open. Otherwise finish() runs its
        // checkIfGoMain step first.
        if (bundle != null && ("TestPage").equals(bundle.getString("TestPage"))) {
            startActivity(new Intent(this, MainActivity.class));
            return;
        }
        finish();
    }


    @Override
    protected void setListener() {
        title_back.setOnClickListener(this);
        share_iv.setOnClickListener(this);
        excellentTv.setOnClickListener(this);
        positiveTv.setOnClickListener(this);
        progressTv.setOnClickListener(this);
        attention_task_tv.setOnClickListener(this);
        // Opens ErrorPage in all-questions mode, with key "All" and from "congshu", for the
        // current task name and id.
        look_all_question_tv.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("key", "All");
                bundle.putString("from", "congshu");
                bundle.putString("name", name);
                bundle.putString("mId", mId);
                gotoSubActivity(SubActivity.class, ErrorPage.class.getName(), bundle);
            }

            @Override
            protected String getFirstEventId(View v) {
                return "Ksta_T_Task_TaskResult_LookAllQuestion";
            }
        });
        // Sends the same name and id as the all-questions click but no "key" entry, so ErrorPage
        // gets its default mode.
        look_error_question_tv.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("name", name);
                bundle.putString("mId", mId);
                gotoSubActivity(SubActivity.class, ErrorPage.class.getName(), bundle);
            }

            @Override
            protected String getFirstEventId(View v) {
                return "R_RT_LookErrorQuestions";
            }
        });
        goto_mind_map.setOnClickListener(new LOnClickListener() {
            @Override
            public void onSingleClick(View v) {
                // With exactly one map, the editor opens with an empty chapter id. Both targets
                // read their arguments from a nested Bundle under the extra "bundle". With a count
                // of 0 nothing happens, and initRank hides the entry anyway.
                if (mindCount == 1) {
                    Intent toEditMapActivity = new Intent(TestReportYWActivity.this, EditMapActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("chapterId", "");
                    bundle.putString("mId", mId);
                    bundle.putInt("isPassTime", isPassTime);
                    toEditMapActivity.putExtra("bundle", bundle);
                    startActivity(toEditMapActivity);
                } else if (mindCount > 1) {
                    Intent toMindListActivity = new Intent(TestReportYWActivity.this, MindMapListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("mId", mId);
                    bundle.putInt("isPassTime", isPassTime);
                    toMindListActivity.putExtra("bundle", bundle);
                    startActivity(toMindListActivity);
                }
            }

            @Override
            protected String getFirstEventId(View v) {
                return 1 == isPassTime ? "kSta_R_RT_Mind_Entrance" : "kSta_R_RT_Mind_Entrance_Challenge";
            }
        });
    }

    //成绩结果
    private void initRank() {
        // Gets the score summary for mId in classId. The callback is the only place the loading
        // dialog from initPage is closed, and it closes before the null check, so even an empty
        // result clears it.
        TaskRepository.getInstance().getTaskTestResult(mId, classId).continueWith(new ResultCallback<RankInfoResult, Object>() {
            @Override
            public Object then(Task<RankInfoResult> task) throws Exception {
                dismissLoadingDialog();
                if (task == null || task.getResult() == null) {
                    return null;
                }

                // A code of 1 means success; any other code shows the server message and leaves
                // the page as it was laid out.
                if (task.getResult().code == 1) {
                    RankInfoResult.Stub data = task.getResult().getData();
                    name = data.getName();
                    submitTime = data.getSubmitTime();
                    questionCount = data.getQuestionCount();
                    useTime = data.getUseTime();
                    mScore = data.getScore();
                    rightCount = data.getRightCount();
                    mindCount = data.getMindCount();
                    classId = data.getClassId();
                    // A per-user preference switches the title. When set, the title is the star
                    // name (empty if missing) followed by "测验报告", and the completion-page event is
                    // tracked with forwardPath defaulting to "消息". When not set, the title is the
                    // task name.
                    if (SharedPreferencesUtils.getBooleanWithDefault(TestReportYWActivity.this, "IsTaskStarState" + UserSession.loadUserInfo().getId(), false)){
                        if (TextUtils.isEmpty(taskStarName)) {
                            taskStarName = "";
                        }
                        tool_title_tv.setText(taskStarName+"测验报告");

                        if (TextUtils.isEmpty(forwardPath)) {
                            forwardPath = "消息";
                        }
                        SensorsEventTracker.trackExerciseCompletionPage(forwardPath,taskStarName);
                    } else {
                        tool_title_tv.setText(name);
                    }
                    // A non-empty submit time means the task was handed in. The arc runs 0 to 100,
                    // so a score of "85" fills 85 percent. Float.parseFloat throws if the score
                    // isn't numeric.
                    if (!TextUtils.isEmpty(submitTime)) {
                        total_num_tv.setText(questionCount + "题");
                        use_time_tv.setText(AppCommonUtils.formatSeconds(useTime));
                        correct_num_tv.setText(rightCount + "题");

                        score_tv.setText(AppCommonUtils.roundFloatString(mScore));
                        score_tv.setVisibility(View.VISIBLE);

                        ll_scroe.setVisibility(View.VISIBLE);
                        submit_state.setVisibility(View.GONE);
                        colorArcProgressBar.setMaxValues(100);
                        colorArcProgressBar.setCurrentValues(Float.parseFloat(mScore), 0);
                    } else {
                        // Not submitted: the error-question link and score are hidden, the
                        // not-submitted label shows, the arc is set to 0, and the counts show
                        // zero.
                        look_error_question_tv.setVisibility(View.GONE);
                        score_tv.setVisibility(View.GONE);
                        colorArcProgressBar.setMaxValues(100);
                        ll_scroe.setVisibility(View.GONE);
                        submit_state.setVisibility(View.VISIBLE);
                        colorArcProgressBar.setCurrentValues(0, 0);
                        total_num_tv.setText("0题");
                        use_time_tv.setText("0");
                        correct_num_tv.setText("0题");
                    }
                    if (mindCount == 0) {
                        goto_mind_map.setVisibility(View.GONE);
                    }
                    honorInit(task.getResult().getData().getHonorlist());
                    // Runs only when the intent flag equals "1". Coins are always sent as "0", and
                    // an empty score is sent as "0", so a score of "92" gives
                    // claimPlanetPrize(mId, "0", "92").
                    if ("1".equals(isFromDoHomework)) {
                        if (TextUtils.isEmpty(mScore)) {
                            taskPlanetPrize(mId, "0", "0");
                        } else {
                            taskPlanetPrize(mId, "0", mScore);
                        }
                    }

                } else {
                    showToast(task.getResult().msg);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void honorInit(List<HwHonorEntity> honorList) {

        // For a null or empty list, the honor card and the blank space below it are hidden.
        if (!ListUtils.isEmpty(honorList)) {
            honorCv.setVisibility(View.VISIBLE);
            view_reward_bottom.setVisibility(View.VISIBLE);
            this.honorList = honorList;

            for (HwHonorEntity entity : honorList) {
                // Honor type 1 is the progress board, 2 the excellence board and 3 the activity
                // board. Ranks 1 to 3 choose an icon; any other rank keeps the layout's image but
                // still shows the badge.
                switch (entity.getHonorType()) {
                    case 1:
                        progressNo = entity.getRanking();
                        progressTv.setVisibility(View.VISIBLE);
                        if (entity.getRanking() == 1) {
                            progressTv.setImageResource(R.drawable.homeworkgrade_award_progress_1_icon);
                        } else if (entity.getRanking() == 2) {
                            progressTv.setImageResource(R.drawable.homeworkgrade_award_progress_2_icon);
                        } else if (entity.getRanking() == 3) {
                            progressTv.setImageResource(R.drawable.homeworkgrade_award_progress_3_icon);
                        }
                        // The rank and score are passed as the parts to highlight. Rank 2 with
                        // score "5" gives "成绩进步榜 第2名\n比上次任务进步5分", with "2" and "5" marked in the
                        // accent color.
                        progressSpanString = SpanUtils.highlightAll(getResources().getColor(com.elrira.video.R.color.cff7701), "成绩进步榜 第" + entity.getRanking() + "名\n比上次任务进步" + entity.getScore() + "分",
                                new String[]{String.valueOf(entity.getRanking()), entity.getScore()});
                        break;
                    case 2:
                        excellentNo = entity.getRanking();
                        excellentTv.setVisibility(View.VISIBLE);
                        if (entity.getRanking() == 1) {
                            excellentTv.setImageResource(R.drawable.homeworkgrade_award_excellence_1_icon);
                        } else if (entity.getRanking() == 2) {
                            excellentTv.setImageResource(R.drawable.homeworkgrade_award_excellence_2_icon);
                        } else if (entity.getRanking() == 3) {
                            excellentTv.setImageResource(R.drawable.homeworkgrade_award_excellence_3_icon);
                        }
                        // The excellence text adds the formatted time used. That same formatted
                        // string is passed for highlighting, so it must match the text exactly.
                        excellentSpanString = SpanUtils.highlightAll(getResources().getColor(com.elrira.video.R.color.cff7701), "成绩优秀榜 第" + entity.getRanking() + "名\n取得" + entity.getScore()
                                        + "分 用时" + AppCommonUtils.formatSeconds(entity.getUseTime()),
                                new String[]{String.valueOf(entity.getRanking()), entity.getScore(), AppCommonUtils.formatSeconds(entity.getUseTime())});
                        break;
                    case 3:
                        positiveNo = entity.getRanking();
                        positiveTv.setVisibility(View.VISIBLE);
                        if (entity.getRanking() == 1) {
                            // Type 3 reuses the progress board icons for its three ranks.
                            positiveTv.setImageResource(R.drawable.homeworkgrade_award_progress_1_icon);
                        } else if (entity.getRanking() == 2) {
                            positiveTv.setImageResource(R.drawable.homeworkgrade_award_progress_2_icon);
                        } else if (entity.getRanking() == 3) {
                            positiveTv.setImageResource(R.drawable.homeworkgrade_award_progress_3_icon);
                        }
                        // The message shows the full "MM月dd日HH:mm" time, but only the "HH:mm" part
                        // is passed for highlighting, so just the clock time inside it is colored.
                        String time = DateUtil.reformatDateTime(entity.getSubmitTime(), "MM月dd日HH:mm");
                        String brief = DateUtil.reformatDateTime(entity.getSubmitTime(), "HH:mm");
                        positiveSpanString = SpanUtils.highlightAll(getResources().getColor(com.elrira.video.R.color.cff7701), "任务积极榜 第" + entity.getRanking() + "名\n在" + time + "就完成了任务",
                                new String[]{String.valueOf(entity.getRanking()), brief});
                    default:

                        break;
                }
            }
        } else {
            honorCv.setVisibility(View.GONE);
            view_reward_bottom.setVisibility(View.GONE);
        }

    }

    private void taskPlanetPrize(String taskId, String user_mibi, String score) {
        // The coin and score strings go straight to the repository, and this activity is passed as
        // the ValueCallback for the outcome.
        TaskRepository.getInstance().claimPlanetPrize(taskId, user_mibi, score, this);
    }

    @Override
    public void onBackPressed() {
        onFinish();
    }

    @Override
    public void finish() {
        // Every finish, including the normal branch of onFinish, runs checkIfGoMain before the
        // activity closes.
        checkIfGoMain(TestReportYWActivity.this);
        super.finish();
    }

    //成绩明细
    private void getTaskQuestionWithResultForStudentSimple() {
        // Gets the per-question results for mId. On success the adapter's data is replaced and an
        // item-child listener is set. Non-success codes and null data leave the empty view in
        // place.
        TaskRepository.getInstance().getSimpleThemeTaskQuestions(mId).continueWith(new ResultCallback<TaskQuestionListSimpleResult, Object>() {
            @Override
            public Object then(Task<TaskQuestionListSimpleResult> task) throws Exception {
                if (task == null || task.getResult() == null) {
                    return null;
                }
                if (task.getResult().code == 1) {
                    TaskQuestionListSimpleBean data = task.getResult().getData();
                    if (data != null) {
                        subjectResultAdapter.setNewData(data.getList());
                        subjectResultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                                // Tapping a child view of a row opens ErrorPage in all-questions
                                // mode at that row's position, so it starts at the tapped
                                // question.
                                Bundle bundle = new Bundle();
                                TaskQuestionSimpleEntity di = (TaskQuestionSimpleEntity) subjectResultAdapter.getItem(position);
                                bundle.putString("key", "All");
                                bundle.putString("from", "congshu");
                                bundle.putString("name", name);
                                bundle.putString("mId", mId);
                                bundle.putInt("position", position);
                                gotoSubActivity(SubActivity.class, ErrorPage.class.getName(), bundle);
                            }
                        });
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 11 opens the main screen, whatever the result code.
        if (requestCode == 11) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    public void call(Object o) {
        // The argument is cast to ParentRewardForTaskEntity, so any other type throws here. Both
        // the reward helper and the prize claim are handed this activity as their callback.
        ParentRewardForTaskEntity parentRewardForTaskResult = (ParentRewardForTaskEntity) o;
        // Null hides both the reward block and the countdown.
        if (parentRewardForTaskResult == null) {
            ll_task_reward.setVisibility(View.GONE);
            ll_count_time.setVisibility(View.GONE);
        } else {
            // The honor card is shown here too, even when honorInit hid it because the honor list
            // was empty.
            honorCv.setVisibility(View.VISIBLE);
            ll_task_reward.setVisibility(View.VISIBLE);
            tv_mibi_count.setText(parentRewardForTaskResult.getGold() + "");
            tv_mibi_tips.setText(parentRewardForTaskResult.getTip());

            // Status 0 asks to remind a parent, 1 to claim the reward, and 2 to view it. Any other
            // status clears the button label.
            if (parentRewardForTaskResult.getStatus() == 0) {
                tv_control.setText("提醒家长发放奖励");
            } else if (parentRewardForTaskResult.getStatus() == 1) {
                tv_control.setText("去领取奖励");
            } else if (parentRewardForTaskResult.getStatus() == 2) {
                tv_control.setText("去查看奖励");
            } else {
                tv_control.setText("");
            }

            //倒计时时间
            String end_time = parentRewardForTaskResult.getExpireTime();
            // The countdown shows only when both the expiry time and its formatted text are
            // non-empty.
            if (TextUtils.isEmpty(end_time)) {
                ll_count_time.setVisibility(View.GONE);
            } else {
                ll_count_time.setVisibility(View.VISIBLE);
                String showTime = DateUtils.formatDate(end_time, DateUtils.toSimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                if (TextUtils.isEmpty(showTime)) {
                    ll_count_time.setVisibility(View.GONE);
                } else {
                    ll_count_time.setVisibility(View.VISIBLE);
                    SpannableString spannableString = new SpannableString(showTime);
                    // Color and a 13dp size cover the text before the first "时" and from just
                    // after it up to, but not including, the last character. In a text like
                    // "2时30分", "2" and "30" are styled, while "时" and "分" keep the view's style.
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(com.elrira.video.R.color.textColor333)), 0, showTime.indexOf("时"),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(com.elrira.video.R.color.textColor333)), showTime.indexOf("时") + 1, showTime.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(getApplicationContext(), 13)), 0, showTime.indexOf("时"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(getApplicationContext(), 13)), showTime.indexOf("时") + 1, showTime.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_count_down.setText(spannableString);
                }
            }
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the binding that onResume made through bindListener.
        ParentRewardClickHelper.getInstance().clearListener();
    }

    @Override
    protected int getContentViewLayoutID() {
        // Layout inflated as this page's content view.
        return R.layout.test_report_new_layout_copy;
    }

    @Override
    public boolean isSystemBar() {
        // Returns false, while findViewById separately makes the status bar translucent and sizes
        // vStatus to its height.
        return false;
    }

    @Override
    protected int getFloatingType() {
        // Floating type value that the base class reads for this page.
        return 3;
    }
}
