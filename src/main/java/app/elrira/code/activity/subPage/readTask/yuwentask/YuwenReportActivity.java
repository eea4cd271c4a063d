/*
 * Shows a student's Chinese quiz report: score, time used, correct count, the question list, honor
 * badges, a mind-map entry and a parent reward panel. `initPage` reads the task id and flags from
 * the intent extras and starts two independent requests, `initRank` and
 * `getTaskQuestionWithResultForStudentSimple`, whose callbacks both run on the UI thread and fill
 * the views. The rank callback stores fields such as `name`, `mindCount` and the honor spans that
 * the click handlers read later. It also starts the parent reward load, whose result arrives in
 * `call`, and sets `getParentRewardStatus` so `onResume` reloads it. Back navigation from the
 * title button or system back always goes through `finish`, which calls `checkIfGoMain` first.
 */
package app.elrira.code.activity.subPage.readTask.yuwentask;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.activity.subPage.readTask.ErrorPage;
import app.elrira.code.activity.subPage.readTask.HwSharePage;
import app.elrira.code.activity.subPage.readTask.mindmap.view.EditMapActivity;
import app.elrira.code.activity.subPage.readTask.mindmap.view.MindMapListActivity;
import app.elrira.code.entity.BindResult;
import app.elrira.code.entity.HwHonorEntity;
import app.elrira.code.entity.ParentRewardForTaskEntity;
import app.elrira.code.entity.RankInfoResult;
import app.elrira.code.entity.TaskQuestionListSimpleBean;
import app.elrira.code.entity.TaskQuestionListSimpleResult;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.listener.ValueCallback;
import app.elrira.code.task.OrderPayApi;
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.Callback.ResultCallback;
import com.elrira.framework.utils.DateUtils;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.SpanUtils;

import java.io.Serializable;
import java.util.List;

//语文测验报告页
@Route(path = "/taskBase/theme/student/v2")
public class YuwenReportActivity extends BaseYMActivity implements ValueCallback {

    public static final String Tag = "TestReportPage";

    private RecyclerView rank_list;
    private TextView total_num_tv;
    private TextView use_time_tv;
    private TextView correct_num_tv;
    private TextView tool_title_tv;
    private View empty_view;
    private TextView finish_count_tv;
    private ImageView title_back;
    private ImageView share_iv;
    private TextView look_error_question_tv;
    private TextView class_name_tv;
    private ColorArcProgressBar colorArcProgressBar;
    private View look_all_question_tv;
    private TextView score_tv;
    private TextView score_tv_fen;
    private YuwenReportAdapter subjectResultAdapter;
    private LinearLayout ll_scroe;
    private TextView submit_state;
    private TextView goto_mind_map;
    private ImageView excellentTv;
    private ImageView positiveTv;
    private ImageView progressTv;
    private View honorCv;
    private View vStatus;
    private TextView attention_task_tv;

    /**
     * Zero-based rank used only by the share bundle, which sends rankIndex + 1, so the initial 0
     * is sent as "1".
     */
    private int rankIndex = 0;
    //是否可以分享
    private boolean isShare = false;
    /**
     * Passed to both mind map screens and compared with 1 to pick the tracking event id; while it
     * holds its initial 0 the "_Challenge" id is chosen.
     */
    private int isPassTime = 0;
    private Bundle bundle;
    private View title_bar;
    /**
     * Number of mind maps returned by the rank request: 0 hides the entry, 1 opens the editor
     * directly, and more than 1 opens the list.
     */
    private int mindCount;
    /**
     * Set by honorInit only when the server sends a non-empty list; it is cast to Serializable for
     * the share bundle.
     */
    private List<HwHonorEntity> honorList;
    /**
     * Task id taken from the "taskId" extra; it keys every request, the prize claim, the parent
     * reward load and all navigation bundles.
     */
    private String mId;
    /**
     * Starts as the current user's class id, which initRank sends with its request, and is then
     * replaced by the class id in the server response.
     */
    private String classId;
    /**
     * An empty submitTime from the server marks the quiz as not submitted and switches the score
     * area to its unsubmitted state.
     */
    private String submitTime;
    private String questionCount;
    private String useTime;
    private String rightCount;
    /**
     * Server score string; the arc progress parses it as a float and it is reported as the prize
     * score.
     */
    private String mScore;
    private String name;
    private ImageView iv_des;
    private TextView tv_des;
    private LinearLayout ll_task_reward;
    private TextView tv_mibi_count;
    private TextView tv_mibi_tips;
    private TextView tv_control;
    private String taskStarName;
    private LinearLayout ll_count_time;
    private TextView tv_count_down;
    /**
     * Only the value "1" makes the rank callback claim the planet prize.
     */
    private String isFromDoHomework;
    /**
     * Source label for analytics; when empty it falls back to "消息" before tracking.
     */
    private String forwardPath;
    /**
     * Filled only when the binding check says no parent is bound; the attention button opens it in
     * a WebView.
     */
    private String serviceUrl;
    /**
     * Ranking and dialog text for each honor type, filled by honorInit and handed to AwardDialog
     * as types 1 (progress), 2 (excellent) and 3 (positive).
     */
    private int progressNo;
    private int excellentNo;
    private int positiveNo;
    private SpannableString progressSpanString;
    private SpannableString excellentSpanString;
    private SpannableString positiveSpanString;
    private View view_reward_bottom;

    @Override
    protected int getFloatingType() {
        return 3;
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    /**
     * Views must be bound before initPage runs, because initPage and the callbacks it starts write
     * into them.
     */
    @Override
    protected void processLogic() {
        findViewById();
        initPage();
    }

    @Override
    protected void findViewById() {
        rank_list = (RecyclerView) findViewById(R.id.rank_list);
        total_num_tv = (TextView) findViewById(R.id.total_num_tv);
        use_time_tv = (TextView) findViewById(R.id.use_time_tv);
        correct_num_tv = (TextView) findViewById(R.id.correct_num_tv);
        tool_title_tv = (TextView) findViewById(R.id.tool_title_tv);
        finish_count_tv = (TextView) findViewById(R.id.finish_count_tv);
        title_back = (ImageView) findViewById(R.id.title_back);
        share_iv = (ImageView) findViewById(R.id.share_iv);
        // The share button starts hidden; onClick still checks isShare before building the share
        // bundle.
        share_iv.setVisibility(View.GONE);
        look_error_question_tv = (TextView) findViewById(R.id.look_error_question_tv);
        colorArcProgressBar = (ColorArcProgressBar) findViewById(R.id.colorArcProgressBar);
        class_name_tv = (TextView) findViewById(R.id.class_name_tv);
        look_all_question_tv = findViewById(R.id.look_all_question_tv);
        score_tv = (TextView) findViewById(R.id.score_tv);
        score_tv_fen = (TextView) findViewById(R.id.score_tv_fen);
        // The title bar and some later ids come from another module's R class, not this app's R.
        title_bar = findViewById(com.elrira.video.R.id.title_bar);
//        思维导图
        goto_mind_map = (TextView) findViewById(R.id.goto_mind_map);
//        优秀，进步，积极
        excellentTv = (ImageView) findViewById(R.id.excellentTv);
        positiveTv = (ImageView) findViewById(R.id.positiveTv);
        progressTv = (ImageView) findViewById(R.id.progressTv);
        honorCv = findViewById(R.id.honorCv);
        vStatus = findViewById(R.id.vStatus);
        attention_task_tv = (TextView) findViewById(R.id.attention_task_tv);
        // The spacer view's params are changed in place before the first layout pass, so the
        // content starts just below the translucent status bar.
        setTranslucentStatus(true);
        ViewGroup.LayoutParams layoutParams = vStatus.getLayoutParams();
        layoutParams.height = StatusBarUtils.getStatusBarHeight(this);
        ll_scroe = (LinearLayout) findViewById(R.id.ll_scroe);
        submit_state = (TextView) findViewById(R.id.submit_state);
        ll_scroe.setVisibility(View.VISIBLE);
        submit_state.setVisibility(View.GONE);
        // The adapter's empty view shows "未完成" (not finished) whenever the question list is empty
        // or has not arrived yet.
        subjectResultAdapter = new YuwenReportAdapter();
        rank_list.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        // Inflating with rank_list as parent but attachToRoot false gives the empty view
        // RecyclerView layout params without adding it twice.
        empty_view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.empty_list_task, rank_list, false);
        iv_des = (ImageView) empty_view.findViewById(R.id.iv_des);
        tv_des = (TextView) empty_view.findViewById(com.elrira.video.R.id.tv_des);
        iv_des.setImageResource(R.drawable.icon_solicit_subscription_ineffectiveness);
        tv_des.setText("未完成");
        subjectResultAdapter.setEmptyView(empty_view);
        rank_list.setAdapter(subjectResultAdapter);
//        家长奖励
        ll_task_reward = (LinearLayout) findViewById(R.id.ll_task_reward);
        tv_mibi_count = (TextView) findViewById(R.id.tv_mibi_count);
        tv_mibi_tips = (TextView) findViewById(R.id.tv_mibi_tips);
        tv_control = (TextView) findViewById(R.id.tv_control);
        ll_count_time = (LinearLayout) findViewById(R.id.ll_count_time);
        tv_count_down = (TextView) findViewById(com.elrira.video.R.id.tv_count_down);

        view_reward_bottom = findViewById(R.id.view_reward_bottom);
    }

    /**
     * Dismissing first avoids stacking dialogs; the dialog shown here is closed in initRank's
     * callback. With no extras, no request is started.
     */
    private void initPage() {
        dismissLoadingDialog();
        rank_list.setNestedScrollingEnabled(false);
        showLoadingDialog("");
        bundle = getIntent().getExtras();
        if (bundle != null) {
            class_name_tv.setText("所有题目");
            mId = bundle.getString("taskId");
            isFromDoHomework = bundle.getString("isFromDoHomework");
            taskStarName = bundle.getString("taskStarName");
            forwardPath = bundle.getString("forwardPath");
            classId = AppLike.getAppLike().getCurrentUser().getClassId();
            // The two requests run in parallel and may finish in either order; each callback
            // writes only its own views.
            initRank();
            getTaskQuestionWithResultForStudentSimple();
        }
    }

    /**
     * The flag becomes true only after the first successful rank result, so the reward is reloaded
     * on return from other screens but not before mId is known.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(getParentRewardStatus){
            ParentRewardClickHelper.getInstance().bindListener(this,tv_control)
                    .loadParentReward(AppLike.getAppLike().getCurrentUser().getId(),mId);
        }
    }

    /**
     * Asks whether a parent is bound for "homeworkAndSeriesbook"; if not, it keeps the service URL
     * and shows the attention button. If bound, it hides the button. A null task, result or data
     * leaves the button unchanged.
     */
    private void initStreamQRCode() {
        OrderPayApi.getInstance().checkBindParentWithType("","homeworkAndSeriesbook").
                continueWith(new ResultCallback<BindResult, Object>() {
                    @Override
                    public Object onResult(Task<BindResult> task) throws Exception {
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

    /**
     * Dispatches by view id for the buttons that registered this activity in setListener. Every
     * click, matched or not, is reported to the analytics tracker at the end.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_back) {
            onFinish();
        } else if (id == R.id.share_iv) {
            //分享
            if (isShare) {
                Bundle bundle = new Bundle();
                bundle.putString("key", "testReport");
                bundle.putString("titleName", name);
                bundle.putString("rankPosition", "" + (rankIndex + 1));
                bundle.putSerializable("list", (Serializable) honorList);
                gotoSubActivity(SubActivity.class, HwSharePage.class.getName(), bundle);
            } else {
                showToast("未进入前10名无法分享");
            }
        }else if(id == R.id.progressTv){
            // The span string is null until honorInit has seen an honor of the matching type.
            new AwardDialog(this,progressNo,1, progressSpanString).show();
        }else if(id == R.id.excellentTv){
            new AwardDialog(this,excellentNo,2, excellentSpanString).show();
        }else if(id == R.id.positiveTv){
            new AwardDialog(this,positiveNo,3, positiveSpanString).show();
        }else if(id == R.id.attention_task_tv){
            // An empty or null serviceUrl makes the click do nothing apart from tracking.
            if(!TextUtils.isEmpty(serviceUrl)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", serviceUrl);
                gotoSubActivity(WebViewActivity.class, bundle);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onFinish() {
        finish();
    }

    /**
     * Title, share, honor and attention buttons share onClick. The three list and mind-map entries
     * use LOnClickListener, which supplies its own event id through getFirstEventId.
     */
    @Override
    protected void setListener() {
        title_back.setOnClickListener(this);
        share_iv.setOnClickListener(this);
//        奖励点击
        excellentTv.setOnClickListener(this);
        positiveTv.setOnClickListener(this);
        progressTv.setOnClickListener(this);
        attention_task_tv.setOnClickListener(this);
        //查看所有题目
        look_all_question_tv.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View view) {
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
        //错题订正
        look_error_question_tv.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View view) {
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
        //思维导图
        goto_mind_map.setOnClickListener(new LOnClickListener() {
            @Override
            public void onSingleClick(View view) {
                // mindCount comes from the rank result; before that result arrives it is 0, so a
                // click opens nothing.
                if (mindCount == 1) {
                    Intent intent = new Intent(YuwenReportActivity.this, EditMapActivity.class);
                    Bundle bundle = new Bundle();
                    // The editor receives an empty chapterId and looks up the map by mId alone.
                    bundle.putString("chapterId", "");
                    bundle.putString("mId", mId);
                    bundle.putInt("isPassTime", isPassTime);
                    intent.putExtra("bundle",bundle);
                    startActivity(intent);
                }else if(mindCount>1){
                    Intent intent = new Intent(YuwenReportActivity.this, MindMapListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("mId", mId);
                    bundle.putInt("isPassTime", isPassTime);
                    intent.putExtra("bundle",bundle);
                    startActivity(intent);
                }
            }

            @Override
            protected String getFirstEventId(View view) {
                return isPassTime==1 ? "kSta_R_RT_Mind_Entrance" : "kSta_R_RT_Mind_Entrance_Challenge";
            }
        });
    }

    /**
     * Loads the report summary. On code 1 it fills the title, score area, mind-map entry and
     * honors. It then starts the parent reward load and, when opened from homework, claims the
     * prize. Any other code shows the server message as a toast.
     */
    private void initRank() {
        TaskRepository.getInstance().getTaskTestResult(mId, classId)
                .continueWith(new ResultCallback<RankInfoResult, Object>() {
                    @Override
                    public Object onResult(Task<RankInfoResult> task) throws Exception {
                        // Closes the dialog from initPage whether the request succeeded or not.
                        dismissLoadingDialog();
                        if (task != null && task.getResult() != null) {
                            if (task.getResult().code == 1) {
                                RankInfoResult.Stub data = task.getResult().getData();
                                name = data.getName();
                                submitTime = data.getSubmitTime();
                                questionCount = data.getQuestionCount();
                                useTime = data.getUseTime();
                                mScore = data.getScore();
                                rightCount=data.getRightCount();
                                mindCount=data.getMindCount();
                                // The server's class id replaces the one taken from the current
                                // user.
                                classId=data.getClassId();
                                // The preference key is the literal "IsTaskStarState" plus the
                                // user id. When true, the title becomes the star name plus "测验报告",
                                // an empty name giving just "测验报告", and the completion page is
                                // tracked; otherwise the title is the task name.
                                if (SharedPreferencesUtils.getBooleanWithDefault(YuwenReportActivity.this, "IsTaskStarState"+ UserSession.loadUserInfo().getId(), false)) {
                                    if (TextUtils.isEmpty(taskStarName)) {
                                        taskStarName = "";
                                    }
                                    tool_title_tv.setText(taskStarName + "测验报告");
                                    if (TextUtils.isEmpty(forwardPath)){
                                        forwardPath = "消息";
                                    }
                                    SensorsEventTracker.trackExerciseCompletionPage(forwardPath, taskStarName);
                                } else {
                                    tool_title_tv.setText(name);
                                }

                                // Requires mScore to be a numeric string when submitTime is
                                // present, because Float.parseFloat throws otherwise. For example
                                // "85.5" fills the arc to 85.5 of 100.
                                if (!(TextUtils.isEmpty(submitTime))) {
                                    use_time_tv.setText(AppCommonUtils.formatSeconds(useTime));
                                    correct_num_tv.setText(rightCount + "题");
                                    score_tv.setText(AppCommonUtils.roundFloatString(mScore));
                                    score_tv.setVisibility(View.VISIBLE);
                                    ll_scroe.setVisibility(View.VISIBLE);
                                    submit_state.setVisibility(View.GONE);
                                    colorArcProgressBar.setMaxValues(100.0F);
                                    colorArcProgressBar.setProgress(Float.parseFloat(mScore), 0);
                                } else {
                                    // Not submitted: the wrong-answer entry and score are hidden,
                                    // the submit-state text is shown, and the arc is set to 0 with
                                    // zeroed time and count.
                                    look_error_question_tv.setVisibility(View.GONE);
                                    score_tv.setVisibility(View.GONE);
                                    colorArcProgressBar.setMaxValues(100.0F);
                                    ll_scroe.setVisibility(View.GONE);
                                    submit_state.setVisibility(View.VISIBLE);
                                    colorArcProgressBar.setProgress(0.0F, 0);
                                    use_time_tv.setText("0");
                                    correct_num_tv.setText("0题");
                                }
                                // The entry is only hidden here, never shown again, so its
                                // visibility for nonzero counts comes from the layout.
                                if(mindCount==0) {
                                    goto_mind_map.setVisibility(View.GONE);
                                }
//                                初始化荣誉
                                honorInit(task.getResult().getData().getHonorlist());
//                                初始化家长奖励
                                ParentRewardClickHelper.getInstance().bindListener(YuwenReportActivity.this,tv_control)
                                        .loadParentReward(AppLike.getAppLike().getCurrentUser().getId(),mId);
                                // Lets onResume reload the reward from now on; the load above
                                // delivers its result to call.
                                getParentRewardStatus = true;

//                                从做作业进入时上报成绩
                                if ("1".equals(isFromDoHomework)) {
                                    // An empty score is reported as "0"; otherwise the server's
                                    // score string is passed through unchanged, always with type
                                    // "0".
                                    if (TextUtils.isEmpty(mScore)) {
                                        taskPlanetPrize(mId, "0", "0");
                                    } else {
                                        taskPlanetPrize(mId, "0", mScore);

                                    }
                                }

                            } else {
                                showToast(task.getResult().msg);
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }
    //荣誉信息初始化
    private void honorInit(List<HwHonorEntity> giftlist) {
        // An empty or null list hides the honor card and its bottom divider; a later parent reward
        // result in call can show the card again.
        if(ListUtils.isEmpty(giftlist)){
            honorCv.setVisibility(View.GONE);
            view_reward_bottom.setVisibility(View.GONE);
        }else {
            honorCv.setVisibility(View.VISIBLE);
            view_reward_bottom.setVisibility(View.VISIBLE);
            honorList=giftlist;
         // Each entry is matched by honor type, so a repeated type overwrites the earlier ranking
         // and text. A ranking outside 1 to 3 shows the view but keeps whatever image it already
         // had.
         for (HwHonorEntity gift : giftlist) {
            if (gift.getHonorType() == 2) {
                excellentNo = gift.getRanking();
                excellentTv.setVisibility(View.VISIBLE);
             if(gift.getRanking()==1){
                 excellentTv.setImageResource(R.drawable.homeworkgrade_award_excellence_1_icon);
             }else if(gift.getRanking()==2){
                 excellentTv.setImageResource(R.drawable.homeworkgrade_award_excellence_2_icon);
             }else if(gift.getRanking() ==3){
                 excellentTv.setImageResource(R.drawable.homeworkgrade_award_excellence_3_icon);
             }
             // Builds text like "成绩优秀榜 第2名\n取得95分 用时…" and passes the ranking, score and formatted
             // time as the strings to highlight in color cff7701.
             excellentSpanString = SpanUtils.highlightAll(getResources().getColor(com.elrira.video.R.color.cff7701),
                        "成绩优秀榜"+" 第"+gift.getRanking()+"名\n取得"+gift.getScore()+"分"+" 用时"+ AppCommonUtils.formatSeconds(gift.getUseTime()),
                        new String[]{gift.getRanking()+"",gift.getScore(),AppCommonUtils.formatSeconds(gift.getUseTime())});
            } else if (gift.getHonorType() == 1) {
                 progressNo = gift.getRanking();
                progressTv.setVisibility(View.VISIBLE);
                if(gift.getRanking() ==1){
                    progressTv.setImageResource(R.drawable.homeworkgrade_award_progress_1_icon);
                }else if(gift.getRanking()==2){
                    progressTv.setImageResource(R.drawable.homeworkgrade_award_progress_2_icon);
                }else if(gift.getRanking() ==3){
                    progressTv.setImageResource(R.drawable.homeworkgrade_award_progress_3_icon);
                }
              // The progress text uses the score as the points gained since the last task; the
              // ranking and that score are the highlighted parts.
              progressSpanString = SpanUtils.highlightAll(getResources().getColor(com.elrira.video.R.color.cff7701),
                        "成绩进步榜"+" 第"+gift.getRanking()+"名\n比上次任务进步"+gift.getScore()+"分",
                        new String[]{gift.getRanking()+"",gift.getScore()});
            }else if(gift.getHonorType() == 3){
                positiveNo = gift.getRanking();
                positiveTv.setVisibility(View.VISIBLE);
                if(gift.getRanking() ==1){
                    positiveTv.setImageResource(R.drawable.homeworkgrade_award_progress_1_icon);
                }else if(gift.getRanking()==2){
                    positiveTv.setImageResource(R.drawable.homeworkgrade_award_progress_2_icon);
                }else if(gift.getRanking() ==3){
                    positiveTv.setImageResource(R.drawable.homeworkgrade_award_progress_3_icon);
                }
                // The submit time is formatted twice: the full "MM月dd日HH:mm" goes into the text,
                // but only the "HH:mm" form is passed for highlighting.
                positiveSpanString = SpanUtils.highlightAll(getResources().getColor(com.elrira.video.R.color.cff7701),
                        "任务积极榜"+" 第"+gift.getRanking()+"名\n在"+DateUtil.reformatDateTime(gift.getSubmitTime(),"MM月dd日HH:mm")+"就完成了任务",
                        new String[]{gift.getRanking()+"",DateUtil.reformatDateTime(gift.getSubmitTime(),"HH:mm")});
            }

        }
        }
    }

    /**
     * Forwards the claim to the repository with this activity as the last argument.
     */
    private void taskPlanetPrize(String mId, String type, String score) {
        TaskRepository.getInstance().claimPlanetPrize(mId, type, score, this);
    }


    @Override
    public void onBackPressed() {
        onFinish();
    }

    /**
     * Both back paths reach here through onFinish, so checkIfGoMain runs before the activity
     * closes.
     */
    @Override
    public void finish() {
        checkIfGoMain(this);
        super.finish();
    }


    /**
     * Loads the question list into the adapter and sets the total count. A tap on an item child
     * opens YuwenTaskActivity at that position with from "seeError". A failed or empty response
     * leaves the adapter's empty view in place.
     */
    private void getTaskQuestionWithResultForStudentSimple() {
        TaskRepository.getInstance().getSimpleThemeQuestions(
                mId
        ).continueWith(new ResultCallback<TaskQuestionListSimpleResult, Object>() {
            @Override
            public Object onResult(Task<TaskQuestionListSimpleResult> task) throws Exception {
                if (task != null && task.getResult() != null && task.getResult().code == 1) {
                    TaskQuestionListSimpleBean data = task.getResult().getData();
                    if (data != null) {
                        List list = data.getList();
                        // 测验报告设置题目总数
                        subjectResultAdapter.setNewData(list);
                        if (!ListUtils.isEmpty(list)) {
                            // A non-empty list shows its size plus "题"; an empty one shows "0 题",
                            // with a space.
                            total_num_tv.setText(list.size() + "题");
                        } else {
                            total_num_tv.setText("0 题");
                        }

                        // The listener is attached each time a successful result arrives and
                        // replaces any earlier one.
                        subjectResultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                Bundle bundle = new Bundle();
                                bundle.putString("taskId", mId);
                                bundle.putString("from", "seeError");
                                bundle.putInt("position", position);
                                gotoSubActivity(YuwenTaskActivity.class, bundle);
                            }
                        });
                    }

                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.test_report_new_layout_copy;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11 is handled; it opens MainActivity in addition to the default
        // handling.
        if(requestCode==11){
            startActivity(new Intent(this, MainActivity.class));

        }
    }

    /**
     * False until initRank succeeds; guards the reload in onResume.
     */
    private boolean getParentRewardStatus = false;

    //家长奖励回调方法
    @Override
    public void call(Object o) {
        // Receives the parent reward result; a null value hides the reward row and countdown. A
        // non-null value also shows the honor card, even if honorInit hid it.
        ParentRewardForTaskEntity info = (ParentRewardForTaskEntity) o;
        if (info == null) {
            ll_task_reward.setVisibility(View.GONE);
            ll_count_time.setVisibility(View.GONE);
        } else {
            honorCv.setVisibility(View.VISIBLE);
            ll_task_reward.setVisibility(View.VISIBLE);
            tv_mibi_count.setText(info.getGold() + "");
            tv_mibi_tips.setText(info.getTip());
            // Status 0 prompts reminding the parent, 1 offers claiming the reward, 2 offers
            // viewing it, and any other value clears the button text.
            if (info.getStatus() == 0) {
                tv_control.setText("提醒家长发放奖励");
            }else if(info.getStatus() ==1){
                tv_control.setText("去领取奖励");
            }else if(info.getStatus() == 2){
                tv_control.setText("去查看奖励");
            }else {
                tv_control.setText("");
            }


            String date = info.getExpireTime();
            // Without an expiry time, or when formatting yields an empty string, the countdown row
            // stays hidden.
            if (TextUtils.isEmpty(date)) {
                ll_count_time.setVisibility(View.GONE);
            } else {
                ll_count_time.setVisibility(View.VISIBLE);
                String countTime = DateUtils.formatTime(date, DateUtils.getFormat("yyyy-MM-dd HH:mm:ss"));
                if (TextUtils.isEmpty(countTime)) {
                    ll_count_time.setVisibility(View.GONE);
                } else {
                    ll_count_time.setVisibility(View.VISIBLE);
                    // Requires countTime to contain "时", since indexOf returns -1 otherwise and
                    // setSpan rejects the range. For a string like "12时30分", "时" is at 2: spans
                    // cover 0 to 2 ("12") and 3 to 5 ("30"), so "时" and the final character keep
                    // the default color and size.
                    SpannableString ss = new SpannableString(countTime);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(com.elrira.video.R.color.textColor333)), 0, countTime.indexOf("时"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(com.elrira.video.R.color.textColor333)), countTime.indexOf("时") + 1, countTime.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(getApplicationContext(),13.0F)), 0, countTime.indexOf("时"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(getApplicationContext(),13.0F)), countTime.indexOf("时") + 1, countTime.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_count_down.setText(ss);
                }
            }
        }
    }

    /**
     * Clears the listener after destruction so the helper stops referring to this activity's
     * button.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ParentRewardClickHelper.getInstance().clearListener();
    }

}
