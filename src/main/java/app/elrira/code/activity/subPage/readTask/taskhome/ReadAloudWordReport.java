/*
 * Shows the read-aloud score report for one reading task. The task id and title options come from
 * the launching intent, the three lists and the shared audio player are wired, and then the score
 * data is requested. When the response arrives on the UI thread it fills the score arc, star
 * rating, time used, honor badge, word list and text list. It also builds a list of entries whose
 * level is zero or below and switches between an all-items tab and a not-met tab. Student
 * recordings and the teacher comment play through one player, and a type code tells them apart.
 * The activity passes itself as a value callback to the parent reward helper and the prize claim,
 * and call treats what it receives as a parent reward entity.
 */
package app.elrira.code.activity.subPage.readTask.taskhome;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.subPage.audio.AudioPlayer;
import app.elrira.code.activity.subPage.audio.AudioPlayerListener;
import app.elrira.code.activity.subPage.audio.AudioPlayerManager;
import app.elrira.code.entity.ParentRewardForTaskEntity;
import app.elrira.code.entity.ReadAloudWordScoreResult;
import app.elrira.code.entity.TeacherCommentResults;
import app.elrira.code.listener.ValueCallback;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.utils.ActivityTaskContinuation;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ParentRewardClickHelper;
import app.elrira.code.view.customerView.ColorArcProgressBar;
import app.elrira.code.view.customerView.MyRecycleView;
import app.elrira.code.view.customerView.RatingBar;
import app.elrira.code.view.dialog.SharePopupWindow;

import bolts.Continuation;
import bolts.Task;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.DateUtils;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.view.customview.YMLToolbar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 跟读单词报告
 */
@Route(path = "/taskBase/read3detail")
public class ReadAloudWordReport extends BaseYMActivity implements ValueCallback {

    @BindView(R.id.toolbar)
    YMLToolbar toolbar;
    /**
     * One player serves both the student recordings and the teacher comment; play is given type 10
     * or 11, and onStateChanged branches on that same code.
     */
    private AudioPlayerManager playerManager;
    /**
     * The teacher icon's frame animation, taken from the image view when teacher playback reaches
     * state 0, so releaseDrawable and onDestroy can stop it.
     */
    private AnimationDrawable animationDrawable;


    private List<ReadAloudWordScoreResult.ReadAloudWordEntity> mWordList;

    private List<ReadAloudWordScoreResult.ReadAloudTextEntity> mDetailList;
    /**
     * Rebuilt on each successful completed load from word and text entries with level 0 or below;
     * each wrapper holds either a word entity or a text entity, not both.
     */
    private List<ReadAloudWordScoreResult.ReadAloudWrongData> mWrongList;
    /**
     * Student recording URLs, played one after another; playPlayIndex points at the clip that
     * plays next or is playing now.
     */
    private List<String> mSoundList;


    /**
     * Empty until the first teacher tap fetches it; after that later taps play this cached URL
     * without a request.
     */
    private String teacherUrl;
    /**
     * Moves forward when a student clip reaches state 2 and goes back to 0 after the last clip, so
     * a chain of clips plays as one recording.
     */
    private int playPlayIndex;
    /**
     * Taken from the intent and used for the score request, the parent reward loads and the prize
     * claim.
     */
    private String taskReadId;
    /**
     * The id of the score record, filled from the response; a teacher comment URL can only be
     * requested once it is set.
     */
    private String readUserId;
    /**
     * Only the value "1" triggers a prize claim after the report loads.
     */
    private String isFromDoHomework;
    private String taskStarName;

    /**
     * Set after the first successful score response, so onResume reloads the parent reward only
     * once the report has loaded.
     */
    private boolean getParentRewardStatus = false;
    @BindView(R.id.honorCv)
    RelativeLayout honorCv;
    private TextView tv_mibi_count, tv_mibi_tips, tv_control, tv_count_down;
    private ImageView user_audio_iv;
    private TextView timeTv;
    private ImageView teacher_audio_iv;
    private RatingBar rateBar;
    private View remarkLl;
    private TextView lever_tv;
    private TextView scoreTv;
    private ImageView score_num_iv;
    private ColorArcProgressBar colorArcProgressBar;
    private TextView all_questions_tv;
    private View all_questions_line;
    private View all_questions_ll;
    private TextView bad_question_tv;
    private View bad_question_line;
    private View bad_question_ll;
    @BindView(R.id.question_ll)
    View question_ll;
    private LinearLayout ll_task_reward;
    private LinearLayout ll_count_time;
    @BindView(R.id.text_title_tv)
    TextView text_title_tv;
    private ReadAloudTextAdapter readAloudTextAdapter;
    @BindView(R.id.text_ll)
    View text_ll;
    @BindView(R.id.text_rv)
    MyRecycleView text_rv;
    private ReadAloudWordAdapter readAloudWordAdapter;
    @BindView(R.id.word_title_tv)
    TextView word_title_tv;
    @BindView(R.id.word_ll)
    View word_ll;
    @BindView(R.id.word_rv)
    MyRecycleView word_rv;
    @BindView(R.id.ptrRecyclerView)
    MyRecycleView ptrRecyclerView;
    private ReadAloudWrongAdapter readAloudWrongAdapter;
    @BindView(R.id.total_list_ll)
    View total_list_ll;
    @BindView(R.id.empty_rl)
    View empty_rl;
    @BindView(R.id.empty_tv)
    TextView empty_tv;
    @BindView(R.id.guoqi_tv)
    View guoqi_tv;
    @BindView(R.id.share_rl)
    View share_rl;
    private View view_reward_bottom;
    @BindView(com.elrira.framework.R.id.root)
    View root;
    /**
     * Set only for a completed report; shareMusic does nothing while it is empty.
     */
    private String shareUrl;
    private String chapterName;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.read_aloud_word_report_layout;
    }

    @Override
    protected void processLogic() {
        // Views are looked up first because initListener attaches click listeners to several of
        // these fields, and they would still be null otherwise.
        initHeader();
        Bundle bundle = getIntent().getExtras();
        String title = "";
        String forwardPath="";
        // Without extras, taskReadId stays null and that null is still passed to the score request
        // at the end.
        if (bundle != null) {
            taskReadId = bundle.getString("taskReadId");
            isFromDoHomework = bundle.getString("isFromDoHomework");//从作业传入
            taskStarName=bundle.getString("taskStarName");
            chapterName= bundle.getString("chapterName");
            forwardPath= bundle.getString("forwardPath");
            title= bundle.getString("title");
            // The flag is stored per user id. When it is true, the title is the star name plus a
            // fixed suffix, and a null star name becomes empty, so only the suffix shows.
            // Otherwise an explicit title wins, and the chapter name is the last fallback.
            if(SharedPreferencesUtils.getBooleanWithDefault(this,"IsTaskStarState"+ UserSession.loadUserInfo().getId(),false)){
                if (TextUtils.isEmpty(taskStarName)){
                    taskStarName="";
                }
                toolbar.setTitleText(taskStarName+"测验报告");
                SensorsEventTracker.trackTaskStarReport(TextUtils.isEmpty(forwardPath)?"消息":forwardPath,taskStarName);
            }else if(!TextUtils.isEmpty(title)){
                toolbar.setTitleText(title);
            }else{
                toolbar.setTitleText("《"+chapterName+"》朗读成绩测验报告");
            }
        }
        toolbar.setBgDrawable(getResources().getDrawable(R.drawable.shape_gradient_69cafe_68a5ff));
        // Adapters are created before initListener because it registers item click listeners on
        // them.
        readAloudTextAdapter = new ReadAloudTextAdapter(R.layout.read_aloud_total_item);
        text_rv.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        text_rv.setAdapter(readAloudTextAdapter);
        readAloudWordAdapter = new ReadAloudWordAdapter(R.layout.read_aloud_total_item);
        word_rv.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        word_rv.setAdapter(readAloudWordAdapter);
        readAloudWrongAdapter = new ReadAloudWrongAdapter(R.layout.read_aloud_wrong_item);
        ptrRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        ptrRecyclerView.setAdapter(readAloudWrongAdapter);

        initPlayerManager();
        initListener();
        // The request goes out last, once the adapters, player and listeners are ready for its
        // callback to use.
        getReadWordScoreList(taskReadId);
    }

    /**
     * Looks these views up by hand instead of through the binding annotations; tv_count_down's id
     * comes from another module's R class.
     */
    private void initHeader() {
        colorArcProgressBar = (ColorArcProgressBar) findViewById(R.id.colorArcProgressBar);
        scoreTv = (TextView) findViewById(R.id.score_tv);

        timeTv = (TextView) findViewById(R.id.time_tv);
        teacher_audio_iv = (ImageView) findViewById(R.id.teacher_audio_iv);
        user_audio_iv = (ImageView) findViewById(R.id.user_audio_iv);
        remarkLl = findViewById(R.id.remarkLl);
        all_questions_ll = findViewById(R.id.all_questions_ll);
        all_questions_tv = (TextView) findViewById(R.id.all_questions_tv);
        all_questions_line = findViewById(R.id.all_questions_line);
        bad_question_ll = findViewById(R.id.bad_question_ll);
        bad_question_tv = (TextView) findViewById(R.id.bad_question_tv);
        bad_question_line = findViewById(R.id.bad_question_line);
        score_num_iv = (ImageView) findViewById(R.id.score_num_iv);
        rateBar = (RatingBar) findViewById(R.id.rateBar);
        lever_tv = (TextView) findViewById(R.id.lever_tv);
        ll_task_reward = (LinearLayout) findViewById(R.id.ll_task_reward);
        tv_mibi_count = (TextView) findViewById(R.id.tv_mibi_count);
        tv_mibi_tips = (TextView) findViewById(R.id.tv_mibi_tips);
        tv_control = (TextView) findViewById(R.id.tv_control);
        ll_count_time = (LinearLayout) findViewById(R.id.ll_count_time);
        tv_count_down = (TextView) findViewById(com.elrira.video.R.id.tv_count_down);
        view_reward_bottom = findViewById(R.id.view_reward_bottom);
    }

    /**
     * Serves the back icon and the share button; the toolbar's left image is also routed here by
     * initListener.
     */
    @Override
    @OnClick({R.id.iv_title_bar_left, R.id.share_read_rl})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_bar_left:
                finish();
                break;
            case R.id.share_read_rl:
                shareMusic();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * Shares the report URL with the current user's name and avatar and the chapter name; it does
     * nothing until a completed report has supplied shareUrl.
     */
    private void shareMusic(){
        if(TextUtils.isEmpty(shareUrl)){
            return ;
        }
        new SharePopupWindow(this,"ReadAloudWordReport").show(root).shareContent(shareUrl,"朗诵者:"+ AppLike.getAppLike().getCurrentUser().getName(), AppLike.getAppLike().getCurrentUser().getAvatar(),chapterName,"", "",null);
    }
    private void initListener() {
        toolbar.getLeftImage().setOnClickListener(this);
        user_audio_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                initUserSound();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        teacher_audio_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                initTeacherSound();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The all-items tab highlights itself, dims the other tab, and shows the word and text
        // container while hiding the not-met list and the empty view.
        all_questions_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                all_questions_tv.setTextColor(Color.parseColor("#50b5ff"));
                all_questions_line.setVisibility(View.VISIBLE);
                bad_question_tv.setTextColor(Color.parseColor("#666666"));
                bad_question_line.setVisibility(View.INVISIBLE);
                total_list_ll.setVisibility(View.VISIBLE);
                ptrRecyclerView.setVisibility(View.GONE);
                empty_rl.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The not-met tab hides the all-items container, then shows either the not-met list or an
        // encouraging empty message when mWrongList has no entries.
        bad_question_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                bad_question_tv.setTextColor(Color.parseColor("#50b5ff"));
                bad_question_line.setVisibility(View.VISIBLE);
                all_questions_tv.setTextColor(Color.parseColor("#666666"));
                all_questions_line.setVisibility(View.INVISIBLE);
                total_list_ll.setVisibility(View.GONE);
                if (ListUtils.isEmpty(mWrongList)) {
                    empty_rl.setVisibility(View.VISIBLE);
                    empty_tv.setText("小朋友，你很厉害\n没有未达标");
                } else {
                    ptrRecyclerView.setVisibility(View.VISIBLE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Entries with a negative level do not open; level 0 still opens. The whole list and the
        // tapped position go to the detail screen, so it can start at that entry.
        readAloudWordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReadAloudWordScoreResult.ReadAloudWordEntity item = (ReadAloudWordScoreResult.ReadAloudWordEntity) adapter.getData().get(position);
                if(item.getLevel()<0){
                    return;
                }
                Bundle mbundle = new Bundle();
                mbundle.putString("type", "word");
                mbundle.putInt("position", position);
                mbundle.putSerializable("wordList", (Serializable) adapter.getData());
                gotoSubActivity(ReadAloudReportDetailActivity.class,mbundle);
            }
        });

        // Works the same way as the word list, but passes the text entries under the key
        // "textList" with type "text".
        readAloudTextAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReadAloudWordScoreResult.ReadAloudTextEntity item = (ReadAloudWordScoreResult.ReadAloudTextEntity) adapter.getData().get(position);
                if(item.getLevel()<0){
                    return;
                }
                Bundle mbundle = new Bundle();
                mbundle.putString("type", "text");
                mbundle.putInt("position", position);
                mbundle.putSerializable("textList", (Serializable) adapter.getData());
                gotoSubActivity(ReadAloudReportDetailActivity.class,mbundle);
            }
        });
    }


    /**
     * 获取成绩列表
     */
    private void getReadWordScoreList(final String readId) {
        // The continuation runs on the UI thread, so it can update views directly; a null task, a
        // null result or a code other than 1 falls through to dismissing the loading dialog.
        TaskRepository.getInstance().getReadScoreList(readId).continueWith(new Continuation<ReadAloudWordScoreResult, Object>() {
            @Override
            public Object then(Task<ReadAloudWordScoreResult> task) throws Exception {
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1 && task.getResult().getData() != null) {
                        // The parent reward is loaded only for a successful response, and the flag
                        // lets onResume repeat the load later.
                        ParentRewardClickHelper.getInstance().bindListener(ReadAloudWordReport.this, tv_control).loadParentReward(AppLike.getAppLike().getCurrentUser().getId(),readId);
                        getParentRewardStatus = true;
                        ReadAloudWordScoreResult.ReadAloudWordScoreData data = task.getResult().getData();
                        mWrongList = new ArrayList<>();
                        String mState = data.getState();
                        // Any state other than "1" is shown as unfinished. Playback, the lists and
                        // the tabs are hidden, a message takes their place, and the method returns
                        // early, so shareUrl and the scores stay unset.
                        if (!"1".equals(mState)) {
                            guoqi_tv.setVisibility(View.VISIBLE);
                            user_audio_iv.setVisibility(View.GONE);
                            total_list_ll.setVisibility(View.GONE);
                            ptrRecyclerView.setVisibility(View.GONE);
                            question_ll.setVisibility(View.GONE);
                            empty_rl.setVisibility(View.VISIBLE);
                            empty_tv.setText("未完成");
                            dismissLoadingDialog();
                            return null;
                        }
                        shareUrl=data.getShareUrl();
                        guoqi_tv.setVisibility(View.GONE);
                        user_audio_iv.setVisibility(View.VISIBLE);
                        rateBar.setAlpha(1f);
                        ReadAloudWordScoreResult.GoodHonorEntity honorEntity = data.getGoodHonor();
                        String scoreRate = data.getScoreRate();
                        String score = data.getScore();
                        int level = data.getLevel();
                        readUserId = data.getId();
                        mSoundList = data.getSoundUrlList();
                        mDetailList = data.getDetailList();
                        mWordList = data.getWordList();
                        // Only rankings "1", "2" and "3" show a badge; any other ranking leaves
                        // the badge image as it was.
                        if (honorEntity != null) {
                            String ranking = honorEntity.getRanking();
                            if ("1".equals(ranking)) {//第一名
                                score_num_iv.setVisibility(View.VISIBLE);
                                score_num_iv.setImageResource(R.drawable.read_word_score1);
                            } else if ("2".equals(ranking)) {//第二名
                                score_num_iv.setVisibility(View.VISIBLE);
                                score_num_iv.setImageResource(R.drawable.read_word_score2);
                            } else if ("3".equals(ranking)) {//第三名
                                score_num_iv.setVisibility(View.VISIBLE);
                                score_num_iv.setImageResource(R.drawable.read_word_score3);
                            }
                        }
                        // total counts words plus texts, while mWrongList collects those with
                        // level 0 or below. For example, word levels 2, 0 and -1 with one text at
                        // level 1 give "所有题目4" and "未达标2".
                        int total=0;
                        if (ListUtils.isEmpty(mWordList)) {
                            word_ll.setVisibility(View.GONE);
                        } else {
                            word_ll.setVisibility(View.VISIBLE);
                            total+=mWordList.size();
                            word_title_tv.setText("认读生字");
                            readAloudWordAdapter.setNewData(mWordList);
                            for (ReadAloudWordScoreResult.ReadAloudWordEntity entity : mWordList) {
                                if (entity.getLevel() <= 0) {
                                    ReadAloudWordScoreResult.ReadAloudWrongData wrongData = new ReadAloudWordScoreResult.ReadAloudWrongData();
                                    wrongData.setWordEntity(entity);
                                    mWrongList.add(wrongData);
                                }
                            }
                        }
                        if (ListUtils.isEmpty(mDetailList)) {
                            text_ll.setVisibility(View.GONE);
                        } else {
                            text_ll.setVisibility(View.VISIBLE);
                            text_title_tv.setText("朗读课文");
                            readAloudTextAdapter.setNewData(mDetailList);
                            total+=mDetailList.size();
                            for (ReadAloudWordScoreResult.ReadAloudTextEntity entity : mDetailList) {
                                if (entity.getLevel() <= 0) {
                                    ReadAloudWordScoreResult.ReadAloudWrongData wrongData = new ReadAloudWordScoreResult.ReadAloudWrongData();
                                    wrongData.setTextEntity(entity);
                                    mWrongList.add(wrongData);
                                }
                            }
                        }
                        // The not-met adapter and both tab counts are set here, after both loops
                        // have finished adding to mWrongList.
                        readAloudWrongAdapter.setNewData(mWrongList);
                        all_questions_tv.setText("所有题目" + total);
                        bad_question_tv.setText("未达标" + mWrongList.size());

                        // The rate string is parsed as a float for the arc and shown as text;
                        // "85.5" gives an arc at 85.5 and "85.5 %", and an empty rate shows 0.
                        if (TextUtils.isEmpty(scoreRate)) {
                            colorArcProgressBar.setProgress(0, 0);
                            scoreTv.setText("0 %");
                        } else {
                            colorArcProgressBar.setProgress(Float.parseFloat(scoreRate), 0);
                            scoreTv.setText(scoreRate + " %");
                        }
                        // The teacher button is clickable only when a remark exists, and only then
                        // does it get the animated drawable that releaseDrawable casts.
                        if ("1".equals(data.getIsRemark())) {
                            remarkLl.setVisibility(View.VISIBLE);
                            teacher_audio_iv.setClickable(true);
                            teacher_audio_iv.setImageResource(R.drawable.teacher_audio_anim);
                        } else {
                            remarkLl.setVisibility(View.GONE);
                            teacher_audio_iv.setClickable(false);
                            teacher_audio_iv.setImageResource(R.drawable.zuoye_read_results_voice_icon_disabled);
                        }
                        if (TextUtils.isEmpty(data.getUseTime())) {
                            timeTv.setText("0");
                        } else {
                            timeTv.setText(AppCommonUtils.formatSeconds(data.getUseTime()));

                        }
                        // With no recordings, the student play icon stops responding to taps and
                        // the share row is hidden.
                        if (ListUtils.isEmpty(mSoundList)) {
                            user_audio_iv.setClickable(false);
                            share_rl.setVisibility(View.GONE);
                        } else {
                            user_audio_iv.setClickable(true);
                            share_rl.setVisibility(View.VISIBLE);
                        }

                        // The level is clamped to 0 to 3 stars; for example, 5 gives 3 stars and
                        // -2 gives 0.
                        if (level <= 0) {
                            rateBar.setRating(0);
                        } else if (level == 1) {
                            rateBar.setRating(1);
                        } else if (level == 2) {
                            rateBar.setRating(2);
                        } else if (level >= 3) {
                            rateBar.setRating(3);
                        }
                        lever_tv.setText(data.getLevelName());
                        // When opened from homework, the prize is claimed with isFullScore "1" and
                        // the score string from the response, with this activity as the callback.
                        if ("1".equals(isFromDoHomework)) {//从作业进入时领取奖励
                            taskPlanetPrize(taskReadId, "1", score);
                        }

                    }
                }
                dismissLoadingDialog();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

    }

    /**
     * Creates the shared player and maps its state changes onto the two audio icons; playback
     * states 0, 1 and 2 are handled for the student and teacher types.
     */
    private void initPlayerManager() {
        playerManager = new AudioPlayer();
        playerManager.init();
        playerManager.setListener(new AudioPlayerListener() {
            @Override
            public void onStateChanged(int state, int type) {
                switch (type) {
                    case 10://学生录音
                        if (state == 0) {
                            if (user_audio_iv != null) {
                                user_audio_iv.setImageResource(R.drawable.zuoye_read_results_play_icon);
                            }
                        } else if (1 == state) {
                            if (user_audio_iv != null) {
                                user_audio_iv.setImageResource(R.drawable.zuoye_read_results_suspend_icon);
                            }
                        } else if (2 == state) {
                            user_audio_iv.setImageResource(R.drawable.zuoye_read_results_suspend_icon);
                        }

                        if (state == 0) {
                            if (user_audio_iv != null) {
                                user_audio_iv.setImageResource(R.drawable.zuoye_read_results_play_icon);
                            }
                        } else if (1 == state) {
                            if (user_audio_iv != null) {
                                user_audio_iv.setImageResource(R.drawable.zuoye_read_results_suspend_icon);
                            }
                        } else if (2 == state) {
                            // Builds the sequential playback. With three URLs, the end of clip 0
                            // plays clip 1, then clip 2, and the end of clip 2 resets the index to
                            // 0, so the next tap starts from the first clip.
                            if (playPlayIndex < mSoundList.size() - 1) {
                                playPlayIndex += 1;
                                playerManager.play(mSoundList.get(playPlayIndex), type);
                            } else {
                                playPlayIndex = 0;
                                user_audio_iv.setImageResource(R.drawable.zuoye_read_results_suspend_icon);
                            }
                        }
                        break;
                    case 11://老师
                        if (state == 0) {
                            // The drawable is read from the view each time, so the animation that
                            // starts is the one currently shown on the teacher icon.
                            animationDrawable = (AnimationDrawable) teacher_audio_iv.getDrawable();
                            if (animationDrawable != null) {
                                animationDrawable.start();
                            }
                        } else if (1 == state) {
                            releaseDrawable();

                        } else if (2 == state) {
                            releaseDrawable();

                        }
                        break;
                }
            }
        });

    }

    /**
     * Plays the clip at playPlayIndex, which is 0 except while a chain is in progress; nothing
     * happens while there are no recordings.
     */
    private void initUserSound() {
        if (ListUtils.isEmpty(mSoundList)) {
            return;
        }
        playerManager.play(mSoundList.get(playPlayIndex), 10);
    }

    /**
     * The first tap after a load fetches the comment URL by readUserId behind a loading dialog and
     * plays it if non-empty; later taps replay the cached URL directly.
     */
    private void initTeacherSound() {
        if (TextUtils.isEmpty(teacherUrl) && !TextUtils.isEmpty(readUserId)) {
            showLoadingDialog("");
            TaskRepository.getInstance().getCommentUrl(readUserId).continueWith(new ActivityTaskContinuation<TeacherCommentResults, Object>(this) {
                @Override
                public Object onTaskResult(Task<TeacherCommentResults> task) throws Exception {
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
     * Returns the teacher animation to its first frame before stopping it, so the icon rests on
     * its idle image after playback.
     */
    private void releaseDrawable() {
        if (teacher_audio_iv != null && teacher_audio_iv.getDrawable() != null) {
            animationDrawable = (AnimationDrawable) teacher_audio_iv.getDrawable();
            if (animationDrawable != null) {
                animationDrawable.selectDrawable(0);
                animationDrawable.stop();
            }
        }
    }


    /**
     * The prize result is delivered to call through this activity as the value callback.
     */
    private void taskPlanetPrize(String taskId, String isFullScore, String score) {

        TaskRepository.getInstance().claimPlanetPrize(taskId, isFullScore, score, this);
    }

    /**
     * Frees the player, stops any running teacher animation, and detaches the reward listener
     * bound in getReadWordScoreList and onResume.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playerManager !=null){
            playerManager.release();
        }
        if (animationDrawable!=null){
            if (animationDrawable.isRunning()){
                animationDrawable.stop();
            }
        }

        ParentRewardClickHelper.getInstance().clearListener();
    }

    /**
     * Pausing on leave stops audio behind other screens; playPlayIndex is kept, so the next
     * student tap starts at the clip that was current.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (playerManager!=null) {
            playerManager.pause();
        }
    }

    /**
     * A null value hides the whole reward area. Otherwise the gold count and tip are shown, and
     * the button text follows status: 0, 1 and 2 get their own labels and any other status clears
     * it.
     */
    @Override
    public void call(Object value) {
        ParentRewardForTaskEntity entity = (ParentRewardForTaskEntity) value;
        if(entity==null){
            ll_task_reward.setVisibility(View.GONE);
            ll_count_time.setVisibility(View.GONE);
            honorCv.setVisibility(View.GONE);
        }else{
            honorCv.setVisibility(View.VISIBLE);
            ll_task_reward.setVisibility(View.VISIBLE);
            tv_mibi_count.setText(""+entity.getGold());
            tv_mibi_tips.setText(entity.getTip());
            if(entity.getStatus()==0){
                tv_control.setText("提醒家长发放奖励");
            }else if(entity.getStatus()==1){
                tv_control.setText("去领取奖励");
            }else  if(entity.getStatus()==2){
                tv_control.setText("去查看奖励");
            }else {
                tv_control.setText("");
            }
            String expireTime = entity.getExpireTime();
            if(TextUtils.isEmpty(expireTime)){
                ll_count_time.setVisibility(View.GONE);
            }else{
                ll_count_time.setVisibility(View.VISIBLE);
                // The expire time is parsed as yyyy-MM-dd HH:mm:ss, and the countdown row stays
                // hidden when the helper returns empty text.
                String countDown = DateUtils.getCountDownText(expireTime,DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss"));
                if(TextUtils.isEmpty(countDown)){
                    ll_count_time.setVisibility(View.GONE);
                }else {
                    ll_count_time.setVisibility(View.VISIBLE);
                    SpannableString ss = new SpannableString(countDown);
                    // Two spans cover the text before "时" and the text from after "时" up to the
                    // last character. For example, in "05时30分" the index is 2, so "05" and "30"
                    // are colored and sized while "时" and "分" keep the default style.
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(com.elrira.video.R.color.textColor333)), 0, countDown.indexOf("时"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(com.elrira.video.R.color.textColor333)), countDown.indexOf("时")+1, countDown.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ss.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(getApplicationContext(), 13)), 0, countDown.indexOf("时"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(getApplicationContext(), 13)), countDown.indexOf("时")+1, countDown.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tv_count_down.setText(ss);
                }
            }
        }
    }
    @Override
    public boolean isSystemBar() {
        return false;
    }

    /**
     * After the first successful load, returning to this screen reloads the parent reward so the
     * status and countdown reflect any change made elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getParentRewardStatus) {
            ParentRewardClickHelper.getInstance().bindListener(this, tv_control).loadParentReward(AppLike.getAppLike().getCurrentUser().getId(),taskReadId);
        }
    }
}
