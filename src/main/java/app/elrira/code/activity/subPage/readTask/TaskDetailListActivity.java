/*
 * Shows the student's task list for one task base and routes each tapped task to its start or
 * report screen. Launch settings come from the intent. The list and an optional reward banner are
 * reloaded from TaskRepository every time the screen resumes. A tap picks a target by the item's
 * type string, then opens a report screen when the tap counts as history or the item's state is
 * not "0", and a start screen otherwise. Theme-type tasks first need a bound book: that answer is
 * cached in shared preferences and rechecked with the server once a day-based key has elapsed. A
 * separate scan flow shows a help dialog, checks camera permission, starts a scanner for a result
 * and sends the scanned text to the server, which updates the same cached bind flag.
 */
package app.elrira.code.activity.subPage.readTask;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.CacheKeys;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.readTask.endterm.EndTermTaskActivity;
import app.elrira.code.activity.subPage.readTask.quickmark.QuickMarkActivity;
import app.elrira.code.activity.subPage.readTask.read_aloud.ActivityMiniRecog;
import app.elrira.code.activity.subPage.readTask.read_aloud.kdxf.YmlIseDemo;
import app.elrira.code.activity.subPage.readTask.taskhome.ReadAloudNewActivity;
import app.elrira.code.activity.subPage.readTask.taskhome.ReadAloudWordReport;
import app.elrira.code.activity.subPage.readTask.tongbu.StartPracticeActivity;
import app.elrira.code.adapter.TaskDetailListAdapter;
import app.elrira.code.entity.CongshuAskEntity;
import app.elrira.code.entity.CongshuAskResults;
import app.elrira.code.entity.ScanCodeEntity;
import app.elrira.code.entity.ScanCodeResults;
import app.elrira.code.entity.StringResult;
import app.elrira.code.entity.TaskDetailEntity;
import app.elrira.code.entity.TaskDetialData;
import app.elrira.code.entity.TaskDetialNewResult;
import app.elrira.code.entity.TaskDetialReward;
import app.elrira.code.entity.TaskInfo;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.view.dialog.CongShuAaskDialog;
import app.elrira.code.view.dialog.QMResultDialog;

import bolts.Continuation;
import bolts.Task;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.DateUtil;
import com.common.utils.ToastUtils;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.DateUtils;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业列表
 */
@Route(path = "/taskBase/detail/student")
public class TaskDetailListActivity extends BaseYMActivity {
    @BindView(R.id.ymltoolbar)
    YMLToolbar ymltoolbar;
    @BindView(R.id.task_list_rv)
    RecyclerView task_list_rv;
    /**
     * Banner that prompts a book scan; a tap dismisses it, and a successful scan in initCongshu
     * also hides it.
     */
    @BindView(R.id.congshu_rl)
    RelativeLayout congshu_rl;
    /**
     * Typed as a plain View because only its click listener is used; tapping it opens the scan
     * help dialog.
     */
    @BindView(R.id.qm_rl)
    View qm_rl;
    @BindView(R.id.congshu_tv1)
    TextView congshu_tv1;
    private TaskDetailListAdapter taskDetailListAdapter;
    /**
     * Starts empty and is replaced as a whole by each successful load in requestData, which then
     * hands the same list to the adapter.
     */
    private List<TaskDetailEntity> taskList;
    /**
     * startTime, homeworkDate, taskBaseId, from and taskName are read from the launching intent's
     * extras bundle in processLogic; startTime is forwarded to start screens only when it is not
     * empty.
     */
    private String startTime;
    private String homeworkDate;
    private String taskBaseId;
    private String taskName;
    /**
     * Given to the adapter once in processLogic; item taps compare it with "history" to choose
     * between report and start screens.
     */
    private String from;
    /**
     * mTabOrPush and countDown are read as plain intent extras with defaults false and 0; both are
     * only forwarded to tracking calls and to start screens.
     */
    private boolean mTabOrPush;
    private int countDown;
    /**
     * Assigned just before show in the scan help listener, so the button callback that dismisses
     * it sees the dialog currently on screen.
     */
    private CongShuAaskDialog customerDialog;
    /**
     * picUrl and bookInfo stay empty until getHelpInfo succeeds; an empty bookInfo makes the help
     * text use the generic word for book instead.
     */
    private String picUrl = "";
    private String bookInfo = "";
    /**
     * Assigned just before show in initCongshu, so its own button can dismiss it.
     */
    private QMResultDialog qmResultDialog;
    @BindView(R.id.jiangli_title)
    TextView jiangli_title;
    @BindView(R.id.rewardDescription_tv)
    TextView rewardDescription_tv;
    @BindView(R.id.zhongjiang_iv)
    ImageView zhongjiang_iv;
    @BindView(R.id.reword_ll)
    View reword_ll;
    /**
     * Last reward block from requestData, or null when the server sent none, in which case
     * reword_ll is hidden.
     */
    private TaskDetialReward reward;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.taskdetsillist_layout;
    }

    @Override
    protected int getFloatingType() {
        return 1;
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }

    /**
     * Reads the launch parameters, sets up the list, wires the listeners and fetches the scan
     * help; the task list itself is loaded in onResume, not here.
     */
    @Override
    protected void processLogic() {
        taskList = new ArrayList<>();
        Intent intent = getIntent();
        // getExtras() is used without a null check, so the screen expects to be launched with an
        // extras bundle.
        Bundle bundle = intent.getExtras();
        startTime = bundle.getString("startTime");
        homeworkDate = bundle.getString("homeworkDate");
        taskBaseId = bundle.getString("taskBaseId");
        from = bundle.getString("from");
        taskName = bundle.getString("taskName");
        mTabOrPush = intent.getBooleanExtra("taborpush", false);
        countDown = intent.getIntExtra("countDown", 0);
        if (TextUtils.isEmpty(taskName)) {
            ymltoolbar.setTitleText("今日任务");
        } else {
            // Every occurrence of the word for homework is swapped for the word for task, so a
            // name ending in 作业 is shown ending in 任务.
            taskName = taskName.replace("作业", "任务");
            ymltoolbar.setTitleText(taskName);
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        task_list_rv.setLayoutManager(manager);
        // The adapter receives the activity-wide from value; the per-tap history override in the
        // click listener does not reach it.
        taskDetailListAdapter = new TaskDetailListAdapter(R.layout.task_list_item);
        taskDetailListAdapter.setFrom(from);
        task_list_rv.setAdapter(taskDetailListAdapter);
        // initListener attaches a listener to taskDetailListAdapter, so it must run after the
        // adapter is created above.
        initListener();
        // Fetched once per creation of the screen, unlike the task list, so the scan help text
        // keeps its first loaded values.
        getHelpInfo();
    }

    /**
     * Reloading on every resume means that returning from a task or report screen shows updated
     * task states and reward results.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(AppLike.getInstance(), "Homework_list_page");
        requestData();
    }

    /**
     * Asks the repository for this task base's details and fills the reward banner and list on the
     * UI thread. A null task or result does nothing. A code other than 1, or missing data, shows
     * the server message and keeps the current list.
     */
    private void requestData() {
      TaskRepository.getInstance().getTaskDetail(taskBaseId).continueWith(new Continuation<TaskDetialNewResult, Object>() {
            @Override
            public Object then(Task<TaskDetialNewResult> task) throws Exception {
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1 && task.getResult().getData() != null) {
                        TaskDetialData taskDetialData = task.getResult().getData();
                        reward = taskDetialData.getReward();
                        taskList = taskDetialData.getList();
                        if (reward != null) {
                            reword_ll.setVisibility(View.VISIBLE);
                            // An isRewarded value of "0" hides the badge and shows the condition
                            // text with the publish time; any other value shows the badge and the
                            // winners.
                            if ("0".equals(reward.getIsRewarded())) {
                                zhongjiang_iv.setVisibility(View.GONE);
                                rewardDescription_tv.setText("完成且成绩高于60分可以参与奖励抽奖，结果将于" + reward.getEndTime() + "公布");
                            } else {
                                zhongjiang_iv.setVisibility(View.VISIBLE);
                                String currentStudentId = AppLike.getAppLike().getCurrentUser().getId();
                                // The badge image is chosen by whether the current student's id is
                                // contained in the reward's student id collection.
                                if (reward.getRewardStudentIds().contains(currentStudentId)) {
                                    zhongjiang_iv.setImageResource(R.drawable.task_awarded_icon);
                                } else {
                                    zhongjiang_iv.setImageResource(R.drawable.task_awarded_no_icon);
                                }
                                String rewardStudent = reward.getRewardStudentNames();
                                // An empty or null names string shows the "none" text rather than
                                // nothing after the colon.
                                if (TextUtils.isEmpty(rewardStudent)) {
                                    rewardDescription_tv.setText("获奖学生：无");
                                } else {
                                    rewardDescription_tv.setText("获奖学生：" + rewardStudent);
                                }
                            }
                            // Example: a count of 3 and a reward name X give the title 奖励3名同学"X".
                            jiangli_title.setText("奖励" + reward.getRewardCount() + "名同学\"" + reward.getRewardName() + "\"");
                        } else {
                            reword_ll.setVisibility(View.GONE);
                        }
                        // Runs whether or not there is a reward, so the list refreshes in both
                        // banner cases.
                        taskDetailListAdapter.setNewData(taskList);
                    } else {
                        // Prefixing an empty string turns the message into text even when it is
                        // not a String.
                        showToast("" + task.getResult().msg);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Registers the back arrow, the per-row router, the scan help button and the banner dismiss
     * tap.
     */
    private void initListener() {
        ymltoolbar.getLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through this class's finish override, so checkIfGoMain also runs when the
                // back arrow is used.
                finish();
            }
        });
        // Routes a tapped row: end-time check, start tracking, then one branch per type string,
        // each splitting into a report path and a start path.
        taskDetailListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's current data, which requestData replaces on every
                // resume.
                TaskDetailEntity entity = taskDetailListAdapter.getData().get(position);
                String from = TaskDetailListActivity.this.from;
                // The assignment goes to a local copy of the field, so only this tap is handled
                // as "history" when this item's end time has passed.
                if (!TextUtils.isEmpty(entity.getEndTime())) {
                    // The current time goes in as epoch milliseconds turned into decimal text;
                    // only a result of exactly -1 switches this tap to history, and any other
                    // result keeps the activity-wide value.
                    int ret = DateUtil.compareDateStrings(entity.getEndTime(), System.currentTimeMillis() + "");
                    if (ret == -1) {
                        from = "history";
                    }
                }

                // Start tracking fires only for non-history taps on items whose state is not "1",
                // and it runs before routing, so it sees the end-time-adjusted from.
                if (!"history".equals(from) && !entity.getState().equals("1")) {
                    // A zero or negative countDown is reported as 0; for example, -5 is sent as 0,
                    // while 12 is passed through.
                    if (countDown > 0) {
                        SensorsEventTracker.trackHomeworkButtonClick(mTabOrPush, countDown, entity.getId());
                    } else {
                        SensorsEventTracker.trackHomeworkButtonClick(mTabOrPush, 0, entity.getId());
                    }
                }

                // Appending an empty string makes the comparison work whether getType returns a
                // number or a string; a null type becomes "null", matches no branch and reaches
                // the update toast at the end.
                if ("1".equals(entity.getType() + "")) {
                    MobclickAgent.onEvent(AppLike.getInstance(), "Homework_list_theme_btn");
                    TaskInfo taskInfo = entity.getTask();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("taskInfo", taskInfo);
                    bundle.putString("from", "congshu");
                    // The task is saved to shared preferences before the branch, so this happens
                    // on both the report and the start path.
                    SharedPreferencesUtils.putObject(TaskDetailListActivity.this, "taskInfo", entity.getTask());
                    // Every type branch uses this rule: a history tap or any state other than "0"
                    // opens a report, and only state "0" on a non-history tap opens the start
                    // flow.
                    if ("history".equals(from) || !entity.getState().equals("0")) {
                        // Record-click tracking is sent when reports open for types 1, 8, 16, 64
                        // and 256, but not for type 2.
                        homeworkClick(TYPE_THEME, entity, position);
                        if (taskInfo != null) {
                            bundle.putString("taskId", taskInfo.getId());
                        }
                        bundle.putString("isFromDoHomework", "0");
                        gotoSubActivity(TestReportYWActivity.class, bundle);
                    } else {
                          // 每天一次，请求是否已经绑定丛书
                        if(AppCommonUtils.isDaysElapsed(CacheKeys.readTaskPage3Key(),1)){
                            bundle.putSerializable("entity", entity);
                            bundle.putBoolean("tabOrPush", mTabOrPush);
                            if (!TextUtils.isEmpty(startTime)) {
                                bundle.putString("startTime", startTime);
                            }
                            // initCbookGet receives the whole bundle plus the book and class
                            // names, because its reply decides between the task page and the scan
                            // screen.
                            initCbookGet(bundle, entity.getBookName(), entity.getTask().getClassName());
                        }else {
                            // On a day with no server check, the cached bind flag decides: true
                            // opens the task page inside SubActivity, and false sends the user to
                            // the scan screen with the book and class names.
                            if (SharedPreferencesUtils.getBoolean2(TaskDetailListActivity.this,CacheKeys.bindBookKey())) {
                                bundle.putSerializable("entity", entity);
                                bundle.putBoolean("tabOrPush", mTabOrPush);
                                if (!TextUtils.isEmpty(startTime)) {
                                    bundle.putString("startTime", startTime);
                                }
                                gotoSubActivity(SubActivity.class, TaskDetailPage.class.getName(), bundle);
                            } else {
                                Log.e("TaskDetailListActivity", "当前用户没有绑定");
                                Bundle b = new Bundle();
                                b.putString("bookName", entity.getBookName());
                                b.putString("stuClass", entity.getTask().getClassName());
                                gotoSubActivity(ScavengingActivity.class, b);
                                MobclickAgent.onEvent(AppLike.getInstance(), "Homework_unbind_tip_page");
                            }

                        }
                    }
                } else if ("2".equals(entity.getType() + "")) {
                    // Type 2 opens its report or start screen without record-click tracking.
                    Bundle b = new Bundle();
                    b.putString("from", "langdu");
                    b.putString("readId", entity.getId() + "");
                    b.putString("chapterName", entity.getChapterName() + "");
                    b.putBoolean("isTab", mTabOrPush);
                    b.putSerializable("entity", entity);
                    if ("history".equals(from) || !entity.getState().equals("0")) {
                        b.putString("isFromDoHomework", "0");
                        gotoSubActivity(TestReportLangduActivity.class, b);
                    } else {
                        // Only the start path gets readTimes and finishTimes; the report path gets
                        // isFromDoHomework "0" instead.
                        b.putString("readTimes", entity.getReadTimes() + "");
                        b.putString("finishTimes", entity.getFinishTimes() + "");
                        Intent intent = new Intent(TaskDetailListActivity.this, ActivityMiniRecog.class);
                        intent.putExtras(b);
                        startActivity(intent);
                    }
                } else if ("8".equals(entity.getType() + "")) {
                    // 同步练习
                    Bundle b = new Bundle();
                    b.putString("from", "tongbu");
                    b.putString("exerciseId", entity.getId() + "");
                    b.putString("chapterName", entity.getChapterName() + "");
                    b.putString("taskName", taskName);
                    b.putString("questionCount", entity.getQuestionCount());
                    b.putString("finishCount", entity.getTask().getFinishCount());
                    b.putString("maxScore", entity.getTask().getMaxScore());
                    // Set before the branch here, so both the report and the start screen receive
                    // isFromDoHomework.
                    b.putString("isFromDoHomework", "0");
                    b.putSerializable("entity", entity);
                    if ("history".equals(from) || !entity.getState().equals("0")) {
                        homeworkClick(TYPE_TEST, entity, position);
                        gotoSubActivity(TestReportTongbuActivity.class, b);
                    } else {
                        // This event is reported only when a type 8 task is started, not when its
                        // report is opened.
                        EventUtils.reportEvent("HomeWork_Exercise_StarkHW");
                        b.putBoolean("tabOrPush", mTabOrPush);
                        if (!TextUtils.isEmpty(startTime)) {
                            b.putString("startTime", startTime);
                        }
                        Intent intent = new Intent(TaskDetailListActivity.this, StartPracticeActivity.class);
                        intent.putExtras(b);
                        startActivity(intent);
                    }
                }  else if ("16".equals(entity.getType() + "")) {
                    Bundle b = new Bundle();
                    b.putString("from", "langdu");
                    // Types 16 and 256 build the same bundle and differ only in their report and
                    // start screens.
                    b.putString("taskTBookReadId", entity.getId() + "");
                    b.putString("chapterName", entity.getChapterName() + "");
                    b.putString("finishTimes", entity.getFinishTimes() + "");
                    b.putBoolean("isTab", mTabOrPush);
                    b.putSerializable("entity", entity);
                    if ("history".equals(from) || !entity.getState().equals("0")) {
                        homeworkClick(TYPE_READ, entity, position);
                        b.putString("taskReadId", entity.getId() + "");
                        b.putString("isFromDoHomework", "0");
                        gotoSubActivity(ReadAloudNewReportActivity.class, b);
                    } else {
                        UserInfo userInfo = AppLike.getAppLike().getCurrentUser();
                        b.putString("readTimes", entity.getReadTimes() + "");
                        Intent intent = new Intent(TaskDetailListActivity.this, YmlIseDemo.class);
                        intent.putExtras(b);
                        // The screen starts before the tracking call below. Any exception there,
                        // such as parseInt failing on a non-numeric readTimes, is swallowed, so a
                        // tracking problem does not undo the navigation.
                        startActivity(intent);
                        if (userInfo != null) {
                            try {
                                SensorsEventTracker.trackStartReadHomework(mTabOrPush
                                        , entity.getId()
                                        , ""
                                        , ""
                                        , ""
                                        , entity.getChapterName() + ""
                                        , ""
                                        , ""
                                        , Integer.parseInt(entity.getReadTimes())
                                        , ""
                                        , userInfo.getApplyClassTeacherName() + ""
                                        , TextUtils.isEmpty(startTime) ? "1970-01-01 00:00:00" : startTime
                                        , entity.getEndTime() + ""
                                        , "");
                            } catch (Exception e) {
                            }
                        }
                    }
                } else if ("64".equals(entity.getType() + "")) {
                    Bundle b = new Bundle();
                    b.putString("from", "qimo");
                    b.putString("exerciseId", entity.getId() + "");
                    b.putString("chapterName", entity.getChapterName() + "");
                    b.putString("taskName", taskName);
                    b.putString("questionCount", entity.getQuestionCount());
                    b.putString("finishCount", entity.getTask().getFinishCount());
                    b.putString("maxScore", entity.getTask().getMaxScore());
                    b.putSerializable("entity", entity);
                    // Unlike type 8, isFromDoHomework is added only on the report path here.
                    if ("history".equals(from) || !entity.getState().equals("0")) {
                        homeworkClick(TYPE_TEST, entity, position);
                        b.putString("isFromDoHomework", "0");
                        gotoSubActivity(TestReportQiMoActivity.class, b);
                    } else {
                        b.putBoolean("tabOrPush", mTabOrPush);
                        if (!TextUtils.isEmpty(startTime)) {
                            b.putString("startTime", startTime);
                        }
                        Intent intent = new Intent(TaskDetailListActivity.this, EndTermTaskActivity.class);
                        intent.putExtras(b);
                        startActivity(intent);
                    }

                } else if ("256".equals(entity.getType() + "")) {   //单词跟读
                    Bundle b = new Bundle();
                    b.putString("from", "langdu");
                    b.putString("taskTBookReadId", entity.getId() + "");
                    b.putString("chapterName", entity.getChapterName() + "");
                    b.putString("finishTimes", entity.getFinishTimes() + "");
                    b.putBoolean("isTab", mTabOrPush);
                    b.putSerializable("entity", entity);
                    if ("history".equals(from) || !entity.getState().equals("0")) {
                        homeworkClick(TYPE_READ, entity, position);
                        b.putString("taskReadId", entity.getId() + "");
                        b.putString("isFromDoHomework", "0");
                        gotoSubActivity(ReadAloudWordReport.class, b);
                    } else {
                        UserInfo userInfo = AppLike.getAppLike().getCurrentUser();
                        b.putString("readTimes", entity.getReadTimes() + "");
                        Intent intent = new Intent(TaskDetailListActivity.this, ReadAloudNewActivity.class);
                        intent.putExtras(b);
                        startActivity(intent);
                        if (userInfo != null) {
                            try {
                                SensorsEventTracker.trackStartReadHomework(mTabOrPush
                                        , entity.getId()
                                        , ""
                                        , ""
                                        , ""
                                        , entity.getChapterName() + ""
                                        , ""
                                        , ""
                                        , Integer.parseInt(entity.getReadTimes())
                                        , ""
                                        , userInfo.getApplyClassTeacherName() + ""
                                        , TextUtils.isEmpty(startTime) ? "1970-01-01 00:00:00" : startTime
                                        , entity.getEndTime() + ""
                                        , "");
                            } catch (Exception e) {
                            }
                        }
                    }
                } else {
                    // Any type not listed above, including a null type, only shows a toast asking
                    // the user to get the latest version.
                    showToast("请去下载最新版本!");
                }
            }
        });


        // Builds the help dialog from picUrl and bookInfo as getHelpInfo left them; confirming it
        // leads into the camera scan.
        qm_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CongShuAaskDialog.Builder builder=new CongShuAaskDialog.Builder(TaskDetailListActivity.this);
                builder.setOnebtnName("知道了").setContent("请准备好"+(TextUtils.isEmpty(bookInfo)?"图书":bookInfo)+"，封面跟下面图片一致") .setPicUrl(picUrl)
                        .setOnebtnListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                customerDialog.dismiss();

                                // The dialog closes first. Without camera permission the user is
                                // offered the system settings screen, and the scanner is not
                                // started.
                                if (!initPermission()) {
                                    new AlertDialog.Builder(TaskDetailListActivity.this).setMessage("没有开启摄像机权限，是否去设置开启？")
                                            .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    CameraPermissionHelper.gotoPermissionSettings(TaskDetailListActivity.this);
                                                }
                                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                                    return;
                                }
                                com.uuzuche.lib_zxing.activity.b.a(AppLike.getInstance());
                                Intent intent = new Intent(TaskDetailListActivity.this
                                        , QuickMarkActivity.class);
                                // onActivityResult checks request code 2 to recognise the
                                // scanner's reply.
                                startActivityForResult(intent, 2);
                            }
                        });
                customerDialog=builder.build();
                customerDialog.show();
            }
        });
        // Hides the banner for this screen instance only; no flag is stored.
        congshu_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                congshu_rl.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Category codes for homeworkClick: TYPE_TEST covers both type 8 and type 64 items, and
     * TYPE_READ covers both 16 and 256.
     */
    private static final int TYPE_THEME = 1;
    private static final int TYPE_TEST = 2;
    private static final int TYPE_READ = 3;

    /**
     * Sends a record-click tracking event with a category label, the homework date, the item id, a
     * status label and a one-based row number; an unknown type leaves the label empty.
     */
    private void homeworkClick(int type, TaskDetailEntity entity, int position) {
        String name = "";
        switch (type) {
            case TYPE_THEME:
                name = "语文主题学习";
                break;
            case TYPE_READ:
                name = "朗读课文";
                break;
            case TYPE_TEST:
                name = "同步练习";
                break;
        }
        String status = "";
        // State "2" is labelled completed; every other state, "1" included, is labelled expired.
        if (entity.getState().equals("2")) {
            status = "已完成";
        } else {
            status = "已过期";
        }
        // Adapter positions are zero-based, so the third row (position 2) is reported as 3.
        SensorsEventTracker.trackHomeworkRecordClick(name, homeworkDate, entity.getId(), status, position + 1);
    }

    /**
     * Below API level M, permissions are granted at install time, so camera access is assumed.
     * From M on, the current grant is only checked and never requested here.
     */
    private boolean initPermission() {
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return hasPermission;
        }
        int result = PermissionChecker.checkSelfPermission(this, "android.permission.CAMERA");
        if (result != PackageManager.PERMISSION_GRANTED) {
            hasPermission = false;
        } else {
            hasPermission = true;
        }
        return hasPermission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Shows a loading dialog, fetches the scan help data and fills the banner text and the fields
     * used by the help dialog.
     */
    private void getHelpInfo() {
        showLoadingDialog("");
        TaskRepository.getInstance().getCbookHelpInfo().continueWith(new ResultCallback<CongshuAskResults, Object>() {

            @Override
            public Object onResult(Task<CongshuAskResults> task) throws Exception {
               // Dismissed before any check, so the loading dialog also closes when the task or
               // result is null.
               dismissLoadingDialog();
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        CongshuAskEntity data = task.getResult().getData();
                        // Kept for the help dialog built in the qm_rl listener, which reads these
                        // fields each time it opens.
                        picUrl = data.getPicUrl();
                        bookInfo = data.getBookInfo();
                        if (!TextUtils.isEmpty(bookInfo)) {
                            congshu_tv1.setText("扫一扫" + bookInfo + "图书");
                        } else {
                            congshu_tv1.setText("扫一扫图书");
                        }

                    } else {
                        showToast(task.getResult().msg);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
    // 获取丛书是否已经绑定图书
    private void initCbookGet(final Bundle bundle,String bookName,String stuClass) {
        // Asks the server whether the user has a bound book and caches both the day of the check
        // and the answer before opening the matching screen.
        showLoadingDialog("加载中");
        TaskRepository.getInstance().getCbookUser().continueWith(new ResultCallback<StringResult, Object>() {
            @Override
            public Object onResult(Task<StringResult> task) throws Exception {
                dismissLoadingDialog();
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                       //当前日期
                        String currentTime= DateUtils.formatCurrentTime("yyyy-MM-dd");
                        // The date is stored only on a code-1 reply, so later theme taps on the
                        // same day use the cached bind flag instead of asking again.
                        SharedPreferencesUtils.putString(AppLike.getInstance(), CacheKeys.readTaskPage3Key(),currentTime);
                        if ("1".equals(task.getResult().getData())) {// 1是已经绑定
                            SharedPreferencesUtils.putBoolean(TaskDetailListActivity.this,CacheKeys.bindBookKey(),true);
                            // This bundle holds what the caller put in it: taskInfo, from, entity,
                            // tabOrPush and startTime, as on the cached path.
                            gotoSubActivity(SubActivity.class, TaskDetailPage.class.getName(), bundle);
                        } else {
                            // A negative answer is cached too, so later taps on the same day go
                            // straight to the scan screen.
                            SharedPreferencesUtils.putBoolean(TaskDetailListActivity.this,CacheKeys.bindBookKey(),false);
                            Bundle b = new Bundle();
                            b.putString("bookName", bookName);
                            b.putString("stuClass", stuClass);
                            Log.e("bookName","kank"+bookName);
                            Log.e("stuClass","kank"+stuClass);
                            gotoSubActivity(ScavengingActivity.class, b);
                            MobclickAgent.onEvent(AppLike.getInstance(), "Homework_unbind_tip_page");
                            Log.e("TaskDetailListActivity", "initCbookGet每天一次，请求是否已经绑定丛书");
                        }
                    } else {
                        // A code other than 1 shows the server message, opens nothing and leaves
                        // the day key unchanged.
                        showToast(task.getResult().msg);
                    }
                }else {
                   // With no result at all, the cached flag decides; when it is false, nothing
                   // opens and the user stays on the list.
                   if (SharedPreferencesUtils.getBoolean2(TaskDetailListActivity.this,CacheKeys.bindBookKey())) {
                       gotoSubActivity(SubActivity.class, TaskDetailPage.class.getName(), bundle);
                   }

                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }


    @Override
    public void onClick(View v) {
    }

    /**
     * Handles only the scanner reply started with request code 2 and RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 扫描二维码/条码回传
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // Once the result is RESULT_OK, data and its extras are read without a null check.
            Bundle bundle = data.getExtras();
            int type = bundle.getInt("result_type");
            // result_type 1 carries the scanned text, 2 is a recognition failure, and any other
            // value is ignored.
            if (type == 1) {
                String result = bundle.getString("result_string");
                initCongshu(result);
            } else if (type == 2) {
                ToastUtils.show(this,"二维码识别失败，请重试！");
            }
        }

    }

    /**
     * Sends the scanned text to the server and shows the outcome in a result dialog on the UI
     * thread.
     */
    private void initCongshu(String result) {
        TaskRepository.getInstance().scanCodeV2(result).continueWith(new ResultCallback<ScanCodeResults, Object>() {
            @Override
            public Object onResult(Task<ScanCodeResults> task) throws Exception {
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        ScanCodeEntity data = task.getResult().getData();
                        QMResultDialog.Builder builder = new QMResultDialog.Builder(TaskDetailListActivity.this);
                        // A data code of "1" hides the banner and sets the cached bind flag, so a
                        // later theme tap on a day without a server check opens the task page. Any
                        // other code adds the second message and keyword to the dialog.
                        if ("1".equals(data.getCode() + "")) {
                            congshu_rl.setVisibility(View.GONE);
                            SharedPreferencesUtils.putBoolean(TaskDetailListActivity.this,CacheKeys.bindBookKey(),true);
                        } else {
                            builder.withContent2(data.getMsg2() + "");
                            builder.withKeyword2(data.getKeyword2() + "");
                        }
                        // Each field is turned into text with an empty-string append, and the data
                        // code is passed as the dialog type.
                        builder.withOnebtnName("知道了").withContent(data.getMsg1() + "").withKeyword1(data.getKeyword1() + "").withType(data.getCode() + "")
                                .withOnebtnListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        qmResultDialog.dismiss();
                                    }
                                });
                        qmResultDialog = builder.build();
                        qmResultDialog.show();

                    } else {
                        // A response code other than 1 only shows the server message, with no
                        // dialog and no flag change.
                        showToast(task.getResult().msg);
                    }
                }
                return null;

            }
        }, Task.UI_THREAD_EXECUTOR);

    }

    /**
     * checkIfGoMain from the base class runs before the activity finishes, on every path that
     * calls finish, including the back arrow.
     */
    @Override
    public void finish() {
        checkIfGoMain(this);
        super.finish();
    }
}
