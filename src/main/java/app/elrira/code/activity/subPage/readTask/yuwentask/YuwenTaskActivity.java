/*
 * Runs one theme exercise in one of three modes picked by the "from" extra: review of mistakes,
 * review of all questions with analysis, or timed answering. Each mode fetches its question list
 * from TaskRepository and hands it to initData on the UI thread. initData builds one fragment per
 * question by type and puts them in the pager. In answering mode, event messages 200068 and 200071
 * carry each answer into myAnswerMap and move the pager one page. On the last page, confirming
 * serialises every stored answer to JSON, and submitData sends it with the seconds counted by a
 * Timer before opening YuwenReportActivity.
 */
package app.elrira.code.activity.subPage.readTask.yuwentask;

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

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.subPage.readTask.tongbu.ChoiceQuestionFragment;
import app.elrira.code.activity.subPage.readTask.tongbu.LineViewFragment;
import app.elrira.code.activity.subPage.readTask.tongbu.PanduanFragment;
import app.elrira.code.activity.subPage.readTask.tongbu.TianKongTaskFragment;
import app.elrira.code.entity.SubmitInfoResult;
import app.elrira.code.entity.TaskTongBuListBean;
import app.elrira.code.entity.TaskTongBuResult;
import app.elrira.code.entity.TaskTongbuData;
import app.elrira.code.entity.YuwenSubmitBean;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.view.customerView.CustomViewPager;
import app.elrira.code.view.customerView.MyHorizontalScrollView;

import bolts.Continuation;
import bolts.Task;

import butterknife.BindView;

import com.event.EventBus;
import com.event.EventMessage;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class YuwenTaskActivity extends BaseYMActivity {
    @BindView(com.elrira.video.R.id.viewPager)
    CustomViewPager viewPager;
    /**
     * Pages in question order, minus any question whose type has no case. initData clears and
     * refills it, the pager adapter reads it live, and the event handler uses its size to detect
     * the last page.
     */
    private ArrayList<BaseFragment> fragmentList;

    @BindView(R.id.tongbu_back)
    ImageView tongbu_back;
    @BindView(R.id.tongbu_time)
    TextView tongbu_time;
    @BindView(R.id.question_count_curr)
    TextView question_count_curr;
    @BindView(R.id.question_count_all)
    TextView question_count_all;

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.question_keyword)
    TextView question_keyword;

    @BindView(R.id.dot_indicator)
    MyHorizontalScrollView dot_indicator;
    @BindView(R.id.question_count_ll)
    LinearLayout question_count_ll;

    /**
     * Created only in answering mode, by initData; onDestroy cancels it.
     */
    private Timer timer;
    //题目的目录
    private String exerciseId;
    /**
     * Answers keyed by questionId, so answering the same question again replaces the earlier
     * entry. The map lives only in this activity, so the answers are lost once it finishes.
     */
    private Map<String, YuwenSubmitBean> myAnswerMap;
    /**
     * Mode string: "seeError", "allQuestion", or anything else (including null) for answering.
     */
    private String from;
    private String taskStarName;

    /**
     * Cleared and set by the eye-protection events; while it is false, timer ticks do not count.
     */
    private boolean timeFlag = true;
    /**
     * Seconds counted so far; it is sent as the duration string on submit.
     */
    private int userTime;
    //当前跳转到哪一个页面
    private int position;
    /**
     * Page selected last in the review modes; it starts at 0 and is compared with the new page to
     * choose the dot scroll direction.
     */
    private int mLastPositon;

    /**
     * Stays false until a fetch reaches initData; while it is false, leaving skips the confirm
     * dialog.
     */
    private boolean isLoadingComplete = false;
    /**
     * Volatile because the UI thread writes it and the Timer's own thread reads it. It is true
     * from the submit click until the repository result arrives, which freezes userTime at the
     * submitted value.
     */
    private volatile boolean isSubmitting = false;


    @Override
    protected void processLogic() {
        myAnswerMap = new HashMap<>();
        Bundle bund = getIntent().getExtras();
        exerciseId = bund.getString("taskId");
        position = bund.getInt("position");
        from = bund.getString("from");
        taskStarName = bund.getString("taskStarName");
        //支持滑动切换fragm
        if (("seeError").equals("" + from)) {
            viewPager.setPagingEnabled(true);
            question_count_ll.setVisibility(View.VISIBLE);
            title_tv.setVisibility(View.VISIBLE);
            tongbu_time.setVisibility(View.GONE);
            dot_indicator.setVisibility(View.VISIBLE);
            title_tv.setText("查看习题");
            getQuestionListForError();
        } else if (("allQuestion").equals("" + from)) {
            viewPager.setPagingEnabled(true);
            question_count_ll.setVisibility(View.VISIBLE);
            title_tv.setVisibility(View.VISIBLE);
            dot_indicator.setVisibility(View.VISIBLE);
            tongbu_time.setVisibility(View.GONE);
            title_tv.setText("查看题目");
            getQuestionListWithAnalysis();
        } else {
            // With swiping off, the only way to move in answering mode is the next/previous events
            // handled in onEventMainThread.
            viewPager.setPagingEnabled(false);
            title_tv.setVisibility(View.GONE);
            dot_indicator.setVisibility(View.GONE);
            tongbu_time.setVisibility(View.VISIBLE);
            requestData();
        }

        //监听
        initListener();
    }


    private void initData(TaskTongbuData datas) {
        // Set before the empty check, so even an empty list makes the back key ask for
        // confirmation.
        isLoadingComplete = true;
        final List<TaskTongBuListBean> list = datas.getList();
        if (ListUtils.isEmpty(list)) {
            return;
        }
        // Clearing instead of appending keeps a repeated call from doubling the pages.
        if (fragmentList != null) {
            fragmentList.clear();
        } else {
            fragmentList = new ArrayList<BaseFragment>();
        }
        // Once set on the last index, the flag stays "1". With three questions, index 0 gets
        // first=1/last=0, index 1 gets 0/0, and index 2 gets 0/1; isOnlyOneQuestion is "1" only
        // when the list has one entry.
        String isLastQuestion = "0";
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                isLastQuestion = "1";
            }
            String isFirstQuestion = "0";
            if (i == 0) {
                isFirstQuestion = "1";
            }
            String isOnlyOneQuestion = "0";
            if (list.size() == 1) {
                isOnlyOneQuestion = "1";
            }
            TaskTongBuListBean bean = list.get(i);
            //创建一个数据集，将值传递到Fragment
            Bundle bundle = new Bundle();
            bundle.putSerializable("tongbuinfo", bean);
            bundle.putString("isLastQuestion", isLastQuestion);
            bundle.putString("isFirstQuestion", isFirstQuestion);
            bundle.putString("isOnlyOneQuestion", isOnlyOneQuestion);
            bundle.putString("from", from);
            bundle.putString("exerciseQuestionId", bean.getExerciseQuestionId());
            bundle.putString("questionType", bean.getQuestionType());
            // In mistake review, a wrongly answered question receives its studentAnswers. A
            // correctly answered one is instead passed with from "allQuestion", so that page opens
            // as a plain review. Both values are prefixed with "", so two nulls compare as equal.
            if (("seeError").equals("" + from)) {
                String studentAnswer = "" + bean.getStudentAnswer();
                if (!studentAnswer.equals("" + bean.getAnswer())) {
                    bundle.putString("studentAnswers", studentAnswer);
                } else {
                    bundle.putString("from", "allQuestion");
                }
            }
            // Types 1 and 2 share ChoiceQuestionFragment and differ only in choiceType; 3 and 4
            // share TianKongTaskFragment with identical arguments. Any other value adds no page,
            // and a null type throws NullPointerException.
            switch (bean.getQuestionType()) {
                case "1":
                    ChoiceQuestionFragment choiceQuestionFragment = new ChoiceQuestionFragment();
                    bundle.putString("choiceType", "1");
                    choiceQuestionFragment.setArguments(bundle);
                    fragmentList.add(choiceQuestionFragment);
                    break;
                case "2":
                    ChoiceQuestionFragment mChioceDuoList = new ChoiceQuestionFragment();
                    bundle.putString("choiceType", "2");
                    mChioceDuoList.setArguments(bundle);
                    fragmentList.add(mChioceDuoList);
                    break;
                case "3":
                    TianKongTaskFragment mTianKongTaskFragment = new TianKongTaskFragment();
                    mTianKongTaskFragment.setArguments(bundle);
                    fragmentList.add(mTianKongTaskFragment);
                    break;
                case "4":
                    TianKongTaskFragment mTianKongDuo = new TianKongTaskFragment();
                    mTianKongDuo.setArguments(bundle);
                    fragmentList.add(mTianKongDuo);
                    break;
                case "5":
                    PanduanFragment mPanduanList = new PanduanFragment();
                    mPanduanList.setArguments(bundle);
                    fragmentList.add(mPanduanList);
                    break;
                case "6":
                    LineViewFragment mLineViewFragment = new LineViewFragment();
                    mLineViewFragment.setArguments(bundle);
                    if (!mLineViewFragment.isAdded()) {
                        fragmentList.add(mLineViewFragment);
                    }
                    break;
            }
        }
        // The adapter reads fragmentList on every call rather than copying it, so its count always
        // matches the list's current size.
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
        //设置最大缓存
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // Dots are set up only for two or more pages; a single question shows no indicator.
        if (fragmentList.size() > 1) {
            dot_indicator.setDotsCounts(fragmentList.size());
        }
        // With five pages the counter starts as "1/5"; onPageSelected updates only the current
        // number after that.
        question_count_all.setText("/" + fragmentList.size());
        if (fragmentList.size() >= 1) {
            question_count_curr.setText("1");
            question_keyword.setText("出自《" + list.get(0).getChapterName() + "》");
        }
        //是否同步，不同步的话，不起计时器
        if (("seeError").equals("" + from) || ("allQuestion").equals("" + from)) {
            // The page listener is added only in the review modes, where swiping is enabled;
            // answering mode starts the timer instead.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }

                @Override
                public void onPageSelected(int position) {
                    question_count_curr.setText("" + (position + 1));
                    question_keyword.setText("出自《" + list.get(position).getChapterName() + "》");
                    // Moving from page 2 to page 3 scrolls the dots right, and moving from 3 back
                    // to 1 scrolls them left; the new page is then stored for the next comparison.
                    if (position > mLastPositon) {
                        //(position)是滚动到第几个，是需要在屏幕上显示的
                        dot_indicator.scrollRight(position);
                    } else {
                        dot_indicator.scrollLeft(position);
                    }
                    mLastPositon = position;
                }
            });
        } else {
            initTimer();
        }
        // The starting page from the extras is applied only when it is in range. With four
        // questions, position 4 is ignored and the pager stays on the first page.
        if (position <= list.size() - 1) {
            viewPager.setCurrentItem(position);
        }
    }


    private void getQuestionListForError() {
        showLoadingDialog("");
        // The three loaders differ only in the repository call. Each shows the loading dialog and
        // continues on the UI thread, where it dismisses the dialog and builds the pages.
        TaskRepository.getInstance().getThemeQuestionsWithResult(exerciseId).continueWith(new Continuation<TaskTongBuResult, Object>() {
            @Override
            public Object then(Task<TaskTongBuResult> task) throws Exception {
                dismissLoadingDialog();
                // A failed or empty fetch builds no pages and leaves isLoadingComplete false, so
                // the back key then exits directly.
                if (task != null && task.getResult() != null) {
                    TaskTongbuData data = task.getResult().getData();
                    initData(data);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }


    private void requestData() {
        showLoadingDialog("");
        TaskRepository.getInstance().getThemeNewTaskQuestions(exerciseId).continueWith(new Continuation<TaskTongBuResult, Object>() {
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

    private void getQuestionListWithAnalysis() {
        showLoadingDialog("");
        TaskRepository.getInstance().getExerciseQuestionsWithAnalysis(exerciseId).continueWith(new Continuation<TaskTongBuResult, Object>() {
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


    private void initTimer() {
        timer = new Timer();
        userTime = 0;
        // A delay of 0 makes the first tick run at once, so the display starts at 00:00:01 and
        // gains one second per tick after that.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The tick is skipped entirely while paused or submitting, so those seconds are
                // never counted.
                if (!timeFlag || isSubmitting) {
                    return;
                }
                userTime++;
                // userTime is incremented on the Timer's thread, but the TextView is updated on
                // the main thread.
                YuwenTaskActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For 3725 seconds, hour = 3725/3600 = 1, minute = 3725/60 % 60 = 62 % 60
                        // = 2 and second = 3725 % 60 = 5, shown as "01:02:05". Hours of ten or
                        // more are printed without padding.
                        int minute = userTime / 60 % 60;
                        int hour = userTime / 3600;
                        int second = userTime % 60;

                        // A tick can still be queued after the bindings are cleared, at which
                        // point this field is null.
                        if (tongbu_time != null) {
                            tongbu_time.setText(
                                    (hour >= 10 ? hour : "0" + hour) + ":" +
                                            (minute >= 10 ? minute : "0" + minute) + ":" +
                                            (second >= 10 ? second : "0" + second));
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

    private void finishTask() {
        // Review modes and screens whose data never loaded have nothing to lose, so they close
        // without asking.
        if (("seeError").equals("" + from) || ("allQuestion").equals("" + from) || !isLoadingComplete) {
            this.finish();
        } else {
            // The positive button ("继续作答") only dismisses the dialog and keeps the user answering.
            // The negative button finishes the activity, discarding myAnswerMap.
            new AlertDialog.Builder(YuwenTaskActivity.this).setTitle("确定退出？")
                    .setMessage("退出后将清空已做题目，下次需要重新开始作答")
                    .setPositiveButton("继续作答", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setNegativeButton("确定退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    YuwenTaskActivity.this.finish();
                }
            }).show();
        }
    }

    @Override
    public void onEventMainThread(EventMessage eventMessage) {
        // 200068 means next and 200071 means previous; each bundle carries the answer, questionId
        // and taskQuestionId of the page being left.
        int what = eventMessage.getRequestCode();
        if (what == 200068) {
            // 下一题
            Bundle bundle1 = eventMessage.getBundle();
            String studentAnswer = bundle1.getString("studentAnswer");
            final String questionId = bundle1.getString("questionId");
            final String taskQuestionId = bundle1.getString("taskQuestionId");

            int currentPosition = viewPager.getCurrentItem();
            // Any page at or past fragmentList.size() - 1 counts as the last. Cancelling the
            // dialog there leaves that page's answer unrecorded.
            if (currentPosition >= fragmentList.size() - 1) {
                new AlertDialog.Builder(YuwenTaskActivity.this).setMessage("确认提交？").setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Pausing the count first fixes userTime at the value that gets
                        // submitted.
                        isSubmitting = true;
                        YuwenSubmitBean bean = new YuwenSubmitBean();
                        bean.setQuestionId(questionId);
                        bean.setTaskQuestionId(taskQuestionId);
                        bean.setStudentAnswer(studentAnswer);
                        // The last answer is stored before serialising so that it is included. The
                        // JSON array follows HashMap iteration order, not question order.
                        myAnswerMap.put(questionId, bean);
                        List<YuwenSubmitBean> myAnswers = new ArrayList<>(myAnswerMap.values());
                        Gson gson = new Gson();
                        String jsonString = gson.toJson(myAnswers);
                        submitData(exerciseId, jsonString, "" + userTime);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            } else {
                // The answer is recorded before advancing, so it is already in the map when the
                // next page shows.
                YuwenSubmitBean bean = new YuwenSubmitBean();
                bean.setQuestionId(questionId);
                bean.setTaskQuestionId(taskQuestionId);
                bean.setStudentAnswer(studentAnswer);
                myAnswerMap.put(questionId, bean);
                viewPager.setCurrentItem(currentPosition + 1);
            }
        } else if (what == 200071) {
            //上一题
            Bundle bundle1 = eventMessage.getBundle();
            String studentAnswer = bundle1.getString("studentAnswer");
            final String questionId = bundle1.getString("questionId");
            final String taskQuestionId = bundle1.getString("taskQuestionId");

            // The answer is stored even on the first page; the pager just stays where it is.
            YuwenSubmitBean bean = new YuwenSubmitBean();
            bean.setQuestionId(questionId);
            bean.setTaskQuestionId(taskQuestionId);
            bean.setStudentAnswer(studentAnswer);
            myAnswerMap.put(questionId, bean);
            int currentPosition = viewPager.getCurrentItem();
            if (currentPosition != 0)
                viewPager.setCurrentItem(currentPosition - 1);
        } else if (what == 20104 && "com.student.yuwen.yimilan.TASK_SHOW_PROTECT_EYE_ACTION".equals(eventMessage.getSendType())) {
            // The eye-protection show and continue actions only toggle counting; the timer keeps
            // running and the display keeps its last value.
            timeFlag = false;
        } else if (what == 20104 && "com.student.yuwen.yimilan.TASK_CONTINUE_PROTECT_EYE_ACTION".equals(eventMessage.getSendType())) {
            timeFlag = true;
        }
    }

    @Override
    public void onDestroy() {
        // The timer is null in the review modes because only answering mode creates it.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void submitData(String exerciseId, String jsonString, String time) {
        showLoadingDialog("");
        // classId comes from the currently logged-in user held by AppLike.
        String classId = AppLike.getAppLike().getCurrentUser().getClassId();
        TaskRepository.getInstance().submitTaskByString(exerciseId, classId, jsonString, "" + time).continueWith(new ResultCallback<SubmitInfoResult, Object>() {
            @Override
            public Object onResult(Task<SubmitInfoResult> task) throws Exception {
                dismissLoadingDialog();
                // The flag is reset whatever the outcome, so if the screen stays open after a
                // failed submit, the timer resumes counting.
                isSubmitting = false;
                if (task.getResult() != null) {
                    // Code 1 is success. It records an analytics event, posts event 20002 tagged
                    // "ReadTaskPage", opens the report with this task's id and finishes this
                    // screen.
                    if (task.getResult().code == 1) {
                        SensorsDataAPI.sharedInstance().track("completeThemeHomework");
                        EventBus.getDefault().post(new EventMessage(20002, "ReadTaskPage", null));
                        Bundle bundle = new Bundle();
                        bundle.putString("isFromDoHomework", "1");
                        bundle.putString("taskStarName", taskStarName);
                        bundle.putString("forwardPath", "完成作业");
                        bundle.putString("taskId", exerciseId);
                        gotoSubActivity(YuwenReportActivity.class, bundle);
                        YuwenTaskActivity.this.finish();
                    } else {
                        // Any other code shows the server message. A null result only dismisses
                        // the dialog and clears the flag.
                        showToast(task.getResult().msg);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same exit rules as the on-screen back icon.
        finishTask();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.lianxi_task_layout;
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }
}
