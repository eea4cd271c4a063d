/*
 * Runs a reading-task question set in one of three modes chosen by the "from" extra: reviewing
 * wrong answers, browsing all questions, or taking a timed test. processLogic reads the intent
 * extras, picks the mode and fires one repository request. The request's UI-thread continuation
 * stores the list in mList and builds a ViewPager of TaskBookTestFragment pages; in test mode it
 * also starts a one-second Timer. During a test, answerListMap holds an entry per question id,
 * seeded blank when a page fragment is created and replaced by answers that arrive through
 * onEventMainThread. Pressing next on the last test page sends the map as JSON with the elapsed
 * seconds, then opens the report screen.
 */
package app.elrira.code.activity.subPage.readTask;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.entity.BookTestAnswerEntity;
import app.elrira.code.entity.BookTestAnswerListEntity;
import app.elrira.code.entity.BookTestData;
import app.elrira.code.entity.BookTestListEntity;
import app.elrira.code.entity.BookTestResult;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.view.customerView.CustomViewPager;

import bolts.Continuation;
import bolts.Task;

import butterknife.BindView;

import com.event.EventBus;
import com.event.EventMessage;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.framework.utils.ListUtils;
import com.elrira.video.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TaskBookTestActivity extends BaseYMActivity {

    @BindView(com.student.yuwen.yimilan.R.id.tongbu_back)
    ImageView tongbu_back;
    @BindView(com.student.yuwen.yimilan.R.id.tongbu_time)
    TextView tongbu_time;
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    @BindView(com.student.yuwen.yimilan.R.id.last_question)
    TextView last_question;
    @BindView(com.student.yuwen.yimilan.R.id.next_question)
    TextView next_question;
    @BindView(R.id.chapter_name)
    TextView chapter_name;
    @BindView(com.student.yuwen.yimilan.R.id.current_page_tv)
    TextView current_page_tv;
    @BindView(com.student.yuwen.yimilan.R.id.total_page_tv)
    TextView total_page_tv;
    @BindView(com.student.yuwen.yimilan.R.id.title_tv)
    TextView title_tv;

    /**
     * Questions from the last successful request; null until then, and onPageSelected and
     * submitData index into it.
     */
    private List<BookTestListEntity> mList;

    /**
     * Page to open first, from the extras; applied only when it falls inside the loaded list.
     */
    private int position;
    private String bookId;
    private String chapterId;
    private String from;
    /**
     * True only in test mode; it controls swiping, the timer, answer tracking and whether the last
     * "next" press submits.
     */
    private boolean isTesting;
    /**
     * Elapsed seconds, incremented on the Timer thread and read on the UI thread for the clock and
     * for submission.
     */
    private int userTime;

    private Timer mTimer;
    /**
     * Keyed by the question's getId(), not getQuestionId(); its values become the submitted answer
     * list, so their order follows HashMap iteration rather than page order.
     */
    private Map<String, BookTestAnswerListEntity> answerListMap;

    private String taskId;
    private String taskName;
    private String taskStarName;
    /**
     * Count of entries with a non-empty answer, recomputed on each submit and passed to analytics.
     */
    private int mAnswerCount;
    private String mBookName;
    private String forwardPath;

    @Override
    protected int getContentViewLayoutID() {
        return com.student.yuwen.yimilan.R.layout.book_task_test;
    }

    @Override
    protected int getFloatingType() {
        return 3;
    }

    @Override
    protected void processLogic() {
        // Created before any request so the adapter and onEventMainThread always have a map to
        // write into.
        answerListMap = new HashMap<>();
        next_question.setOnClickListener(this);
        last_question.setOnClickListener(this);
        tongbu_back.setOnClickListener(this);

        // Both buttons start disabled; initViewPager and onPageSelected enable them once pages
        // exist.
        setBtnClickable(last_question, false);
        setBtnClickable(next_question, false);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt yields 0 when the key is absent, so the first page is the default.
            position = bundle.getInt("position");
            this.from = bundle.getString("from");
            this.taskId = bundle.getString("taskId");
            this.bookId = bundle.getString("bookId");
            this.chapterId = bundle.getString("chapterId");
            this.mBookName = bundle.getString("mBookName");
            this.taskName = bundle.getString("taskName");
            this.taskStarName = bundle.getString("taskStarName");
            // Concatenating with "" turns a missing extra into the text "null" rather than a null
            // reference.
            forwardPath = ""+bundle.getString("forwardPath");
            chapter_name.setText("出自《" + mBookName + "》");
        }
        // Any other value, null included, falls through to a new test.
        if ("seeError".equals(from)) { //点击“查看错题”
            isTesting = false;
            viewPager.setPagingEnabled(true);
            title_tv.setText("查看错题");
            title_tv.setVisibility(View.VISIBLE);
            tongbu_time.setVisibility(View.GONE);
            requestErrorData();
        } else if ("allQuestion".equals(from)) { //从“查看习题”
            isTesting = false;
            viewPager.setPagingEnabled(true);
            title_tv.setText("查看习题");
            title_tv.setVisibility(View.VISIBLE);
            tongbu_time.setVisibility(View.GONE);
            requestAllQuestionData();
        } else { //点击“开测”
            isTesting = true;
            // Swiping is off so a student can only move forward with the next button, which stays
            // disabled until the current question is answered.
            viewPager.setPagingEnabled(false);
            requestData();
        }

        initListener();
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case com.student.yuwen.yimilan.R.id.tongbu_back:
                onFinish();
                break;
            case com.student.yuwen.yimilan.R.id.last_question:
                // On page 0 this button is disabled, so the -1 index is not reached through a
                // click.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                break;
            case com.student.yuwen.yimilan.R.id.next_question:
                int currentPage = viewPager.getCurrentItem();
                // With the offscreen limit set to the list size, every page is attached, so the
                // child count equals the question count. In test mode, pressing "next" on the last
                // page submits instead of advancing.
                if (isTesting && currentPage >= viewPager.getChildCount() - 1) {
                    submitData();
                } else {
                    // In review modes the next button is disabled on the last page, so this only
                    // advances within range.
                    viewPager.setCurrentItem(currentPage + 1);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 从开测直接点离开，给个提示
     */
    private void onFinish() {
        // A running test asks for confirmation before closing, because its answers exist only in
        // answerListMap and are lost on finish; review modes close at once.
        if (isTesting) {
            new AlertDialog.Builder(this).setTitle("确认退出？")
                    .setMessage("退出后将清空已做题目，下次需要重新开始作答")
                    .setPositiveButton("确定退出", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setNegativeButton("继续作答", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, i);
                        }
                    }).show();
        } else {
            finish();
        }
    }

    private void initListener() {
        // Each selection refreshes the page counter and decides whether each navigation button is
        // enabled.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(final int page) {
                //页数显示
                current_page_tv.setText((page + 1) + "");

                //上一页不显示
                if (page == 0) {
                    setBtnClickable(last_question, false);
                } else {
                    setBtnClickable(last_question, true);
                }

                //下一页不显示
                if (isTesting) {
                    //检查是否做了题
                    //如果做了题，下一题可点击
                    //没做题，下一题不可点击
                    String currentPageId = mList.get(page).getId();
                    // A question with no entry yet gives a null answer, and a seeded entry gives
                    // ""; both keep next disabled.
                    BookTestAnswerListEntity currentPageAnswerEntity = answerListMap.get(currentPageId + "");
                    String answer = currentPageAnswerEntity == null ? null : currentPageAnswerEntity.getAnswer();
                    if (!TextUtils.isEmpty(answer)) {
                        setBtnClickable(next_question, true);
                    } else {
                        setBtnClickable(next_question, false);
                    }
                    //如果最后一页,下一题变提交
                    if (page == viewPager.getChildCount() - 1) {
                        next_question.setText("提交");
                    } else {
                        next_question.setText("下一题");
                    }

                } else {
                    // Review modes need no answer, so next is disabled only on the last page.
                    if (page == viewPager.getChildCount() - 1) {
                        setBtnClickable(next_question, false);
                    } else {
                        setBtnClickable(next_question, true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 开始测试，请求习题
     */
    private void requestData() {
        // On code 1 with data this stores the list, builds the pages and starts the timer; any
        // other code, or null data, shows the server message instead. The loading dialog is
        // dismissed on every path, including a null result, which leaves the screen empty with no
        // message.
        showLoadingDialog("");
        TaskRepository.getInstance().getBookQuestionList(taskId)
            .continueWith(new Continuation<BookTestResult, Object>() {
                @Override
                public Object then(Task<BookTestResult> task) throws Exception {
                    if (task != null && task.getResult() != null) {
                        if (task.getResult().code == 1 && task.getResult().getData() != null) {
                            BookTestData data = task.getResult().getData();
                            mList = data.getList();
                            initViewPager(mList);
                            initTimer();
                        } else {
                            showToast(task.getResult().msg + "");
                        }
                    }
                    dismissLoadingDialog();
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 查看错题，请求习题
     */
    private void requestErrorData() {
        // Same flow as requestData, but it loads the wrong-answer list and starts no timer.
        showLoadingDialog("");
        TaskRepository.getInstance().getBookErrorQuestionList(taskId)
            .continueWith(new Continuation<BookTestResult, Object>() {
                @Override
                public Object then(Task<BookTestResult> task) throws Exception {
                    if (task != null && task.getResult() != null) {
                        if (task.getResult().code == 1 && task.getResult().getData() != null) {
                            BookTestData data = task.getResult().getData();
                            mList = data.getList();
                            initViewPager(mList);
                        } else {
                            showToast(task.getResult().msg + "");
                        }
                    }
                    dismissLoadingDialog();
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 查看习题，请求习题
     */
    private void requestAllQuestionData() {
        // Same flow as requestErrorData, loading the task's full question list.
        showLoadingDialog("");
        TaskRepository.getInstance().getBookTaskQuestionList(taskId)
            .continueWith(new Continuation<BookTestResult, Object>() {
                @Override
                public Object then(Task<BookTestResult> task) throws Exception {
                    if (task != null && task.getResult() != null) {
                        if (task.getResult().code == 1 && task.getResult().getData() != null) {
                            BookTestData data = task.getResult().getData();
                            mList = data.getList();
                            initViewPager(mList);
                        } else {
                            showToast(task.getResult().msg + "");
                        }
                    }
                    dismissLoadingDialog();
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
    }

    private void initViewPager(final List<BookTestListEntity> list) {
        // An empty list leaves the pager without an adapter and both buttons disabled.
        if (ListUtils.isEmpty(list)) {
            return;
        }
        // Lets review mode advance from the first page; with a single question next stays
        // disabled.
        if (!isTesting && list.size() > 1) {
            setBtnClickable(next_question, true);
        }
        current_page_tv.setText("" + 1);
        // For five questions the counter reads "1" and "／5".
        total_page_tv.setText("／" + list.size());

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int pageIndex) {
                BookTestListEntity bookTestListEntity = list.get(pageIndex);
                TaskBookTestFragment fragment = new TaskBookTestFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isTesting", isTesting);
                bundle.putString("from", from);
                bundle.putSerializable("bookTestListEntity", bookTestListEntity);
                fragment.setArguments(bundle);

                if (isTesting) {
                    BookTestAnswerListEntity bookTestAnswerListEntity = new BookTestAnswerListEntity();
                    bookTestAnswerListEntity.setId(bookTestListEntity.getId());
                    bookTestAnswerListEntity.setQuestionId(bookTestListEntity.getQuestionId());
                    bookTestAnswerListEntity.setAnswer("");
                    bookTestAnswerListEntity.setIsRight("0");
                    // put replaces any entry already stored under this id.
                    answerListMap.put(bookTestListEntity.getId(), bookTestAnswerListEntity);
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return list.size();
            }
        });
        // A limit equal to the list size keeps every page attached, so fragments are not recreated
        // and the pager's child count equals the question count, which onClick and onPageSelected
        // compare against.
        viewPager.setOffscreenPageLimit(list.size());

        // With 5 questions, position 4 opens the last page; position 7 is ignored and the pager
        // stays on the first.
        if (position <= list.size() - 1) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * 提交测试结果
     */
    private void submitData() {
        showLoadingDialog("");
        // The timer stops first so the seconds sent match the last value shown.
        if (mTimer != null) {
            mTimer.cancel();
        }
        BookTestAnswerEntity bookTestAnswerEntity = new BookTestAnswerEntity();
        bookTestAnswerEntity.setBookId(bookId);
        bookTestAnswerEntity.setChapterId(chapterId);
        bookTestAnswerEntity.setClassId(AppLike.getAppLike().getCurrentUser().getClassId());
        // The question count is the full list size, sent as a string like every other count.
        bookTestAnswerEntity.setQuestionCount(mList.size() + "");

        // Example: entries with isRight "1", "0", "1" and answers "A", "", "B" give rightCount 2
        // and mAnswerCount 2.
        ArrayList<BookTestAnswerListEntity> answerList = new ArrayList<>(answerListMap.values());
        bookTestAnswerEntity.setList(answerList);
        int rightCount = 0;
        mAnswerCount = 0;
        for (BookTestAnswerListEntity answerListEntity : answerList) {
            if ("1".equals(answerListEntity.getIsRight())) {
                rightCount += 1;
            }
            if (!TextUtils.isEmpty(answerListEntity.getAnswer())) {
                mAnswerCount += 1;
            }

        }
        bookTestAnswerEntity.setRightCount(rightCount + "");
        // The whole entity is sent as a single JSON string along with the task id and the elapsed
        // seconds.
        String Json = new Gson().toJson(bookTestAnswerEntity);
        TaskRepository.getInstance().submitBookTaskResult(taskId, userTime+"", Json)
            .continueWith(new Continuation<ResultUtils, Object>() {
                @Override
                public Object then(Task<ResultUtils> task) throws Exception {
                    if (task != null && task.getResult() != null) {
                        if (task.getResult().code == 1) {
                            // On success it posts request code 20002 to the bus, logs the finish
                            // to analytics and opens the report with the task, book and chapter
                            // ids. It then finishes, so back from the report does not return to
                            // the test.
                            EventBus.getDefault().post(new EventMessage(20002, "ReadTaskPage", null));
                            SensorsEventTracker.trackStudentFinishWholeBookJob(forwardPath, mBookName, chapterId, mAnswerCount + "", userTime + "");
                            Bundle bundle = new Bundle();
                            bundle.putString("taskId", taskId);
                            bundle.putString("taskName", taskName);
                            bundle.putString("mBookName", mBookName);
                            bundle.putString("bookId", bookId);
                            bundle.putString("chapterId", chapterId);
                            bundle.putString("isFromDoHomework", "1");
                            bundle.putString("taskStarName", taskStarName);
                            bundle.putString("forwardPath", "完成作业");
                            gotoSubActivity(TestReportBookActivity.class, bundle);
                            TaskBookTestActivity.this.finish();
                        } else {
                            showToast(task.getResult().msg + "");
                        }
                    }
                    dismissLoadingDialog();
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);

    }

    /**
     * Swaps between the normal and gray backgrounds along with clickability; a non-clickable view
     * does not deliver clicks, so onClick never sees a disabled button.
     */
    private void setBtnClickable(View view, boolean clickable) {
        if (clickable) {
            view.setClickable(true);
            view.setBackgroundDrawable(getResources().getDrawable(com.student.yuwen.yimilan.R.drawable.icon_task_next_btn));
        } else {
            view.setClickable(false);
            view.setBackgroundDrawable(getResources().getDrawable(com.student.yuwen.yimilan.R.drawable.icon_task_next_btn_gray));
        }
    }

    /**
     * 开始计时
     */
    private void initTimer() {
        // The first tick runs with no delay and then every 1000 ms, so the clock reads 00:00:01
        // almost at once. Each tick counts on the Timer thread and formats on the UI thread.
        mTimer = new Timer();
        userTime = 0;
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                userTime++;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A tick posted to the UI thread can run after the bound views are
                        // cleared, when tongbu_time is null.
                        if (tongbu_time == null) return;
                        // Example: userTime 3725 gives min 62, hours 1, seconds 5, shown as
                        // "01:02:05".
                        int min = userTime / 60;
                        int hours = min / 60;
                        int seconds = userTime % 60;
                        // Each part is padded to two digits; hours have no upper bound, so 100
                        // hours shows as "100".
                        String hoursText = hours >= 10 ? hours + "" : "0" + hours;
                        String minutesText = min % 60 >= 10 ? min % 60 + "" : "0" + min % 60;
                        String secondsText = seconds >= 10 ? seconds + "" : "0" + seconds;
                        tongbu_time.setText(hoursText + ":" + minutesText + ":" + secondsText);
                    }
                });
            }
        }, 0, 1000);

    }

    @Override
    public void onEventMainThread(EventMessage msg) {
        super.onEventMainThread(msg);
        if (msg == null) {
            return;
        }
        // Request code 200074 carries one question's answer under "id" and replaces whatever entry
        // that id had, then enables next.
        if (msg.getRequestCode() == 200074) {
            Bundle bundle = msg.getBundle();
            String id = bundle.getString("id");
            BookTestAnswerListEntity answerListEntity = (BookTestAnswerListEntity) bundle.getSerializable("bookTestAnswerListEntity");
            answerListMap.put(id, answerListEntity);
            setBtnClickable(next_question, true);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same confirm-before-leaving path as the back icon.
        onFinish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further ticks once the activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
