/*
 * Shows the result report of one book-reading test task and lets the student open its questions.
 * processLogic binds the views and then initPage reads the intent extras and starts two
 * independent requests, one for the report summary and one for the question list, whose callbacks
 * both run on the UI thread. The summary response fills the title, counts, time, score and arc,
 * and stores the book and chapter ids that every question-opening path later forwards to
 * TaskBookTestActivity. When the report is submitted, the parent reward is loaded with this
 * activity bound as its ValueCallback, and call then shows or hides the reward card and its
 * countdown; onResume repeats that load once the flag is set.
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
import app.elrira.code.adapter.SubjectResultAdapter;
import app.elrira.code.entity.BookReportData;
import app.elrira.code.entity.BookReportResult;
import app.elrira.code.entity.ParentRewardForTaskEntity;
import app.elrira.code.entity.TaskQuestionListSimpleBean;
import app.elrira.code.entity.TaskQuestionListSimpleResult;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.listener.ValueCallback;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ParentRewardClickHelper;
import app.elrira.code.utils.StatusBarUtils;
import app.elrira.code.view.customerView.ColorArcProgressBar;

import bolts.Task;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.DateUtils;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UserSession;

/**
 * Implements ValueCallback so the activity itself can be handed to ParentRewardClickHelper and to
 * claimPlanetPrize as the receiver of their results.
 */
public class TestReportBookActivity extends BaseYMActivity implements ValueCallback {
    public static final String Tag = "TestReportPage";
    private TextView score_tv,total_num_tv,correct_num_tv,use_time_tv,
            look_error_question_tv, tv_mibi_count,tool_title_tv,tv_mibi_tips,tv_count_down,tv_des;
    private ColorArcProgressBar colorArcProgressBar;
    /**
     * Filled from intent extras in initPage; taskStarName and forwardPath get fallback values
     * inside the report callback when they arrive empty.
     */
    private String taskId,forwardPath,tbTaskName,taskStarName,isFromDoHomework;
    private ImageView title_back,share_iv,excellentTv,positiveTv,progressTv,iv_des;
    private RecyclerView rank_list;
    private SubjectResultAdapter subjectResultAdapter;
    private LinearLayout ll_task_reward,ll_count_time,ll_scroe;
    private View empty_view,vStatus,view_reward_bottom;
    private RelativeLayout honorCv;
    /**
     * Turned into a one-based rank for sharing, so the value 0 is sent as "1".
     */
    private int rankIndex=0;
    private boolean isShare=false;

    private View look_all_question_tv;
    private TextView class_name_tv;
    private TextView submit_state,goto_mind_map;
    private TextView tv_control;
    /**
     * Becomes true only after a report comes back as submitted, which lets onResume refresh the
     * reward state when the user returns to this screen.
     */
    private boolean getParentRewardStatus=false;
    /**
     * Come from the report response, so they stay null until it arrives, and any question screen
     * opened earlier receives nulls for them.
     */
    private String mBookName,bookId,chapterId;
    View view_line;
    /**
     * Runs after findViewById because it touches goto_mind_map, view_line and class_name_tv; the
     * loading dialog shown here is closed by the report callback, and both requests start only
     * when the intent carries extras.
     */
    private void initPage() {
        dismissLoadingDialog();
        // Turns off nested scrolling for the list, so it does not scroll on its own inside the
        // page's scrolling layout.
        rank_list.setNestedScrollingEnabled(false);
        showLoadingDialog("");
        Bundle b = getIntent().getExtras();
        if (b != null) {
            goto_mind_map.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            class_name_tv.setText("所有题目");
            taskId = b.getString("taskId");
            tbTaskName = b.getString("taskName");
            isFromDoHomework = b.getString("isFromDoHomework");
            taskStarName=b.getString("taskStarName");
            forwardPath=b.getString("forwardPath");
            // The two requests run in parallel with no order between them; the question-list
            // callback reads bookId and chapterId only when an item is tapped, not when the list
            // arrives.
            getScoreListForStudent();
            getTaskQuestionListSimple();
        }
    }

    @Override
    protected void findViewById() {
        rank_list=(RecyclerView)findViewById(R.id.rank_list);
        rank_list.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        total_num_tv=(TextView) findViewById(R.id.total_num_tv);
        use_time_tv=(TextView)findViewById(R.id.use_time_tv);
        correct_num_tv=(TextView)findViewById(R.id.correct_num_tv);
        tool_title_tv=(TextView)findViewById(R.id.tool_title_tv);
        title_back=(ImageView)findViewById(R.id.title_back);
        share_iv=(ImageView)findViewById(R.id.share_iv);
        look_error_question_tv=(TextView)findViewById(R.id.look_error_question_tv);
        colorArcProgressBar=(ColorArcProgressBar)findViewById(R.id.colorArcProgressBar);
        class_name_tv = (TextView)findViewById(R.id.class_name_tv);
        look_all_question_tv = findViewById(R.id.look_all_question_tv);
        score_tv = (TextView)findViewById(R.id.score_tv);
        goto_mind_map = (TextView)findViewById(R.id.goto_mind_map);
        view_line = (View)findViewById(R.id.view_line);
        excellentTv = (ImageView) findViewById(R.id.excellentTv);
        positiveTv = (ImageView) findViewById(R.id.positiveTv);
        progressTv = (ImageView) findViewById(R.id.progressTv);
        vStatus = findViewById(R.id.vStatus);
        setTranslucentStatus(true);
        // With a translucent status bar the content draws under it, so this spacer is sized to the
        // status bar height to push the page below it.
        vStatus.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(this);
        //未提交提示
        submit_state=(TextView)findViewById(R.id.submit_state);
        ll_scroe=(LinearLayout)findViewById(R.id.ll_scroe);

        subjectResultAdapter=new SubjectResultAdapter();
        // Inflated against rank_list without attaching, so it gets RecyclerView layout params; the
        // adapter shows it, labelled "未完成", whenever its data list is empty.
        empty_view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.empty_list_task, rank_list, false);
        iv_des=(ImageView)empty_view.findViewById(R.id.iv_des);
        tv_des=(TextView)empty_view.findViewById(com.elrira.video.R.id.tv_des);
        iv_des.setImageResource(R.drawable.icon_solicit_subscription_ineffectiveness);
        tv_des.setText("未完成");
        subjectResultAdapter.setEmptyView(empty_view);
        rank_list.setAdapter(subjectResultAdapter);

        //reward
        ll_task_reward = (LinearLayout) findViewById(R.id.ll_task_reward);
        tv_mibi_count=(TextView)findViewById(R.id.tv_mibi_count);
        tv_mibi_tips=(TextView)findViewById(R.id.tv_mibi_tips);
        tv_control=(TextView)findViewById(R.id.tv_control);
        ll_count_time = (LinearLayout) findViewById(R.id.ll_count_time);
        tv_count_down = (TextView)findViewById(com.elrira.video.R.id.tv_count_down);
        //newReward
        view_reward_bottom = (View)findViewById(R.id.view_reward_bottom);
        honorCv= (RelativeLayout) findViewById(R.id.honorCv);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.share_iv:
                // isShare starts false and nothing shown here changes it, so this path leads to
                // the toast about not being in the top 10.
                if(isShare){
                    Bundle bundle=new Bundle();
                    bundle.putString("key","testReport");
                    bundle.putString("titleName","" +tbTaskName);
                    bundle.putString("rankPosition","" +(rankIndex+1));
                    gotoSubActivity(SubActivity.class, HwSharePage.class.getName(),bundle);
                }else{
                    showToast("未进入前10名无法分享");
                }
                break;
        }
        // Sits after the switch so every click routed here is reported to the analytics helper,
        // whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void setListener() {
        title_back.setOnClickListener(this);
        share_iv.setOnClickListener(this);
        excellentTv.setOnClickListener(this);
        positiveTv.setOnClickListener(this);
        progressTv.setOnClickListener(this);
        // LOnClickListener supplies its own event id and calls onSingleClick; both buttons build
        // the same bundle and differ only in the "from" value, "allQuestion" or "seeError".
        look_all_question_tv.setOnClickListener(new LOnClickListener() {
            @Override
            protected String getFirstEventId(View v) {
                return "Ksta_T_Task_TaskResult_LookAllQuestion";
            }
            @Override
            protected void onSingleClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("taskId",taskId);
                bundle.putString("from","allQuestion");
                bundle.putString("bookId",bookId);
                bundle.putString("chapterId",chapterId);
                bundle.putString("mBookName",mBookName);
                bundle.putString("taskName",tbTaskName);
                Intent intent = new Intent(TestReportBookActivity.this, TaskBookTestActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        look_error_question_tv.setOnClickListener(new LOnClickListener() {
            @Override
            protected String getFirstEventId(View v) {
                return "R_RT_LookErrorQuestions";
            }

            @Override
            protected void onSingleClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("taskId",taskId);
                bundle.putString("from","seeError");
                bundle.putString("bookId",bookId);
                bundle.putString("chapterId",chapterId);
                bundle.putString("mBookName",mBookName);
                bundle.putString("taskName",tbTaskName);
                Intent intent = new Intent(TestReportBookActivity.this, TaskBookTestActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.test_report_new_layout_copy;
    }

    @Override
    protected void processLogic() {
        findViewById();
        initPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the reward status only after a submitted report has been seen, so unsubmitted
        // reports never query the reward.
        if(getParentRewardStatus){
            ParentRewardClickHelper.getInstance().bindListener(this, tv_control).loadParentReward(AppLike.getAppLike().getCurrentUser().getId(), taskId);
        }
    }


    private void getScoreListForStudent() {
        // The callback runs on the UI thread; code 1 means success, any other code shows the
        // server message, and a null task or result is dropped silently after the dialog closes.
        TaskRepository.getInstance().getBookReportList(taskId).continueWith(new com.elrira.framework.utils.callback.ResultCallback<BookReportResult, Object>() {
            @Override
            public Object onResult(bolts.Task<BookReportResult> task) throws Exception {
                Object result=null;
                // Closes the dialog opened in initPage first, so it goes away on failure and on an
                // empty data payload as well.
                dismissLoadingDialog();
                if(task!=null&&task.getResult()!=null){
                    if (task.getResult().code == 1) {
                        BookReportData bookReportData = task.getResult().getData();
                        if (bookReportData == null)
                            return result;
                        mBookName = bookReportData.getBookName();
                        bookId = bookReportData.getBookId();
                        chapterId = bookReportData.getChapterId();
                        //任务的星球名称
                        if (SharedPreferencesUtils.getBooleanWithDefault(TestReportBookActivity.this, "IsTaskStarState" + UserSession.loadUserInfo().getId(), false)) {
                            if(TextUtils.isEmpty(taskStarName)){
                                taskStarName="";
                            }
                            tool_title_tv.setText(taskStarName+"测验报告");
                            if(TextUtils.isEmpty(forwardPath)){
                                forwardPath="消息";
                            }
                            SensorsEventTracker.trackExerciseCompletionPage(forwardPath,taskStarName);
                        } else {
                            tool_title_tv.setText("《"+mBookName+"》");
                        }
                        // A submitted value of "0" hides the score block and shows the
                        // not-submitted notice; any other value, including null, counts as
                        // submitted.
                        if("0".equals(bookReportData.getSubmited())){ //说明用户没提交
                            ll_scroe.setVisibility(View.GONE);
                            submit_state.setVisibility(View.VISIBLE);
                        }else{
                            ll_scroe.setVisibility(View.VISIBLE);
                            submit_state.setVisibility(View.GONE);

                            // 引导家长按钮
                            getParentRewardStatus = true;
                            ParentRewardClickHelper.getInstance().bindListener(TestReportBookActivity.this, tv_control).loadParentReward(AppLike.getAppLike().getCurrentUser().getId(), taskId);
                        }
                        int total_num = bookReportData.getQuestionCount();
                        int correct_num = bookReportData.getRightCount();
                        total_num_tv.setText(total_num+"题");
                        correct_num_tv.setText(correct_num+"题");
                        // The use time is passed in seconds to formatSeconds, which produces the
                        // display text.
                        use_time_tv.setText(AppCommonUtils.formatSeconds(bookReportData.getUseTime()) + "");
                        String score =bookReportData.getScore();
                        // An empty score is shown as "0" and is also the value sent with the prize
                        // claim below.
                        if(TextUtils.isEmpty(score)){
                            score="0";
                        }
                        score_tv.setText(score+"");
                        colorArcProgressBar.setMaxValues(100.0f);
                        // The arc runs from 0 to 100 and takes the raw score, so "85" fills 85 of
                        // 100; a score that is not a number throws NumberFormatException here,
                        // which also skips the prize claim below.
                        colorArcProgressBar.setCurrentValues(TextUtils.isEmpty(bookReportData.getScore())?0.0f:Float.parseFloat(bookReportData.getScore()),0);
                        //从作业跳转来的情况
                        if("1".equals(isFromDoHomework)){
                            taskPlanetPrize(taskId,"3",score);
                        }
                    } else {
                        showToast(task.getResult().msg);
                    }
                }
                return result;
            }
        }, bolts.Task.UI_THREAD_EXECUTOR);
    }

    private void taskPlanetPrize(String taskId,String tag,String score){
        // Passes this activity as the callback, so the claim's result also arrives in call.
        TaskRepository.getInstance().claimPlanetPrize(taskId,tag,score,this);
    }

    private void getTaskQuestionListSimple(){
        // Does not touch the loading dialog, and on a non-1 code or null data it changes nothing,
        // so the list keeps showing the empty view.
        TaskRepository.getInstance().getSimpleBookTaskQuestions(taskId).continueWith(new com.elrira.framework.utils.callback.ResultCallback<TaskQuestionListSimpleResult, Object>() {
            @Override
            public Object onResult(bolts.Task<TaskQuestionListSimpleResult> task) throws Exception {
                Object result=null;
                if(task!=null&&task.getResult()!=null){
                    if (task.getResult().code == 1) {
                        TaskQuestionListSimpleBean questions = task.getResult().getData();

                        if (questions == null)
                            return result;
                        // Replaces the whole adapter list; an empty list brings up the "未完成" empty
                        // view.
                        subjectResultAdapter.setNewData(questions.getList());

                        // The listener is set again on each successful response and replaces the
                        // previous one.
                        subjectResultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                Bundle bundle = new Bundle();
                                bundle.putString("taskId",taskId);
                                bundle.putString("from","allQuestion");
                                bundle.putString("bookId",bookId);
                                bundle.putString("chapterId",chapterId);
                                bundle.putString("mBookName",mBookName);
                                bundle.putString("taskName",tbTaskName);
                                // Unlike the two buttons, this also passes the tapped row index,
                                // so the question screen can open at that question.
                                bundle.putInt("position",position);
                                Intent intent = new Intent(TestReportBookActivity.this, TaskBookTestActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    }

                }
                return result;
            }
        }, bolts.Task.UI_THREAD_EXECUTOR);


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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 11 closes the report, whatever resultCode it carries.
        if (requestCode == 11) {
            finish();
        }
    }

    @Override
    public void call(Object object) {
        ParentRewardForTaskEntity rewardEntity = (ParentRewardForTaskEntity) object;
        if(rewardEntity == null){
            ll_task_reward.setVisibility(View.GONE);
            ll_count_time.setVisibility(View.GONE);
            honorCv.setVisibility(View.GONE);
        }else{
            honorCv.setVisibility(View.VISIBLE);
            ll_task_reward.setVisibility(View.VISIBLE);
            tv_mibi_count.setText(rewardEntity.getGold()+"");
            tv_mibi_tips.setText(rewardEntity.getTip());
            // Status 0, 1 and 2 each set their own button label, and any other status leaves the
            // button without text.
            if(rewardEntity.getStatus() == 0){
                tv_control.setText("提醒家长发放奖励");
            }else if(rewardEntity.getStatus() == 1){
                tv_control.setText("去领取奖励");
            }else if(rewardEntity.getStatus() == 2){
                tv_control.setText("去查看奖励");
            }else{
                tv_control.setText("");
            }
            //倒计时的显示
            String expireTime = rewardEntity.getExpireTime();
            // The countdown row is shown only when an expiry time exists and DateUtils turns it,
            // read with the "yyyy-MM-dd HH:mm:ss" pattern, into non-empty text.
            if(TextUtils.isEmpty(expireTime)){
                ll_count_time.setVisibility(View.GONE);
            }else{
                ll_count_time.setVisibility(View.VISIBLE);
                String time = DateUtils.getCountDownText(expireTime, DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss"));
                if(TextUtils.isEmpty(time)){
                    ll_count_time.setVisibility(View.GONE);
                }else{
                    ll_count_time.setVisibility(View.VISIBLE);
                    SpannableString spannableString = new SpannableString(time);
                    // Colours and sizes the text before "时" and the text between "时" and the last
                    // character; for "12时30分" the spans cover "12" and "30", leaving "时" and "分"
                    // as they are. Text without "时" gives an index of -1 and makes setSpan throw.
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(com.elrira.video.R.color.textColor333)), 0, time.indexOf("时"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(com.elrira.video.R.color.textColor333)), time.indexOf("时") + 1, time.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(getApplicationContext(), 13.0f)), 0, time.indexOf("时"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(getApplicationContext(), 13.0f)), time.indexOf("时") + 1, time.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_count_down.setText(spannableString);
                }
            }

        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the binding set up by bindListener, so the shared helper no longer calls back into
        // this finished activity.
        ParentRewardClickHelper.getInstance().clearListener();
    }
}
