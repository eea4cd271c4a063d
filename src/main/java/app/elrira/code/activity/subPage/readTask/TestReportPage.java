/*
 * Shows a result report for one of three kinds of work, chosen by the "from" extra: "langdu" is a
 * reading task, "tongbu" is a sync exercise, and any other value, null included, is a regular
 * task. processLogic binds the views and then calls initPage, which reads the extras, sets the
 * page up for that mode and starts that mode's load. Each load runs its callback on the UI thread,
 * fills the score area and rank list, and passes the honor list to honorInit. honorInit stores
 * ranks and highlighted texts that the badge dialogs and the share action read later. A lazily
 * created MediaPlayer plays the user's own recording, and onPause and onDestroy manage it.
 */
package app.elrira.code.activity.subPage.readTask;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.activity.subPage.readTask.mindmap.view.EditMapActivity;
import app.elrira.code.activity.subPage.readTask.mindmap.view.MindMapListActivity;
import app.elrira.code.activity.subPage.readTask.tongbu.LianxiTaskActivity;
import app.elrira.code.adapter.RankListAdapter;
import app.elrira.code.entity.ExerciseData;
import app.elrira.code.entity.ExerciseResult;
import app.elrira.code.entity.HwHonorEntity;
import app.elrira.code.entity.RankInfo;
import app.elrira.code.entity.RankInfoResult;
import app.elrira.code.entity.ReadRankEntity;
import app.elrira.code.entity.ReadRankResult;
import app.elrira.code.entity.TaskInfo;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.view.customerView.ColorArcProgressBar;
import app.elrira.code.view.dialog.AwardDialog;

import bolts.Task;

import com.common.utils.DateUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.SpanUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

/**
 * 测试报告页面
 */
public class TestReportPage extends BaseYMActivity {

    /**
     * The view fields are bound in findViewById. The text fields are filled by initPage and by
     * whichever load callback matches the current mode.
     */
    private ImageView title_back;//title返回按钮
    private RelativeLayout title_bar;//title区域
    /**
     * A pull-down on this list reloads the data for the current mode. Pull-up is wired but does
     * nothing.
     */
    private PullToRefreshListView rank_list;//排行列表
    private TextView use_time_tv;//所用时间
    private TextView correct_num_tv;//答对题数
    private TextView tool_title_tv;//title名字
    private TextView class_name_tv;//班级名字
    private TextView goto_mind_map;//跳转到思维导图
    private TextView total_num_tv;//题目总数
    private TextView score_tv, score_tv_fen;//成绩
    private View look_all_question_tv;//我的答题卡
    /**
     * In reading mode initPage hides both layouts. The reading load shows the score layout again
     * only when the user has no finished readings.
     */
    private View homework_score_ll, homework_buttons_ll;//分数和错题按钮的layout
    private TextView look_error_question_tv;/*我的错题*/
    private ColorArcProgressBar colorArcProgressBar;//自定义圆形进度条
    /**
     * Inflated without a parent and attached only when a load returns an empty rank list, so the
     * text set on iv_des shows up inside the empty list.
     */
    private View empty_view;//空页面
    private TextView iv_des;//暂无数据描述
    private ImageView share_iv; //分享
    private RankListAdapter rankAdapter;//排名的adapter

    /**
     * Holds the last non-empty honor list. The share action passes it to the share page.
     */
    private List<HwHonorEntity> honorList;
    /**
     * The three ranks are set in honorInit and passed to AwardDialog when the matching badge is
     * tapped.
     */
    private int excellentNo;//成绩优秀排名
    private int positiveNo;//任务积极排名
    private int progressNo;//成绩进步排名
    /**
     * Selects the mode for loading, refresh, question buttons and sharing. It is read once in
     * initPage.
     */
    private String from;
    /**
     * Set only in "tongbu" mode. It keys the exercise score request and the question pages opened
     * from there.
     */
    private String exerciseId;
    private String taskTBookReadId;//同步读书id
    /**
     * Kept so the back button can check the "TestPage" extra after initPage has run.
     */
    private Bundle bundle;
    /**
     * Set only in the regular-task mode, and it may still be null there. The mind map button and
     * the non-sync question buttons read it.
     */
    private TaskInfo taskInfo;
    /**
     * Zero-based position of the current user in the rank list. It is set only when the user is
     * found among the first ten entries, and sharing sends rankIndex + 1, so index 0 is shared as rank 1.
     */
    private int rankIndex = 0;
    /**
     * Becomes true when a load finds the current user in the first ten entries. Each load with a
     * non-empty list sets it back to false before scanning.
     */
    private boolean isShare = false;
    private TextView finish_count_tv; //朗读页面完成数
    private ImageView play_voice_image; //播放录音
    private ImageView excellentTv, positiveTv, progressTv; //荣誉
    private View honorCv; //荣誉布局
    /**
     * Texts built in honorInit and shown in the badge dialogs. Each one stays null until its honor
     * type arrives.
     */
    private SpannableString excellentSpanString, positiveSpanString, progressSpanString;
    /**
     * Starts empty so a tap on the play button before the reading data arrives does nothing. The
     * reading load replaces it with the user's voice URL.
     */
    private String voiceUrl = "";
    /**
     * Created on the first play tap. It is released on a failed prepare and in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * The sync exercise name, used as the share title in "tongbu" mode. It is appended to ""
     * there, so a null name is sent as the text "null".
     */
    private String tbTaskName;
    public static final String Tag = "TestReportPage";


    /**
     * The layout inflated by the base activity for this page.
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.test_report_new_layout;
    }

    /**
     * findViewById must run first, because initPage writes to the views it binds.
     */
    @Override
    protected void processLogic() {
        findViewById();
        initPage();
    }

    @Override
    protected void findViewById() {
        // The empty view is created here, before the lookups, because iv_des is looked up inside
        // it.
        empty_view = View.inflate(this, R.layout.empty_list_task, null);
        title_bar = (RelativeLayout) findViewById(com.elrira.video.R.id.title_bar);
        rank_list = (PullToRefreshListView) findViewById(R.id.rank_list);
        total_num_tv = (TextView) findViewById(R.id.total_num_tv);
        use_time_tv = (TextView) findViewById(R.id.use_time_tv);
        correct_num_tv = (TextView) findViewById(R.id.correct_num_tv);
        tool_title_tv = (TextView) findViewById(R.id.tool_title_tv);
        finish_count_tv = (TextView) findViewById(R.id.finish_count_tv);
        title_back = (ImageView) findViewById(R.id.title_back);
        share_iv = (ImageView) findViewById(R.id.share_iv);
        look_error_question_tv = (TextView) findViewById(R.id.look_error_question_tv);
        colorArcProgressBar = (ColorArcProgressBar) findViewById(R.id.colorArcProgressBar);
        class_name_tv = (TextView) findViewById(R.id.class_name_tv);
        look_all_question_tv = findViewById(R.id.look_all_question_tv);
        score_tv = (TextView) findViewById(R.id.score_tv);
        score_tv_fen = (TextView) findViewById(R.id.score_tv_fen);
        iv_des = (TextView) empty_view.findViewById(com.elrira.video.R.id.tv_des);
        goto_mind_map = (TextView) findViewById(R.id.goto_mind_map);
        homework_buttons_ll = findViewById(R.id.homework_buttons_ll);
        homework_score_ll = findViewById(R.id.homework_score_ll);
        play_voice_image = (ImageView) findViewById(R.id.play_voice_image);
        excellentTv = (ImageView) findViewById(R.id.excellentTv);
        positiveTv = (ImageView) findViewById(R.id.positiveTv);
        progressTv = (ImageView) findViewById(R.id.progressTv);
        honorCv = findViewById(R.id.honorCv);
    }

    /**
     * The header buttons, share and the three badges go to this activity's onClick. Other views
     * get their own listeners here.
     */
    @Override
    protected void setListener() {
        title_back.setOnClickListener(this);
        share_iv.setOnClickListener(this);
        excellentTv.setOnClickListener(this);
        positiveTv.setOnClickListener(this);
        progressTv.setOnClickListener(this);
        //点击查看所有题目
        look_all_question_tv.setOnClickListener(new LOnClickListener() {
            // In "tongbu" mode this starts LianxiTaskActivity with the exercise id. The other
            // modes open ErrorPage inside SubActivity with key "All". "congshu" also passes its
            // mode name to ErrorPage.
            @Override
            protected void onSingleClick(View view) {
                if ("tongbu".equals(from)) {
                    EventUtils.reportEvent("HomeWork_Exercise_SeeSubject");
                    Bundle bundle = new Bundle();
                    bundle.putString("exerciseId", exerciseId);
                    bundle.putString("from", "allQuestion");
                    Intent intent = new Intent(TestReportPage.this, LianxiTaskActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if ("congshu".equals(from)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("taskInfo", taskInfo);
                    bundle.putString("key", "All");
                    bundle.putString("from", "congshu");
                    gotoSubActivity(SubActivity.class, ErrorPage.class.getName(), bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("taskInfo", taskInfo);
                    bundle.putString("key", "All");
                    gotoSubActivity(SubActivity.class, ErrorPage.class.getName(), bundle);
                }
            }

            // Supplies the event id that LOnClickListener uses for this button.
            @Override
            protected String getFirstEventId(View view) {
                return "Ksta_T_Task_TaskResult_LookAllQuestion";
            }
        });

        //点击看自己的错题
        look_error_question_tv.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // This works like the view-all button, but asks LianxiTaskActivity for "seeError".
                // The ErrorPage bundle carries only taskInfo, with no key.
                if ("tongbu".equals(from)) {
                    EventUtils.reportEvent("HomeWork_Exercise_SeeErrors");
                    Bundle bundle = new Bundle();
                    bundle.putString("exerciseId", exerciseId);
                    bundle.putString("from", "seeError");
                    Intent intent = new Intent(TestReportPage.this, LianxiTaskActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("taskInfo", taskInfo);
                    gotoSubActivity(SubActivity.class, ErrorPage.class.getName(), bundle);
                }
            }

            @Override
            protected String getFirstEventId(View view) {
                return "R_RT_LookErrorQuestions";
            }
        });

        //刷新
        rank_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Appending to "" turns a null from into "null", so a null mode falls through to
                // initRank, the same as on the first load.
                if ("langdu".equals("" + from)) {
                    getTaskTBookReadScoreList();
                } else if ("tongbu".equals("" + from)) {
                    getScoreListForStudent();
                } else {
                    initRank();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        //点击进入思维导图
        goto_mind_map.setOnClickListener(new LOnClickListener() {
            // Every mode except "tongbu" can reach this listener. It reads taskInfo, which only
            // the regular-task mode sets.
            @Override
            public void onSingleClick(View v) {
                int mindCount = taskInfo.getMindCount();
                // One mind map opens the editor directly with an empty chapterId. Two or more open
                // the list. A count of zero or below does nothing, and initPage also hides the
                // button when the count is zero.
                if (mindCount == 1) {
                    Intent intent = new Intent(TestReportPage.this, EditMapActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("taskInfo", taskInfo);
                    bundle.putString("chapterId", "");
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                } else if (mindCount > 1) {
                    Intent intent = new Intent(TestReportPage.this, MindMapListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("taskInfo", taskInfo);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
            }

            @Override
            protected String getFirstEventId(View view) {
                // Picks the event id: "kSta_R_RT_Mind_Entrance" when isPassTime is 1, otherwise
                // the "_Challenge" variant.
                if (taskInfo.getIsPassTime() == 1) {
                    return "kSta_R_RT_Mind_Entrance";
                } else {
                    return "kSta_R_RT_Mind_Entrance_Challenge";
                }
            }
        });

        //播放录音
        play_voice_image.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // No recording URL yet, so the tap is only tracked. The same tracking call ends
                // every other path through this handler.
                if (TextUtils.isEmpty(voiceUrl)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The first tap builds the player. Later taps only toggle pause and resume on the
                // same player.
                if (mediaPlayer == null) {
                    EventUtils.reportEvent("Hw_Read_Result_Start");
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(voiceUrl);
                        // prepare is synchronous, so the player is ready to start when it returns.
                        // Any IOException from setting the source or preparing is handled below.
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        play_voice_image.setImageResource(R.drawable.zuoye_chengji_speak_luyi_suspended_icon);
                    } catch (IOException e) {
                        e.printStackTrace();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // When playback ends the icon goes back to play. A later tap then finds the
                    // player not playing and calls start again.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            play_voice_image.setImageResource(R.drawable.daodu_play_icon);
                        }
                    });
                } else {
                    // Each tap flips the state: playing pauses and shows the play icon, paused or
                    // finished starts and shows the pause icon.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        play_voice_image.setImageResource(R.drawable.daodu_play_icon);
                    } else {
                        mediaPlayer.start();
                        play_voice_image.setImageResource(R.drawable.zuoye_chengji_speak_luyi_suspended_icon);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 初始化页面
     */
    private void initPage() {
        // The loading dialog is cleared and shown again. Each load callback dismisses it when its
        // response arrives.
        dismissLoadingDialog();
        rankAdapter = new RankListAdapter(this);
        showLoadingDialog("");
        // With no extras none of the modes runs and nothing is loaded.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            from = bundle.getString("from");
            // Reading mode shows the chapter title, hides share, the score area, the time and the
            // question buttons, and shows the play button before loading the reading rank.
            if ("langdu".equals("" + from)) { //朗读
                EventUtils.reportEvent("Hw_Read_Result_Page_View");
                taskTBookReadId = bundle.getString("taskTBookReadId");
                String chapterName = bundle.getString("chapterName");
                tool_title_tv.setText("《" + chapterName + "》" + "朗读成绩");
                class_name_tv.setText("本文朗读排行");
                share_iv.setVisibility(View.GONE);
                homework_score_ll.setVisibility(View.GONE);
                use_time_tv.setVisibility(View.GONE);
                homework_buttons_ll.setVisibility(View.GONE);
                play_voice_image.setVisibility(View.VISIBLE);
                getTaskTBookReadScoreList();
            } else if ("tongbu".equals("" + from)) {
                EventUtils.reportEvent("HomeWork_Exercise_ResultFlow");
                goto_mind_map.setVisibility(View.GONE);
                class_name_tv.setText("班级排行");
                exerciseId = bundle.getString("exerciseId");
                tbTaskName = bundle.getString("taskName");
                String chapterName = bundle.getString("chapterName");
                tool_title_tv.setText("《" + chapterName + "》" + "同步练习报告");
                getScoreListForStudent();
            } else {
                class_name_tv.setText("班级排行");
                taskInfo = (TaskInfo) bundle.getSerializable("taskInfo");
                if (taskInfo != null) {
                    tool_title_tv.setText(taskInfo.getName());
                    // An empty submitTime takes the else branch, which fills zeros, sets "已过期" and
                    // hides the score. A non-empty one fills the real counts, time and score.
                    if (!TextUtils.isEmpty(taskInfo.getSubmitTime())) {
                        total_num_tv.setText(taskInfo.getQuestionCount() + "题");
                        use_time_tv.setText(AppCommonUtils.formatSeconds(taskInfo.getUseTime()));
                        // The error button is hidden only when the rounded score parses to the
                        // integer 100. Any other value shows it.
                        if (100 == Integer.valueOf(AppCommonUtils.roundFloatString(taskInfo.getScore()))) {
                            look_error_question_tv.setVisibility(View.GONE);
                        } else {
                            look_error_question_tv.setVisibility(View.VISIBLE);
                        }
                        correct_num_tv.setText(taskInfo.getRightCount() + "题");
                        score_tv.setText(AppCommonUtils.roundFloatString(taskInfo.getScore()));
                        score_tv.setVisibility(View.VISIBLE);
                        score_tv_fen.setText("分数");
                        colorArcProgressBar.setMaxValues(100);
                        // The arc runs from 0 to 100 and is set from the raw score string, not the
                        // rounded one.
                        colorArcProgressBar.setCurrentValues(Float.parseFloat(taskInfo.getScore()), 0);
                    } else {
                        iv_des.setText("暂无数据～");
                        look_error_question_tv.setVisibility(View.GONE);
                        score_tv.setVisibility(View.GONE);
                        score_tv_fen.setText("已过期");
                        colorArcProgressBar.setMaxValues(100);
                        colorArcProgressBar.setCurrentValues(0, 0);
                        total_num_tv.setText("0题");
                        use_time_tv.setText("0");
                        correct_num_tv.setText("0题");
                    }
                    // A count of zero hides the mind map entry. Any other count leaves the button
                    // as the layout set it.
                    if (taskInfo.getMindCount() == 0) {
                        goto_mind_map.setVisibility(View.GONE);
                    }
                }
                //获取排行榜
                initRank();
            }
        }
    }


    /**
     * 获取排名
     */
    private void initRank() {
        // Without taskInfo there is no id or class id to request with, so nothing is loaded.
        if (taskInfo == null) {
            return;
        }
        // The request uses the task id and class id. continueWith with the UI executor runs the
        // callback on the main thread, so it can change views directly.
        TaskRepository.getInstance().getTaskTestResult(taskInfo.getId(), taskInfo.getClassId()).continueWith(new ResultCallback<RankInfoResult, Object>() {
            @Override
            public Object onResult(Task<RankInfoResult> task) throws Exception {
                dismissLoadingDialog();
                // A null task or result skips every view update. Only the refresh spinner is
                // stopped, after the dialog is dismissed.
                if (task != null && task.getResult() != null) {
                    // Code 1 means success. Any other code shows the server message as a toast and
                    // leaves the list as it was.
                    if (task.getResult().code == 1) {
                        List<RankInfo> list = task.getResult().getData().getList();
                        // The regular-task rank list uses the adapter's "congshu" mode. The sync
                        // exercise list uses it too.
                        if (!ListUtils.isEmpty(list)) {
                            rank_list.setAdapter(rankAdapter);
                            rankAdapter.setData(list, "congshu");
                            isShare = false;
                            // The scan stops at index 9. For example, in a 25-entry list with the
                            // user at index 12, nothing is found and isShare stays false.
                            for (int i = 0; i < list.size(); i++) {
                                if (i > 9) {//只在前十名中查找
                                    break;
                                }
                                if (list.get(i).getStudentId().equals(AppLike.getAppLike().getCurrentUser().getId())) {
                                    isShare = true;
                                    rankIndex = i;
                                    break;
                                }
                            }
                        } else { //显示空榜单
                            // The adapter is cleared before the empty view is set, so rows from an
                            // earlier load are not kept.
                            rank_list.setAdapter(null);
                            iv_des.setText("暂无同学完成任务");
                            rank_list.setEmptyView(empty_view);
                        }
                        // 设置荣誉
                        honorInit(task.getResult().getData().getHonorlist());
                    } else {
                        // The failure toast skips honorInit, so honor badges from an earlier load
                        // stay on screen.
                        showToast(task.getResult().msg);
                    }
                }
                // This runs on every path, so a pull-down refresh always stops its spinner.
                rank_list.onRefreshComplete();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }


    /**
     * 获取练习答题排名
     */
    private void getScoreListForStudent() {
        TaskRepository.getInstance().getExerciseScoreList(exerciseId).continueWith(new ResultCallback<ExerciseResult, Object>() {
            @Override
            public Object onResult(Task<ExerciseResult> task) throws Exception {
                // The dialog and the refresh spinner are stopped first, so the early return on
                // null data below still leaves the page idle.
                dismissLoadingDialog();
                rank_list.onRefreshComplete();
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        ExerciseData data = task.getResult().getData();
                        // A successful response with no data leaves every view unchanged.
                        if (data == null) return null;
                        int questionCount = data.getQuestionCount();
                        int rightCount = data.getRightCount();

                        total_num_tv.setText("共作答：" + questionCount + "题");
                        correct_num_tv.setText("答对：" + rightCount + "题");
                        use_time_tv.setText("用时：" + AppCommonUtils.formatSeconds(data.getUseTime()));
                        // An empty score shows "0" and sets the arc to 0. Otherwise the text is
                        // shown as it came and parsed as a float for the arc.
                        if (TextUtils.isEmpty(data.getScore())) {
                            score_tv.setText("0");
                        } else {
                            score_tv.setText(data.getScore() + "");
                        }
                        colorArcProgressBar.setMaxValues(100);
                        colorArcProgressBar.setCurrentValues(TextUtils.isEmpty(data.getScore()) ? 0 : Float.parseFloat(data.getScore()), 0);

                        // The error button is hidden once every question is right. For example, 10
                        // right out of 10 hides it, 9 of 10 shows it, and 0 of 0 also hides it.
                        if (rightCount >= questionCount) {
                            look_error_question_tv.setVisibility(View.GONE);
                        } else {
                            look_error_question_tv.setVisibility(View.VISIBLE);
                        }

                        List<RankInfo> list = data.getList();
                        // The user is looked for in the first ten entries, as in initRank. The
                        // result drives isShare and rankIndex for sharing.
                        if (!ListUtils.isEmpty(list)) {
                            rank_list.setAdapter(rankAdapter);
                            rankAdapter.setData(list, "congshu");
                            isShare = false;
                            for (int i = 0; i < list.size(); i++) {
                                if (i > 9) {//只在前十名中查找
                                    break;
                                }
                                if (list.get(i).getStudentId().equals(AppLike.getAppLike().getCurrentUser().getId())) {
                                    isShare = true;
                                    rankIndex = i;
                                    break;
                                }
                            }
                        } else {//显示空榜单
                            rank_list.setAdapter(null);
                            iv_des.setText("暂无同学完成任务");
                            rank_list.setEmptyView(empty_view);
                        }
                        // 设置荣誉
                        honorInit(data.getHonorlist());
                    } else {
                        showToast(task.getResult().msg);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 获取同步读作业的排行榜
     */
    private void getTaskTBookReadScoreList() {
        // The reading rank is requested by the reading task id, and the callback runs on the UI
        // thread. This path does no check on the response code; any non-null data is used.
        TaskRepository.getInstance().getReadRank(taskTBookReadId).continueWith(new ResultCallback<ReadRankResult, Object>() {
            @Override
            public Object onResult(Task<ReadRankResult> task) throws Exception {
                // With a null result or no data the loading dialog is dismissed and the refresh completes.
                if (task != null && task.getResult() != null && task.getResult().getData() != null) {
                    ReadRankEntity data = task.getResult().getData();
                    // The best score is kept as a string. It is shown as it is and parsed for the
                    // arc only when it is not empty.
                    String userMaxScore = data.getUserMaxScore();
                    // The play button reads this URL. It is replaced on every load that returns
                    // data.
                    voiceUrl = data.getUserVoiceUrl();
                    //判断用户是否完成朗读
                    if (data.getUserFinishTimes() <= 0) {
                        // With zero finished readings the score area comes back in its expired
                        // state with zero counts. The rank list is not touched in this case.
                        homework_score_ll.setVisibility(View.VISIBLE);
                        score_tv.setVisibility(View.GONE);
                        iv_des.setText("暂无数据～");
                        score_tv_fen.setText("已过期");
                        total_num_tv.setText("朗读次数：" + 0 + "次");
                        correct_num_tv.setText("最佳成绩：" + 0);
                    } else {
                        // Here the count line has no "次" suffix, unlike the zero case above.
                        total_num_tv.setText("朗读次数：" + data.getUserFinishTimes());
                        correct_num_tv.setText("最佳成绩：" + userMaxScore);
                        colorArcProgressBar.setMaxValues(100);
                        colorArcProgressBar.setCurrentValues(TextUtils.isEmpty(userMaxScore) ? 0 : Float.parseFloat(userMaxScore), 0);

                        // The number of finished classmates is the size of the returned list. For
                        // example, a list of 12 entries shows "12人完成朗读". The adapter gets the list
                        // in "langdu" mode.
                        List list = data.getList();
                        if (!ListUtils.isEmpty(list)) {
                            finish_count_tv.setText(list.size() + "人完成朗读");
                            rank_list.setAdapter(rankAdapter);
                            rankAdapter.setData(list, "langdu");
                        } else {
                            finish_count_tv.setText("0人完成朗读");
                            rank_list.setAdapter(null);
                            iv_des.setText("暂无同学完成任务");
                            rank_list.setEmptyView(empty_view);
                        }
                    }
                    // Both outer branches dismiss the dialog, and both reach the refresh
                    // completion below.
                    dismissLoadingDialog();
                    // 设置荣誉
                    List<HwHonorEntity> honorlist = data.getHonorlist();
                    // Honors are applied whether or not the user has finished a reading.
                    honorInit(honorlist);
                } else {
                    // A null task, a null result or missing data only dismisses the dialog and
                    // stops the refresh.
                    dismissLoadingDialog();
                }
                rank_list.onRefreshComplete();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }


    // 设置荣誉
    private void honorInit(List<HwHonorEntity> honorList) {
        // An empty or null list hides the honor card. A non-empty one shows the card and keeps the
        // list for sharing.
        if (!ListUtils.isEmpty(honorList)) {
            honorCv.setVisibility(View.VISIBLE);
            this.honorList = honorList;
            for (HwHonorEntity honorEntity : honorList) {
                // Type 1 is the progress honor, 2 the excellent honor and 3 the positive honor.
                // Other types are skipped. Each case stores the rank, shows its badge and builds
                // its dialog text.
                switch (honorEntity.getHonorType()) {
                    // Icons are picked for ranks 1 to 3. Any other rank leaves the badge's current
                    // image.
                    case 1:
                        progressNo = honorEntity.getRanking();
                        progressTv.setVisibility(View.VISIBLE);
                        if (honorEntity.getRanking() == 1) {
                            progressTv.setImageResource(R.drawable.homeworkgrade_award_progress_1_icon);
                        } else if (honorEntity.getRanking() == 2) {
                            progressTv.setImageResource(R.drawable.homeworkgrade_award_progress_2_icon);
                        } else if (honorEntity.getRanking() == 3) {
                            progressTv.setImageResource(R.drawable.homeworkgrade_award_progress_3_icon);
                        }
                        // The ranking and the score are passed as the strings to highlight in the
                        // progress text. For example, rank 2 with score "15" builds "成绩进步榜
                        // 第2名\n比上次任务进步15分" with "2" and "15" highlighted.
                        progressSpanString = SpanUtils.highlightAll(getResources().getColor(com.elrira.video.R.color.cff7701), "成绩进步榜 第" + honorEntity.getRanking() + "名\n比上次任务进步" + honorEntity.getScore() + "分", new String[]{String.valueOf(honorEntity.getRanking()), honorEntity.getScore()});
                        break;
                    // Badges are only ever made visible here. A type missing from a later honor
                    // list keeps its earlier badge and text.
                    case 2:
                        excellentNo = honorEntity.getRanking();
                        excellentTv.setVisibility(View.VISIBLE);
                        if (honorEntity.getRanking() == 1) {
                            excellentTv.setImageResource(R.drawable.homeworkgrade_award_excellence_1_icon);
                        } else if (honorEntity.getRanking() == 2) {
                            excellentTv.setImageResource(R.drawable.homeworkgrade_award_excellence_2_icon);
                        } else if (honorEntity.getRanking() == 3) {
                            excellentTv.setImageResource(R.drawable.homeworkgrade_award_excellence_3_icon);
                        }
                        // The excellent text highlights the rank, the score and the formatted use
                        // time. The time is formatted twice so the highlight string matches the
                        // text exactly.
                        excellentSpanString = SpanUtils.highlightAll(getResources().getColor(com.elrira.video.R.color.cff7701), "成绩优秀榜 第" + honorEntity.getRanking() + "名\n取得" + honorEntity.getScore() + "分 用时" + AppCommonUtils.formatSeconds(honorEntity.getUseTime()), new String[]{String.valueOf(honorEntity.getRanking()), honorEntity.getScore(), AppCommonUtils.formatSeconds(honorEntity.getUseTime())});
                        break;
                    // The positive badge uses the progress set of icons.
                    case 3:
                        positiveNo = honorEntity.getRanking();
                        positiveTv.setVisibility(View.VISIBLE);
                        if (honorEntity.getRanking() == 1) {
                            positiveTv.setImageResource(R.drawable.homeworkgrade_award_progress_1_icon);
                        } else if (honorEntity.getRanking() == 2) {
                            positiveTv.setImageResource(R.drawable.homeworkgrade_award_progress_2_icon);
                        } else if (honorEntity.getRanking() == 3) {
                            positiveTv.setImageResource(R.drawable.homeworkgrade_award_progress_3_icon);
                        }
                        // The submit time is formatted twice: "MM月dd日HH:mm" for the text and
                        // "HH:mm" for the highlight, so only the time part is marked.
                        positiveSpanString = SpanUtils.highlightAll(getResources().getColor(com.elrira.video.R.color.cff7701), "任务积极榜 第" + honorEntity.getRanking() + "名\n在" + DateUtil.reformatDateTime(honorEntity.getSubmitTime(), "MM月dd日HH:mm") + "就完成了任务", new String[]{String.valueOf(honorEntity.getRanking()), DateUtil.reformatDateTime(honorEntity.getSubmitTime(), "HH:mm")});
                        break;
                }
            }
        } else {
            // Only the card is hidden. The stored honor list and the dialog texts are left as they
            // were.
            honorCv.setVisibility(View.GONE);
        }
    }

    /**
     * This handles the back, share and badge views registered in setListener. Each badge opens an
     * AwardDialog with its rank, its type code and its text.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                // When the extras carry "TestPage" under the key "TestPage", back opens
                // MainActivity without finishing this page. Otherwise the page just finishes.
                if (bundle != null && "TestPage".equals((bundle.getString("TestPage")))) {
                    startActivity(new Intent(TestReportPage.this, MainActivity.class));
                } else {
                    finish();
                }
                break;
            case R.id.share_iv: // 分享
                EventUtils.reportEvent("Homework_Result_Share_Click");
                // Sharing needs the user in the first ten entries, and the shared rank is rankIndex + 1.
                if (isShare) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key", "testReport");
                    // The share title is the sync task name in "tongbu" mode and the task name in
                    // every other mode.
                    if ("tongbu".equals(from)) {
                        bundle.putString("titleName", tbTaskName + "");
                    } else {
                        bundle.putString("titleName", taskInfo.getName());
                    }
                    // The rank is shared as a string of the one-based position. For example,
                    // rankIndex 2 is sent as "3".
                    bundle.putString("rankPosition", (rankIndex + 1) + "");
                    // The honor list is cast to Serializable for the bundle, and it is null when
                    // no load has returned honors.
                    bundle.putSerializable("list", (Serializable) honorList);
                    gotoSubActivity(SubActivity.class, HwSharePage.class.getName(), bundle);
                } else {
                    showToast("未进入前10名无法分享");
                }
                break;
            // The type codes passed to AwardDialog match the honorInit cases: 2 for excellent, 3
            // for positive and 1 for progress.
            case R.id.excellentTv:
                EventUtils.reportEvent("Homework_Result_RankIcon_Click");
                AwardDialog excellentDialog = new AwardDialog(this, excellentNo, 2, excellentSpanString);
                excellentDialog.show();
                break;
            case R.id.positiveTv:
                EventUtils.reportEvent("Homework_Result_RankIcon_Click");
                AwardDialog positiveDialog = new AwardDialog(this, positiveNo, 3, positiveSpanString);
                positiveDialog.show();
                break;
            case R.id.progressTv:
                EventUtils.reportEvent("Homework_Result_RankIcon_Click");
                AwardDialog progressDialog = new AwardDialog(this, progressNo, 1, progressSpanString);
                progressDialog.show();
                break;
        }
        // Every click that reaches this handler is tracked here, after its own action.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns false for the base activity's system bar setting.
     */
    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    public void onPause() {
        // Pausing the page pauses playback so audio does not continue in the background.
        super.onPause();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            play_voice_image.setImageResource(R.drawable.daodu_play_icon);
        }
    }

    /**
     * Stopping and then releasing the player frees it when the page is destroyed. Setting it to
     * null keeps later code from using the released player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
