/*
 * Shows a student's result for one reading task: its title, attempt count, best score on an arc
 * gauge, a class rank list, honor badges, and playback of the student's own recording.
 * processLogic binds the views first, then initPage reads the "readId" and "chapterName" extras
 * and starts getTaskTBookReadScoreList. That request fills the screen on the UI thread and stores
 * voiceUrl, which the play button reads, and the honor ranks and texts, which onClick passes to
 * AwardDialog. A pull on the rank list re-runs the same request. Each onResume asks whether a
 * parent account is bound and shows a link to a web page when it is not.
 */
package app.elrira.code.activity.subPage.readTask;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.adapter.RankListAdapter;
import app.elrira.code.entity.BindResult;
import app.elrira.code.entity.HwHonorEntity;
import app.elrira.code.entity.ReadRankEntity;
import app.elrira.code.entity.ReadRankResult;
import app.elrira.code.task.OrderPayApi;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.StatusBarUtils;
import app.elrira.code.view.customerView.ColorArcProgressBar;
import app.elrira.code.view.dialog.AwardDialog;

import bolts.Task;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.utils.DateUtil;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.SpanUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;

import java.io.IOException;
import java.util.List;

@Route(path = "/taskBase/read/student")
public class TestReportLangduActivity extends BaseYMActivity {

    private TextView total_num_tv;

    private TextView correct_num_tv;

    private TextView use_time_tv;

    private TextView tool_title_tv;

    private TextView finish_count_tv;

    private ImageView title_back;

    private ImageView share_iv;

    private ColorArcProgressBar colorArcProgressBar;

    private TextView class_name_tv;

    private PullToRefreshListView rank_list;

    private View empty_view;

    private TextView score_tv_fen;

    private TextView score_tv;

    private TextView content_tv1;

    private TextView content_tv2;

    private LinearLayout content_ll3;

    private View homework_score_ll;

    private View homework_buttons_ll;

    private TextView iv_des;

    private ImageView play_voice_image;

    private View vStatus;

    /**
     * Created lazily by the play button and released in onDestroy; null means no prepared player
     * exists.
     */
    private MediaPlayer mediaPlayer;

    private RelativeLayout title_bar;

    private ImageView excellentTv;

    private ImageView positiveTv;

    private ImageView progressTv;

    /**
     * The three texts below are built in honorInit and shown by AwardDialog when the matching
     * badge is tapped; each stays null until the server returns that honor type.
     */
    private SpannableString progressSpanString;

    private SpannableString positiveSpanString;

    private SpannableString excellentSpanString;

    /**
     * Each rank is copied from HwHonorEntity.getRanking() for its honor type and passed to
     * AwardDialog; each stays 0 until that type arrives.
     */
    private int progressNo;

    private int excellentNo;

    private int positiveNo;

    /**
     * Set only when the bind check reports no bound parent; an empty value makes the link tap do
     * nothing.
     */
    private String serviceUrl;

    private View attention_task_tv;

    private View honorCv;

    private Bundle bundle;

    /**
     * Server id of the reading task, taken from the "readId" extra; every rank request, including
     * a pull-to-refresh, sends it.
     */
    private String taskTBookReadId;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.test_report_new_layout;
    }

    @Override
    protected void processLogic() {
        findViewById();
        initPage();
    }

    /**
     * Binds every view this screen touches. The empty-list view is inflated on its own and not
     * added to the layout, so iv_des lives inside it and only appears once setEmptyView attaches
     * it. The status-bar spacer is sized to the real status-bar height after the translucent
     * status bar is switched on, so content starts below it.
     */
    @Override
    protected void findViewById() {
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
        // The share icon is always hidden on this screen, and initPage hides it again.
        share_iv.setVisibility(View.GONE);
        colorArcProgressBar = (ColorArcProgressBar) findViewById(R.id.colorArcProgressBar);
        class_name_tv = (TextView) findViewById(R.id.class_name_tv);
        score_tv = (TextView) findViewById(R.id.score_tv);
        score_tv_fen = (TextView) findViewById(R.id.score_tv_fen);
        content_tv1 = (TextView) findViewById(R.id.content_tv1);
        content_tv2 = (TextView) findViewById(R.id.content_tv2);
        content_ll3 = (LinearLayout) findViewById(R.id.content_ll3);
        iv_des = (TextView) empty_view.findViewById(com.elrira.video.R.id.tv_des);
        homework_buttons_ll = findViewById(R.id.homework_buttons_ll);
        homework_score_ll = findViewById(R.id.homework_score_ll);
        play_voice_image = (ImageView) findViewById(R.id.play_voice_image);
        excellentTv = (ImageView) findViewById(R.id.excellentTv);
        positiveTv = (ImageView) findViewById(R.id.positiveTv);
        progressTv = (ImageView) findViewById(R.id.progressTv);
        honorCv = findViewById(R.id.honorCv);
        vStatus = findViewById(R.id.vStatus);
        attention_task_tv = findViewById(R.id.attention_task_tv);
        setTranslucentStatus(true);
        vStatus.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(this);
    }

    /**
     * Each badge opens AwardDialog with the type number that honorInit handled for it (1 progress,
     * 2 excellent, 3 positive), together with the rank and text stored for that type.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.excellentTv:
                AwardDialog excellentdialog = new AwardDialog(TestReportLangduActivity.this, excellentNo, 2, excellentSpanString);
                excellentdialog.show();
                break;
            case R.id.positiveTv:
                AwardDialog positivedialog = new AwardDialog(TestReportLangduActivity.this, positiveNo, 3, positiveSpanString);
                positivedialog.show();
                break;
            case R.id.progressTv:
                AwardDialog progressdialog = new AwardDialog(TestReportLangduActivity.this, progressNo, 1, progressSpanString);
                progressdialog.show();
                break;
            case R.id.attention_task_tv:
                // The web page opens only after the bind check has supplied a URL; before that, or
                // when a parent is bound, the tap is ignored.
                if(!TextUtils.isEmpty(serviceUrl)){
                    Bundle bundle = new Bundle();
                    bundle.putString("url",serviceUrl);
                    this.gotoSubActivity(WebViewActivity.class,bundle);
                }
                break;
        }
    }

    /**
     * Registers this activity as the click handler for the title-bar and badge views, makes a pull
     * on the rank list reload the whole result, and gives the play button its own listener.
     */
    @Override
    protected void setListener() {
        title_back.setOnClickListener(this);
        share_iv.setOnClickListener(this);
        excellentTv.setOnClickListener(this);
        positiveTv.setOnClickListener(this);
        progressTv.setOnClickListener(this);
        attention_task_tv.setOnClickListener(this);
        rank_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getTaskTBookReadScoreList();
            }

            // Loading more is not supported; the rank list comes in one response.
            public void onLoadMore(PullToRefreshBase<ListView> refreshView) {

            }
        });
        play_voice_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a load has stored a non-empty voiceUrl, the button does nothing.
                if (TextUtils.isEmpty(voiceUrl))
                    return;
                // The player is created on the first tap, or again after a failed prepare, and its
                // data source is set only here. Later taps pause or resume this same instance, so a voiceUrl that changes
                // after a refresh is not loaded into it.
                if (mediaPlayer == null) {
                    EventUtils.reportEvent("Hw_Read_Result_Start");
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(voiceUrl);
                        // prepare() is synchronous, so the tap handler waits here until the
                        // recording can be played.
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        play_voice_image.setImageResource(R.drawable.zuoye_chengji_speak_luyi_suspended_icon);
                    } catch (IOException e) {
                        e.printStackTrace();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        return;
                    }
                    // Registered only after a successful start; when playback ends the icon
                    // returns to the play image while the player is kept for replay.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            play_voice_image.setImageResource(R.drawable.daodu_play_icon);
                        }
                    });
                } else if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    play_voice_image.setImageResource(R.drawable.daodu_play_icon);
                } else {
                    mediaPlayer.start();
                    play_voice_image.setImageResource(R.drawable.zuoye_chengji_speak_luyi_suspended_icon);
                }
            }
        });
    }

    private RankListAdapter rankAdapter;

    /**
     * Fills the fixed labels, hides the homework-only sections, and starts the first rank request.
     * Without extras nothing is requested and the loading dialog is closed at once.
     */
    private void initPage() {
        content_tv1.setText("朗读次数");
        content_tv2.setText("最佳成绩");
        content_ll3.setVisibility(View.GONE);
        // Any dialog left open is closed before a fresh one is shown for this load.
        dismissLoadingDialog();
        rankAdapter = new RankListAdapter(this);
        showLoadingDialog("");
        bundle = this.getIntent().getExtras();
        if (bundle != null) {
            EventUtils.reportEvent("Hw_Read_Result_Page_View");
            taskTBookReadId = bundle.getString("readId");
            String chapterName = bundle.getString("chapterName");
            // The chapter name from the extras is wrapped in title marks and becomes the page
            // title.
            tool_title_tv.setText("《" + chapterName + "》朗读成绩");
            class_name_tv.setText("本文朗读排行");
            share_iv.setVisibility(View.GONE);
            homework_score_ll.setVisibility(View.GONE);
            use_time_tv.setVisibility(View.GONE);
            homework_buttons_ll.setVisibility(View.GONE);
            play_voice_image.setVisibility(View.VISIBLE);


            getTaskTBookReadScoreList();
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the parent link reflects a binding made elsewhere
        // in the meantime.
        initStreamQRCode();
    }

    /**
     * Asks whether a parent is bound and handles the answer on the UI thread. A 0 from
     * getIsBindParent shows the link and stores its URL; any other value hides it. A missing
     * result or data leaves the link as it was.
     */
    private void initStreamQRCode() {
        OrderPayApi.getInstance().checkBindParentWithType("", "homeworkAndSeriesbook").continueWith(new ResultCallback<BindResult, Object>() {
            @Override
            public Object onResult(Task<BindResult> task) throws Exception {
                if (task != null) {
                    if (task.getResult() != null && task.getResult().getData() != null) {
                        if (task.getResult().getData().getIsBindParent() == 0) {
                            serviceUrl = task.getResult().getData().getServiceUrl();
                            attention_task_tv.setVisibility(View.VISIBLE);
                        } else {
                            attention_task_tv.setVisibility(View.GONE);
                        }
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private String voiceUrl = "";

    /**
     * 排行列表
     */
    private void getTaskTBookReadScoreList() {
        // Fetches the rank data and applies it on the UI thread. When the student has no attempts,
        // the score area shows the expired label and zeros and the play button is hidden.
        // Otherwise the counts, the gauge and the rank list are filled. Honors are applied in both
        // cases. Every outcome, even a missing result, ends the refresh animation and closes the
        // loading dialog.
        TaskRepository.getInstance().getReadRank(taskTBookReadId).continueWith(new ResultCallback<ReadRankResult, Object>() {
            @Override
            public Object onResult(Task<ReadRankResult> task) throws Exception {
                if (task != null) {
                    if (task.getResult() != null && task.getResult().getData() != null) {
                        ReadRankEntity data = task.getResult().getData();
                        String userMaxScore = data.getUserMaxScore();
                        // Replaced on every load, so the play button reads the URL from the latest
                        // response.
                        voiceUrl = data.getUserVoiceUrl();
                        // Zero or a negative count of attempts is treated as not attempted.
                        if (data.getUserFinishTimes()<=0) {
                            homework_score_ll.setVisibility(View.VISIBLE);
                            score_tv.setVisibility(View.GONE);
                            play_voice_image.setVisibility(View.GONE);
                            iv_des.setText("暂无数据～");
                            score_tv_fen.setText("已过期");
                            total_num_tv.setText("0");
                            correct_num_tv.setText("0");
                        }else{
                            total_num_tv.setText(data.getUserFinishTimes() + "");
                            correct_num_tv.setText(userMaxScore + "");
                            colorArcProgressBar.setMaxValues(100);
                            // The gauge runs from 0 to 100. An empty best score shows 0; otherwise
                            // the string is parsed, so "87.5" draws 87.5 of 100.
                            colorArcProgressBar.setCurrentValues(TextUtils.isEmpty(userMaxScore) ? 0 : Float.parseFloat(userMaxScore), 0);
                            List list = data.getList();

                            if (!ListUtils.isEmpty(list)) {
                                // The number who finished is the length of the returned rank list,
                                // for example 12 entries give "12人完成朗读".
                                finish_count_tv.setText(list.size() + "人完成朗读");
                                rank_list.setAdapter(rankAdapter);
                                rankAdapter.setData(list, "langdu");
                            } else {
                                finish_count_tv.setText("0人完成朗读");
                                // With no ranks the adapter is removed and the inflated empty
                                // view, with its own text, is shown in place of the list.
                                rank_list.setAdapter(null);
                                iv_des.setText("暂无同学完成任务");
                                rank_list.setEmptyView(empty_view);
                            }
                        }

                        // Honors are read even when the student has not attempted the task.
                        List<HwHonorEntity> honorlist = data.getHonorlist();
                        honorInit(honorlist);
                    }
                }
                rank_list.onRefreshComplete();
                // The loading dialog shown in initPage is dismissed here, once the request ends.
                dismissLoadingDialog();

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Shows the honor card when the list has entries and hides it when the list is empty. For each
     * entry the honor type picks the badge: 1 progress, 2 excellent, 3 positive. The badge is made
     * visible, a rank of 1, 2 or 3 selects its image, and a highlighted text is built for the
     * dialog. Any other rank keeps the badge's layout image, and any other type is ignored.
     */
    private void honorInit(List<HwHonorEntity> honorlist) {
        if (!ListUtils.isEmpty(honorlist)) {
            honorCv.setVisibility(View.VISIBLE);
            for (HwHonorEntity honor : honorlist) {
                switch (honor.getHonorType()) {
                    case 1:
                        progressNo = honor.getRanking();
                        progressTv.setVisibility(View.VISIBLE);
                        if (honor.getRanking() == 1) {
                            progressTv.setImageResource(R.drawable.homeworkgrade_award_progress_1_icon);
                        } else if (honor.getRanking() == 2) {
                            progressTv.setImageResource(R.drawable.homeworkgrade_award_progress_2_icon);
                        } else if (honor.getRanking() == 3) {
                            progressTv.setImageResource(R.drawable.homeworkgrade_award_progress_3_icon);
                        }
                        // The rank and the score gained are coloured, for example rank 2 and score
                        // "5" highlight "2" and "5" in the two-line text.
                        progressSpanString = SpanUtils.highlightAll(getResources().getColor(com.elrira.video.R.color.cff7701), "成绩进步榜 第" + honor.getRanking() + "名\n比上次任务进步" + honor.getScore() + "分", new String[]{String.valueOf(honor.getRanking()), honor.getScore()});
                        break;
                    case 2:
                        excellentNo = honor.getRanking();
                        excellentTv.setVisibility(View.VISIBLE);
                        if (honor.getRanking() == 1) {
                            excellentTv.setImageResource(R.drawable.homeworkgrade_award_excellence_1_icon);
                        } else if (honor.getRanking() == 2) {
                            excellentTv.setImageResource(R.drawable.homeworkgrade_award_excellence_2_icon);
                        } else if (honor.getRanking() == 3) {
                            excellentTv.setImageResource(R.drawable.homeworkgrade_award_excellence_3_icon);
                        }
                        // Highlights the rank, the score and the time used, with the seconds
                        // formatted by AppCommonUtils.formatSeconds for both the text and the
                        // highlight list.
                        excellentSpanString = SpanUtils.highlightAll(getResources().getColor(com.elrira.video.R.color.cff7701), "成绩优秀榜 第" + honor.getRanking() + "名\n取得" + honor.getScore() + "分 用时" + AppCommonUtils.formatSeconds(honor.getUseTime()), new String[]{String.valueOf(honor.getRanking()), honor.getScore(), AppCommonUtils.formatSeconds(honor.getUseTime())});
                        break;
                    case 3:
                        positiveNo = honor.getRanking();
                        positiveTv.setVisibility(View.VISIBLE);
                        if (honor.getRanking() == 1) {
                            // The positive badge reuses the progress badge images.
                            positiveTv.setImageResource(R.drawable.homeworkgrade_award_progress_1_icon);
                        } else if (honor.getRanking() == 2) {
                            positiveTv.setImageResource(R.drawable.homeworkgrade_award_progress_2_icon);
                        } else if (honor.getRanking() == 3) {
                            positiveTv.setImageResource(R.drawable.homeworkgrade_award_progress_3_icon);
                        }
                        // The sentence shows the submit time as month, day and time, but only its
                        // hour and minute part is passed for highlighting.
                        positiveSpanString = SpanUtils.highlightAll(getResources().getColor(com.elrira.video.R.color.cff7701), "任务积极榜 第" + honor.getRanking() + "名\n在" +
                                DateUtil.reformatDateTime(honor.getSubmitTime(), "MM月dd日HH:mm") + "就完成了任务", new String[]{String.valueOf(honor.getRanking()), DateUtil.reformatDateTime(
                                honor.getSubmitTime(), "HH:mm")});
                        break;
                }
            }
        } else {
            honorCv.setVisibility(View.GONE);
        }
    }

    /**
     * Pauses playback when the screen leaves the foreground and puts back the play icon, so the
     * icon matches the paused player on return.
     */
    @Override
    public void onPause() {
        super.onPause();
        // pause rather than stop, so tapping play after returning can resume without re-preparing
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            play_voice_image.setImageResource(R.drawable.daodu_play_icon);
        }
    }

    @Override
    public void onDestroy() {
        // The player is stopped and released when the activity ends, and the field is cleared.
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void finish() {
        // checkIfGoMain runs before the activity is actually finished, for both the back icon and
        // any other call to finish.
        checkIfGoMain(this);
        super.finish();
    }

    @Override
    protected int getFloatingType() {
        return 3;
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }
}
