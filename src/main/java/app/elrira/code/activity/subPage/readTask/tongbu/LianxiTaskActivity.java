/*
 * Runs a practice exercise in one of three modes chosen by the "from" extra: answering, reviewing
 * wrong answers ("seeError"), or viewing all questions with analysis ("allQuestion"). processLogic
 * picks the mode and one of three loaders; each loader fetches a question list through
 * TaskRepository and hands it to initData, which builds one fragment per question for the
 * ViewPager. In answering mode, swiping is off and a per-second timer counts time. Question
 * fragments drive navigation by posting events; onEventMainThread records each answer into
 * myAnswerMap. At the last question the answers are serialized with Gson and sent by submitData,
 * which opens the report screen on success.
 */
package app.elrira.code.activity.subPage.readTask.tongbu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.subPage.readTask.TestReportTongbuActivity;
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.ToolAnalytics;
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

/**
 * 平台作业作答页面
 */
public class LianxiTaskActivity extends BaseYMActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.tongbu_back)
    ImageView tongbu_back;

    @BindView(com.elrira.video.R.id.viewPager)
    CustomViewPager viewPager;
    @BindView(R.id.dot_indicator)
    MyHorizontalScrollView dot_indicator;
    @BindView(R.id.question_keyword)
    TextView question_keyword;

    @BindView(R.id.question_count_curr)
    TextView question_count_curr;
    @BindView(R.id.question_count_all)
    TextView question_count_all;
    @BindView(R.id.question_count_ll)
    LinearLayout question_count_ll;

    @BindView(R.id.tongbu_time)
    TextView tongbu_time;


    /**
     * Elapsed answering time in seconds. initTimer increments it while timeFlag is true, and
     * submitData sends it as the spend time.
     */
    private int userTime; //用于统计用户做题时间
    /**
     * Created only in answering mode and on a failed submit. It is cancelled when submit is
     * confirmed and in onDestroy.
     */
    private Timer timer;
    private String exerciseId;
    private String taskName;
    private String taskStarName;
    private String chapterName;
    /**
     * Index of the page to open first, read from the extras. initData applies it only when it does
     * not exceed the last index of the loaded list.
     */
    private int position;
    /**
     * One fragment per supported question. It is reused across loads: it is cleared rather than
     * replaced, so the adapter's getCount and getItem always see the current contents.
     */
    private ArrayList<BaseFragment> fragmentList;
    /**
     * Last selected page, compared with the new one in review modes to choose the dot scroll
     * direction.
     */
    private int mLastPositon = 0;
    //作答页面上传的数据Map集合
    private Map<String, ExerciseSubmitBean> myAnswerMap;
    /**
     * Mode switch: "seeError", "allQuestion", or anything else (including null) for answering.
     * Comparisons use "" + from, so a null value becomes "null" and falls into answering mode.
     */
    private String from;
    /**
     * Kept as a field so the dialog's own button listener can dismiss it.
     */
    private TongbuJLDialog tongbuJLDialog;
    /**
     * Cleared and set by the eye-protection events. While false, timer ticks still fire but do not
     * count.
     */
    private boolean timeFlag = true;
    private String reportTitle;

    /**
     * Only reports the click to the analytics helper; no view in this screen is handled here.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.lianxi_task_layout;
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    /**
     * Reads the extras, configures the header for the chosen mode and starts exactly one loader.
     * initListener runs in every mode, so the back button is always wired, even before data
     * arrives.
     */
    @Override
    protected void processLogic() {
        myAnswerMap = new HashMap<>();
        Bundle bundle = getIntent().getExtras();
        exerciseId = bundle.getString("exerciseId");
        position = bundle.getInt("position");
        chapterName = bundle.getString("chapterName");
        from = bundle.getString("from");
        reportTitle = bundle.getString("title");
        taskStarName = bundle.getString("taskStarName");
        // Both review modes enable swiping and show the dot indicator; the timer text is hidden
        // because no time is counted.
        if ("seeError".equals("" + from)) {
            viewPager.setPagingEnabled(true);
            question_count_ll.setVisibility(View.VISIBLE);
            title_tv.setVisibility(View.VISIBLE);
            tongbu_time.setVisibility(View.GONE);
            dot_indicator.setVisibility(View.VISIBLE);
            title_tv.setText("查看习题");

            getQuestionListForError();
        } else if ("allQuestion".equals("" + from)) {
            viewPager.setPagingEnabled(true);
            question_count_ll.setVisibility(View.VISIBLE);
            title_tv.setVisibility(View.VISIBLE);
            dot_indicator.setVisibility(View.VISIBLE);
            tongbu_time.setVisibility(View.GONE);
            title_tv.setText("查看题目");

            getQuestionListWithAnalysis();
        } else {
            // taskName is read only in answering mode. In the other modes it stays null, and
            // submitData later sends it as the string "null".
            taskName = bundle.getString("taskName");
            // Swiping is disabled so the student can move only through the next/previous events,
            // which record each answer on the way.
            viewPager.setPagingEnabled(false);
            title_tv.setVisibility(View.GONE);
            dot_indicator.setVisibility(View.GONE);
            tongbu_time.setVisibility(View.VISIBLE);

            requestData();
        }

        initListener();
    }

    /**
     * Set as soon as any load result arrives. finishTask uses it to exit without confirmation
     * while nothing has loaded yet.
     */
    private boolean isLoadingComplete = false;

    /**
     * Builds the pager from a load result. It first parses the student's previous answers, then
     * creates a fragment per question type, sets up the adapter, counter and dots, and finally
     * starts either the timer or the page listener, depending on the mode.
     */
    private void initData(TaskTongbuData data) {

        // This is set before the empty-list check below, so an empty result still counts as
        // loaded.
        isLoadingComplete = true;
        // detail is a JSON object from question id to the student's answer. If it is null, "" +
        // null gives "null", which fails to parse; the map then stays empty and every question is
        // treated as unanswered.
        String studentAnswers = "" + data.getDetail();

        Map<String, String> myAnswers = new HashMap<>();
        // Parse errors are only logged. Keys read before the failure stay in the map.
        try {
            JSONObject object = new JSONObject(studentAnswers);
            Iterator<String> it = object.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = object.getString(key);
                myAnswers.put(key, value);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        final List<TaskTongBuListBean> list = data.getList();

        // With no questions the pager keeps any previous adapter, and neither the timer nor the
        // listener is started.
        if (ListUtils.isEmpty(list)) {
            return;
        }
        //每次重新赋值前，清空之前的数据
        if (fragmentList != null) {
            fragmentList.clear();
        } else {
            fragmentList = new ArrayList<>();
        }
        // Declared outside the loop but set only on the final iteration, so only the last fragment
        // receives "1". For three questions, indices 0 and 1 get "0" and index 2 gets "1".
        String isLastQuestion = "0";
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                isLastQuestion = "1"; //最后一题
            }
            String isFirstQuestion = "0";
            if (i == 0) {
                isFirstQuestion = "1";
            }
            String isOnlyOneQuestion = "0";
            if (list.size() == 1) {
                isOnlyOneQuestion = "1";
            }
            TaskTongBuListBean mTaskTongBuListBean = list.get(i);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("tongbuinfo", mTaskTongBuListBean);
            mBundle.putString("isLastQuestion", isLastQuestion);
            mBundle.putString("isFirstQuestion", isFirstQuestion);
            mBundle.putString("isOnlyOneQuestion", isOnlyOneQuestion);
            mBundle.putString("from", from);

            mBundle.putString("exerciseQuestionId", mTaskTongBuListBean.getExerciseQuestionId());
            mBundle.putString("questionType", mTaskTongBuListBean.getQuestionType());
            // In wrong-answer review, a question keeps "seeError" and receives the student's
            // answer only when that answer differs from the correct one as plain strings. Matching
            // answers and unanswered questions are switched to "allQuestion" display.
            if ("seeError".equals("" + from)) {
                if (myAnswers.containsKey(mTaskTongBuListBean.getId())) {
                    // Both sides are prefixed with "", so a null correct answer compares as
                    // "null".
                    String studentAnswer = "" + myAnswers.get(mTaskTongBuListBean.getId()); //学生作答答案
                    String rightAnswer = "" + mTaskTongBuListBean.getAnswer(); //正确答案

                    if (!studentAnswer.equals(rightAnswer)) {  //学生答案与正确答案不同

                        mBundle.putString("studentAnswers", studentAnswer);
                    } else {
                        mBundle.putString("from", "allQuestion");

                    }
                } else {  //无作答记录时按查看题目处理
                    mBundle.putString("from", "allQuestion");
                }

            }


            // A type outside "1" to "6" adds no fragment, so fragmentList can be shorter than
            // list, and later indices shift.
            switch (mTaskTongBuListBean.getQuestionType()) {
                // Single and multiple choice share ChoiceQuestionFragment. Only the "choiceType"
                // argument tells them apart.
                case "1":    //单选题

                    ChoiceQuestionFragment choiceQuestionFragment = new ChoiceQuestionFragment();
                    mBundle.putString("choiceType", "1"); //传递单选类型1
                    choiceQuestionFragment.setArguments(mBundle);
                    fragmentList.add(choiceQuestionFragment);
                    break;
                case "2":  //多选题
                    ChoiceQuestionFragment choiceQuestionFragment2 = new ChoiceQuestionFragment();
                    mBundle.putString("choiceType", "2");
                    choiceQuestionFragment2.setArguments(mBundle);
                    fragmentList.add(choiceQuestionFragment2);
                    break;
                // Types "3" and "4" both use TianKongTaskFragment with identical arguments.
                case "3":  //填空题
                    TianKongTaskFragment tianKongTaskFragment2 = new TianKongTaskFragment();
                    tianKongTaskFragment2.setArguments(mBundle);
                    fragmentList.add(tianKongTaskFragment2);
                    break;
                case "4": //选词填空
                    TianKongTaskFragment tianKongTaskFragment3 = new TianKongTaskFragment();
                    tianKongTaskFragment3.setArguments(mBundle);
                    fragmentList.add(tianKongTaskFragment3);
                    break;
                case "5":  //判断题
                    PanduanFragment panduanFragment = new PanduanFragment();
                    panduanFragment.setArguments(mBundle);
                    fragmentList.add(panduanFragment);
                    break;
                case "6": //连线题
                    LineViewFragment lineViewFragment = new LineViewFragment();
                    lineViewFragment.setArguments(mBundle);
                    //已经add的Fragment不再加入列表
                    if (!lineViewFragment.isAdded())
                        fragmentList.add(lineViewFragment);
                    break;
            }
        }

        // A new adapter is installed on every load; it reads fragmentList live rather than a copy.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int arg0) {
                return fragmentList.get(arg0);
            }

        });

        // Keeps every page alive as an offscreen page, so fragments holding unsubmitted input are
        // not destroyed while paging.
        viewPager.setOffscreenPageLimit(fragmentList.size()); //页签个数
        // With a single question, no dots are configured.
        if (fragmentList.size() > 1) {   //圆点至少有2个
            dot_indicator.setDotsCounts(fragmentList.size());
        }

        question_count_all.setText("/" + fragmentList.size());
        if (fragmentList.size() >= 1) { //默认显示第一题
            question_count_curr.setText("1");
            try {
                // The first page's tag comes from its own arguments. Any failure, such as a null
                // kind name or missing arguments, leaves the label empty instead of crashing.
                TaskTongBuListBean tongbuinfo = (TaskTongBuListBean) fragmentList.get(0).getArguments().getSerializable("tongbuinfo");
                question_keyword.setText("" + tongbuinfo.getKindName());
            } catch (Exception e) {
                question_keyword.setText("");
            }

        }
        // Only answering mode starts the timer. userTime is reset to 0 here, so a reload restarts
        // the count. Review modes get the page listener instead, so in answering mode the counter
        // and label are not updated by this listener.
        if (!("seeError".equals("" + from) || "allQuestion".equals("" + from))) { //是否是查看错题和查看所有题目进来的

            userTime = 0;
            initTimer();
        } else {

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) { //监听viewPager切换目前是第几页
                    question_count_curr.setText("" + (position + 1));
                    TaskTongBuListBean mTaskTongBuListBean = (TaskTongBuListBean) fragmentList.get(position).getArguments().getSerializable("tongbuinfo");

                    if (TextUtils.isEmpty(mTaskTongBuListBean.getKindName())) {
                        question_keyword.setText("");
                    } else {
                        question_keyword.setText("" + mTaskTongBuListBean.getKindName());
                    }

                    // Moving forward scrolls the dots right; moving back, or re-selecting the same
                    // page, scrolls them left.
                    if (position > mLastPositon) {
                        dot_indicator.scrollRight(position);
                    } else {
                        dot_indicator.scrollLeft(position);
                    }
                    mLastPositon = position;
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {


                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
        }
        // The bound is list.size(), not fragmentList.size(). For example, with 5 questions a
        // position of 4 is applied and 5 is ignored.
        if (position <= list.size() - 1) {
            viewPager.setCurrentItem(position);
        }
    }


    //查看错题列表
    private void getQuestionListForError() {
        showLoadingDialog("");
        TaskRepository
                .getInstance()
                .getExerciseErrorQuestions(exerciseId)
                .continueWith(new Continuation<TaskTongBuResult, Object>() {
                    @Override
                    public Object then(Task<TaskTongBuResult> task) throws Exception {
                        // The loading dialog is closed before the null check, so it closes on
                        // failure too. The continuation runs on the UI thread, so initData can
                        // touch views directly.
                        dismissLoadingDialog();
                        // A failed or empty request leaves the screen without pages, and no error
                        // is shown.
                        if (task != null && task.getResult() != null) {
                            TaskTongbuData data = task.getResult().getData();
                            initData(data);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    //获取某一作业的试题列表,数据用来做卷子页面展示
    private void requestData() {
        showLoadingDialog("");
        TaskRepository
                .getInstance()
                .getExerciseQuestionList(exerciseId)
                .continueWith(new Continuation<TaskTongBuResult, Object>() {
                    @Override
                    public Object then(Task<TaskTongBuResult> task) throws Exception {
                        dismissLoadingDialog();
                        if (task != null && task.getResult() != null) {
                            TaskTongbuData data = task.getResult().getData();
                            initData(data);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }


    //获取某一作业的试题列表,带解析的
    private void getQuestionListWithAnalysis() {
        showLoadingDialog("");
        TaskRepository
                .getInstance()
                .getExerciseQuestionsWithAnalysis(exerciseId)
                .continueWith(new Continuation<TaskTongBuResult, Object>() {
                    @Override
                    public Object then(Task<TaskTongBuResult> task) throws Exception {
                        dismissLoadingDialog();
                        if (task != null && task.getResult() != null) {
                            TaskTongbuData data = task.getResult().getData();
                            initData(data);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 初始化做题计时器
     */
    private void initTimer() {
        timer = new Timer();
        timer.schedule(new TimerTask() {  //每1秒执行一次run()方法，无延时时间， 计算做题时间
            @Override
            public void run() {

                // The tick still fires while paused, but the count and the displayed time stay
                // frozen.
                if (!timeFlag)
                    return;

                // Incremented on the timer thread; the display is posted to the UI thread because
                // views may only be changed there.
                userTime++;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Minutes are reduced modulo 60 before display. For example, 75
                        // seconds gives hour 0, minute 1 and seconds 15, shown as "00:01:15".
                        int minute = userTime / 60 % 60;
                        // Hours are not wrapped. For example, 36000 seconds shows "10:00:00".
                        int hour = userTime / 3600;
                        int seconds = userTime % 60;
                        // Guards against a tick arriving after the view binding is gone.
                        if (tongbu_time != null) {
                            tongbu_time.setText((hour >= 10 ? hour : "0" + hour) + ":" + (minute >= 10 ? minute : "0" + minute) + ":" + (seconds >= 10 ? seconds : "0" + seconds));
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Routes the on-screen back arrow through the same exit path as the system back key.
     */
    private void initListener() {
        tongbu_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finishTask();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Exits immediately in review modes or before any data has loaded. Otherwise it asks for
     * confirmation, because leaving discards the answers held only in myAnswerMap and the
     * fragments.
     */
    private void finishTask() {

        if ("seeError".equals("" + from) || "allQuestion".equals("" + from) || !isLoadingComplete) {
            finish();
        } else {
            // The positive button keeps the student on the page; only the negative button finishes
            // the activity.
            new android.app.AlertDialog.Builder(this)
                    .setTitle("确定退出？")
                    .setMessage("退出后将清空已做题目，下次需要重新开始作答")
                    .setPositiveButton("继续作答", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setNegativeButton("确定退出", new DialogInterface.OnClickListener() {

                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).show();
        }

    }

    //处理作答及护眼事件
    @Override
    public void onEventMainThread(EventMessage msg) {
        // 200068 moves forward, 200071 moves back, and 20104 with one of two send types pauses or
        // resumes the timer. Any other code is ignored.
        int requestCode = msg.getRequestCode();
        if (requestCode == 200068) { //下一题
            Bundle bundle = msg.getBundle();

            String studentAnswer = bundle.getString("studentAnswer"); //学生选择的答案
            String isRinght = bundle.getString("isRinght"); //该题目是否做对了
            String questionId = bundle.getString("questionId");
            String questionType = bundle.getString("questionType");
            String exerciseQuestionId = bundle.getString("exerciseQuestionId");

            // The last-question check compares against fragmentList's last index. For example,
            // with 3 fragments, page 2 triggers the submit dialog and pages 0 and 1 advance.
            int currentitem = viewPager.getCurrentItem(); //当前viewPager的页数

            if (currentitem >= fragmentList.size() - 1) {  //最后一题，确认后提交数据
                // The last answer is stored only when submit is tapped. Cancelling leaves it out
                // of myAnswerMap, and the student stays on the last page.
                new android.app.AlertDialog.Builder(this).setMessage("确认提交？")
                        .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                // The timer is stopped before sending, so userTime is fixed at the
                                // value submitted. A failed submit restarts counting from that
                                // value.
                                if (timer != null) {

                                    timer.cancel();
                                }
                                ExerciseSubmitBean submitBean = new ExerciseSubmitBean();
                                submitBean.setAnswer(studentAnswer); //我的作答
                                submitBean.setId(questionId);
                                submitBean.seteQId(exerciseQuestionId); //作业试题ID
                                submitBean.setIsRight(isRinght); //是否做对了
                                submitBean.setqType(questionType); //题目类型
                                myAnswerMap.put(exerciseQuestionId, submitBean); //按exerciseQuestionId存入本题作答

                                // HashMap gives no ordering, so the JSON array is not guaranteed
                                // to follow question order.
                                List<ExerciseSubmitBean> mValuesList = new ArrayList<>(myAnswerMap.values());
                                String answer = new Gson().toJson(mValuesList);
                                submitData(exerciseId, answer, "" + userTime);
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();
            } else {
                // A non-last question is recorded without confirmation, and the pager then
                // advances by one page.
                ExerciseSubmitBean submitBean = new ExerciseSubmitBean();
                submitBean.setAnswer(studentAnswer);
                submitBean.setId(questionId);
                submitBean.seteQId(exerciseQuestionId);
                submitBean.setIsRight(isRinght);
                submitBean.setqType(questionType);
                myAnswerMap.put(exerciseQuestionId, submitBean);

                viewPager.setCurrentItem(currentitem + 1);
            }

        } else if (requestCode == 200071) { //上一题
            // Going back also records the current page's answer, so nothing entered there is lost
            // when returning.
            Bundle bundle = msg.getBundle();
            String studentAnswer = bundle.getString("studentAnswer"); //学生选择的答案
            String isRinght = bundle.getString("isRinght"); //该题目是否做对了
            String questionId = bundle.getString("questionId");
            String questionType = bundle.getString("questionType");
            String exerciseQuestionId = bundle.getString("exerciseQuestionId");


            ExerciseSubmitBean submitBean = new ExerciseSubmitBean();
            submitBean.setAnswer(studentAnswer);
            submitBean.setId(questionId);
            submitBean.seteQId(exerciseQuestionId);
            submitBean.setIsRight(isRinght);
            submitBean.setqType(questionType);
            myAnswerMap.put(exerciseQuestionId, submitBean);

            int currentitem = viewPager.getCurrentItem(); //当前viewPager的页数
            // On the first page the answer is still stored, but the page does not change.
            if (currentitem != 0) {
                viewPager.setCurrentItem(currentitem - 1);
            }

        } else if (requestCode == 20104 && "com.student.yuwen.yimilan.TASK_SHOW_PROTECT_EYE_ACTION".equals(msg.getSendType())) {
            timeFlag = false;
        } else if (requestCode == 20104 && "com.student.yuwen.yimilan.TASK_CONTINUE_PROTECT_EYE_ACTION".equals(msg.getSendType())) {
            timeFlag = true;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the timer thread so no ticks run after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Sends the serialized answers and time. Code 1 counts as success; any other code, or a
     * missing result, shows the error (when present) and restarts the timer so answering can
     * continue.
     */
    private void submitData(String exerciseId, String answers, String spendTime) {
        showLoadingDialog("");
        ToolAnalytics.reportEvent("HomeWork_Exercise_Submit");
        TaskRepository.getInstance().submitExercise(exerciseId, answers, spendTime).continueWith(new Continuation<LianxiTaskSubmitResult, Object>() {
            @Override
            public Object then(Task<LianxiTaskSubmitResult> task) throws Exception {
                dismissLoadingDialog();
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        LianxiTaskSubmitData mLianxiTaskSubmitData = task.getResult().getData();
                        // Posted before navigating, so listeners on the "ReadTaskPage" channel can
                        // refresh.
                        EventBus.getDefault().post(new EventMessage(20002, "ReadTaskPage", null));
                        // The reward dialog appears only when the per-user preference flag is
                        // false and the server returned reward data. Otherwise the report opens
                        // directly.
                        if (!SharedPreferencesUtils.getBooleanWithDefault(LianxiTaskActivity.this, "IsTaskStarState" + UserSession.loadUserInfo().getId(), false) && mLianxiTaskSubmitData != null && mLianxiTaskSubmitData.getReward() != null) {
                            //获得抽奖资格时弹框
                            TongbuJLDialog.Builder mBuilder = new TongbuJLDialog.Builder(LianxiTaskActivity.this);
                            mBuilder.withContent("恭喜你已完成本次任务，获得了抽取任务奖励的机会，结果将于" + mLianxiTaskSubmitData.getReward().getEndTime() + "公布。");
                            mBuilder.withOnebtnListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    tongbuJLDialog.dismiss();
                                    // The same report extras are built in both branches; the
                                    // dialog path just waits for the button first.
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("from", "tongbu");
                                    mBundle.putString("exerciseId", exerciseId);
                                    mBundle.putString("chapterName", chapterName);
                                    mBundle.putString("taskName", "" + taskName);
                                    mBundle.putString("isFromDoHomework", "1"); //从完成作业跳转
                                    mBundle.putString("taskStarName", taskStarName); //星星名字
                                    mBundle.putString("forwardPath", "完成作业");
                                    if (!TextUtils.isEmpty(reportTitle)) {
                                        mBundle.putString("title", reportTitle);
                                    }
                                    gotoSubActivity(TestReportTongbuActivity.class, mBundle);
                                    // The activity finishes after opening the report, so back from
                                    // the report does not return to the answered paper.
                                    LianxiTaskActivity.this.finish();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            tongbuJLDialog = mBuilder.build();
                            tongbuJLDialog.show();
                        } else {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("from", "tongbu");
                            mBundle.putString("exerciseId", exerciseId);
                            mBundle.putString("chapterName", chapterName);
                            mBundle.putString("taskName", "" + taskName);
                            mBundle.putString("isFromDoHomework", "1"); //从完成作业跳转
                            mBundle.putString("taskStarName", taskStarName); //星星名字
                            mBundle.putString("forwardPath", "完成作业");
                            if (!TextUtils.isEmpty(reportTitle)) {
                                mBundle.putString("title", reportTitle);
                            }
                            gotoSubActivity(TestReportTongbuActivity.class, mBundle);
                            LianxiTaskActivity.this.finish();
                        }
                    } else {
                        ToastUtils.show(LianxiTaskActivity.this, "" + task.getResult().msg);
                        // A new Timer is created because a cancelled one cannot be rescheduled.
                        // userTime is not reset, so counting continues from the submitted value.
                        initTimer();
                    }
                } else {
                    initTimer();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onBackPressed() {
        // System back uses the same confirmation rules as the on-screen back arrow.
        finishTask();
    }


}
