/*
 * Shows a student's result report for one exercise and the reward and honor information attached
 * to it. initPage reads the exercise id and names from the launching intent's extras, then starts
 * two repository requests whose callbacks run on the UI thread: one fills the score summary, honor
 * badges and parent reward, the other fills the per-question list. The parent reward arrives later
 * through call(Object), because this activity registers itself as the ValueCallback with
 * ParentRewardClickHelper. processLogic must bind views before initPage uses them.
 * getParentRewardStatus makes onResume reload the reward only after the first score response has
 * succeeded, and onDestroy clears the helper's listener.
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
import app.elrira.code.activity.subPage.readTask.endterm.EndTermTaskActivity;
import app.elrira.code.adapter.SubjectResultAdapter;
import app.elrira.code.entity.ExerciseData;
import app.elrira.code.entity.ExerciseResult;
import app.elrira.code.entity.HwHonorEntity;
import app.elrira.code.entity.ParentRewardForTaskEntity;
import app.elrira.code.entity.TaskQuestionListSimpleBean;
import app.elrira.code.entity.TaskQuestionListSimpleResult;
import app.elrira.code.entity.TaskQuestionSimpleEntity;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.listener.ValueCallback;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.utils.ParentRewardClickHelper;
import app.elrira.code.utils.StatusBarUtils;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.view.customerView.ColorArcProgressBar;
import app.elrira.code.view.dialog.AwardDialog;

import bolts.Task;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.DateUtil;
import com.elrira.framework.utils.DateUtils;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.SpanUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.video.R;

import java.io.Serializable;
import java.util.List;

/**
 * 考试报告页
 */

@Route(path = "/taskBase/termReview/student")
public class TestReportQiMoActivity extends BaseYMActivity implements ValueCallback {
    @Override
    protected int getFloatingType() {
        return 3;
    }

    public static final String Tag = "TestReportPage";

    private RecyclerView rank_list;
    private ImageView share_iv;
    private TextView look_error_question_tv;
    private ColorArcProgressBar colorArcProgressBar;
    private TextView use_time_tv;
    private TextView class_name_tv;
    private TextView score_tv;
    private TextView finish_count_tv;
    private TextView correct_num_tv;
    private View look_all_question_tv;
    private RelativeLayout title_bar;
    /**
     * Exercise id taken from the intent extras; every request, reward lookup and question page
     * opened from here is keyed by it, so it stays null when the activity starts without extras.
     */
    private String exerciseId;
    private View empty_view;
    private SubjectResultAdapter subjectResultAdapter;
    /**
     * Zero-based rank; the share bundle sends it plus one, so the default 0 is sent as "1".
     */
    private int rankIndex = 0;
    /**
     * Dialog texts built in honorInit, one per honor type; each stays null until a matching honor
     * arrives.
     */
    private SpannableString excellentSpanString, positiveSpanString, progressSpanString;

    private LinearLayout ll_task_reward,ll_count_time,ll_scroe;
    private TextView tv_mibi_count, tv_mibi_tips, tv_control, tv_count_down, tv_des;
    private ImageView iv_des;
    private View vStatus;
    private String serviceUrl;
    private String tbTaskName;
    /**
     * Raw extra compared with the string "1" in the score callback to decide whether a planet
     * prize is claimed.
     */
    private String isFromDoHomework;
    private TextView total_num_tv;
    private View view_line, view_reward_bottom;
    private TextView submit_state;
    private ImageView title_back,progressTv, positiveTv, excellentTv;

    /**
     * Honor entries from the score response, kept so the share page receives the same list that
     * built the badges.
     */
    private List<HwHonorEntity> honorList;
    private TextView tool_title_tv;
    /**
     * Rankings per honor type, filled in honorInit and passed to the AwardDialog opened by the
     * matching badge.
     */
    private int progressNo, positiveNo, excellentNo;
    private TextView goto_mind_map;
    private View attention_task_tv;

    /**
     * Gates the share click; while false, the share icon only shows a toast.
     */
    private boolean isShare = false;
    /**
     * Set true only after the first successful score response has loaded the parent reward, so
     * onResume does not query before the exercise data is known.
     */
    private boolean getParentRewardStatus = false;

    @Override
    protected void processLogic() {
        // Views must be bound first, because initPage writes to several of them right away.
        findViewById();
        initPage();
    }

    @Override
    protected void findViewById() {
        title_bar = (RelativeLayout) findViewById(R.id.title_bar);
        rank_list = (RecyclerView) findViewById(com.student.yuwen.elrira.R.id.rank_list);
        // Nested scrolling is turned off so the question list is laid out and scrolled as part of
        // the surrounding page.
        rank_list.setNestedScrollingEnabled(false);
        total_num_tv = (TextView) findViewById(com.student.yuwen.elrira.R.id.total_num_tv);
        use_time_tv = (TextView) findViewById(com.student.yuwen.elrira.R.id.use_time_tv);
        correct_num_tv = (TextView) findViewById(com.student.yuwen.elrira.R.id.correct_num_tv);
        tool_title_tv = (TextView) findViewById(com.student.yuwen.elrira.R.id.tool_title_tv);
        title_back = (ImageView) findViewById(com.student.yuwen.elrira.R.id.title_back);
        share_iv = (ImageView) findViewById(com.student.yuwen.elrira.R.id.share_iv);
        look_error_question_tv = (TextView) findViewById(com.student.yuwen.elrira.R.id.look_error_question_tv);
        colorArcProgressBar = (ColorArcProgressBar) findViewById(com.student.yuwen.elrira.R.id.colorArcProgressBar);
        class_name_tv = (TextView) findViewById(com.student.yuwen.elrira.R.id.class_name_tv);
        look_all_question_tv = findViewById(com.student.yuwen.elrira.R.id.look_all_question_tv);
        score_tv = (TextView) findViewById(com.student.yuwen.elrira.R.id.score_tv);
        goto_mind_map = (TextView) findViewById(com.student.yuwen.elrira.R.id.goto_mind_map);
        excellentTv = (ImageView) findViewById(com.student.yuwen.elrira.R.id.excellentTv);
        positiveTv = (ImageView) findViewById(com.student.yuwen.elrira.R.id.positiveTv);
        progressTv = (ImageView) findViewById(com.student.yuwen.elrira.R.id.progressTv);
        honorCv = findViewById(com.student.yuwen.elrira.R.id.honorCv);
        vStatus = findViewById(com.student.yuwen.elrira.R.id.vStatus);

        finish_count_tv = (TextView) findViewById(com.student.yuwen.elrira.R.id.finish_count_tv);
        attention_task_tv = findViewById(com.student.yuwen.elrira.R.id.attention_task_tv);
        view_line = findViewById(com.student.yuwen.elrira.R.id.view_line);
        view_line.setVisibility(View.GONE);
        // With a translucent status bar the content draws under it, so the spacer view below is
        // given the status bar's exact height.
        setTranslucentStatus(true);
        vStatus.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(this);

        submit_state = (TextView) findViewById(com.student.yuwen.elrira.R.id.submit_state);
        ll_scroe = (LinearLayout) findViewById(com.student.yuwen.elrira.R.id.ll_scroe);
        // Default state assumes a submitted exercise: score block shown, submit-state text hidden;
        // the score callback swaps them when there is no submit time.
        submit_state.setVisibility(View.GONE);
        ll_scroe.setVisibility(View.VISIBLE);

        subjectResultAdapter = new SubjectResultAdapter();
        rank_list.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        rank_list.setAdapter(subjectResultAdapter);
        // Inflated against rank_list without attaching, so its layout params come from the list;
        // the adapter shows this "未完成" view while it holds no items.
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
    public boolean isSystemBar() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Handles the views registered with this in setListener; the two question buttons have
        // their own listeners.
        switch (v.getId()) {
            case com.student.yuwen.elrira.R.id.title_back:
                finish();
                break;
            case com.student.yuwen.elrira.R.id.share_iv:
                // Without isShare the share page is never opened and the user only sees a toast.
                if (isShare) {
                    {
                    Bundle bundle = new Bundle();
                    bundle.putString("key", "testReport");
                    bundle.putString("titleName", "" + tbTaskName);
                    // Positions are sent one-based: rankIndex 0 becomes "1".
                    bundle.putString("rankPosition", "" + (rankIndex + 1));
                    // The honor list is passed as a Serializable, so the cast assumes the list
                    // implementation is serializable; a null list is stored as null.
                    bundle.putSerializable("list", (Serializable) honorList);
                    gotoSubActivity(SubActivity.class, HwSharePage.class.getName(), bundle);
                    }
                }else {
                    showToast("未进入前10名无法分享");
                }
                break;
            case com.student.yuwen.elrira.R.id.excellentTv:
                // Each badge opens an AwardDialog with its own ranking, a per-badge type argument
                // (2, 3 or 1 here) and the text built for it in honorInit.
                new AwardDialog(this, excellentNo, 2,excellentSpanString).show();
                break;
            case com.student.yuwen.elrira.R.id.positiveTv:
                new AwardDialog(this, positiveNo, 3, positiveSpanString).show();
                break;
            case com.student.yuwen.elrira.R.id.progressTv:
                new AwardDialog(this, progressNo, 1, progressSpanString).show();
                break;
            case com.student.yuwen.elrira.R.id.attention_task_tv:
                // With no service url the click does nothing.
                if (!TextUtils.isEmpty(serviceUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", serviceUrl);
                    gotoSubActivity(WebViewActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void setListener() {
        title_back.setOnClickListener(this);
        share_iv.setOnClickListener(this);
        excellentTv.setOnClickListener(this);
        positiveTv.setOnClickListener(this);
        progressTv.setOnClickListener(this);
        attention_task_tv.setOnClickListener(this);
        // Both question buttons open EndTermTaskActivity for the same exercise; only the "from"
        // extra differs, "allQuestion" here and "seeError" for the wrong-answer button.
        look_all_question_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("exerciseId", exerciseId);
                    bundle.putString("from", "allQuestion");
                    Intent intent = new Intent(TestReportQiMoActivity.this, EndTermTaskActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        // LOnClickListener calls onSingleClick for the action and asks getFirstEventId for an
        // event id string.
        look_error_question_tv.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("exerciseId", exerciseId);
                bundle.putString("from", "seeError");
                Intent intent = new Intent(TestReportQiMoActivity.this, EndTermTaskActivity.class);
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
        // Dismissing first keeps a second loading dialog from stacking on one still showing; the
        // score callback dismisses this one.
        dismissLoadingDialog();
        showLoadingDialog("");
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is requested and the page keeps its layout defaults.
        if (bundle != null) {
            goto_mind_map.setVisibility(View.GONE);
            class_name_tv.setText( "所有题目");
            isFromDoHomework = bundle.getString("isFromDoHomework");
            //交卷获取积分
            exerciseId = bundle.getString("exerciseId");
            tbTaskName = bundle.getString("taskName");
            String chapterName = bundle.getString("chapterName");
            String taskStarName = bundle.getString("taskStarName");
            String forwardPath = bundle.getString("forwardPath");
            // A star name selects the test-report title and is reported to tracking; otherwise the
            // chapter name titles a special-review report and nothing is tracked.
            if (!TextUtils.isEmpty(taskStarName)) {
                tool_title_tv.setText(taskStarName + "测验报告");
                // An empty forwardPath is reported as "消息".
                SensorsEventTracker.trackExerciseCompletionPage(TextUtils.isEmpty(forwardPath) ? "消息" : forwardPath, taskStarName);
            } else {
                tool_title_tv.setText(chapterName + "专项复习报告");
            }
            // The two requests run independently; either may complete first, and each callback
            // fills only its own views.
            getScoreListForStudent();
            getQuestionListWithAnalysisSimple();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume refreshes the reward after returning from a page that may have
        // changed its status.
        if (getParentRewardStatus) {
            ParentRewardClickHelper.getInstance().bindListener(this, tv_control).loadParentReward(AppLike.getAppLike().getCurrentUser().getId(), exerciseId);
        }
    }

    private void getScoreListForStudent() {
        TaskRepository.getInstance().getExerciseScoreList(exerciseId).continueWith(new ResultCallback<ExerciseResult, Object>() {
            @Override
            public Object onResult(Task<ExerciseResult> response) throws Exception {
                // The loading dialog is dismissed on every outcome, including a null response and
                // a non-1 code.
                dismissLoadingDialog();
                if (response != null && response.getResult() != null) {
                    // Code 1 marks success; any other code shows the server message as a toast and
                    // leaves the views untouched.
                    if (response.getResult().code == 1) {
                        ExerciseData data = response.getResult().getData();
                        if (null == data) {
                            return null;
                        }
                        int total = data.getQuestionCount();
                        int track = data.getRightCount();
                        total_num_tv.setText(total + "题");
                        correct_num_tv.setText(track + "题");
                        use_time_tv.setText("" + AppCommonUtils.formatSeconds(data.getUseTime()));
                        String scoreStr = data.getScore();
                        // An empty score is shown as "0", and this normalized string is what is
                        // later sent with the planet prize claim.
                        scoreStr = TextUtils.isEmpty(scoreStr)?"0":scoreStr;
                        score_tv.setText(""+scoreStr);
                        colorArcProgressBar.setMaxValues(100);
                        // The arc scale is fixed at 0 to 100, so a score string of "85" fills 85%
                        // of it; a non-empty score must parse as a float.
                        colorArcProgressBar.setCurrentValues(TextUtils.isEmpty(data.getScore()) ? 0: Float.parseFloat(data.getScore()),0);
                        // An empty submit time is treated as not yet submitted: the score block is
                        // hidden and the submit-state text shown.
                        if (TextUtils.isEmpty(data.getSubmitTime())) {
                            ll_scroe.setVisibility(View.GONE);
                            submit_state.setVisibility(View.VISIBLE);
                        }
                        // The helper is bound to tv_control and reports its result back through
                        // call(Object).
                        ParentRewardClickHelper.getInstance().bindListener(TestReportQiMoActivity.this, tv_control).loadParentReward(AppLike.getAppLike().getCurrentUser().getId(), exerciseId);
                        // Set after the first load so later resumes reload the reward.
                        getParentRewardStatus = true;
                        honorInit(data.getHonorlist());
                        if ("1".equals(isFromDoHomework)) {
                            // Claimed only when the caller passed isFromDoHomework "1", with type
                            // "2" and the normalized score; the result comes back to this activity
                            // as the ValueCallback.
                            taskPlanetPrize(exerciseId, "2",scoreStr);
                        }
                    }else {
                        showToast(response.getResult().msg);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private View honorCv;
    /**
     * Shows the honor card when the list has entries and hides it otherwise; within the list,
     * types 1, 2 and 3 drive the progress, excellence and positive badges, and any other type is
     * skipped.
     */
    private void honorInit(List<HwHonorEntity> entity) {
        if (!ListUtils.isEmpty(entity)) {
            honorCv.setVisibility(View.VISIBLE);
            view_reward_bottom.setVisibility(View.VISIBLE);
            honorList = entity;
            for (HwHonorEntity hwHonorEntity : entity) {
                switch (hwHonorEntity.getHonorType()) {
                    case 1:
                        progressNo = hwHonorEntity.getRanking();
                        progressTv.setVisibility(View.VISIBLE);
                        // Only rankings 1 to 3 have a dedicated icon; any other ranking keeps
                        // whatever image the layout supplies while the badge is still made
                        // visible.
                        if (hwHonorEntity.getRanking() == 1) {
                            progressTv.setImageResource(com.student.yuwen.elrira.R.drawable.homeworkgrade_award_progress_1_icon);
                        } else if (hwHonorEntity.getRanking() == 2) {
                            progressTv.setImageResource(com.student.yuwen.elrira.R.drawable.homeworkgrade_award_progress_2_icon);
                        } else if (hwHonorEntity.getRanking() == 3) {
                            progressTv.setImageResource(com.student.yuwen.elrira.R.drawable.homeworkgrade_award_progress_3_icon);
                        }

                        // For ranking 2 and score "5" the text reads "成绩进步榜 第2名\n比上次任务进步5分", with
                        // "2" and "5" passed as the substrings to color.
                        progressSpanString = SpanUtils.highlightAll(getResources().getColor(R.color.cff7701), "成绩进步榜 第" + hwHonorEntity.getRanking() + "名\n比上次任务进步" + hwHonorEntity.getScore() + "分", new String[]{String.valueOf(hwHonorEntity.getRanking()), hwHonorEntity.getScore()});
                        break;
                    case 2:
                        excellentNo = hwHonorEntity.getRanking();
                        excellentTv.setVisibility(View.VISIBLE);
                        if (hwHonorEntity.getRanking() == 1) {
                            excellentTv.setImageResource(com.student.yuwen.elrira.R.drawable.homeworkgrade_award_excellence_1_icon);
                        } else if (hwHonorEntity.getRanking() == 2) {
                            excellentTv.setImageResource(com.student.yuwen.elrira.R.drawable.homeworkgrade_award_excellence_2_icon);
                        } else if (hwHonorEntity.getRanking() == 3) {
                            excellentTv.setImageResource(com.student.yuwen.elrira.R.drawable.homeworkgrade_award_excellence_3_icon);
                        }

                        // Rank, score and formatted use time appear in the text and are also
                        // passed as the substrings to color, so they must match the text exactly.
                        excellentSpanString = SpanUtils.highlightAll(getResources().getColor(R.color.cff7701), "成绩优秀榜 第" + hwHonorEntity.getRanking() + "名\n取得" + hwHonorEntity.getScore() + "分 用时" + AppCommonUtils.formatSeconds(hwHonorEntity.getUseTime()),new String[]{String.valueOf(hwHonorEntity.getRanking()),hwHonorEntity.getScore(),AppCommonUtils.formatSeconds(hwHonorEntity.getUseTime())});
                        break;
                    case 3:
                        positiveNo = hwHonorEntity.getRanking();
                        positiveTv.setVisibility(View.VISIBLE);
                        if (hwHonorEntity.getRanking() == 1) {
                            positiveTv.setImageResource(com.student.yuwen.elrira.R.drawable.homeworkgrade_award_progress_1_icon);
                        } else if (hwHonorEntity.getRanking() == 2) {
                            positiveTv.setImageResource(com.student.yuwen.elrira.R.drawable.homeworkgrade_award_progress_2_icon);
                        } else if (hwHonorEntity.getRanking() == 3) {
                            positiveTv.setImageResource(com.student.yuwen.elrira.R.drawable.homeworkgrade_award_progress_3_icon);
                        }

                        // The submit time is reformatted twice: the full "MM月dd日HH:mm" form goes
                        // into the sentence, while only the "HH:mm" part is passed as the
                        // substring to color, so it matches inside the longer date.
                        positiveSpanString = SpanUtils.highlightAll(getResources().getColor(R.color.cff7701), "任务积极榜 第" + hwHonorEntity.getRanking() + "名\n在" + DateUtil.reformatDateTime(hwHonorEntity.getSubmitTime(), "MM月dd日HH:mm") + "就完成了任务",new String[]{String.valueOf(hwHonorEntity.getRanking()),DateUtil.reformatDateTime(hwHonorEntity.getSubmitTime(),"HH:mm")});
                        break;
                }
            }
        } else {
            honorCv.setVisibility(View.GONE);
            view_reward_bottom.setVisibility(View.GONE);
        }
    }

    private void taskPlanetPrize(String taskId, String type, String score) {
        // Passes this activity as the callback, so the claim's result is delivered to call(Object)
        // like the parent reward.
        TaskRepository.getInstance().claimPlanetPrize(taskId,type,score,this);
    }

    @Override
    public void finish() {
        // checkIfGoMain runs before super.finish so it can act while the activity is still
        // finishing; every close path, including the back button and request code 11, goes through
        // here.
        checkIfGoMain(this);// 加载HomePage
        super.finish();
    }

    @Override
    protected int getContentViewLayoutID() {
        return com.student.yuwen.elrira.R.layout.test_report_new_layout_copy;
    }

    private void getQuestionListWithAnalysisSimple() {
        TaskRepository.getInstance().getSimpleExerciseQuestions(exerciseId).continueWith(new ResultCallback<TaskQuestionListSimpleResult, Object>() {
            @Override
            public Object onResult(Task<TaskQuestionListSimpleResult> task) throws Exception {
                // Any failure, including a null data field, leaves the adapter empty so the empty
                // view stays shown.
                if (task != null && task.getResult() != null && task.getResult().code == 1) {
                    TaskQuestionListSimpleBean data = task.getResult().getData();
                    if (null == data) {
                        return null;
                    }
                    subjectResultAdapter.setNewData(data.getList());
                    // Set on each successful response; the listener reads the item at the clicked
                    // position when the click happens.
                    subjectResultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            TaskQuestionSimpleEntity entity = subjectResultAdapter.getItem(position);
                            Bundle bundle = new Bundle();
                            bundle.putString("exerciseId", exerciseId);
                            bundle.putString("from", "seeError");
                            // The position extra is added only when the adapter has an item there;
                            // EndTermTaskActivity always gets the "seeError" mode.
                            if (null != entity) {
                                bundle.putInt("position", position);
                            }
                            Intent intent = new Intent(TestReportQiMoActivity.this, EndTermTaskActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 closes this page too, so a child started with that code takes the user
        // back past the report.
        if (requestCode == 11) {//返回上一页面
            finish();
        }
    }

    @Override
    public void call(Object value) {
        // The value is cast to ParentRewardForTaskEntity, so any other type would throw here; null
        // hides both the reward row and the countdown.
        ParentRewardForTaskEntity entity = (ParentRewardForTaskEntity) value;
        if (entity == null) {
            ll_task_reward.setVisibility(View.GONE);
            ll_count_time.setVisibility(View.GONE);
        } else {
            // The honor card is made visible whenever a reward exists, even if honorInit hid it
            // for an empty honor list.
            honorCv.setVisibility(View.VISIBLE);
            ll_task_reward.setVisibility(View.VISIBLE);
            tv_mibi_count.setText("" + entity.getGold());
            tv_mibi_tips.setText(entity.getTip());

            // Status 0, 1 and 2 each get their own button label; any other value leaves the button
            // text empty.
            if (entity.getStatus() == 0) {
                tv_control.setText("提醒家长发放奖励");
            } else if (entity.getStatus() == 1) {
                tv_control.setText("去领取奖励");
            } else if (entity.getStatus() == 2) {
                tv_control.setText("去查看奖励");
            } else {
                tv_control.setText("");
            }

            String diffTime = entity.getExpireTime();
            // The countdown row is shown only when an expire time exists and formatRemainingTime,
            // measured against the current time in "yyyy-MM-dd HH:mm:ss", returns a non-empty
            // string.
            if (TextUtils.isEmpty(diffTime)) {
                ll_count_time.setVisibility(View.GONE);
            } else {
                ll_count_time.setVisibility(View.VISIBLE);

                String rightTime = DateUtils.formatRemainingTime(diffTime, DateUtils.currentTimeString("yyyy-MM-dd HH:mm:ss"));
                if (TextUtils.isEmpty(rightTime)) {
                    ll_count_time.setVisibility(View.GONE);
                } else {
                    ll_count_time.setVisibility(View.VISIBLE);
                    SpannableString spanString = new SpannableString(rightTime);
                    // The text must contain "时": the spans cover everything before it and
                    // everything after it except the last character, so for "2时30分" the "2" and
                    // "30" get the 333 color and 13dp size while "时" and "分" keep the view's
                    // style; without "时", indexOf gives -1 and setSpan receives a negative end.
                    spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor333)), 0, rightTime.indexOf("时"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor333)),  rightTime.indexOf("时") + 1, rightTime.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanString.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(getApplicationContext(), 13)),  0, rightTime.indexOf("时"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanString.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(getApplicationContext(), 13)), rightTime.indexOf("时") + 1, rightTime.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_count_down.setText(spanString);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener keeps the shared helper instance from calling back into this
        // destroyed activity.
        ParentRewardClickHelper.getInstance().clearListener();
    }
}
