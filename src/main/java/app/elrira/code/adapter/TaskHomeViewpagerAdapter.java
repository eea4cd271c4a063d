/*
 * Builds the home-page task pager. Each page is a caller-supplied View taken by position from
 * views and filled from the TaskInfo at the same position in dataList. instantiateItem binds the
 * title, an optional progress line, either a running countdown or a completed look, and a click
 * handler that opens one of three task screens by task type. setTimestamp records the server time
 * together with the device's monotonic clock, and countdowns are measured against it when it is
 * present. setDataList arms childCount so that the next notifyDataSetChanged rebuilds the pages
 * instead of keeping stale ones.
 */
package app.elrira.code.adapter;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.subPage.readTask.TaskBookDetailActivity;
import app.elrira.code.activity.subPage.readTask.TaskDetailListActivity;
import app.elrira.code.activity.subPage.readTask.TaskHanjiaListActivity;
import app.elrira.code.entity.TaskInfo;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.view.customerView.RotateTimeWrapper;

import com.common.utils.DateUtil;
import com.student.yuwen.yimilan.R;

import java.util.List;

/**
 * 首页作业
 */
public class TaskHomeViewpagerAdapter extends PagerAdapter
{
    /**
     * Prebuilt page views indexed by position. getCount follows dataList, so this list must hold
     * at least as many views as dataList has entries.
     */
    private List<View> views;
    private List<TaskInfo> dataList;
    private BaseActivity mContext;
    private String timestamp;//当前服务器时间
    /**
     * elapsedRealtime reading taken when timestamp was set. The time since then is subtracted, so
     * the countdown keeps moving without asking the server again.
     */
    private long timestampSetAt;

    public TaskHomeViewpagerAdapter(BaseActivity context,List<View> views,List<TaskInfo> dataList)
    {
        this.mContext = context;
        this.views=views;
        this.dataList=dataList;
    }
    
    public void setHanjiaCount(int hanjiaCount) {
		this.hanjiaCount = hanjiaCount;
	}
    
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
        this.timestampSetAt = SystemClock.elapsedRealtime();
    }

    /**
     * 获得当前界面数
     */
    @Override
    public int getCount()
    {
        return dataList.size();
    }

    /**
     * 初始化itemUI，相当于BaseAdapter的getView方法
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        View view = views.get(position);
        TextView tvState =  (TextView) view.findViewById(R.id.state_tv);
        ImageView iv_state =  (ImageView) view.findViewById(R.id.state_iv);
        RelativeLayout circle_rl =  (RelativeLayout) view.findViewById(R.id.circle_rl);
        TextView circle_des_tv =  (TextView) view.findViewById(R.id.circle_des_tv);
        TextView all_done_tv =  (TextView) view.findViewById(R.id.all_done_tv);
        TextView tv_hanjian_contents =  (TextView) view.findViewById(R.id.hanjian_contents);
        ImageView complete_icon=  (ImageView) view.findViewById(R.id.iv_task_complete);
        final RotateTimeWrapper endTime_tv =  (RotateTimeWrapper) view.findViewById(R.id.endTime_tv);

        final TaskInfo task=dataList.get(position);
        // Type 128 tasks get a progress line built from their task count and progress. Their title
        // carries the sort index only when hanjiaCount says more than one such task exists.
        if (task.getType() == 128) {
            if (hanjiaCount>1) {
                tvState.setText(task.getTaskName() + task.getSortIndex());
            } else {
                tvState.setText(task.getTaskName());
            }
            tv_hanjian_contents.setVisibility(View.VISIBLE);
            tv_hanjian_contents.setText("共"+task.getTaskCount()+"份，已更新"+task.getProgress()+"份");
        } else {
            tvState.setText(task.getTaskName() + task.getSortIndex());
        }

        // Any state other than ALL_DO shows the countdown. ALL_DO switches the page to the
        // completed icon and text and hides the countdown.
        if(!task.getState().equals(ALL_DO)){
            all_done_tv.setVisibility(View.GONE);
            complete_icon.setVisibility(View.GONE);
            iv_state.setImageResource(R.drawable.target_big_button_check_target_icon);
            circle_des_tv.setText("距离任务结束还有");
            endTime_tv.setVisibility(View.VISIBLE);
            endTime_tv.invalidate();
            // Remaining milliseconds = end time − server time − time elapsed since setTimestamp.
            // For example, an end one hour after the server time, read 60 s after setTimestamp,
            // gives 3,600,000 − 60,000 = 3,540,000 ms. Without a server time, the device clock is
            // used instead.
            if (!TextUtils.isEmpty(timestamp)) {
            	endTime_tv.startCountdown(DateUtil.parseDateTime(task.getEndTime()).getTime()-DateUtil.parseDateTime(timestamp).getTime()-(SystemClock.elapsedRealtime()-timestampSetAt),null);
            } else {
            	endTime_tv.startCountdown(DateUtil.parseDateTime(task.getEndTime()).getTime()-System.currentTimeMillis(),null);
            }
        }else{
            iv_state.setImageResource(R.drawable.task_complete_icon);
            circle_des_tv.setText("当前任务");
            all_done_tv.setVisibility(View.VISIBLE);
            complete_icon.setVisibility(View.VISIBLE);
            endTime_tv.setVisibility(View.GONE);
        }
        circle_rl.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Routing by type: 32 opens the e-book detail, 128 and 512 open the grouped list
                // screen, and every other type opens the regular task detail list.
                if(task.getType() == 32){//电子书任务
                    Bundle bundle = new Bundle();
                    bundle.putString("taskBaseId", task.getId());
                    bundle.putString("taskName",""+task.getTaskName());
                    bundle.putString("forwardPath","作业页");
                    mContext.gotoSubActivity(TaskBookDetailActivity.class, bundle);
                }else if(task.getType() != 128 && task.getType() != 512){//普通作业
                    Bundle bundle = new Bundle();
                    bundle.putString("taskBaseId", task.getId());
                    bundle.putString("taskName",""+task.getTaskName());
                    bundle.putBoolean("taborpush", true);
                    bundle.putString("startTime", task.getStartTime());
                    // The remaining countdown is passed on only while the countdown view is
                    // visible, which is the case for tasks not in ALL_DO.
                    if (endTime_tv.getVisibility() == View.VISIBLE) {
                        bundle.putInt("countDown", endTime_tv.getTime());
                    }
                    mContext.gotoSubActivity(TaskDetailListActivity.class, bundle);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("taskBaseId", task.getId());
                    bundle.putString("taskName",""+task.getTaskName());
                    bundle.putString("startTime", task.getStartTime());
                    bundle.putString("taskcount", task.getTaskCount());
                    bundle.putString("taskProgress", task.getProgress());
                    bundle.putBoolean("taborpush", true);
                    mContext.gotoSubActivity(TaskHanjiaListActivity.class, bundle);
                }
            }

            @Override
            protected String getFirstEventId(View view) {
                return "R_RT_ToDo_CurrentTask";
            }
        });
        // The same View object comes back each time its position is instantiated, so destroyItem
        // must already have removed it from the container; otherwise addView fails because the
        // view still has a parent.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }
    
    private int childCount = 0;
    /**
     * Count of type 128 tasks, set by the caller. When it is above 1, their titles are numbered.
     */
    private int hanjiaCount = 0;
    private static final String NO_DO = "0";
    private static final String NO_ALL_DO = "1";
    private static final String ALL_DO = "2";
    
    @Override
    public int getItemPosition(Object object) {
        // Each call uses up one unit of childCount and reports POSITION_NONE, so ViewPager
        // destroys that page and re-instantiates it with the new data. Once the count reaches 0,
        // the default answer, which keeps pages, applies again. With 3 tasks, the first 3 calls
        // return POSITION_NONE.
        if(childCount > 0){
            childCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    /**
     * This method does not refresh by itself. The caller must follow it with notifyDataSetChanged,
     * which then uses up childCount through getItemPosition.
     */
    public void setDataList(List<TaskInfo>dataList){
        this.dataList=dataList;
        childCount = dataList.size();
    }

    /**
     * 判断是否由对象生成界面
     */
    @Override
    public boolean isViewFromObject(View arg0, Object arg1)
    {
        return arg0 == arg1;
    }

}
