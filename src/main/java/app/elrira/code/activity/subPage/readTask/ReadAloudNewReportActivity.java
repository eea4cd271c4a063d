/*
 * Shows a student's read-aloud task report. It reads the task id and titles from the launching
 * Intent, builds a list whose header holds the score arc, time, audio buttons and honor badges,
 * then starts two TaskRepository requests: the rank summary and the read details. Their callbacks
 * run on the UI thread and fill shared fields (readRankEntity, honor ranks and span strings,
 * cached sound URLs) that later click handlers read, so most header buttons only do something
 * useful once the rank response has arrived. One AudioPlayerManager plays the student's
 * recordings, the teacher comment and single list rows, told apart by a type code, and its state
 * listener updates the matching icon, animation or row. The parent reward is loaded after the rank
 * response, reloaded in onResume and shown through call().
 */
package app.elrira.code.activity.subPage.readTask;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.subPage.audio.AudioPlayer;
import app.elrira.code.activity.subPage.audio.AudioPlayerListener;
import app.elrira.code.activity.subPage.audio.AudioPlayerManager;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.entity.BindResult;
import app.elrira.code.entity.HwHonorEntity;
import app.elrira.code.entity.ParentRewardForTaskEntity;
import app.elrira.code.entity.ReadRankEntity;
import app.elrira.code.entity.ReadRankResult;
import app.elrira.code.entity.StudentGetUrlData;
import app.elrira.code.entity.StudentGetUrlResult;
import app.elrira.code.entity.StudentReadDetailData;
import app.elrira.code.entity.StudentReadDetailList;
import app.elrira.code.entity.StudentReadDetailResult;
import app.elrira.code.entity.StudentSoundEntityResults;
import app.elrira.code.entity.TeacherCommentResults;
import app.elrira.code.listener.ValueCallback;
import app.elrira.code.task.OrderPayApi;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.utils.ActivityTaskContinuation;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ParentRewardClickHelper;
import app.elrira.code.utils.StatusBarUtils;
import app.elrira.code.view.customerView.ColorArcProgressBar;
import app.elrira.code.view.dialog.AwardDialog;
import app.elrira.code.view.dialog.SharePopupWindow;

import bolts.Task;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.DateUtil;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.DateUtils;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.SpanUtils;
import com.elrira.framework.utils.UrlConfig;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.framework.view.customview.ptr.PtrRecyclerView;

import java.util.List;

/**
 * 功能模块：读书任务报告
 */
@Route(path = "/taskBase/readComment")
public class ReadAloudNewReportActivity extends BaseActivity implements ValueCallback {

    @BindView(R.id.ptrRecyclerView)
    PtrRecyclerView ptrRecyclerView;
    ColorArcProgressBar colorArcProgressBar;
    TextView scoreTv;
    TextView timeTv;
    ImageView teacher_audio_iv;
    ImageView user_audio_iv;
    CardView honorCv;
    ImageView excellentTv;
    ImageView positiveTv;
    ImageView progressTv;
    TextView attention_task_tv;
    /**
     * Student's own recordings, fetched on the first tap of user_audio_iv and null until then;
     * entries are played one after another by the index playPlayIndex.
     */
    private List<StudentSoundEntityResults.Stub> studentSoundList;
    /**
     * Teacher comment audio URL, cached after the first successful fetch so later taps replay it
     * without a request.
     */
    private String teacherUrl;
    private LangduDetialAdapter langduDetialAdapter;
    /**
     * Data position of the last tapped list row; -1 until a row's play button is tapped.
     */
    private int currPosition = -1;
    /**
     * Ranks and dialog texts of the three honor badges, filled in the rank callback and read by
     * the badge click handlers; a badge type absent from the response keeps rank 0 and a null span
     * string.
     */
    private int progressNo;
    private int positiveNo;
    private int excellentNo;
    /**
     * Page opened by attention_task_tv; the click does nothing while this is empty.
     */
    private String serviceUrl;
    /**
     * Task id from the "taskReadId" extra; every request, the share link and the parent reward
     * lookup are keyed by it.
     */
    private String taskTBookReadId;
    private SpannableString excellentSpanString;
    private SpannableString positiveSpanString;
    private SpannableString progressSpanString;
    @BindView(com.elrira.framework.R.id.root)
    View root;
    @BindView(R.id.toolbar)
    YMLToolbar toolbar;
    @BindView(R.id.share_read_rl)
    View share_read_rl;
    @BindView(R.id.share_rl)
    View share_rl;
    /**
     * Only the string "1" triggers the planet prize claim after the rank loads.
     */
    private String isFromDoHomework;
    private String chapterName;
    /**
     * Rank summary from the last response; the teacher comment fetch needs its id.
     */
    private ReadRankEntity readRankEntity;
    private AnimationDrawable animationDrawable;
    private String taskStarName;


    private LinearLayout ll_task_reward;
    private TextView tv_mibi_count;
    private TextView tv_mibi_tips;
    private TextView tv_control;
    private LinearLayout ll_count_time;
    private TextView tv_count_down;
    @BindView(R.id.vStatus)
    View vStatus;
    private AudioPlayerManager playerManager;
    /**
     * Index into studentSoundList of the recording to play; the player listener advances it each
     * time a type 10 recording reaches state 2 and resets it to 0 after the last one.
     */
    private int playPlayIndex;
    private View view_reward_bottom;
    /**
     * Set once the first parent reward load has started, so onResume reloads the reward only after
     * the rank response, not on the first resume.
     */
    private boolean getParentRewardStatus = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.read_aloud_report_fragment;
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    protected int getFloatingType() {
        return 3;
    }

    @Override
    protected void findViewById() {
    }

    @Override
    protected void setListener() {

    }


    /**
     * Handles the toolbar back image (also wired in processLogic via setOnClickListener(this)) and
     * the share row; back goes through the overridden finish().
     */
    @Override
    @OnClick({R.id.iv_title_bar_left, R.id.share_read_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_bar_left:
                finish();
                break;
            case R.id.share_read_rl:
                EventUtils.reportEvent("hw_readaloud_result_share");
                shareMusic();

                break;
        }
    }

    /**
     * Builds the link as host + "/share/readSound?taskTBookReadId=T&studentId=U" from the task id
     * and the current user's id, and passes the reader label, avatar and chapter name as the
     * shared content, with the popup shown over root.
     */
    private void shareMusic() {
        new SharePopupWindow(this, "ReadAloudNewReportActivity")
                .show(root)
                .shareContent(UrlConfig.getWxtHost() + "/share/readSound?taskTBookReadId=" + taskTBookReadId + "&studentId=" + AppLike
                        .getAppLike().getCurrentUser().getId(), "朗诵者:" +
                        AppLike.getAppLike().getCurrentUser().getName(), AppLike
                        .getAppLike().getCurrentUser().getAvatar(), chapterName, "", "",null);
    }

    /**
     * On the first tap, shows a loading dialog, fetches this user's recordings for the task,
     * caches them and plays the entry at playPlayIndex; later taps play from the cached list at
     * the current index. With no user id and no cached list it does nothing.
     */
    private void initUserSound() {
        String userId = UserSession.loadUserInfo().getId();
        if (ListUtils.isEmpty(studentSoundList) && !TextUtils.isEmpty(userId)) {
            showLoadingDialog("");
            TaskRepository.getInstance().getStudentSoundUrlList(taskTBookReadId, userId).continueWith(new ActivityTaskContinuation<StudentSoundEntityResults, Object>(this) {
                @Override
                public Object onResult(Task<StudentSoundEntityResults> task) throws Exception {
                    dismissLoadingDialog();
                    studentSoundList = task.getResult().getData().getData();
                    // Type 10 routes the player's state changes to the own-recording branch of the
                    // listener, which chains the next entry when this one reaches state 2.
                    playerManager.play(studentSoundList.get(playPlayIndex).getUrl(), 10);
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        } else if (ListUtils.isEmpty(studentSoundList)) {
        } else {
            playerManager.play(studentSoundList.get(playPlayIndex).getUrl(), 10);
        }
    }

    /**
     * Fetches the teacher comment URL by the rank entity's id and plays it as type 11; when the
     * fetched URL is empty nothing plays, and the next tap fetches again.
     */
    private void initTeacherSound() {
        if (TextUtils.isEmpty(teacherUrl) && readRankEntity != null) {
            showLoadingDialog("");
            TaskRepository.getInstance().getCommentUrl(readRankEntity.getId()).continueWith(new ActivityTaskContinuation<TeacherCommentResults, Object>(this) {

                @Override
                public Object onResult(Task<TeacherCommentResults> task) throws Exception {
                    dismissLoadingDialog();
                    teacherUrl = task.getResult().getData().getUrl();
                    if (!TextUtils.isEmpty(teacherUrl)) {
                        playerManager.play(teacherUrl, 11);
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);

        } else {
            playerManager.play(teacherUrl, 11);
        }

    }

    /**
     * Sets up the status bar and the player first, then, only when the Intent has extras, reads
     * them, sets the title, builds the list with its header and starts both loads. initListener
     * runs last because it attaches handlers to the header views found just above; without extras
     * none of these views or handlers exist.
     */
    @Override
    protected void processLogic() {
        setTranslucentStatus(true);
        toolbar.getLeftImage().setOnClickListener(this);
        toolbar.getBackGround().setBackgroundResource(R.drawable.shape_gradient_69cafe_68a5ff);
        // The spacer takes the status bar height because the screen draws under a translucent
        // status bar (isSystemBar returns false).
        vStatus.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(this);
        // Created before any request or click handler, so every playback call finds a player.
        initPlayerManager();
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                chapterName = extras.getString("chapterName");
                isFromDoHomework = extras.getString("isFromDoHomework");
                taskTBookReadId = extras.getString("taskReadId");
                String title = extras.getString("title");
                taskStarName = extras.getString("taskStarName");
                String forwardPath = extras.getString("forwardPath");
                // Per-user flag stored under "IsTaskStarState" plus the user id; when true, the
                // title and tracking use the task star name, e.g. a null name gives just "测验报告".
                boolean isTaskStar = SharedPreferencesUtils.getBooleanWithDefault(ReadAloudNewReportActivity.this, "IsTaskStarState" + UserSession.loadUserInfo().getId(), false);
                if (isTaskStar) {
                    if (TextUtils.isEmpty(taskStarName)) {
                        taskStarName = "";
                    }
                    toolbar.setTitle(taskStarName + "测验报告");
                    // A missing forwardPath is tracked as "消息".
                    SensorsEventTracker.trackExerciseCompletionPage(TextUtils.isEmpty(forwardPath) ? "消息" : forwardPath,
                            taskStarName);
                } else {
                    if (TextUtils.isEmpty(title)) {
                        // Without an explicit title the chapter name goes in book-title marks,
                        // e.g. chapter A gives "《A》朗读成绩测验报告".
                        toolbar.setTitle("《" + chapterName + "》" + "朗读成绩测验报告");
                    } else {
                        toolbar.setTitle(title);
                    }
                }


                langduDetialAdapter = new LangduDetialAdapter(R.layout.langdu_detial_item);
                // The header is inflated without a parent and handed to the adapter, so its child
                // views are found through headerView rather than through the activity.
                final View headerView = View.inflate(this, R.layout.read_aloud_report_header, null);
                View emptyView = View.inflate(this, R.layout.read_aloud_report_emptyview, null);
                colorArcProgressBar = (ColorArcProgressBar) headerView.findViewById(R.id.colorArcProgressBar);
                scoreTv = (TextView) headerView.findViewById(R.id.score_tv);
                timeTv = (TextView) headerView.findViewById(R.id.time_tv);
                teacher_audio_iv = (ImageView) headerView.findViewById(R.id.teacher_audio_iv);
                user_audio_iv = (ImageView) headerView.findViewById(R.id.user_audio_iv);
                honorCv = (CardView) headerView.findViewById(R.id.honorCv);
                remarkLl = headerView.findViewById(R.id.remarkLl);
                excellentTv = (ImageView) headerView.findViewById(R.id.excellentTv);
                positiveTv = (ImageView) headerView.findViewById(R.id.positiveTv);
                progressTv = (ImageView) headerView.findViewById(R.id.progressTv);
                attention_task_tv = (TextView) headerView.findViewById(R.id.attention_task_tv);
                ll_task_reward = (LinearLayout) headerView.findViewById(R.id.ll_task_reward);
                tv_mibi_count = (TextView) headerView.findViewById(R.id.tv_mibi_count);
                tv_mibi_tips = (TextView) headerView.findViewById(R.id.tv_mibi_tips);
                tv_control = (TextView) headerView.findViewById(R.id.tv_control);
                ll_count_time = (LinearLayout) headerView.findViewById(R.id.ll_count_time);
                // This id comes from the video module's R class, unlike the other header ids.
                tv_count_down = (TextView) headerView.findViewById(com.elrira.video.R.id.tv_count_down);
                view_reward_bottom = (View) headerView.findViewById(R.id.view_reward_bottom);
                langduDetialAdapter.setHeaderView(headerView);
                langduDetialAdapter.setEmptyView(emptyView);
                // Keeps the header shown alongside the empty view, so the score area stays visible
                // when the detail list is null or empty.
                langduDetialAdapter.setHeaderAndEmpty(true);
                ptrRecyclerView.setAdapter(langduDetialAdapter);
                ptrRecyclerView.resetPtrHandler();

                //获取成绩信息
                getTaskTBookReadScoreList();

                // Runs alongside the rank request; only the rank request shows and dismisses the
                // loading dialog.
                getStudentReadDetail();
                initListener();
            }
        }


    }

    View remarkLl;

    /**
     * Wires the row play button and the header buttons; it must run after processLogic has
     * assigned the header views.
     */
    private void initListener() {
        langduDetialAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data list, so it selects the tapped
                // StudentReadDetailList.
                StudentReadDetailList data = (StudentReadDetailList) adapter.getData().get(position);
                String url = data.getStudentUrl();
                switch (view.getId()) {
                    case R.id.play_voice_rl:
                        currPosition = position;
                        // A row with its own studentUrl plays directly as type 13; otherwise the
                        // URL is first fetched by the row's id.
                        if (!TextUtils.isEmpty(url)) {
                            playerManager.play(url, 13);
                        } else {
                            getSoundUrl(data);
                        }
                        break;
                }

            }
        });
        user_audio_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtils.reportEvent("hw_readaloud_result_audio_start");
                initUserSound();
            }
        });
        teacher_audio_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtils.reportEvent("hw_readaloud_result_audio_start");
                initTeacherSound();
            }
        });

        excellentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtils.reportEvent("Homework_Result_RankIcon_Click");
                // Each badge opens an AwardDialog with its rank, its own fixed type code and the
                // highlighted text built when the rank loaded.
                new AwardDialog(ReadAloudNewReportActivity.this, excellentNo, 2, excellentSpanString).show();
            }
        });
        positiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtils.reportEvent("Homework_Result_RankIcon_Click");
                new AwardDialog(ReadAloudNewReportActivity.this, positiveNo, 3, positiveSpanString).show();
            }
        });
        progressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtils.reportEvent("Homework_Result_RankIcon_Click");
                new AwardDialog(ReadAloudNewReportActivity.this, progressNo, 1, progressSpanString).show();
            }
        });

        attention_task_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(serviceUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", serviceUrl);
                    // The page is passed to WebViewActivity under the "url" key.
                    gotoSubActivity(WebViewActivity.class, bundle);
                }
            }
        });

    }

    //获取成绩信息
    private void getTaskTBookReadScoreList() {
        // Loads the rank summary and fills the whole header from it; processLogic assigns every
        // header view before calling this.
        showLoadingDialog("");
        TaskRepository.getInstance().getReadRank(taskTBookReadId).continueWith(new ActivityTaskContinuation<ReadRankResult, Object>(this) {
            @Override
            public Object onResult(Task<ReadRankResult> task) throws Exception {
                dismissLoadingDialog();
                readRankEntity = task.getResult().getData();
                if (readRankEntity != null) {
                    String userMaxScore = readRankEntity.getUserMaxScore();
                    // An empty max score is shown, and sent to the prize claim, as "0"; otherwise
                    // it is parsed as a float for the arc, e.g. "86.5" draws 86.5 and shows
                    // "86.5分".
                    if (TextUtils.isEmpty(userMaxScore)) {
                        userMaxScore = "0";
                        colorArcProgressBar.setProgress(0f, 0);
                    } else {
                        colorArcProgressBar.setProgress(Float.parseFloat(readRankEntity.getUserMaxScore()), 0);
                    }
                    scoreTv.setText(userMaxScore + "分");

                    // Only an IsRemark of "1" shows the remark area and the animated teacher icon;
                    // any other value shows the disabled icon.
                    if ("1".equals(readRankEntity.getIsRemark())){
                        remarkLl.setVisibility(View.VISIBLE);
                        teacher_audio_iv.setClickable(true);
                        teacher_audio_iv.setImageResource(R.drawable.teacher_audio_anim);
                    }else {
                        remarkLl.setVisibility(View.GONE);
                        teacher_audio_iv.setClickable(false);
                        teacher_audio_iv.setImageResource(R.drawable.zuoye_read_results_voice_icon_disabled);
                    }
                    if (TextUtils.isEmpty(readRankEntity.getUseTime())) {
                        timeTv.setText("0");
                    } else {
                        // The use time is formatted through AppCommonUtils; an empty value shows a
                        // bare "0".
                        timeTv.setText(AppCommonUtils.formatSeconds(readRankEntity.getUseTime()));
                    }

                    // Checked after the remark status, so it decides the final clickability of
                    // both audio buttons: an unsubmitted task disables both and hides the share
                    // row, a submitted one enables both.
                    if (!"1".equals(readRankEntity.getSubmited())) {
                        user_audio_iv.setClickable(false);
                        teacher_audio_iv.setClickable(false);
                        share_rl.setVisibility(View.GONE);
                    }else {
                        user_audio_iv.setClickable(true);
                        teacher_audio_iv.setClickable(true);
                        share_rl.setVisibility(View.VISIBLE);
                    }

                    List<HwHonorEntity> honorlist = readRankEntity.getHonorlist();
                    // Starts the parent reward load for this user and task with tv_control bound
                    // to the helper; the flag set next lets onResume repeat it.
                    ParentRewardClickHelper.getInstance()
                            .bindListener(ReadAloudNewReportActivity.this, tv_control)
                            .loadParentReward(AppLike.getAppLike().getCurrentUser().getId(), taskTBookReadId);
                    getParentRewardStatus = true;
                    if (!ListUtils.isEmpty(honorlist)) {
                        honorCv.setVisibility(View.VISIBLE);
                        view_reward_bottom.setVisibility(View.VISIBLE);

                        // Each honor sets its badge's rank, icon and dialog text by type; rankings
                        // 1 to 3 pick a numbered icon, and any other ranking leaves the badge's
                        // current image.
                        for (HwHonorEntity entity : honorlist) {
                            switch (entity.getHonorType()) {
                                case NO1://成绩进步奖
                                    progressNo = entity.getRanking();
                                    progressTv.setVisibility(View.VISIBLE);
                                    if (entity.getRanking() == 1) {
                                        progressTv.setImageResource(R.drawable.homeworkgrade_award_progress_1_icon);
                                    } else if (entity.getRanking() == 2) {
                                        progressTv.setImageResource(R.drawable.homeworkgrade_award_progress_2_icon);
                                    } else if (entity.getRanking() == 3) {
                                        progressTv.setImageResource(R.drawable.homeworkgrade_award_progress_3_icon);
                                    }
                                    // For ranking 2 and score "5" the text is "成绩进步榜
                                    // 第2名\n比上次任务进步5分", and the array marks "2" and "5" for the
                                    // cff7701 highlight.
                                    progressSpanString = SpanUtils.highlightAll(getResources().getColor(com.elrira.video.R.color.cff7701), "成绩进步榜 第" + entity.getRanking() + "名\n比上次任务进步" + entity.getScore() + "分", new String[]{String.valueOf(entity.getRanking()), entity.getScore()});
                                    break;
                                case NO2://成绩优秀奖
                                    excellentNo = entity.getRanking();
                                    excellentTv.setVisibility(View.VISIBLE);
                                    if (entity.getRanking() == 1) {
                                        excellentTv.setImageResource(R.drawable.homeworkgrade_award_excellence_1_icon);
                                    } else if (entity.getRanking() == 2) {
                                        excellentTv.setImageResource(R.drawable.homeworkgrade_award_excellence_2_icon);
                                    } else if (entity.getRanking() == 3) {
                                        excellentTv.setImageResource(R.drawable.homeworkgrade_award_excellence_3_icon);
                                    }
                                    // The rank, the score and the formatted use time passed in the
                                    // array are the parts highlighted.
                                    excellentSpanString = SpanUtils.highlightAll(getResources().getColor(com.elrira.video.R.color.cff7701), "成绩优秀榜 第" + entity.getRanking() + "名\n取得" + entity.getScore() + "分 用时" +
                                            AppCommonUtils.formatSeconds(entity.getUseTime()), new String[]{String.valueOf(entity.getRanking()), entity.getScore(), AppCommonUtils.formatSeconds(entity.getUseTime())});
                                    break;
                                case NO3://积极任务奖
                                    positiveNo = entity.getRanking();
                                    positiveTv.setVisibility(View.VISIBLE);
                                    if (entity.getRanking() == 1) {
                                        positiveTv.setImageResource(R.drawable.homeworkgrade_award_progress_1_icon);
                                    } else if (entity.getRanking() == 2) {
                                        positiveTv.setImageResource(R.drawable.homeworkgrade_award_progress_2_icon);
                                    } else if (entity.getRanking() == 3) {
                                        positiveTv.setImageResource(R.drawable.homeworkgrade_award_progress_3_icon);
                                    }
                                    // The text shows the submit time as month, day and time, while
                                    // only its HH:mm part is marked, and that part is contained in
                                    // the longer form.
                                    positiveSpanString = SpanUtils.highlightAll(getResources().getColor(com.elrira.video.R.color.cff7701), "任务积极榜 第" + entity.getRanking() + "名\n在" + DateUtil.reformatDateTime(entity.getSubmitTime(), "MM月dd日HH:mm") + "就完成了任务", new String[]{String.valueOf(entity.getRanking()), DateUtil.reformatDateTime(entity.getSubmitTime(), "HH:mm")});
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        // With no honors the badge card and its bottom strip are hidden; call()
                        // may show the card again for a parent reward.
                        honorCv.setVisibility(View.GONE);
                        view_reward_bottom.setVisibility(View.GONE);
                    }
                    //学习星球奖励
                    if ("1".equals(isFromDoHomework)) {
                        // Claims the prize with data type "1" and the max score, passing this
                        // activity as the callback.
                        taskPlanetPrize(taskTBookReadId, "1", userMaxScore);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    //获取学生朗读信息
    private void getStudentReadDetail() {
        // Fills the list with the read details; a response without data sets a null list, which
        // the adapter shows as the empty view below the header. A null task or result leaves the
        // list unchanged.
        String userId = UserSession.loadUserInfo().getId();
        TaskRepository.getInstance().getStudentReadDetail(taskTBookReadId, userId).continueWith(new ResultCallback<StudentReadDetailResult, Object>() {
            @Override
            public Object then(Task<StudentReadDetailResult> task) throws Exception {
                if (task != null && task.getResult() != null) {
                    StudentReadDetailData data = task.getResult().getData();
                    if (data != null) {
                        List<StudentReadDetailList> list = data.getList();
                        langduDetialAdapter.setNewData(list);
                    } else {
                        langduDetialAdapter.setNewData(null);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Fetches the recording URL for a row that has none and plays it as type 13. The URL is stored
     * only on the response object, so another tap on the same row requests it again.
     */
    private void getSoundUrl(StudentReadDetailList data) {
        String id = data.getId();
        TaskRepository.getInstance().getSoundUrl(id).continueWith(new ResultCallback<StudentGetUrlResult, Object>() {
            @Override
            public Object then(Task<StudentGetUrlResult> task) throws Exception {
                if (task != null && task.getResult() != null) {
                    StudentGetUrlData data = task.getResult().getData();
                    if (data != null) {
                        String url = data.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            data.setUrl(url);
                            playerManager.play(url, 13);
                        }
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Creates and initialises the single player; its listener is the only place playback state
     * reaches the UI, switching on the type code given to play and on states 0, 1 and 2.
     */
    private void initPlayerManager() {
        playerManager = new AudioPlayer();
        playerManager.init();
        // type: 10 = own recording, 11 = teacher comment, 13 = recording in the detail list
        playerManager.setListener(new AudioPlayerListener() {
            @Override
            public void onStateChanged(int state, int type) {
                // This switch only sets the own-recording icon; the second switch repeats that for
                // states 0 and 1 and also handles chaining and the other types.
                switch (type) {
                    case 10:

                        if (state == 0) {
                            if (user_audio_iv != null)
                                user_audio_iv.setImageResource(R.drawable.zuoye_read_results_play_icon);
                        } else if (1 == state) {
                            if (user_audio_iv != null)
                                user_audio_iv.setImageResource(R.drawable.zuoye_read_results_suspend_icon);
                        } else if (2 == state) {
                            user_audio_iv.setImageResource(R.drawable.zuoye_read_results_suspend_icon);
                        }
                        break;
                }
                switch (type) {
                    case 10:
                        if (state == 0) {
                            if (user_audio_iv != null) {
                                user_audio_iv.setImageResource(R.drawable.zuoye_read_results_play_icon);
                            }
                        } else if (1 == state) {
                            if (user_audio_iv != null) {
                                user_audio_iv.setImageResource(R.drawable.zuoye_read_results_suspend_icon);
                            }
                        } else if (2 == state) {
                            // On state 2 the next recording plays, e.g. with three recordings
                            // indexes 0, 1 and 2 play in turn; after index 2 the index returns to
                            // 0 and nothing more plays until the next tap.
                            if (playPlayIndex < studentSoundList.size() - 1) {
                                playPlayIndex++;
                                playerManager.play(studentSoundList.get(playPlayIndex).getUrl(), type);
                            } else {
                                playPlayIndex = 0;
                                user_audio_iv.setImageResource(R.drawable.zuoye_read_results_suspend_icon);
                            }
                        }
                        break;

                    case 11:
                        if (state == 0) {
                            // State 0 starts the teacher icon's frame animation; states 1 and 2
                            // reset it to its first frame and stop it.
                            animationDrawable = (AnimationDrawable) teacher_audio_iv.getDrawable();
                            if (animationDrawable != null) animationDrawable.start();
                        } else if (1 == state) {
                            releaseDrawable();
                        } else if (2 == state) {
                            releaseDrawable();
                        }
                        break;
                    case 13:
                        if (state == 0) {
                            langduDetialAdapter.setPlaying(true);
                            // The adapter receives the data position plus one, e.g. a tap on the
                            // first row (position 0) passes 1; notifyDataSetChanged then redraws
                            // every row with the new playing flag.
                            langduDetialAdapter.setPlayingPosition(currPosition + 1);
                        } else if (1 == state) {
                            langduDetialAdapter.setPlaying(false);
                        } else if (2 == state) {
                            langduDetialAdapter.setPlaying(false);
                        }
                        langduDetialAdapter.notifyDataSetChanged();
                        break;
                }


            }

        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the parent reward on return to this screen, but only once the rank response has
        // started the first load.
        if (getParentRewardStatus) {
            ParentRewardClickHelper.getInstance()
                    .bindListener(this, tv_control)
                    .loadParentReward(AppLike.getAppLike().getCurrentUser().getId(), taskTBookReadId);
        }
    }

    private void initStreamQRCode() {
        OrderPayApi.getInstance().checkBindParentWithType("", "homeworkAndSeriesbook")
                .continueWith(new ResultCallback<BindResult, Object>() {
                    @Override
                    public Object then(Task<BindResult> task) throws Exception {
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
     * Honor type codes matched against getHonorType in the rank response.
     */
    public static final int NO1 = 1;
    public static final int NO2 = 2;
    public static final int NO3 = 3;

    /**
     * Shows the first frame and stops the teacher icon's animation; the drawable is cast to
     * AnimationDrawable, so it relies on the animated icon being set.
     */
    private void releaseDrawable() {
        if (teacher_audio_iv != null) {
            if (teacher_audio_iv.getDrawable() != null) {
                animationDrawable = (AnimationDrawable) teacher_audio_iv.getDrawable();
                if (animationDrawable != null) {
                    animationDrawable.selectDrawable(0);
                    animationDrawable.stop();
                }
            }
        }
    }

    /**
     * Releases the player, stops a teacher animation that is still running and clears the listener
     * bound in the rank callback and in onResume.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        playerManager.release();
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        ParentRewardClickHelper.getInstance().clearListener();
    }

    private void taskPlanetPrize(String taskTBookReadId, String dataType, String userMaxScore) {
        TaskRepository.getInstance().claimPlanetPrize(taskTBookReadId, dataType, userMaxScore, this);
    }

    /**
     * Every close, from the back image or from onActivityResult, passes through checkIfGoMain
     * before the activity finishes.
     */
    @Override
    public void finish() {
        checkIfGoMain(this);
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returning request code of 11 closes this report as well.
        if (requestCode == 11) {
            finish();
        }
    }

    /**
     * A ParentRewardForTaskEntity shows the reward block, and null hides the reward and countdown
     * rows; the badge card is made visible even when there were no honors.
     */
    @Override
    public void call(Object data) {
        ParentRewardForTaskEntity rewardForTask = (ParentRewardForTaskEntity) data;
        if (rewardForTask == null) {
            ll_task_reward.setVisibility(View.GONE);
            ll_count_time.setVisibility(View.GONE);
        } else {
            honorCv.setVisibility(View.VISIBLE);
            ll_task_reward.setVisibility(View.VISIBLE);
            tv_mibi_count.setText(rewardForTask.getGold() + "");
            tv_mibi_tips.setText(rewardForTask.getTip());
            // Status 0, 1 and 2 each select a button text; any other status leaves it empty.
            if (rewardForTask.getStatus() == 0) {
                tv_control.setText("提醒家长发放奖励");
            } else if (rewardForTask.getStatus() == 1) {
                tv_control.setText("去领取奖励");
            } else if (rewardForTask.getStatus() == 2) {
                tv_control.setText("去查看奖励");
            } else {
                tv_control.setText("");
            }
            String expireTime = rewardForTask.getExpireTime();
            if (TextUtils.isEmpty(expireTime)) {
                ll_count_time.setVisibility(View.GONE);
            } else {
                ll_count_time.setVisibility(View.VISIBLE);
                // The countdown text is derived from the expire time in yyyy-MM-dd HH:mm:ss form;
                // an empty result hides the row.
                String countDownText = DateUtils.countDownText(expireTime, DateUtils.newFormat("yyyy-MM-dd HH:mm:ss"));
                if (TextUtils.isEmpty(countDownText)) {
                    ll_count_time.setVisibility(View.GONE);
                } else {
                    ll_count_time.setVisibility(View.VISIBLE);
                    SpannableString spannableString = new SpannableString(countDownText);
                    // Spans split the text around its first "时": for "5时20分" they cover "5" (0 to
                    // 1) and "20" (2 to 4), leaving "时" and the final character in the view's own
                    // colour and size.
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(com.elrira.video.R.color.textColor333)), 0, countDownText.indexOf("时"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(com.elrira.video.R.color.textColor333)), countDownText.indexOf("时") + 1, countDownText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The same two parts are also sized to 13dp converted to pixels.
                    spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(getApplicationContext(), 13.0F)), 0, countDownText.indexOf("时"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(getApplicationContext(), 13.0F)), countDownText.indexOf("时") + 1, countDownText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_count_down.setText(spannableString);
                }

            }
        }
    }
}
