/*
 * Runs an end-of-term exercise as a paged quiz, or shows the same questions read-only in one of
 * two review modes chosen by the "from" extra. processLogic picks the mode and fetches the
 * questions through TaskRepository, then hands them to initData, which builds one fragment per
 * question and starts the one-second clock only in answering mode. Question fragments report each
 * answer through onEventMainThread, which stores it in myAnswerMap and moves the pager. On the
 * last question a confirmation leads to submitData, which sends all answers with the elapsed
 * seconds and then opens the report screen. The back key and the back arrow both go through
 * finishTask.
 */
package app.elrira.code.activity.subPage.readTask.endterm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.subPage.readTask.TestReportQiMoActivity;
import app.elrira.code.activity.subPage.readTask.tongbu.ChoiceQuestionFragment;
import app.elrira.code.activity.subPage.readTask.tongbu.LineViewFragment;
import app.elrira.code.activity.subPage.readTask.tongbu.PanduanFragment;
import app.elrira.code.activity.subPage.readTask.tongbu.TianKongTaskFragment;
import app.elrira.code.entity.ExerciseSubmitBean;
import app.elrira.code.entity.LianxiTaskSubmitData;
import app.elrira.code.entity.LianxiTaskSubmitResult;
import app.elrira.code.entity.TaskTongBuListBean;
import app.elrira.code.entity.TaskTongBuResult;
import app.elrira.code.entity.TaskTongbuData;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.view.customerView.CustomViewPager;
import app.elrira.code.view.customerView.MyHorizontalScrollView;
import app.elrira.code.view.dialog.TongbuJLDialog;

import bolts.Continuation;
import bolts.Task;

import butterknife.BindView;

import com.common.utils.ToastUtils;
import com.event.EventBus;
import com.event.EventMessage;
import com.google.gson.Gson;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class EndTermTaskActivity extends BaseYMActivity{

    @BindView(com.elrira.video.R.id.viewPager)
    CustomViewPager viewPager;
    @BindView(R.id.tongbu_back)
    ImageView tongbu_back;
    @BindView(R.id.tongbu_time)
    TextView tongbu_time;
    @BindView(R.id.question_keyword)
    TextView question_keyword;
    @BindView(R.id.question_count_curr)
    TextView question_count_curr;
    @BindView(R.id.question_count_all)
    TextView question_count_all;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.dot_indicator)
    MyHorizontalScrollView dot_indicator;
    @BindView(R.id.question_count_ll)
    LinearLayout question_count_ll;
    private Timer timer;
    /**
     * Seconds counted in answering mode. The timer thread increments it, the UI thread formats it
     * for the clock, and submitData sends it with the answers.
     */
    private int userTime;
    private String exerciseId;
    private String chapterName;
    private String taskName;
    private ArrayList<BaseFragment> fragmentList;
    private TongbuJLDialog tongbuJLDialog;
    private String from;
    /**
     * Answers recorded so far, keyed by exercise question id, so answering the same question again
     * replaces its earlier entry instead of adding a second one.
     */
    private Map<String, ExerciseSubmitBean> myAnswerMap;
    /**
     * Index of the page to open first, read from the extras; getInt gives 0 when the extra is
     * absent.
     */
    private int position;
    private String taskStarName;
    /**
     * Last selected page in the review modes, compared with the newly selected page to pick the
     * scroll direction of the dot indicator.
     */
    private int mLastPositon;
    /**
     * Cleared and set again by the eye-protection events in onEventMainThread; while it is false,
     * timer ticks pass without counting.
     */
    private boolean timeFlag = true;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.lianxi_task_layout;
    }

    //页面本身不处理点击
    @Override
    public void onClick(View view) {
    }

    @Override
    protected void processLogic()
    {
        myAnswerMap = new HashMap<String, ExerciseSubmitBean>();
        Bundle extras = getIntent().getExtras();
        exerciseId = extras.getString("exerciseId");
        chapterName = extras.getString("chapterName");
        position = extras.getInt("position");
        from = extras.getString("from");
        taskStarName = extras.getString("taskStarName");
        //查看错题
        if ("seeError".equals(""+from)) {
            // Both review modes allow swiping and show the counter, title and dots, but hide the
            // clock.
            viewPager.setPagingEnabled(true);
            question_count_ll.setVisibility(View.VISIBLE);
            title_tv.setVisibility(View.VISIBLE);
            tongbu_time.setVisibility(View.GONE);
            dot_indicator.setVisibility(View.VISIBLE);
            title_tv.setText("查看错题");
            getQuestionListForError();
        } else if ("allQuestion".equals(""+from)) {
            viewPager.setPagingEnabled(true);
            question_count_ll.setVisibility(View.VISIBLE);
            title_tv.setVisibility(View.VISIBLE);
            dot_indicator.setVisibility(View.VISIBLE);
            tongbu_time.setVisibility(View.GONE);
            title_tv.setText("查看题目");
            requestData();
        } else {
            taskName = extras.getString("taskName");
            // In answering mode swiping is off, so the pager moves only when onEventMainThread
            // sets the page after an answer event.
            viewPager.setPagingEnabled(false);
            title_tv.setVisibility(View.GONE);
            dot_indicator.setVisibility(View.GONE);
            tongbu_time.setVisibility(View.VISIBLE);
            requestData();
        }
        // The back arrow is wired before any data arrives, so leaving during loading reaches
        // finishTask while isLoadingComplete is still false.
        initListener();
    }

    /**
     * Set at the start of initData; finishTask asks for confirmation only once this is true.
     */
    private boolean isLoadingComplete = false;

    private void initData(TaskTongbuData taskTongbuData) {
        isLoadingComplete = true;
        // detail is parsed as a JSON object mapping question id to the student's answer. A parse
        // error is printed and leaves err empty, which in seeError mode makes every question open
        // as a plain view.
        String detail = "" + taskTongbuData.getDetail();
        HashMap<String, String> err = new HashMap<String, String>();
        try {
            JSONObject star = new JSONObject(detail);
            Iterator iter = star.keys();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                String val = star.getString(key);
                err.put(key, val);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<TaskTongBuListBean> questions = taskTongbuData.getList();
        // An empty or null list returns before any adapter, counter or timer is set, which leaves
        // the pager blank.
        if (ListUtils.isEmpty(questions)) {
            return;
        }
        // A reload clears the earlier pages instead of appending to them.
        if (fragmentList != null) {
            fragmentList.clear();
        } else {
            fragmentList = new ArrayList<BaseFragment>();
        }
        String isLastQuestion = "0";
        String isFirstQuestion = "0";
        String isOnlyOneQuestion = "0";
        // The flags travel as "1" or "0" strings. With three questions, indices 0, 1 and 2 get
        // isFirstQuestion 1, 0, 0 and isLastQuestion 0, 0, 1. isOnlyOneQuestion is "1" only when
        // the list has exactly one entry.
        for (int i = 0; i < questions.size(); i++) {
            if (i == questions.size() - 1) {
                isLastQuestion = "1";
            }
            isFirstQuestion = i == 0 ? "1" : "0";
            if (questions.size() == 1) {
                isOnlyOneQuestion = "1";
            }
            TaskTongBuListBean tongbuListBean = questions.get(i);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("tongbuinfo", tongbuListBean);
            mBundle.putString("isLastQuestion", isLastQuestion);
            mBundle.putString("isFirstQuestion", isFirstQuestion);
            mBundle.putString("isOnlyOneQuestion", isOnlyOneQuestion);
            mBundle.putString("from", from);
            mBundle.putString("exerciseQuestionId", tongbuListBean.getExerciseQuestionId());
            mBundle.putString("questionType", tongbuListBean.getQuestionType());
            //查看错题
            if ("seeError".equals(""+from)) {
                // For example, with detail {"q7":"B"} and question q7 whose answer is "A", the
                // page gets studentAnswers "B". If the stored answer were "A", or q7 were absent,
                // the page's from is switched to allQuestion and it shows the question without a
                // wrong answer.
                if (err.containsKey(tongbuListBean.getId())) {
                    String val = "" + err.get(tongbuListBean.getId());
                    if (!val.equals("" + tongbuListBean.getAnswer())) {
                        mBundle.putString("studentAnswers", val);
                    } else {
                        mBundle.putString("from", "allQuestion");
                    }

                } else {
                    mBundle.putString("from", "allQuestion");
                }
            }
            // Types "1" and "2" share the choice page and differ only in choiceType, and "3" and
            // "4" share the fill-in page. Any other type value adds no page, so fragmentList can
            // end up shorter than questions.
            switch (tongbuListBean.getQuestionType()) {
                case "1": //选择
                    ChoiceQuestionFragment choiceQuestionFragment11 = new ChoiceQuestionFragment();
                    mBundle.putString("choiceType", "1");
                    choiceQuestionFragment11.setArguments(mBundle);
                    fragmentList.add(choiceQuestionFragment11);
                    break;
                case "2": //选择
                    ChoiceQuestionFragment choiceQuestionFragment12 = new ChoiceQuestionFragment();
                    mBundle.putString("choiceType", "2");
                    choiceQuestionFragment12.setArguments(mBundle);
                    fragmentList.add(choiceQuestionFragment12);
                    break;
                case "3"://填空
                    TianKongTaskFragment fillBlankFragment = new TianKongTaskFragment();
                    fillBlankFragment.setArguments(mBundle);
                    fragmentList.add(fillBlankFragment);
                    break;
                case "4"://填空
                    TianKongTaskFragment fillBlankFragment2 = new TianKongTaskFragment();
                    fillBlankFragment2.setArguments(mBundle);
                    fragmentList.add(fillBlankFragment2);
                    break;
                case "5"://判断
                    PanduanFragment panduanFragment = new PanduanFragment();
                    panduanFragment.setArguments(mBundle);
                    fragmentList.add(panduanFragment);
                    break;
                case "6"://连线
                    LineViewFragment lineViewFragment = new LineViewFragment();
                    lineViewFragment.setArguments(mBundle);
                    if (!lineViewFragment.isAdded()) {
                        fragmentList.add(lineViewFragment);
                    }
                    break;
            }
        }
        // The adapter reads fragmentList on each call, so its count and items follow the list
        // built above.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        });
        // The offscreen limit equals the page count, so the pager keeps every question page
        // created instead of destroying distant ones.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // The dots appear only for two or more pages.
        if (fragmentList.size() > 1) {
            dot_indicator.setDotsCounts(fragmentList.size());
        }
        question_count_all.setText("/" + fragmentList.size());
        if (fragmentList.size() >= 1) {
            question_count_curr.setText("1");
            // The try covers a missing argument or a value of another type; either case leaves the
            // keyword label blank.
            try {
                TaskTongBuListBean mTaskTongBuData = (TaskTongBuListBean) (fragmentList.get(0).getArguments().getSerializable("tongbuinfo"));
                question_keyword.setText("" + mTaskTongBuData.getKindName());
            } catch (Exception e) {
                question_keyword.setText("");
            }
        }
        //查看错题
        if ("seeError".equals(""+from) || "allQuestion".equals(""+from)) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    question_count_curr.setText("" + (position + 1));
                    TaskTongBuListBean mTaskTongBuData = (TaskTongBuListBean) (fragmentList.get(position).getArguments().getSerializable("tongbuinfo"));
                    question_keyword.setText("" + mTaskTongBuData.getKindName());
                    // Moving from page 2 to 3 scrolls the dots right, and moving from 3 back to 2
                    // scrolls them left.
                    if (position > mLastPositon) {
                        dot_indicator.scrollRight(position);
                    } else {
                        dot_indicator.scrollLeft(position);
                    }
                    mLastPositon = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            // The clock starts only after questions have loaded, so time spent loading is not
            // counted.
            initTimer();
        }
        // A starting position past the last question is ignored and the pager stays on the first
        // page.
        if (position <= questions.size() - 1) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Loader for seeError mode. The callback runs on the UI thread and closes the loading dialog
     * before checking the result, so the dialog also closes on failure; a null result leaves the
     * page empty.
     */
    private void getQuestionListForError() {
        showLoadingDialog("");
        TaskRepository.getInstance().getTermReviewErrorQuestions(exerciseId).continueWith(new Continuation<TaskTongBuResult, Object>() {
            @Override
            public Object then(Task<TaskTongBuResult> task) throws Exception {
                dismissLoadingDialog();
                if(task!=null && task.getResult()!=null){
                    TaskTongbuData taskTongbuData = task.getResult().getData();
                    initData(taskTongbuData);
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // Used for both allQuestion and answering modes. Apart from the repository call, it
        // matches getQuestionListForError.
        showLoadingDialog("");
        TaskRepository.getInstance().getTermReviewQuestions(exerciseId).continueWith(new Continuation<TaskTongBuResult, Object>() {
            @Override
            public Object then(Task<TaskTongBuResult> task) throws Exception {
                dismissLoadingDialog();
                if(task!=null && task.getResult()!=null){
                    TaskTongbuData taskTongbuData = task.getResult().getData();
                    initData(taskTongbuData);
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }
    private void initTimer() {
        // 计时器
        timer = new Timer();
        // The count restarts at 0 each time the timer is created.
        userTime = 0;
        // java.util.Timer runs the task on its own thread, first with no delay and then every 1000
        // ms, so the clock reads 00:00:01 almost at once.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                if(!timeFlag){
                    return;
                }
                userTime++;
                // Views may be changed only on the UI thread, so the formatting is posted there.
                EndTermTaskActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // For 3725 seconds, hour is 1, minute is 3725 / 60 = 62, then 62 % 60 = 2,
                        // and second is 5, which displays as 01:02:05. Each part is zero-padded
                        // only below 10, so 100 or more hours shows three digits.
                        int minute = userTime / 60 % 60;
                        int hour = userTime / 3600;
                        int second = userTime % 60;
                        // After unbinding the views are null, so a tick that lands late skips the
                        // update.
                        if(tongbu_time != null){
                            tongbu_time.setText("" + (hour >= 10 ? hour : "0" + hour) + ":" + (minute >= 10 ? minute : "0" + minute) + ":" + (second >= 10 ? second : "0" + second));
                        }
                    }
                });
            }

        }, 0, 1000);
    }
    private void initListener() {
        tongbu_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishTask();
            }
        });
    }

    /**
     * Review modes, and any exit before questions have loaded, close at once. Otherwise the user
     * must confirm, because the answers exist only in myAnswerMap and are lost with the activity.
     */
    private void finishTask(){
        //查看错题界面
        if ("seeError".equals(""+from)) {
            finish();
            return;
        } else if ("allQuestion".equals(""+from)) {
            finish();
            return;
        }
        //如果数据没有加载完，直接退出
        if (!isLoadingComplete) {
            finish();
            return;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(EndTermTaskActivity.this).setTitle("确认退出？").setMessage("退出后将清空已做题目，下次需要重新开始作答").setPositiveButton("确定退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).setNegativeButton("继续作答", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }
    @Override
    //答案回调处理
    public void onEventMainThread(EventMessage eventMessage) {
        // Code 200068 records an answer and moves forward, or asks to submit on the last page.
        // Code 200071 records an answer and moves back. Code 20104 pauses or resumes the clock,
        // depending on the send type.
        int code = eventMessage.getRequestCode();
        if (code == 200068) {
            Bundle resultMap = eventMessage.getBundle();
            String studentAnswer = resultMap.getString("studentAnswer");
            String isRinght = resultMap.getString("isRinght");
            String questionId = resultMap.getString("questionId");
            String questionType = resultMap.getString("questionType");
            String exerciseQuestionId = resultMap.getString("exerciseQuestionId");
            int currentItem = viewPager.getCurrentItem();
            // The current page counts as final when it is the last page or beyond it.
            if (currentItem >= fragmentList.size() - 1) {
                //最后一道题目，提交答案数据
                AlertDialog dialog = new AlertDialog.Builder(EndTermTaskActivity.this).setMessage("确认提交？").setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The timer stops first so the userTime sent is the final value.
                        if (timer != null) {
                            timer.cancel();
                        }
                        ExerciseSubmitBean lastAnswer = new ExerciseSubmitBean();
                        lastAnswer.setAnswer(studentAnswer);
                        lastAnswer.setId(questionId);
                        lastAnswer.seteQId(exerciseQuestionId);
                        lastAnswer.setIsRight(isRinght);
                        lastAnswer.setqType(questionType);
                        // The last answer is stored only on confirmation. If the user cancels,
                        // nothing is recorded and the pager stays on the last page.
                        myAnswerMap.put(exerciseQuestionId, lastAnswer);
                        // HashMap values come out in no set order. Gson writes them as a JSON
                        // array with one object per answered question.
                        List<ExerciseSubmitBean> questionsStudent = new ArrayList<ExerciseSubmitBean>(myAnswerMap.values());
                        Gson gson = new Gson();
                        String questionList = gson.toJson(questionsStudent);
                        submitData(exerciseId, questionList, "" + userTime);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                }).show();
                return;
            }
            // Answers on pages other than the last are recorded without confirmation before the
            // pager advances.
            ExerciseSubmitBean exerciseRapBean = new ExerciseSubmitBean();
            exerciseRapBean.setAnswer(studentAnswer);
            exerciseRapBean.setId(questionId);
            exerciseRapBean.seteQId(exerciseQuestionId);
            exerciseRapBean.setIsRight(isRinght);
            exerciseRapBean.setqType(questionType);
            myAnswerMap.put(exerciseQuestionId, exerciseRapBean);
            viewPager.setCurrentItem(currentItem + 1);
        } else if (code == 200071) {
            Bundle resultMap = eventMessage.getBundle();
            String studentAnswer = resultMap.getString("studentAnswer");
            String isRinght = resultMap.getString("isRinght");
            String questionId = resultMap.getString("questionId");
            String questionType = resultMap.getString("questionType");
            String exerciseQuestionId = resultMap.getString("exerciseQuestionId");
            ExerciseSubmitBean exerciseRapBean = new ExerciseSubmitBean();
            exerciseRapBean.setAnswer(studentAnswer);
            exerciseRapBean.setId(questionId);
            exerciseRapBean.seteQId(exerciseQuestionId);
            exerciseRapBean.setIsRight(isRinght);
            exerciseRapBean.setqType(questionType);
            myAnswerMap.put(exerciseQuestionId, exerciseRapBean);
            int currentItem = viewPager.getCurrentItem();
            // On the first page the answer is still recorded, but the pager does not move.
            if (currentItem != 0) {
                viewPager.setCurrentItem(currentItem - 1);
            }
        } else if(code == 20104 && "com.student.yuwen.yimilan.TASK_SHOW_PROTECT_EYE_ACTION".equals(eventMessage.getSendType())){
            timeFlag = false;
        } else if(code == 20104 && "com.student.yuwen.yimilan.TASK_CONTINUE_PROTECT_EYE_ACTION".equals(eventMessage.getSendType())){
            timeFlag = true;
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops its thread from ticking after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void submitData(String exerciseId, String questionList, String answerSeconds) {
        // The callback runs on the UI thread. It closes the loading dialog first, and a null
        // result then does nothing more.
        showLoadingDialog("");
        TaskRepository.getInstance().submitExercise(exerciseId,questionList,answerSeconds).continueWith(new Continuation<LianxiTaskSubmitResult, Object>() {
            @Override
            public Object then(Task<LianxiTaskSubmitResult> task) throws Exception {
                dismissLoadingDialog();
                if(task!=null && task.getResult()!=null){
                    // A result code of 1 counts as success. Any other code shows the server's
                    // message in a toast and keeps the quiz open.
                    if (task.getResult().code == 1) {
                        final LianxiTaskSubmitData result = task.getResult().getData();
                        //通知作业页面刷新数据
                        EventBus.getDefault().post(new EventMessage(20002,"ReadTaskPage", null));
                        // The preference key includes the current user's id, and a missing value
                        // reads as false.
                        boolean isTaskStar = SharedPreferencesUtils.getBooleanWithDefault(EndTermTaskActivity.this, "IsTaskStarState" + UserSession.loadUserInfo().getId(),false);
                        // Both branches open TestReportQiMoActivity with the same extras, except
                        // that the reward branch also sets forwardPath. The reward dialog is shown
                        // only when the preference is false and the server returned a reward.
                        if (!isTaskStar && result != null && result.getReward() != null) {
                            TongbuJLDialog.Builder builder = new TongbuJLDialog.Builder(EndTermTaskActivity.this);
                            builder.withContent("恭喜你已完成本次任务，获得了抽取任务奖励的机会，结果将于" + result.getReward().getEndTime() + "公布。");
                            builder.withOnebtnListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog is kept in a field so its own button listener can
                                    // dismiss it.
                                    tongbuJLDialog.dismiss();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("from", "tongbu");
                                    bundle.putString("exerciseId", exerciseId);
                                    bundle.putString("chapterName",chapterName);
                                    bundle.putString("taskName", "" + taskName);
                                    bundle.putString("from", "qimo");
                                    bundle.putString("isFromDoHomework", "1");
                                    bundle.putString("taskStarName",taskStarName);
                                    bundle.putString("forwardPath","完成作业");
                                    gotoSubActivity(TestReportQiMoActivity.class, bundle);
                                    // Finishing here means going back from the report does not
                                    // return to the quiz.
                                    finish();
                                }
                            });
                            tongbuJLDialog = builder.build();
                            tongbuJLDialog.show();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "tongbu");
                            bundle.putString("exerciseId", exerciseId);
                            bundle.putString("chapterName",chapterName);
                            bundle.putString("taskName", "" + taskName);
                            bundle.putString("from", "qimo");
                            bundle.putString("isFromDoHomework", "1");
                            bundle.putString("taskStarName",taskStarName);
                            gotoSubActivity(TestReportQiMoActivity.class, bundle);
                            finish();
                        }
                    } else {
                        ToastUtils.show(EndTermTaskActivity.this, "" + task.getResult().msg);
                    }
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onBackPressed() {
        // The back key follows the same exit rules as the back arrow.
        finishTask();
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }
}
