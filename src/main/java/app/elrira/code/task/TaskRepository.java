/*
 * Wraps the app's student-side server endpoints for tasks, reading, evaluations, reading plans,
 * planets, mind maps and the companion-book account as Bolts tasks. Nearly every public method
 * copies its arguments into a string map under fixed key names and runs one ApiClient request on a
 * background thread; the parsed result object becomes the result of the returned Task. Each
 * request passes ToastErrorCallback.INSTANCE, and each method chooses one of the requestOnce,
 * requestWithRetry, requestWithRetryAlt or requestWithRetryAltB entry points per endpoint. A few
 * methods chain a continuation. getStudentTasks persists tasks and a sync timestamp in one
 * database transaction, and getChapterInfo and getTopicInformation write results to DAOs.
 * getSchoolState updates the session, posts an event and sets a tracker property, and
 * claimPlanetPrize may show a dialog, both on the UI thread. The repository holds no per-call
 * state, so calls may be made in any order.
 */
package app.elrira.code.task;

import android.text.TextUtils;

import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.db.DatabaseHelper;
import app.elrira.code.dao.ChapterInfoDao;
import app.elrira.code.dao.KTimestampDao;
import app.elrira.code.dao.TaskInfoDao;
import app.elrira.code.dao.TopicinformationDao;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.entity.ActiveMsgEntityResults;
import app.elrira.code.entity.AllBookActivityResults;
import app.elrira.code.entity.BookGetMindMapResult;
import app.elrira.code.entity.BookMindListResult;
import app.elrira.code.entity.BookMindSubmitResult;
import app.elrira.code.entity.BookReportResult;
import app.elrira.code.entity.BookTestResult;
import app.elrira.code.entity.CepingHistoryListResult;
import app.elrira.code.entity.ChapterInfo;
import app.elrira.code.entity.ChapterInfoResult;
import app.elrira.code.entity.CongshuAskResults;
import app.elrira.code.entity.EvaluationInfoResult;
import app.elrira.code.entity.ExerciseResult;
import app.elrira.code.entity.GetMindMapResult;
import app.elrira.code.entity.GetStarResult;
import app.elrira.code.entity.HotSearchWordsResults;
import app.elrira.code.entity.JustTitleResult;
import app.elrira.code.entity.LastCheckPotResult;
import app.elrira.code.entity.LianxiTaskSubmitResult;
import app.elrira.code.entity.MindMapListResult;
import app.elrira.code.entity.MindMapSubmitResult;
import app.elrira.code.entity.NianEntryResults;
import app.elrira.code.entity.OnlyStateResult;
import app.elrira.code.entity.OrderInfoResult;
import app.elrira.code.entity.PaperQuestionResult;
import app.elrira.code.entity.ParentRewardForTaskResult;
import app.elrira.code.entity.PlanHistoryResult;
import app.elrira.code.entity.PlanetGiftListResult;
import app.elrira.code.entity.PlanetGiftOpenResult;
import app.elrira.code.entity.PlanetListResult;
import app.elrira.code.entity.PlanetPrizeResult;
import app.elrira.code.entity.RankInfoResult;
import app.elrira.code.entity.ReadAloudNewResult;
import app.elrira.code.entity.ReadAloudResult;
import app.elrira.code.entity.ReadAloudWordScoreResult;
import app.elrira.code.entity.ReadCepingDialogResult;
import app.elrira.code.entity.ReadCpWenjuanResult;
import app.elrira.code.entity.ReadEvaluationGetResult;
import app.elrira.code.entity.ReadEvaluationSubmitResult;
import app.elrira.code.entity.ReadPlanListResult;
import app.elrira.code.entity.ReadPlanNewResult;
import app.elrira.code.entity.ReadPlanProgressResult;
import app.elrira.code.entity.ReadPlanQuestionClockResult;
import app.elrira.code.entity.ReadPlanQuestionResult;
import app.elrira.code.entity.ReadPlanRankResult;
import app.elrira.code.entity.ReadRankResult;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.ScanCodeResults;
import app.elrira.code.entity.StringResult;
import app.elrira.code.entity.StudentGetUrlResult;
import app.elrira.code.entity.StudentReadDetailResult;
import app.elrira.code.entity.StudentSoundEntityResults;
import app.elrira.code.entity.SubmitInfoResult;
import app.elrira.code.entity.SubmitV3Result;
import app.elrira.code.entity.TaskBookDetailResult;
import app.elrira.code.entity.TaskCurrentInfoListResult;
import app.elrira.code.entity.TaskCurrentInfoResult;
import app.elrira.code.entity.TaskDetialNewResult;
import app.elrira.code.entity.TaskHanjiaListResult;
import app.elrira.code.entity.TaskInfoNewResult;
import app.elrira.code.entity.TaskInfoResult;
import app.elrira.code.entity.TaskLesstionResult;
import app.elrira.code.entity.TaskLianxiBeforeResult;
import app.elrira.code.entity.TaskListResult;
import app.elrira.code.entity.TaskMuneResult;
import app.elrira.code.entity.TaskQuestionListSimpleResult;
import app.elrira.code.entity.TaskStarGetCurrentResult;
import app.elrira.code.entity.TaskTongBuResult;
import app.elrira.code.entity.TaskTotalResult;
import app.elrira.code.entity.TeacherCommentResults;
import app.elrira.code.entity.TeacherShowTipResult;
import app.elrira.code.entity.ThemeGetTaskInfoResult;
import app.elrira.code.entity.Topicinformation;
import app.elrira.code.entity.TopicinformationResult;
import app.elrira.code.entity.UploadParamsResult;
import app.elrira.code.entity.WordGetStarResult;
import app.elrira.code.entity.YuwenGetTaskInfoResult;
import app.elrira.code.view.dialog.PlanetPrizeDialog;

import bolts.Task;

import com.event.EventBus;
import com.event.EventMessage;
import com.j256.ormlite.misc.TransactionManager;
import com.elrira.framework.callback.ToastErrorCallback;
import com.elrira.framework.utils.ApiClient;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.RequestUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.task.ResultCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;

/**
 * 任务相关数据仓库
 * 负责所有任务相关的API调用和数据管理
 */
public class TaskRepository {
    /**
     * Lazily created single instance. It is only assigned inside the synchronized getInstance, and
     * the class keeps no other fields, so sharing it across threads shares no mutable data.
     */
    private static TaskRepository sInstance;
  
    /**
     * The private constructor forces callers through getInstance, which keeps the one shared
     * instance.
     */
    private TaskRepository() {}
    
    /**
     * The method is synchronized so two threads calling it at once cannot both see null and build
     * two instances. After the first call it always returns the same object.
     */
    public static synchronized TaskRepository getInstance() {
        if (sInstance == null) {
            sInstance = new TaskRepository();
        }
        return sInstance;
    }
    
    // ========== 系统和用户信息 ==========
    
    /**
     * 获取学校状态
     */
    public Task<OrderInfoResult> getSchoolState() {
        // The school id is read from the current user inside the background callable, at the time
        // the request runs rather than when the method is called. If no user is logged in, what
        // getCurrentUser returns decides the outcome, and any exception thrown faults the task.
        return Task.callInBackground(new Callable<OrderInfoResult>() {
            @Override
            public OrderInfoResult call() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("schoolId", AppLike.getAppLike().getCurrentUser().getSchoolId());
                return ApiClient.requestOnce("class/getSchoolState", params,
                        OrderInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        }).continueWith(new ResultCallback<OrderInfoResult, OrderInfoResult>() {
            // The continuation runs on Task.UI_THREAD_EXECUTOR, so the session write, event post
            // and tracker update below all happen on the main thread after the request finishes.
            @Override
            public OrderInfoResult handleResult(Task<OrderInfoResult> task) throws Exception {
                // The continuation acts only when a result object exists and its code equals 1. A
                // null result, or any other code such as 0, leaves the stored school state
                // unchanged and posts no event.
                if (task.getResult() != null && task.getResult().code == 1) {
                    String status = task.getResult().getData();
                    // The session is updated before the event is posted, so a subscriber that
                    // reads UserSession once the event reaches it sees the new status rather than
                    // the old one.
                    UserSession.setSchoolState(status);
                    EventBus.getDefault().post(new EventMessage(20004,"ReadTaskPage",null));
                    // The tracker receives a boolean from an exact string match. A status of
                    // "true" gives true, while "false", "TRUE", an empty string or null all give
                    // false, because equals is called on the literal and never on status.
                    SensorsEventTracker.setLaboratoryProperty("true".equals(status));
                }
                // The continuation returns null on every path, so a caller chaining on this task
                // gets a null result even when the request succeeded. Callers must read the state
                // from UserSession or the event instead.
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
    
    // ========== 任务管理相关 ==========

    /**
     * 获取学生任务列表，成功后在事务中保存任务并记录时间戳
     */
    public Task<TaskInfoResult> getStudentTasks() {
        // The stored sync timestamp is read synchronously on the calling thread when this method
        // is invoked, not inside the background task. It is keyed by the endpoint path and the
        // "task" group, the same pair that the save below writes.
        final String lastUpdatedTime = new KTimestampDao().getValue("task/getStudentTasks", "task");

        // The lambda captures the timestamp read above and sends it as lastUpdatedTime, so the
        // server can answer relative to the last successful sync.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("lastUpdatedTime", lastUpdatedTime);
            return ApiClient.requestOnce("task/getStudentTasks", params,
                    TaskInfoResult.class, ToastErrorCallback.INSTANCE);
        }).continueWith(new ResultCallback<TaskInfoResult, TaskInfoResult>() {
            // The continuation runs on Task.BACKGROUND_EXECUTOR because it performs database
            // writes, which keeps that work off the UI thread.
            @Override
            public TaskInfoResult handleResult(Task<TaskInfoResult> task) throws Exception {
                if (task.getResult() != null && task.getResult().code == 1) {
                    final List data = task.getResult().getData();
                    // An empty or null data list skips the transaction entirely, so the stored
                    // timestamp is not advanced. The next call then sends the same lastUpdatedTime
                    // again.
                    if (!ListUtils.isEmpty(data)) {
                        // The task list and the new timestamp are written in one ORMLite
                        // transaction. If saveAll throws, both writes roll back and the exception
                        // propagates out of handleResult. The old timestamp stays, so the next
                        // sync asks again from the same point instead of skipping tasks that were
                        // never saved.
                        TransactionManager.callInTransaction(DatabaseHelper.getInstance().getConnectionSource(),
                                new Callable<Void>() {
                                    @Override
                                    public Void call() throws Exception {
                                        new TaskInfoDao().saveAll(data);
                                        // The timestamp saved is the one the server returned with
                                        // this response, not the local clock. The next request
                                        // therefore carries exactly the server's own marker.
                                        new KTimestampDao().save("task/getStudentTasks", "task",
                                                task.getResult().timestamp);
                                        return null;
                                    }
                                });
                    }
                }
                // The original result is returned whether or not anything was saved, so callers
                // still see the response code and data when the list was empty or the code was not
                // 1.
                return task.getResult();
            }
        }, Task.BACKGROUND_EXECUTOR);
    }
    
    /**
     * 获取当前任务
     */
    public Task<TaskCurrentInfoResult> getCurrentTask() {
        // This sends an empty parameter map through requestOnce. The current task is identified
        // server-side from the logged-in session, and nothing is cached locally.
        return Task.callInBackground(() -> {
            return ApiClient.requestOnce("taskBase/student/getCurTask",
                    new HashMap<String, String>(), TaskCurrentInfoResult.class,
                    ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取当前任务列表-寒假作业用
     */
    public Task<TaskCurrentInfoListResult> getCurrentTaskList() {
        // The winter-task current list uses requestWithRetryAltB with no parameters. The parsed
        // list result is returned unchanged.
        return Task.callInBackground(() -> {
            return ApiClient.requestWithRetryAltB("task/winterTask/student/getCurTaskList",
                    new HashMap<String, String>(), TaskCurrentInfoListResult.class,
                    ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取学生任务列表v2
     */
    public Task<TaskInfoResult> getStudentTasksV2() {
        // Unlike getStudentTasks, this v2 variant sends no lastUpdatedTime and writes nothing to
        // the database. Each call simply returns the server's response.
        return Task.callInBackground(() -> {
            return ApiClient.requestOnce("task/getStudentTasks/v2",
                    new HashMap<String, String>(), TaskInfoResult.class,
                    ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取学生任务列表v3
     */
    public Task<TaskInfoNewResult> getStudentTasksV3(String count, String lastTaskId) {
        // count is always sent, even when null, because HashMap accepts null values. lastTaskId
        // acts as the paging cursor.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("count", count);
            // TextUtils.isEmpty treats both null and "" as empty, so a first-page call with either
            // value omits lastTaskId. Passing "t42" sends it and asks for the page after that
            // task.
            if (!TextUtils.isEmpty(lastTaskId)) {
                params.put("lastTaskId", lastTaskId);
            }
            return ApiClient.requestOnce("task/getStudentTasks/v3", params,
                    TaskInfoNewResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    // ========== 历史和详情 ==========
    
    /**
     * 获取任务历史
     */
    public Task<TaskListResult> getTaskHistory(String pageSize, String lastTaskBaseId) {
        // Both paging values are forwarded as given, including null. lastTaskBaseId is the cursor
        // for the next page of history.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("pageSize", pageSize);
            params.put("lastTaskBaseId", lastTaskBaseId);
            return ApiClient.requestOnce("taskBase/student/getTheHistory", params,
                    TaskListResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取任务详情
     */
    public Task<TaskDetialNewResult> getTaskDetail(String taskBaseId) {
        // The single task base id is sent to the v2 detail-list endpoint through requestOnce. The
        // parsed detail result is returned as is.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("taskBaseId", taskBaseId);
            return ApiClient.requestOnce("taskBase/student/getDetailList/v2", params,
                    TaskDetialNewResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取寒假任务列表
     */
    public Task<TaskHanjiaListResult> getTaskHanjiaList(String taskBaseId) {
        // This fetches the winter-task list for one task base id through requestWithRetryAltB and
        // returns the parsed result without post-processing.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("taskBaseId", taskBaseId);
            return ApiClient.requestWithRetryAltB("/task/winterTask/student/getTaskList", params,
                    TaskHanjiaListResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    
    /**
     * 获取联系任务练习信息
     */
    public Task<TaskLianxiBeforeResult> getExerciseInfo(String exerciseId) {
        // The exercise id is sent to the winter-task exercise-info endpoint, and the response is
        // returned without changes.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("exerciseId", exerciseId);
            return ApiClient.requestWithRetryAltB("task/winterTask/student/getExerciseInfo", params,
                    TaskLianxiBeforeResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    // ========== 星球相关 ==========
    
    /**
     * 获取星球奖励
     */
    public Task<PlanetPrizeResult> claimPlanetPrize(String taskId, String taskType,
                                                    String score, BaseActivity context) {
        // The activity is captured by the continuation below and later used to build a dialog. It
        // must therefore still be usable when the request finishes, which may be long after this
        // call returns.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("taskId", taskId);
            params.put("taskType", taskType);
            params.put("score", score);
            return ApiClient.requestWithRetryAltB("task/planet/prize", params,
                    PlanetPrizeResult.class, ToastErrorCallback.INSTANCE);
        }).continueWith(new ResultCallback<PlanetPrizeResult, PlanetPrizeResult>() {
            // The continuation runs on Task.UI_THREAD_EXECUTOR because it may construct and show a
            // dialog, which must happen on the main thread.
            @Override
            public PlanetPrizeResult handleResult(Task<PlanetPrizeResult> task) throws Exception {
                // Three checks guard the dialog: the result exists, its code is 1, and it carries
                // data. Failing any one means no dialog is shown and nothing else changes.
                if (task.getResult() != null && task.getResult().code == 1 &&
                        task.getResult().getData() != null) {
                    PlanetPrizeResult.PlanetPrizeData data = task.getResult().getData();
                    // The prize flag is compared as a string. Only the exact value "1" shows the
                    // dialog with the returned student planet. "0", null or any other value shows
                    // nothing.
                    if ("1".equals(data.getPrize())) {
                        new PlanetPrizeDialog(context, data.getStudentPlanet()).show();
                    }
                }
                // The result is returned whether or not a dialog was shown, so callers can still
                // inspect the code and the prize data themselves.
                return task.getResult();
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
    
    /**
     * 获取星球列表
     */
    public Task<PlanetListResult> getPlanetList() {
        // The planet list is requested with an empty map through requestOnce and returned
        // unchanged.
        return Task.callInBackground(() -> {
            return ApiClient.requestOnce("task/planet/list",
                    new HashMap<String, String>(), PlanetListResult.class,
                    ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取星球礼品列表
     */
    public Task<PlanetGiftListResult> getPlanetGiftList(int curPage) {
        // The page size is fixed at 20, and curPage is turned into a string by concatenation. For
        // example, 3 becomes "3", and page 3 then covers items 41 to 60 if the server counts pages
        // from 1.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("pageSize", "20");
            params.put("curPage", curPage + "");
            return ApiClient.requestOnce("task/planet/gift/list", params,
                    PlanetGiftListResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 开启星球礼品
     */
    public Task<PlanetGiftOpenResult> openPlanetGift(String id) {
        // The gift is opened by id through requestOnce. Nothing is cached locally, so callers
        // refresh the gift list themselves if they need it.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("id", id);
            return ApiClient.requestOnce("task/planet/gift/open", params,
                    PlanetGiftOpenResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    
    // ========== 特殊活动 ==========
    
    /**
     * 获取新年活动入口
     */
    public Task<NianEntryResults> getNianEntry() {
        // The student id comes from the current user at the time the background task runs. The
        // method takes no argument, so callers cannot query another student.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            String userId = AppLike.getAppLike().getCurrentUser().getId();
            params.put("studentId", userId);
            return ApiClient.requestWithRetryAlt("activity/nian/getStudentEntry", params,
                    NianEntryResults.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    // ========== 评测相关 ==========
    
    /**
     * 教师显示提示
     */
    public Task<TeacherShowTipResult> getTeacherShowTip() {
        // This takes no parameters and goes through requestWithRetry, like the other
        // evaluationStudent calls that follow.
        return Task.callInBackground(() -> {
            return ApiClient.requestWithRetry("evaluationStudent/showTip",
                    new HashMap<String, String>(), TeacherShowTipResult.class,
                    ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取评测信息
     */
    public Task<EvaluationInfoResult> getEvaluationInfo() {
        // The v2 evaluation-info endpoint is called with an empty map through requestWithRetry,
        // and the parsed result is returned unchanged.
        return Task.callInBackground(() -> {
            return ApiClient.requestWithRetry(
                    "evaluationStudent/getEvaluationInfo/v2",
                    new HashMap<String, String>(), EvaluationInfoResult.class,
                    ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取评测问卷
     */
    public Task<PaperQuestionResult> getPaperQuestion(String paperId) {
        // The paper id is sent as paperId to the V2 paper-question endpoint. The returned
        // questions are not stored locally.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("paperId", paperId);
            return ApiClient.requestWithRetry(
                    "evaluationStudent/getPaperQuestionV2",
                    params, PaperQuestionResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 提交评测
     */
    public Task<ReadEvaluationSubmitResult> submitEvaluation(String data) {
        // The data string is sent as one parameter under the key "data", so callers must serialize
        // the full answer payload before calling. This shares its result type with
        // preSubmitEvaluation.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("data", data);
            return ApiClient.requestWithRetry(
                    "evaluationStudent/submit",
                    params, ReadEvaluationSubmitResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取评测问卷URL
     */
    public Task<ReadCpWenjuanResult> getPaperOpenUrl(String paperId) {
        // This looks up the open URL for one evaluation paper through requestWithRetry. The
        // endpoint path has no evaluationStudent prefix, unlike its neighbours.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("paperId", paperId);
            return ApiClient.requestWithRetry(
                    "evaluation/queryPaperOpenUrl",
                    params, ReadCpWenjuanResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取评测入口状态
     */
    public Task<OnlyStateResult> getEvaluationEntryState(String userId) {
        // The caller supplies the user id explicitly here, unlike getNianEntry, which reads it
        // from the current user.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("userId", userId);
            return ApiClient.requestWithRetry(
                    "evaluationStudent/getEntryState",
                    params, OnlyStateResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    // ========== 任务菜单和状态 ==========
    
    /**
     * 获取任务菜单
     */
    public Task<TaskMuneResult> getTaskMenu() {
        // The task menu is requested with no parameters through requestWithRetryAltB and returned
        // unchanged.
        return Task.callInBackground(() -> {
            return ApiClient.requestWithRetryAltB("task/taskStar/getTaskMenu",
                    new HashMap<String, String>(), TaskMuneResult.class,
                    ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取课程状态
     */
    public Task<TaskLesstionResult> getLessonStatus(String scheduleId, String classId, String orderId) {
        // All three ids are forwarded as given, including null values, because HashMap accepts
        // them.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("scheduleId", scheduleId);
            params.put("classId", classId);
            params.put("orderId", orderId);
            return ApiClient.requestWithRetryAltB("task/taskStar/getLessonStatus", params,
                    TaskLesstionResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取主题任务信息
     */
    public Task<ThemeGetTaskInfoResult> getThemeTaskInfo(String taskId) {
        // The theme task info is fetched by task id through requestWithRetryAltB. The v2 method
        // below hits a separate path and returns a different result type.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("taskId", taskId);
            return ApiClient.requestWithRetryAltB("task/theme/getTaskInfo", params,
                    ThemeGetTaskInfoResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取主题任务信息v2
     */
    public Task<YuwenGetTaskInfoResult> getThemeTaskInfoV2(String taskId) {
        // This uses the same key and request entry point as getThemeTaskInfo but calls the /v2
        // path, which is parsed into YuwenGetTaskInfoResult.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("taskId", taskId);
            return ApiClient.requestWithRetryAltB("task/theme/getTaskInfo/v2", params,
                    YuwenGetTaskInfoResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取计划历史
     */
    public Task<PlanHistoryResult> getTaskHistoryByLastId(String lastId) {
        // lastId is the paging cursor for the task-star history. It is forwarded as given,
        // including null for a first page.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("lastId", lastId);
            return ApiClient.requestWithRetryAltB("task/taskStar/getTheHistory", params,
                    PlanHistoryResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取任务总数
     */
    public Task<TaskTotalResult> getTaskTotal() {
        // The task total is requested with an empty map and returned as parsed, with no local
        // caching.
        return Task.callInBackground(() -> {
            return ApiClient.requestWithRetryAltB("task/taskStar/getTotal",
                    new HashMap<String, String>(), TaskTotalResult.class,
                    ToastErrorCallback.INSTANCE);
        });
    }
    
    // ========== 朗读相关 ==========


    public Task<ReadAloudNewResult> getTaskTBookRead(String taskTBookReadId) {
        // The read task id is sent to the tbookRead student endpoint through requestOnce and
        // parsed into ReadAloudNewResult.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("taskTBookReadId", taskTBookReadId);
            return ApiClient.requestOnce("task/tbookRead/student/getTaskTBookRead", params,
                    ReadAloudNewResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取朗读评分列表
     */
    public Task<ReadAloudWordScoreResult> getReadScoreList(String readId) {
        // The read id is sent as readId, and the per-word score list is returned without local
        // storage.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("readId", readId);
            return ApiClient.requestOnce("task/tbookRead/student/getScoreList", params,
                    ReadAloudWordScoreResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 反馈单词评分
     */
    public Task<WordGetStarResult> feedbackWordScore(String score, String colorTab,
                                                     String wordId, String taskId, String useTime) {
        // Argument names differ from the wire keys. colorTab is sent as colorContent, wordId as
        // readWordId and taskId as taskTbookReadId, so a rename on either side must keep this
        // mapping.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("score", score);
            params.put("colorContent", colorTab);
            params.put("readWordId", wordId);
            params.put("taskTbookReadId", taskId);
            params.put("useTime", useTime);
            return ApiClient.requestOnce("task/tbookRead/student/feedbackScore", params,
                    WordGetStarResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 提交单词评分
     */
    public Task<SubmitV3Result> submitWordReadScore(String taskId, String score, String wordId,
                                                    String useTime, String filename) {
        // The word fields use dotted keys such as word.id and word.useTime. The same endpoint
        // receives paragraph.* keys from submitParagraphScore, so the key prefix tells the two
        // submissions apart.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("taskTBookReadId", taskId);
            params.put("totalScore", score);
            params.put("word.id", wordId);
            params.put("word.useTime", useTime);
            params.put("word.filename", filename);
            return ApiClient.requestOnce("task/tbookRead/student/submitReadScore", params,
                    SubmitV3Result.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 提交段落评分
     */
    public Task<SubmitV3Result> submitParagraphScore(String taskId, String paragraphId,
                                                     String score, String colorTab, String useTime,
                                                     String filename, String reportFilename,
                                                     String integrityScore, String phoneticScore,
                                                     String fluenceScore, String toneScore) {
        // The same submitReadScore endpoint as submitWordReadScore is used, but with paragraph.*
        // keys, and it goes through requestWithRetryAlt rather than requestOnce.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("taskTBookReadId", taskId);
            params.put("totalScore", score);
            params.put("paragraph.id", paragraphId);
            params.put("paragraph.colorTab", colorTab);
            params.put("paragraph.useTime", useTime);
            params.put("paragraph.filename", filename);
            params.put("paragraph.reportFilename", reportFilename);
            params.put("paragraph.integrityScore", integrityScore);
            // Parameter names and wire keys differ here. phoneticScore goes out as
            // paragraph.phoneScore and fluenceScore as paragraph.fluencyScore.
            params.put("paragraph.phoneScore", phoneticScore);
            params.put("paragraph.fluencyScore", fluenceScore);
            params.put("paragraph.toneScore", toneScore);
            return ApiClient.requestWithRetryAlt("task/tbookRead/student/submitReadScore", params,
                    SubmitV3Result.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取当前任务星级
     */
    public Task<TaskStarGetCurrentResult> getCurrentTaskStar() {
        // The current task-star state is requested with no parameters through
        // requestWithRetryAltB.
        return Task.callInBackground(() -> {
            return ApiClient.requestWithRetryAltB("task/taskStar/getTheCurrent",
                    new HashMap<String, String>(), TaskStarGetCurrentResult.class,
                    ToastErrorCallback.INSTANCE);
        });
    }


    /**
     * This takes the same single data parameter and result type as submitEvaluation but posts to
     * the preSubmit path. A caller can therefore send a draft before the final submit.
     */
    public Task<ReadEvaluationSubmitResult> preSubmitEvaluation(String data) {
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("data", data);
            return ApiClient.requestWithRetry(
                    "evaluationStudent/preSubmit",
                    params, ReadEvaluationSubmitResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    

    /**
     * The split evaluation history is listed with an empty map through requestWithRetry. The
     * endpoint takes no paging parameters.
     */
    public Task<CepingHistoryListResult> listEvaluationSplitHistory() {
        return Task.callInBackground(() -> {
            return ApiClient.requestWithRetry(
                    "evaluationStudent/listStudentEvaluationSplitHistory",
                    new HashMap<String, String>(), CepingHistoryListResult.class,
                    ToastErrorCallback.INSTANCE);
        });
    }
    

    /**
     * Both the activity id and the paper id are sent. The result is parsed into
     * ReadEvaluationGetResult and returned unchanged.
     */
    public Task<ReadEvaluationGetResult> getEvaluationResult(String activityId, String paperId) {
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("activityId", activityId);
            params.put("paperId", paperId);
            return ApiClient.requestWithRetry(
                    "evaluationStudent/queryEvaluationResult",
                    params, ReadEvaluationGetResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    // ========== UGC书籍相关 ==========


    public Task<TaskBookDetailResult> getUgcBookTaskList(String taskBaseId) {
        // The UGC book task list is fetched by task base id through requestOnce and returned as a
        // TaskBookDetailResult.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("taskBaseId", taskBaseId);
            return ApiClient.requestOnce("task/ugcBookTask/student/getTaskList", params,
                    TaskBookDetailResult.class, ToastErrorCallback.INSTANCE);
        });
    }


    /**
     * The argument is named taskBaseId but goes out under the key taskId, as it also does in the
     * next three book-task methods.
     */
    public Task<BookTestResult> getBookQuestionList(String taskBaseId) {
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("taskId", taskBaseId);
            return ApiClient.requestWithRetryAltB("task/bookBase/getQuestionList", params,
                    BookTestResult.class, ToastErrorCallback.INSTANCE);
        });
    }


    /**
     * This asks the book-base student endpoint for the error questions of one task, parsed into
     * the same BookTestResult type as the full question list.
     */
    public Task<BookTestResult> getBookErrorQuestionList(String taskBaseId) {
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("taskId", taskBaseId);
            return ApiClient.requestWithRetryAltB("task/bookBase/student/getTaskErrorQuestionList", params,
                    BookTestResult.class, ToastErrorCallback.INSTANCE);
        });
    }


    /**
     * This fetches the task-scoped question list. It shares its key and result type with
     * getBookQuestionList but uses a different path.
     */
    public Task<BookTestResult> getBookTaskQuestionList(String taskBaseId) {
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("taskId", taskBaseId);
            return ApiClient.requestWithRetryAltB("task/bookBase/student/getTaskQuestionList",
                    params, BookTestResult.class, ToastErrorCallback.INSTANCE);
        });
    }


    /**
     * useTime and resultJson are forwarded as strings, so callers must format the elapsed time and
     * serialize the answers before calling.
     */
    public Task<ResultUtils> submitBookTaskResult(String taskBaseId, String useTime,
                                                  String resultJson) {
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("taskId", taskBaseId);
            params.put("useTime", useTime);
            params.put("resultJson", resultJson);
            return ApiClient.requestOnce("taskBookBase/student/submit", params,
                    ResultUtils.class, ToastErrorCallback.INSTANCE);
        });
    }


    /**
     * The exercise question list for a task is requested through requestWithRetryAltB. It returns
     * TaskTongBuResult, the same type as the theme and term-review question calls.
     */
    public Task<TaskTongBuResult> getExerciseQuestionList(String exerciseId) {
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("exerciseId", exerciseId);
            return ApiClient.requestWithRetryAltB(
                    "task/exercise/getQuestionListForTask", params,
                    TaskTongBuResult.class, ToastErrorCallback.INSTANCE);
        });
    }


    /**
     * This fetches questions for a new theme task by task id, parsed into TaskTongBuResult.
     */
    public Task<TaskTongBuResult> getThemeNewTaskQuestions(String taskId) {
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("taskId", taskId);
            return ApiClient.requestWithRetryAltB(
                    "task/theme/getQuestionForNewTask", params,
                    TaskTongBuResult.class, ToastErrorCallback.INSTANCE);
        });
    }


    /**
     * The term-review variant takes an exercise id and returns the shared TaskTongBuResult shape.
     */
    public Task<TaskTongBuResult> getTermReviewQuestions(String exerciseId) {
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("exerciseId", exerciseId);
            return ApiClient.requestWithRetryAltB(
                    "task/termReview/getQuestionListForTask", params,
                    TaskTongBuResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    // ========== 阅读计划相关 ==========
    

    public Task<ReadPlanListResult> getReadPlanList() {
        // The reading-plan list takes no parameters and goes through requestWithRetry, as all the
        // plan/read/student calls here do.
        return Task.callInBackground(() -> {
            return ApiClient.requestWithRetry("plan/read/student/getList",
                    new HashMap<String, String>(), ReadPlanListResult.class,
                    ToastErrorCallback.INSTANCE);
        });
    }
    

    public Task<ReadPlanProgressResult> getReadPlanProgress(String planId, String startTime,
                                                            String endTime) {
        // The start and end times are forwarded as strings in whatever format the caller supplies.
        // No parsing or validation happens here.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("planId", planId);
            params.put("startTime", startTime);
            params.put("endTime", endTime);
            return ApiClient.requestWithRetry("/plan/read/student/getProgressNoRank", params,
                    ReadPlanProgressResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    

    /**
     * The questions for one plan chapter are fetched by chapter id and returned unchanged.
     */
    public Task<ReadPlanQuestionResult> getReadPlanQuestion(String chapterId) {
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("chapterId", chapterId);
            return ApiClient.requestWithRetry("plan/read/student/getQuestion", params,
                    ReadPlanQuestionResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    

    public Task<ReadPlanQuestionClockResult> clockReadPlanQuestion(String chapterId, String planId,
                                                                   String questionId, String bookId) {
        // This sends four values to the clock endpoint through requestWithRetry and returns the
        // parsed ReadPlanQuestionClockResult.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("planChapterId", chapterId);
            params.put("classId", planId);
            params.put("questionId", questionId);
            params.put("answer", bookId);
            return ApiClient.requestWithRetry("plan/read/student/clock", params,
                    ReadPlanQuestionClockResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    

    /**
     * The class id is sent to look up the last check point id of a reading plan. The result is
     * returned as parsed.
     */
    public Task<LastCheckPotResult> getLastCheckPotId(String classId) {
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("classId", classId);
            return ApiClient.requestWithRetry("plan/read/student/getLastCheckPotId", params,
                    LastCheckPotResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    

    /**
     * New reading plans are requested with an empty map. Nothing is stored locally.
     */
    public Task<ReadPlanNewResult> getNewReadPlans() {
        return Task.callInBackground(() -> {
            return ApiClient.requestWithRetry("plan/read/student/newReadPlans",
                    new HashMap<String, String>(), ReadPlanNewResult.class,
                    ToastErrorCallback.INSTANCE);
        });
    }
    
    // ========== 评测弹窗相关 ==========

    public Task<ReadCepingDialogResult> getEvaluationPopup() {
        // The v2 evaluation popup endpoint takes no parameters. The parsed dialog data is returned
        // for the caller to decide whether to show anything.
        return Task.callInBackground(() -> {
            return ApiClient.requestWithRetry("evaluationStudent/evaluationPopup/v2",
                    new HashMap<String, String>(), ReadCepingDialogResult.class,
                    ToastErrorCallback.INSTANCE);
        });
    }
    
    // ========== 阅读计划排行 ==========
    

    public Task<ReadPlanRankResult> getReadPlanRank(String planId, String chapterId) {
        // This sends two ids to the plan rank-list endpoint through requestWithRetry and returns
        // the parsed ReadPlanRankResult.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("classId", planId);
            params.put("planId", chapterId);
            return ApiClient.requestWithRetry("plan/read/student/getRankList",
                    params, ReadPlanRankResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    // ========== 题目和答案相关 ==========
    

    public Task<TaskTongBuResult> getExerciseQuestionsWithAnalysis(String exerciseId) {
        // This differs from getExerciseQuestionList only in the path, which asks for questions
        // together with their analysis.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("exerciseId", exerciseId);
            return ApiClient.requestWithRetryAltB(
                    "task/exercise/getQuestionListWithAnalysis", params,
                    TaskTongBuResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    

    /**
     * The theme-question endpoint returns questions with the student's results for a task id,
     * parsed into TaskTongBuResult.
     */
    public Task<TaskTongBuResult> getThemeQuestionsWithResult(String taskId) {
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("taskId", taskId);
            return ApiClient.requestWithRetryAltB(
                    "task/themeQuestion/getQuestionListWithResult", params,
                    TaskTongBuResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    

    /**
     * This returns only the questions marked as errors for an exercise, in the same result shape
     * as the full list.
     */
    public Task<TaskTongBuResult> getExerciseErrorQuestions(String exerciseId) {
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("exerciseId", exerciseId);
            return ApiClient.requestWithRetryAltB(
                    "task/exercise/getQuestionListForError", params,
                    TaskTongBuResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    

    /**
     * This is the term-review counterpart of getExerciseErrorQuestions, using the same key and
     * result type.
     */
    public Task<TaskTongBuResult> getTermReviewErrorQuestions(String exerciseId) {
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("exerciseId", exerciseId);
            return ApiClient.requestWithRetryAltB(
                    "task/termReview/getQuestionListForError", params,
                    TaskTongBuResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    // ========== 提交相关 ==========
    public Task<LianxiTaskSubmitResult> submitExercise(String exerciseId, String json, String useTime) {
        // The answers JSON and the elapsed time are passed as strings and submitted once through
        // requestOnce. The parsed submit result is returned unchanged.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("exerciseId", exerciseId);
            params.put("resultJson", json);
            params.put("useTime", useTime);
            return ApiClient.requestOnce("exercise/submitExercise", params,
                    LianxiTaskSubmitResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    // ========== 朗读任务相关 ==========
    
    /**
     * 获取书籍内容列表（v2）
     */
    public Task<ReadAloudResult> getTaskTBookReadV2(String noteBookId) {
        // The argument is named noteBookId but is sent as taskTBookReadId to the v2 read endpoint.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("taskTBookReadId", noteBookId);
            return ApiClient.requestOnce("taskBase/student/getTaskTBookRead/v2", params,
                    ReadAloudResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 提交朗读成绩（v3）
     */
    public Task<SubmitV3Result> submitReadScoreV3(String taskTBookReadId, String id,
                                                  String score, String fluencyScore,
                                                  String integrityScore, String phoneScore,
                                                  String toneScore, String useTime,
                                                  String filename, String reportFilename,
                                                  String colorTab) {
        // Every score and file field is sent as a flat key, unlike the dotted word.* and
        // paragraph.* keys used by submitReadScore. The argument id is sent as detailId.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("taskTBookReadId", taskTBookReadId);
            params.put("detailId", id);
            params.put("totalScore", score);
            params.put("fluencyScore", fluencyScore);
            params.put("integrityScore", integrityScore);
            params.put("phoneScore", phoneScore);
            params.put("toneScore", toneScore);
            params.put("useTime", useTime);
            params.put("filename", filename);
            params.put("reportFilename", reportFilename);
            params.put("colorTab", colorTab);
            // This posts to the V3 score path through requestWithRetryAlt, the same entry point
            // used by submitParagraphScore.
            return ApiClient.requestWithRetryAlt("task/read/student/submitReadScoreV3", params,
                    SubmitV3Result.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取朗读任务信息（v3）
     */
    public Task<ReadAloudResult> getTaskTBookReadV3(String id) {
        // This is the v3 counterpart of getTaskTBookReadV2, with the same key and result type and
        // a different path.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("taskTBookReadId", id);
            return ApiClient.requestOnce("/taskBase/student/getTaskTBookRead/v3", params,
                    ReadAloudResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取星级评分
     */
    public Task<GetStarResult> getStar(String id, String score, String fluencyScore,
                                       String integrityScore, String phoneScore, String toneScore) {
        // The five score values are forwarded as strings under keys matching submitReadScoreV3's
        // score keys, so the server can compute the star level from the same numbers.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("id", id);
            params.put("totalScore", score);
            params.put("fluencyScore", fluencyScore);
            params.put("integrityScore", integrityScore);
            params.put("phoneScore", phoneScore);
            params.put("toneScore", toneScore);
            return ApiClient.requestOnce("task/taskBase/student/getStar", params,
                    GetStarResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取上传参数
     */
    public Task<UploadParamsResult> getUploadParams(String fileExt, String md5) {
        // The file extension is sent as suffix and the checksum as contentMd5. Callers must
        // compute the MD5 before requesting upload parameters.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("suffix", fileExt);
            params.put("contentMd5", md5);
            return ApiClient.requestOnce("attachment/getParams", params,
                    UploadParamsResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 提交错误日志
     */
    public Task<ResultUtils> logAttachmentError(String taskId, String errorMsg, String fileName) {
        // The module key is always the literal "taskRead", so every error logged through this
        // method is grouped under reading tasks. fileName is sent in the suffix slot.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("id", taskId);
            params.put("module", "taskRead");
            params.put("error", errorMsg);
            params.put("suffix", fileName);
            return ApiClient.requestOnce("attachment/logError", params,
                    ResultUtils.class, ToastErrorCallback.INSTANCE);
        });
    }
    

    public Task<LianxiTaskSubmitResult> submitReadScoreV2(String taskId, String score,
                                                          String useTime,
                                                          String filenameSoundPath,
                                                          String answerJson,
                                                          String content) {
        // Argument names differ from the wire keys. filenameSoundPath goes out as attachmentId,
        // answerJson as soundTxt and content as targetTxt.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("taskTBookReadId", taskId);
            params.put("score", score);
            params.put("useTime", useTime);
            params.put("soundTxt", answerJson);
            params.put("attachmentId", filenameSoundPath);
            params.put("targetTxt", content);
            return ApiClient.requestOnce("taskBase/student/submitReadScore/v2", params,
                    LianxiTaskSubmitResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    // ========== 任务章节和题目 ==========
    
    /**
     * 根据任务ID查询任务章节，并保存到本地
     */
    public Task<ChapterInfoResult> getChapterInfo(String taskId) {
        // The task id is captured here and reused by the continuation, so the saved chapters are
        // tied to the same id that was requested.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("taskId", taskId);
            return ApiClient.requestOnce("task/getTaskChapterByTaskId", params,
                    ChapterInfoResult.class, ToastErrorCallback.INSTANCE);
        }).continueWith(new ResultCallback<ChapterInfoResult, ChapterInfoResult>() {
            // No executor is given to continueWith, so Bolts runs the continuation immediately on
            // the thread that completed the request. Here that is the background thread, which
            // keeps the DAO write off the UI thread.
            @Override
            public ChapterInfoResult handleResult(Task<ChapterInfoResult> task) throws Exception {
                // Chapters are stored only when the code is 1. A null result or another code skips
                // the write, and any rows already stored for the task stay as they were.
                if (task.getResult() != null && task.getResult().code == 1) {
                    final List<ChapterInfo> data = task.getResult().getData();
                    // The chapter list is handed to insertAllForTask together with the task id.
                    // How existing rows for that task are treated depends on that DAO method.
                    new ChapterInfoDao().insertAllForTask(data, taskId);
                }
                // Null is returned on every path, so callers chaining on this task receive no
                // chapter data. They must read chapters from ChapterInfoDao afterwards.
                return null;
            }
        });
    }
    
    /**
     * 获取题目解析列表，并保存到本地
     */
    public Task<TopicinformationResult> getTopicInformation(String taskId) {
        // This fetches the student's questions with results for a theme task through
        // requestWithRetryAltB, before the continuation below stores them.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("taskId", taskId);
            return ApiClient.requestWithRetryAltB("task/theme/getTaskQuestionWithResultForStudent", params,
                    TopicinformationResult.class, ToastErrorCallback.INSTANCE);
        }).continueWith(new ResultCallback<TopicinformationResult, TopicinformationResult>() {
            // Like getChapterInfo, this continuation has no explicit executor and runs on the
            // thread that finished the request.
            @Override
            public TopicinformationResult handleResult(Task<TopicinformationResult> task) throws Exception {
                if (task.getResult() != null && task.getResult().code == 1) {
                    List<Topicinformation> data = task.getResult().getData();
                    // The whole list is passed to TopicinformationDao.saveAll only on code 1.
                    // Unlike getStudentTasks, there is no surrounding transaction and no
                    // empty-list check.
                    new TopicinformationDao().saveAll(data);
                }
                // Unlike getChapterInfo, the result is returned, so callers get both the stored
                // copy and the response.
                return task.getResult();
            }
        });
    }
    
    /**
     * 提交任务
     */
    public Task<SubmitInfoResult> submitTaskWithJson(String taskId, String classId,
                                                     JSONArray json, String useTime) {
        // The JSONArray is serialized with toString inside the background callable. A null array
        // therefore throws there and faults the returned task rather than throwing to the caller.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("taskId", taskId);
            params.put("classId", classId);
            params.put("useTime", useTime);
            // The answers go out as one JSON string under studentTaskQuestionJsonStr, the same key
            // that submitTaskByString sends to this endpoint.
            params.put("studentTaskQuestionJsonStr", json.toString());
            return ApiClient.requestOnce("task/submit/v2", params,
                    SubmitInfoResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 提交任务（字符串格式）
     */
    public Task<SubmitInfoResult> submitTaskByString(String taskId, String classId,
                                                     String json, String useTime) {
        // This submits to the same task/submit/v2 path with the same keys as submitTaskWithJson,
        // for callers that already hold the answers as a JSON string.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("taskId", taskId);
            params.put("classId", classId);
            params.put("useTime", useTime);
            params.put("studentTaskQuestionJsonStr", json.toString());
            return ApiClient.requestOnce("task/submit/v2", params,
                    SubmitInfoResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取任务测试结果
     */
    public Task<RankInfoResult> getTaskTestResult(String taskId, String classId) {
        // The task and class ids are sent to the v3 test-result endpoint, and the parsed rank info
        // is returned unchanged.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("taskId", taskId);
            params.put("classId", classId);
            return ApiClient.requestOnce("task/getTaskTestResultByTaskId/v3", params,
                    RankInfoResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取朗读排行榜
     */
    public Task<ReadRankResult> getReadRank(String taskTBookReadId) {
        // The read task id is sent to fetch the v2 score list, which is parsed into
        // ReadRankResult.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("taskTBookReadId", taskTBookReadId);
            return ApiClient.requestOnce("taskBase/student/getTaskTBookReadScoreList/v2", params,
                    ReadRankResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取学生朗读详情
     */
    public Task<StudentReadDetailResult> getStudentReadDetail(String studentId, String taskId) {
        // This sends two ids to task/read/getStudentReadDetail through requestOnce and returns the
        // parsed StudentReadDetailResult.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("taskReadId", studentId);
            params.put("studentId", taskId);
            return ApiClient.requestOnce("task/read/getStudentReadDetail", params,
                    StudentReadDetailResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取语音URL
     */
    public Task<StudentGetUrlResult> getSoundUrl(String soundId) {
        // The argument soundId is sent as userDetailId, and the resolved URL result is returned
        // without caching.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("userDetailId", soundId);
            return ApiClient.requestOnce("taskBase/getSoundUrl", params,
                    StudentGetUrlResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取练习分数列表
     */
    public Task<ExerciseResult> getExerciseScoreList(String exerciseId) {
        // The exercise id is sent to the v2 student score-list endpoint through requestOnce.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("exerciseId", exerciseId);
            return ApiClient.requestOnce("exercise/getScoreListForStudent/v2", params,
                    ExerciseResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取书籍报告列表
     */
    public Task<BookReportResult> getBookReportList(String taskId) {
        // This lists book-task scores for one task id under taskBookBase/student, returned as
        // BookReportResult.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("taskId", taskId);
            return ApiClient.requestOnce("taskBookBase/student/listScore", params,
                    BookReportResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取完成率排行
     */
    public Task<OrderInfoResult> getFinishRateRank(String rate) {
        // The finish rate is forwarded as a string in whatever format the caller passes. The rank
        // info comes back in an OrderInfoResult, the same type getSchoolState uses.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("finishRate", rate);
            return ApiClient.requestOnce(
                    "task/getTaskFinishRateRankInfo", params,
                    OrderInfoResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 提交题目错误
     */
    public Task<ResultUtils> submitQuestionError(String questionId, String type,
                                                 String description) {
        // The question id, error type and free-text description are forwarded as given. No
        // trimming or length check happens here.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("questionId", questionId);
            params.put("errorType", type);
            params.put("errorDescription", description);
            return ApiClient.requestOnce("question/submitError",
                    params, ResultUtils.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 请求任务
     */
    public Task<ResultUtils> askForTask() {
        // Unlike the other methods, this passes null rather than an empty map as the parameter
        // map. The outcome depends on how ApiClient.requestOnce treats a null map.
        return Task.callInBackground(() -> {
            return ApiClient.requestOnce("task/askForTask",
                    null, ResultUtils.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取思维导图列表
     */
    public Task<MindMapListResult> getMindList(String state) {
        // This sends one value to mind/getTaskMindList through requestOnce and returns the parsed
        // MindMapListResult.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("taskId", state);
            return ApiClient.requestOnce("mind/getTaskMindList", params,
                    MindMapListResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取思维导图详情
     */
    public Task<GetMindMapResult> getMind(String id, String studentId) {
        // This sends two values to mind/getMind and returns the parsed GetMindMapResult unchanged.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("taskId", id);
            params.put("chapterId", studentId);
            return ApiClient.requestOnce("mind/getMind", params,
                    GetMindMapResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 提交思维导图
     */
    public Task<MindMapSubmitResult> submitMind(String taskId, String chapterId, String answers) {
        // The student id and name are read from the current user when the background task runs, so
        // a user switch between calling and running changes whose answer is sent.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("taskId", taskId);
            params.put("chapterId", chapterId);
            params.put("studentId", AppLike.getAppLike().getCurrentUser().getId());
            params.put("studentName", AppLike.getAppLike().getCurrentUser().getName());
            params.put("studentAnswer", answers);
            return ApiClient.requestOnce("mind/submitMind", params,
                    MindMapSubmitResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    // ========== 系统信息 ==========
    
    /**
     * 获取活动消息
     */
    public Task<ActiveMsgEntityResults> getActiveMessage() {
        // An empty map is sent, so the active message is chosen server-side from the session.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            return ApiClient.requestOnce("class/getActiveMsg", params,
                    ActiveMsgEntityResults.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 扫码功能
     */
    public Task<ScanCodeResults> scanCodeV2(String code) {
        // The scanned code is sent unmodified to the v2 scan endpoint through requestOnce.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("code", code);
            return ApiClient.requestOnce("cbook/user/scanCode/v2", params,
                    ScanCodeResults.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 扫码功能（v4）
     */
    public Task<ScanCodeResults> scanCodeV4(String userName) {
        // The argument is named userName but is sent as code, the same key the v2 scan uses.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("code", userName);
            return ApiClient.requestOnce("cbook/user/scanCode/v4", params,
                    ScanCodeResults.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 扫码绑定
     */
    public Task<ScanCodeResults> scanCodeV4Bind(String userName) {
        // This uses the same single code key as scanCodeV4 but the v4bind path, so the bind action
        // is chosen by the endpoint rather than by a parameter.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("code", userName);
            return ApiClient.requestOnce("cbook/user/scanCode/v4bind",
                    params, ScanCodeResults.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 扫码查找登录名
     */
    public Task<ScanCodeResults> scanCodeFindLoginName(String userName) {
        // The code is sent to look up a login name, and the response is parsed into the same
        // ScanCodeResults type as the scan calls.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("code", userName);
            return ApiClient.requestOnce("cbook/user/scanCodeFindLoginName",
                    params, ScanCodeResults.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取从书账号信息
     */
    public Task<StringResult> getCbookUser() {
        // No parameters are sent. The account data comes back as a StringResult for the caller to
        // interpret.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            return ApiClient.requestOnce("cbook/user/get", params,
                    StringResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取从书问询信息
     */
    public Task<CongshuAskResults> getCbookHelpInfo() {
        // An empty map is sent to the help-info endpoint, and the parsed CongshuAskResults is
        // returned.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            return ApiClient.requestOnce("cbook/user/getHelpInfo", params,
                    CongshuAskResults.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取教师点评URL
     */
    public Task<TeacherCommentResults> getCommentUrl(String textId) {
        // The argument textId is sent as readUserId to fetch the teacher comment URL.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("readUserId", textId);
            return ApiClient.requestOnce("taskBase/getCommentUrl", params,
                    TeacherCommentResults.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取学生语音URL列表
     */
    public Task<StudentSoundEntityResults> getStudentSoundUrlList(String taskBaseId,
                                                                  String studentId) {
        // taskBaseId is sent as taskTBookReadId together with the student id.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("taskTBookReadId", taskBaseId);
            params.put("studentId", studentId);
            return ApiClient.requestOnce("taskBase/getStudentSoundUrlList",
                    params, StudentSoundEntityResults.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取书籍活动列表
     */
    public Task<AllBookActivityResults> getBookActivityList(String keyword, int curPage) {
        // Paging starts wherever the caller's curPage starts, with a fixed page size of 20, so
        // pageIndex 2 asks for the second block of 20. A null keyword is still put into the map.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("name", keyword);
            // Concatenating with "" turns the int into its decimal string, so 0 becomes "0" and 15
            // becomes "15".
            params.put("pageIndex", curPage + "");
            params.put("pageSize", "20");
            return ApiClient.requestOnce(
                    "bookbase/getListByNameIndex", params,
                    AllBookActivityResults.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取搜索热词列表
     */
    public Task<HotSearchWordsResults> getHotSearchWords() {
        // Hot search words are fetched with an empty map through requestOnce, with no local cache.
        return Task.callInBackground(() -> {
            return ApiClient.requestOnce("book/queryHotlists",
                    new HashMap<String, String>(), HotSearchWordsResults.class,
                    ToastErrorCallback.INSTANCE);
        });
    }
    
    // ========== 思维导图相关 ==========
    
    /**
     * 提交思维导图草稿
     */
    public Task<MindMapSubmitResult> submitMindDraft(String taskId, String answers) {
        // The taskId argument is sent as mindId and answers as content, through
        // requestWithRetryAlt.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("mindId", taskId);
            params.put("content", answers);
            return ApiClient.requestWithRetryAlt("book/bookMind/submitDraft", params,
                    MindMapSubmitResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 提交做好的思维导图
     */
    public Task<BookMindSubmitResult> submitMindAnswer(String bookId, String taskId,
                                                       String answers, String json) {
        // The draft content, the result JSON and the book id go to submitAnswer. Like
        // submitMindDraft, taskId is sent as mindId.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("mindId", taskId);
            params.put("content", answers);
            params.put("result", json);
            params.put("bookId", bookId);
            return ApiClient.requestWithRetryAlt("book/bookMind/submitAnswer", params,
                    BookMindSubmitResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取思维导图列表
     */
    public Task<BookMindListResult> getBookMindList(String taskId) {
        // The argument is named taskId but is sent as bookId to list the mind maps of a book.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("bookId", taskId);
            return ApiClient.requestOnce("book/bookMind/listByBookId", params,
                    BookMindListResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * 获取思维导图信息
     */
    public Task<BookGetMindMapResult> getBookMindInfo(String taskId) {
        // taskId is sent as mindId to query one mind map, which is parsed into
        // BookGetMindMapResult.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("mindId", taskId);
            return ApiClient.requestOnce("book/bookMind/query", params,
                    BookGetMindMapResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    // ========== 简化题目获取 ==========
    public Task<TaskQuestionListSimpleResult> getSimpleBookTaskQuestions(String taskId) {
        // This is a simplified variant of getBookTaskQuestionList returning
        // TaskQuestionListSimpleResult. Its path begins with a slash, unlike that method's.
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("taskId", taskId);
            return ApiClient.requestWithRetryAltB(
                    "/task/bookBase/student/getTaskQuestionListSimple", params,
                    TaskQuestionListSimpleResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * This is the simplified theme-task question list with results, sent by task id through
     * requestWithRetryAltB.
     */
    public Task<TaskQuestionListSimpleResult> getSimpleThemeTaskQuestions(String taskId) {
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("taskId", taskId);
            return ApiClient.requestWithRetryAltB(
                    "/task/theme/getTaskQuestionWithResultForStudentSimple", params,
                    TaskQuestionListSimpleResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * This is the simplified theme-question fetch. It shares its key and result type with
     * getSimpleThemeTaskQuestions but uses a different path.
     */
    public Task<TaskQuestionListSimpleResult> getSimpleThemeQuestions(String taskId) {
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("taskId", taskId);
            return ApiClient.requestWithRetryAltB(
                    "/task/themeQuestion/getSimpleTaskQuestion", params,
                    TaskQuestionListSimpleResult.class, ToastErrorCallback.INSTANCE);
        });
    }
    
    /**
     * This is the simplified exercise question list with analysis, keyed by exerciseId rather than
     * taskId.
     */
    public Task<TaskQuestionListSimpleResult> getSimpleExerciseQuestions(String exerciseId) {
        return Task.callInBackground(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("exerciseId", exerciseId);
            return ApiClient.requestWithRetryAltB(
                    "/task/exercise/getQuestionListWithAnalysisSimple", params,
                    TaskQuestionListSimpleResult.class, ToastErrorCallback.INSTANCE);
        });
    }
/**
 * 查询学生在某个任务下的得星情况
 * @param studentId 学生ID
 * @param taskId 任务ID
 * @return 得星奖励信息的Task
 */
    public Task<ParentRewardForTaskResult> getParentRewardForTask(String studentId,String taskId) {
        // The request body lives in a static helper, and the lambda only forwards the two ids to
        // it on the background thread.
        return Task.callInBackground(() -> fetchParentRewardForTask(studentId, taskId));
    }

    /**
     * This performs the blocking request and returns the parsed result. Any exception thrown
     * propagates through the Callable and faults the Task created by getParentRewardForTask.
     */
    private static ParentRewardForTaskResult fetchParentRewardForTask(String studentId, String taskId)
            throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("studentId", studentId);
        params.put("taskId",taskId);
        return ApiClient.requestOnce("/task/parentReward/getParentRewardForTask", params,
                ParentRewardForTaskResult.class, ToastErrorCallback.INSTANCE);
    }

    /**
     * The role type is sent as roleType to class/getChooseGradeClerk, and the parsed
     * JustTitleResult is returned.
     */
    public Task<JustTitleResult> getChooseGradeClerk(String roleType) {
        // An anonymous Callable is used instead of a lambda so the request can sit in its own
        // method.
        return Task.callInBackground(new Callable<JustTitleResult>() {
            @Override
            public JustTitleResult call() throws Exception {
                return request();
            }

            // This builds the single-entry map and makes the blocking requestOnce call. It is
            // called only from call above, so it runs on the background thread.
            public JustTitleResult request() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("roleType",roleType);
                return ApiClient.requestOnce("class/getChooseGradeClerk", params,
                        JustTitleResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }


}
