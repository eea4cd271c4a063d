/*
 * Shows a student's task history: a header with profile figures and a planet shortcut sits above a
 * paged list of past tasks, and each task opens its matching report screen. processLogic builds
 * the adapter, header and empty view, wires the listeners, then fires two independent Bolts
 * requests whose continuations run on the UI thread. One request fills the header and the other
 * fills the list. Paging state lives in mLastId, which each successful history response overwrites
 * and which the load-more listener sends back for the next page. An empty lastId means a fresh
 * first page that replaces all rows.
 */
package app.elrira.code.activity.subPage.readTask.taskhome;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.readSpace.AllActivityPage;
import app.elrira.code.activity.subPage.readTask.ReadAloudNewReportActivity;
import app.elrira.code.activity.subPage.readTask.TestReportBookActivity;
import app.elrira.code.activity.subPage.readTask.TestReportQiMoActivity;
import app.elrira.code.activity.subPage.readTask.TestReportTongbuActivity;
import app.elrira.code.activity.subPage.readTask.TestReportYWActivity;
import app.elrira.code.activity.subPage.readTask.myplanet.MyPlanetActivity;
import app.elrira.code.activity.subPage.readTask.readplan.ReadPlanActivity;
import app.elrira.code.activity.subPage.readTask.yuwentask.YuwenReportActivity;
import app.elrira.code.adapter.TaskPlanListAdapter;
import app.elrira.code.entity.PlanHistoryResult;
import app.elrira.code.entity.TaskTotalResult;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.utils.ImageLoadUtils;

import bolts.Continuation;
import bolts.Task;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.List;

public class TaskListPlanActivity extends BaseYMActivity {

   @BindView(R.id.back_iv)
    View back_iv;

    @BindView(R.id.task_rv)
    RecyclerView task_rv;

    /**
     * Created in processLogic; initLisener and both request callbacks use it, so none of them may
     * run before it exists.
     */
    private TaskPlanListAdapter taskListAdapter;
    private ImageView student_avatar;//头像
    private TextView student_name;//姓名
    private TextView tip_tv;
    private TextView task_times_tv;//做作业的次数
    private TextView task_good_times;//优秀次数
    private TextView my_plant;//我的星球
    private RelativeLayout my_planet_rl;
    /**
     * Image under the planet label; it is swapped to the gift drawable when giftState is "1".
     */
    private ImageView plant_buttom_iv;


    /**
     * Null until the first successful history response; a value of "0" ends paging.
     */
    private String mLastId;//作业历史记录的偏移值

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only reports the click to the analytics SDK. The clickable views here get their own
        // listeners in processLogic and initLisener.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.task_list_plan_layout;
    }

    @Override
    protected void processLogic() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        task_rv.setLayoutManager(layoutManager);
        // The adapter must exist before the header, the empty view and the listeners are attached
        // to it below.
        taskListAdapter = new TaskPlanListAdapter(R.layout.taskplanlist_item);
        /**
         * 添加header
         */
        View header = View.inflate(TaskListPlanActivity.this,R.layout.taskplan_list_header,null);
        // Header views are looked up on the header itself, because it is inflated with a null
        // parent and joins the list only through setHeaderView.
        student_avatar = header.findViewById(R.id.student_avatar);
        student_name = header.findViewById(R.id.student_name);
        tip_tv = header.findViewById(R.id.tip_tv);
        task_times_tv = header.findViewById(R.id.task_times_tv);
        task_good_times = header.findViewById(R.id.task_good_times);
        my_plant = header.findViewById(R.id.my_plant);
        my_planet_rl = header.findViewById(R.id.my_planet_rl);
        // Opens the planet screen, then reports the click.
        my_planet_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                gotoSubActivity(MyPlanetActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        plant_buttom_iv = header.findViewById(R.id.plant_buttom_iv);

        // The empty view reuses a layout from the video module, filled with this screen's own
        // image and message.
        View errorView = View.inflate(this, com.elrira.video.R.layout.empty_list_view, null);
        ImageView iv = errorView.findViewById(com.elrira.video.R.id.list_empty_image);
        TextView desTv = errorView.findViewById(com.elrira.video.R.id.tv_des);
        iv.setImageResource(R.drawable.record_non_task);
        desTv.setText("没有任务记录哦～");

        taskListAdapter.setEmptyView(errorView);
        taskListAdapter.setHeaderView(header);

        // Keeps the header visible while the list is empty, so the profile figures still show
        // above the empty view.
        taskListAdapter.setHeaderAndEmpty(true);
        task_rv.setAdapter(taskListAdapter);

        // Listeners are attached before any request, so the item-click and load-more listeners are
        // in place when the first page arrives.
        initLisener();
        // The two requests are separate: the no-argument one fills the header with totals, and the
        // empty-id one loads the first history page. Their responses can arrive in either order
        // because each updates different views.
        RequestList();
        RequestList("");
    }


    private void initAnim(){
        // Posting to my_plant defers the start until the header view has been attached, so the
        // animation runs on a laid-out view.
        my_plant.post(new Runnable() {
            @Override
            public void run() {
                Animation slideLeftRight = AnimationUtils.loadAnimation(TaskListPlanActivity.this, R.anim.slide_left_right);
                // Overrides any interpolator set in the animation resource, so the slide moves at
                // a constant speed.
                slideLeftRight.setInterpolator(new LinearInterpolator());
                my_plant.startAnimation(slideLeftRight);
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        showNetErrorUI(baseActListener);
    }


    @Override
    protected void onNetErrorRefresh() {
        // Retries only the history list from its first page; the header totals are not requested
        // again.
        RequestList("");
    }


    @Override
    protected int getTitleBarBottom() {
        // getDimension returns pixels as a float, and the cast drops the fraction, e.g. 48.75
        // becomes 48.
        return (int) getResources().getDimension(com.elrira.video.R.dimen.title_bar_height);
    }




    @Override
    protected String getFloatingPageTitle() {
        return "任务记录页";
    }

    @Override
    protected int getFloatingType() {
        return 1;
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    private void initLisener() {
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        taskListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PlanHistoryResult.PlanHistoryEntity planHistoryEntity = taskListAdapter.getData().get(position);
                String type = planHistoryEntity.getType();
                String state = planHistoryEntity.getState();
                String taskId = planHistoryEntity.getTaskId();
                String chapterName = planHistoryEntity.getChapterName();
                String taskStarName = planHistoryEntity.getName();
                String stateName;
                // Only the literal "0" gets the expired label; any other state, including null,
                // gets the completed label. The label goes to analytics only and does not change
                // where the row leads.
                if("0".equals(state)){//已过期
                    stateName = "已过期";
                }else {
                    stateName = "已完成";
                }
                SensorsEventTracker.trackClickPracticeRecord(taskStarName,taskId,planHistoryEntity.getStartTime(),stateName);
                // Routing depends on type alone. Each code picks a report screen and the key its
                // id travels under (taskId, taskReadId or exerciseId). The switch needs a non-null
                // type, and any unlisted code falls to the default, which shows a toast instead of
                // navigating.
                switch (type){
                    case "0":
                        // Opens the generic SubActivity host with AllActivityPage's class name and
                        // no bundle, so none of the task fields are passed.
                        gotoSubActivity(SubActivity.class, AllActivityPage.class.getName(),null);
                        break;
                    case "4":
                        Bundle bundle = new Bundle();
                        bundle.putString("taskId",taskId);
                        bundle.putString("taskName",chapterName);
                        // Every report screen opened from this list receives isFromDoHomework as
                        // "0".
                        bundle.putString("isFromDoHomework", "0");
                        bundle.putString("taskStarName", taskStarName);
                        bundle.putString("forwardPath", "作业记录");
                        gotoSubActivity(TestReportBookActivity.class,bundle);
                        break;
                    case "5":
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("forwardPath","作业列表页");
                        bundle2.putString("taskStarName", taskStarName);
                        bundle2.putString("forwardPath", "作业记录");
                        gotoSubActivity(ReadPlanActivity.class,bundle2);
                        break;
                    // These three codes share the read-aloud report and pass the id under
                    // taskReadId.
                    case "2":
                    case "7":
                    case "11":
                        Bundle bundleReadAloud = new Bundle();
                        bundleReadAloud.putString("taskReadId",taskId);
                        bundleReadAloud.putString("isFromDoHomework", "0");
                        bundleReadAloud.putString("chapterName", chapterName);
                        bundleReadAloud.putString("taskStarName", taskStarName);
                        bundleReadAloud.putString("forwardPath","作业记录");
                        gotoSubActivity(ReadAloudNewReportActivity.class, bundleReadAloud);
                        break;
                    // These three codes share the sync test report and pass the id as exerciseId.
                    case "3":
                    case "8":
                    case "12":
                        Bundle bundle5 = new Bundle();
                        bundle5.putString("exerciseId",taskId);
                        bundle5.putString("chapterName",chapterName);
                        bundle5.putString("isFromDoHomework", "0");
                        bundle5.putString("taskStarName", taskStarName);
                        bundle5.putString("forwardPath", "作业记录");
                        gotoSubActivity(TestReportTongbuActivity.class,bundle5);
                        break;
                    case "6":
                        Bundle bundle6 = new Bundle();
                        bundle6.putString("exerciseId",taskId);
                        bundle6.putString("chapterName",chapterName);
                        bundle6.putString("isFromDoHomework", "0");
                        bundle6.putString("taskStarName", taskStarName);
                        bundle6.putString("forwardPath", "作业记录");
                        gotoSubActivity(TestReportQiMoActivity.class,bundle6);
                        break;
                    case "1":
                        Bundle bundle7 = new Bundle();
                        bundle7.putString("taskId",taskId);
                        bundle7.putString("isFromDoHomework", "0");
                        bundle7.putString("taskStarName", taskStarName);
                        bundle7.putString("forwardPath", "作业记录");
                        gotoSubActivity(TestReportYWActivity.class,bundle7);
                        break;
                    case "13":
                        Bundle bundle13 = new Bundle();
                        bundle13.putString("taskId",taskId);
                        bundle13.putString("isFromDoHomework", "0");
                        bundle13.putString("taskStarName", taskStarName);
                        bundle13.putString("forwardPath", "作业记录");
                        gotoSubActivity(YuwenReportActivity.class, bundle13);
                        break;
                    // Opens ReadAloudWordReport, the screen bound by
                    // ReadAloudWordReport_ViewBinding, with the same keys as the read-aloud case.
                    case "9":
                        Bundle bundle12 = new Bundle();
                        bundle12.putString("taskReadId",taskId);
                        bundle12.putString("isFromDoHomework", "0");
                        bundle12.putString("chapterName",chapterName);
                        bundle12.putString("taskStarName", taskStarName);
                        bundle12.putString("forwardPath", "作业记录");
                        gotoSubActivity(ReadAloudWordReport.class, bundle12);
                        break;
                    default:
                        ToastUtils.show(TaskListPlanActivity.this,"请在设置中更新版本");
                        break;

                }
            }
        });

        // The adapter calls this when the list scrolls to its end; it sends the stored mLastId, so
        // the next page starts after the last one received.
        taskListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                RequestList(mLastId);
            }
        });
    }

    /**
     * 任务历史记录
     * @param lastId
     */
    private void RequestList(final String lastId) {
      // The continuation runs on UI_THREAD_EXECUTOR, so it can update views directly.
      TaskRepository.getInstance().getTaskHistoryByLastId(lastId).continueWith(new Continuation<PlanHistoryResult, Object>() {
            @Override
            public Object then(Task<PlanHistoryResult> task) throws Exception {
                // A null task or a missing result goes to the server-error branch; a result whose
                // code is not 1, or that has no data, shows its message instead.
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1 && task.getResult().getData() != null) {
                        PlanHistoryResult.PlanHistoryData data = task.getResult().getData();
                        // Stored before the branches below, so the next load-more continues from
                        // this response whether its rows replace or append.
                        mLastId = data.getLastId();
                        List<PlanHistoryResult.PlanHistoryEntity> entityList = data.getList();
                        task_rv.setVisibility(View.VISIBLE);
                        // Resets the loading footer before rows change; loadMoreEnd further down
                        // can still override it.
                        taskListAdapter.loadMoreComplete();
                        // An empty lastId marks a first-page load, which replaces all rows and
                        // reports to analytics whether any history exists. A non-empty lastId
                        // appends the rows, and an empty page ends paging.
                        if (TextUtils.isEmpty(lastId)) {
                            taskListAdapter.setNewData(entityList);
                            if(ListUtils.isEmpty(entityList)){
                                SensorsEventTracker.trackLearnRecord("无作业记录");
                            }else {
                                SensorsEventTracker.trackLearnRecord("有作业记录");
                            }
                        } else {
                            if (ListUtils.isEmpty(entityList)) {
                                taskListAdapter.loadMoreEnd();
                            } else {
                                taskListAdapter.addData(entityList);
                            }
                        }

                        // Example: the first call with "" sets the rows and stores, say, lastId
                        // "25". The next load-more calls RequestList("25") and appends. When a
                        // response returns lastId "0", paging ends here even if that page carried
                        // rows.
                        if("0".equals(mLastId)){
                            taskListAdapter.loadMoreEnd();
                        }
                    } else {
                        // Only a load-more request has a footer to mark as failed; a first-page
                        // failure shows just the message.
                        if (!TextUtils.isEmpty(lastId)) {
                            taskListAdapter.loadMoreFail();
                        }
                        showToast(task.getResult().msg + "");
                    }
                } else {
                    if (!TextUtils.isEmpty(lastId)) {
                        taskListAdapter.loadMoreFail();
                    }
                    showServerErrorUI();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

    }

    private void RequestList() {
    // Fetches the header totals; it is called once from processLogic and not again on refresh.
    TaskRepository.getInstance().getTaskTotal().continueWith(new Continuation<TaskTotalResult, Object>() {
            @Override
            public Object then(Task<TaskTotalResult> task) throws Exception {
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1 && task.getResult().getData() != null) {
                        TaskTotalResult.TaskTotalData data = task.getResult().getData();
                        String studentAvatar = data.getStudentAvatar();
                        String studentName = data.getStudentName();
                        String tip = data.getTip();
                        String taskTimes = data.getTaskTimes();
                        String goodTimes = data.getGoodTimes();
                        String giftState = data.getGiftState();
                        // Only giftState "1" changes the planet image and label; any other value
                        // leaves those two views as they are.
                        if("1".equals(giftState)){
                            plant_buttom_iv.setImageResource(R.drawable.record_land_gift);
                            my_plant.setText("开启礼物");
                        }
                        // The slide animation starts on every successful totals response, whatever
                        // the gift state.
                        initAnim();
                        ImageLoadUtils.loadCircleAvatar(TaskListPlanActivity.this, studentAvatar, R.drawable.morentouxiang, student_avatar);
                        student_name.setText(studentName);
                        tip_tv.setText(tip);
                        // The counts arrive as strings and are shown unformatted.
                        task_times_tv.setText(taskTimes);
                        task_good_times.setText(goodTimes);

                    } else {
                        showToast(task.getResult().msg + "");
                    }
                } else {
                    // Unlike the history request, this failure path touches no footer state and
                    // only shows the server-error UI.
                    showServerErrorUI();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

    }
}
