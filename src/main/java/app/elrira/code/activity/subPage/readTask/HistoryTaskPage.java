/*
 * Shows the student's past tasks in a pull-to-refresh list topped by a header with the total word
 * count, and fades in the toolbar as that header scrolls away. RequestData loads ten tasks at a
 * time, using the last loaded task's id as the cursor. An empty cursor means a first load, which
 * clears the list and refreshes the word count and completion rate that the share button later
 * sends. Loaded tasks gather in taskList, and the adapter is handed that same list after each
 * page.
 */
package app.elrira.code.activity.subPage.readTask;

import bolts.Task;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.readSpace.SharePage;
import app.elrira.code.adapter.TaskAdapter;
import app.elrira.code.entity.TaskInfo;
import app.elrira.code.entity.TaskInfoNewDataBean;
import app.elrira.code.entity.TaskInfoNewResult;
import app.elrira.code.entity.TaskInfoResult;
import app.elrira.code.task.TaskRepository;
import com.elrira.framework.utils.CommonUtils;

import com.common.util.ToastUtils;
import com.common.util.DateUtils;
import com.common.util.DensityUtils;
import com.common.util.CollectionUtils;
import com.common.util.callback.ResultCallback;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;
import com.student.yuwen.yimilan.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryTaskPage extends BaseSubFragment {

    private PullToRefreshListView history_pl;
    private TaskAdapter taskAdapter;
    private View empty;
    private TextView tv_des;
    private ImageView iv_des;
    private ImageView title_back;
    private RelativeLayout tool_rl;
    private TextView tool_title_tv;
    private ImageView share_iv;

    /**
     * Every task loaded since the last first-page load, in arrival order. Its last element gives
     * the cursor for the next page.
     */
    List<TaskInfo> taskList;
    private View headerView;
    private TextView read_history_words;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // The empty view is inflated here, before findViewById reads its image and text views from
        // it.
        empty = View.inflate(mActivity, R.layout.empty_list_task, null);
        return inflater.inflate(R.layout.page_sub_history_task, null);
    }

    @Override
    protected void findViewById(View view) {

        history_pl = (PullToRefreshListView) view.findViewById(R.id.history_pl);
        tool_rl = (RelativeLayout) view.findViewById(R.id.tool_rl);
        tool_title_tv = (TextView) view.findViewById(R.id.tool_title_tv);
        title_back = (ImageView) view.findViewById(R.id.title_back);
        share_iv = (ImageView) view.findViewById(R.id.share_iv);
        iv_des = (ImageView) empty.findViewById(R.id.iv_des);
        tv_des = (TextView) empty.findViewById(R.id.tv_des);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                popBackStack();
                break;

            case R.id.share_iv:
                com.umeng.analytics.MobclickAgent.onEvent(mActivity, "kSta_R_RT_TaskHistoryList_GoToShareButton_Click");
                //分享界面
                Bundle bundle1 = new Bundle();
                bundle1.putString("key", "ScoreReport");
                // Both values come from the latest successful first-page reply and stay "0" until
                // one arrives.
                bundle1.putString("totalSum", wordCountStr);
                bundle1.putString("rate", rate);
                mActivity.gotoSubActivity(SubActivity.class, SharePage.class.getName(), bundle1);

                break;

        }
    }

    @Override
    protected void setListener() {
        title_back.setOnClickListener(this);
        share_iv.setOnClickListener(this);
        history_pl.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only acts while the header is the first visible row; once it scrolls off, the
                // bar keeps its last colour.
                View firstRow = view.getChildAt(0); //this is the first visible row

                if (firstRow != null && headerView == firstRow) {
                    // The header's top goes negative as it scrolls up, so negating it gives how
                    // far the list has scrolled.
                    int scrollY = -firstRow.getTop();
                    int listTop = view.getTop();
                    alpha(scrollY, listTop);
                }

            }
        });

        history_pl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                RequestData("");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!CollectionUtils.isEmpty(taskList)) {
                    // The cursor is the last loaded task's id. With nothing loaded there is no
                    // cursor, so the refresh is ended at once.
                    RequestData(taskList.get(taskList.size() - 1).getStudentTaskId() + "");
                } else {
                    history_pl.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Scroll distance in pixels over which the bar fades in. It is set to 200dp in processLogic
     * and is 0 until then.
     */
    private float height;

    public void alpha(int scrollY, int listTop) {

        if (scrollY > 0) {    //最表层开始拖动
            // Past the threshold, the bar switches to the solid resource colours instead of the
            // fading blend.
            if (scrollY > height) {  //滑动距离超过设定高度
                if (getActivity() != null && isAdded()) {
                    tool_rl.setBackgroundColor(getResources().getColor(R.color.blue_color));
                    tool_title_tv.setTextColor(getResources().getColor(R.color.white));
                }
            } else {
                // Alpha rises linearly with scroll. With height 400px and scrollY 100, barAlpha is
                // 63.75, which is cast to 63.
                float barAlpha = (scrollY / height) * 255;//实现渐变效果
                if (getActivity() != null && isAdded()) {
                    tool_rl.setBackgroundColor(Color.argb((int) barAlpha, 0, 195, 245));//argb表示颜色
                    tool_title_tv.setTextColor(Color.argb((int) barAlpha, 255, 255, 255));
                }
            }
        } else if (scrollY == 0 && listTop == 0) {//在初始状态下的时候
            if (getActivity() != null && isAdded()) {
                tool_rl.setBackgroundColor(getResources().getColor(com.uuzuche.lib_zxing.R.color.transparent));
            }
        } else {
            if (getActivity() != null && isAdded()) {
                tool_rl.setBackgroundColor(getResources().getColor(com.uuzuche.lib_zxing.R.color.transparent));
            }
        }
    }

    @Override
    protected void processLogic() {
        getActivity().getWindow().setBackgroundDrawable(null);
        taskList = new ArrayList<>();
        tv_des.setText("暂无历史作业");
        taskAdapter = new TaskAdapter(mActivity);

        mActivity.showLoadingDialog("");

        headerView = View.inflate(mActivity, R.layout.read_history_header, null);
        read_history_words = (TextView) headerView.findViewById(R.id.read_history_words);
        // The header is added before setAdapter, because ListView on older platform versions
        // rejects headers added after an adapter is set.
        history_pl.getRefreshableView().addHeaderView(headerView);
        // BOTH enables pull-down to reload the first page and pull-up to fetch the next one.
        history_pl.setMode(PullToRefreshBase.Mode.BOTH);
        height = DensityUtils.dp2px(mActivity, 200.0F);
        history_pl.setAdapter(taskAdapter);
        RequestData("");

    }

    private int completeSum = 0;

    private String wordCountStr = "0";
    private String rate = "0";

    private void RequestData(final String lastId) {
        // Asks for ten tasks after lastId. The callback runs on the UI thread through
        // Task.UI_THREAD_EXECUTOR, so it may touch views directly.
        TaskRepository.getInstance().getStudentTasksV3("10", lastId).continueWith(new ResultCallback<TaskInfoNewResult, Object>() {
            @Override
            public Object onComplete(Task<TaskInfoNewResult> task) throws Exception {
                if (task == null) {
                    return null;
                }
                // The loading dialog is closed only when the reply carries a result.
                if (task.getResult() != null) {
                    mActivity.dismissLoadingDialog();
                    if (task.getResult().code == 1) {
                        TaskInfoNewDataBean taskData = task.getResult().getData();
                        if (taskData == null) {
                            return null;
                        }
                        // An empty cursor marks a first load, the only case that clears the list
                        // and recomputes the header figures.
                        if (TextUtils.isEmpty(lastId)) {
                            if (!CollectionUtils.isEmpty(taskList)) {
                                taskList.clear();
                            }

                            String percentage = percentage(taskData.getFinishCount(), taskData.getTaskCount());
                            // The rate keeps only the part before the percent sign, so "33%"
                            // becomes "33".
                            rate = percentage.split("%")[0];
                            wordCountStr = taskData.getWordCount() + "";
                            String formatWordCount = CommonUtils.formatCount(Long.valueOf(taskData.getWordCount()));
                            // When the formatted count contains the 万 unit, the text from its last
                            // occurrence to the end is drawn at 14sp, sizing the unit apart from
                            // the digits.
                            if (formatWordCount.contains("万")) {
                                SpannableStringBuilder style = new SpannableStringBuilder(formatWordCount);
                                int unitStart = formatWordCount.lastIndexOf("万");
                                style.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(mActivity, 14.0F)), unitStart, formatWordCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                read_history_words.setText(style);
                            } else {
                                read_history_words.setText(formatWordCount);

                            }
                        }
                        final ArrayList<TaskInfo> list = taskData.getTaskList();
                        if (!CollectionUtils.isEmpty(list)) {
                            taskList.addAll(list);
                            // The adapter always receives the same taskList object, which now
                            // holds every page loaded so far.
                            taskAdapter.setData(taskList);
                        } else {
                            // An empty later page only reports that there is no more. An empty
                            // first load makes the bar solid and sets the empty view.
                            if (!TextUtils.isEmpty(lastId)) {
                                ToastUtils.showToast(mActivity, "没有更多了！");
                            } else {

                                if (isAdded()) {
                                    tool_rl.setBackgroundColor(getResources().getColor(R.color.blue_color));
                                    tool_title_tv.setTextColor(getResources().getColor(R.color.white));
                                }
                                history_pl.setEmptyView(empty);

                            }
                        }

                    } else {
                        showToast(task.getResult().msg);
                    }
                }
                // These run for any non-null task, whether the call succeeded or not, so the
                // refresh indicator stops.
                history_pl.setBackgroundDrawable(null);
                history_pl.onRefreshComplete();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }


    /**
     * finishCount out of taskCount as a whole percent, so 1 of 3 gives
     * "33%".
     */
    public String percentage(int finishCount, int taskCount) {
        DecimalFormat df1 = new DecimalFormat("0%");

        // DecimalFormat with "0%" multiplies by 100 and rounds half-even to a whole number. A zero
        // taskCount yields "0%" instead of dividing by zero. Example: 2 of 3 gives 0.6667,
        // formatted as "67%".
        return df1.format(taskCount == 0 ? 0f : (float) finishCount / taskCount);
    }


    /**
     * True when timeStr lies after the server timestamp in task, or after the device clock if there
     * is no result or the timestamp fails to parse. If timeStr itself fails to parse, diff stays 0
     * and false is returned.
     */
    public static boolean timeCompareDate2(Task<TaskInfoResult> task, String timeStr) {
        long diff = 0;
        boolean isLater = false;
        try {
            java.util.Date date;
            if (task == null || task.getResult() == null) {
                date = new Date();
            } else {
                String serviceTimeStr = task.getResult().timestamp;
                date = DateUtils.parseDate(serviceTimeStr);
            }

            java.util.Date timeDate = DateUtils.parseDate(timeStr);
            // diff is the reference time minus timeStr, so it is negative exactly when timeStr is
            // later. Example: a reference at 1,000 ms and timeStr at 1,500 ms give -500, so the
            // result is true.
            diff = date.getTime() - timeDate.getTime();

        } catch (Exception e) {
            // Falls back to the device clock and retries the parse of timeStr alone.
            java.util.Date date = new Date();
            try {
                java.util.Date timeDate = DateUtils.parseDate(timeStr);
                diff = date.getTime() - timeDate.getTime();

            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }

        if (diff < 0) isLater = true;
        return isLater;
    }
}
