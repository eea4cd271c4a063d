/*
 * Binds one past-task row per TaskListEntity for BaseQuickAdapter: the title, a month-day label, a
 * completed or expired icon, and the start–end time range.
 */
package app.elrira.code.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.entity.TaskListEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.student.yuwen.yimilan.R;

/**
 * 作业adapter
 */
public class TaskListAdapter extends BaseQuickAdapter<TaskListEntity, BaseViewHolder>{

    public TaskListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void addData(@NonNull TaskListEntity data) {
        super.addData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListEntity item) {
        TextView title_tv = helper.getView(R.id.title_tv);
        TextView content_rv = helper.getView(R.id.content_rv);
        ImageView task_state_iv= helper.getView(R.id.task_state_iv);
        TextView work_data= helper.getView(R.id.work_data);
        title_tv.setText(""+item.getTaskName());
        // The start time is read as "yyyy-MM-dd…": characters 5–6 are the month and 8–9 the day.
        // They are shown as "MM月dd日" with any leading zeros kept.
        work_data.setText(item.getStartTime().substring(5,7)+"月"+item.getStartTime().substring(8,10)+"日");
        // Only state "2" counts as completed. Any other value, null included, gets the expired
        // icon.
        if("2".equals(item.getState())){
            task_state_iv.setImageResource(R.drawable.task_previous_list_complete_icon);
        }else{
            task_state_iv.setImageResource(R.drawable.task_previous_list_expired_icon);
        }
        try {
            // substring(5, 16) keeps "MM-dd HH:mm". Any failure, including a null or short end
            // time, clears the text.
            content_rv.setText(item.getStartTime().substring(5, 16) + " - " + item.getEndTime().substring(5, 16));
        }catch (Exception e){
            content_rv.setText("");
        }
    }


}
