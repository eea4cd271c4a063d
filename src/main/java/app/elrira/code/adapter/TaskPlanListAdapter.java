/*
 * Shows plan history entries as a dated timeline through BaseQuickAdapter. Each row shows the
 * chapter name, the name, the deadline and a status badge. The date heading is hidden when it
 * matches an earlier entry's date, so entries submitted on the same day sit under one heading.
 */
package app.elrira.code.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import app.elrira.code.entity.PlanHistoryResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.DateUtils;

import java.util.List;

public class TaskPlanListAdapter extends BaseQuickAdapter<PlanHistoryResult.PlanHistoryEntity, BaseViewHolder> {
    public TaskPlanListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void addData(@NonNull PlanHistoryResult.PlanHistoryEntity data) {
        super.addData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlanHistoryResult.PlanHistoryEntity item) {
        int position = helper.getAdapterPosition();
        TextView title = helper.getView(R.id.title_tv);
        TextView content_tv = helper.getView(R.id.content_tv);
        TextView end_time_tv= helper.getView(R.id.end_time_tv);
        TextView finish_type_tv= helper.getView(R.id.finish_type);
        TextView work_data= helper.getView(R.id.work_data);
        View subTime_v= helper.getView(R.id.sub_type);
        View view_line1= helper.getView(R.id.view_line1);
        String submitTime = item.getSubmitTime();
        String state = item.getState();
        item.getType();
        String subName = item.getChapterName();
        String name = item.getName();
        // The submit time is reduced to month and day, so two entries from the same day compare
        // equal whatever their time of day.
        String text = DateUtils.reformatDate(submitTime, "yyyy-MM-dd HH:mm:ss", "M月d日");

        content_tv.setText(subName);
        // Adapter positions 0 and 1 always show the date and hide the divider line. From position
        // 2 on, the row compares against data index position − 2; for example, position 3 checks
        // getData().get(1).
        if(position>1){
            view_line1.setVisibility(View.VISIBLE);
            List<PlanHistoryResult.PlanHistoryEntity> data = getData();
            PlanHistoryResult.PlanHistoryEntity planHistoryEntity = data.get(position - 2);
            String previousText = DateUtils.reformatDate(planHistoryEntity.getSubmitTime(), "yyyy-MM-dd HH:mm:ss", "M月d日");
            if(text.equals(previousText)){//如果时间跟上一条一样，则只显示题目
                work_data.setVisibility(View.GONE);
                subTime_v.setVisibility(View.GONE);
            }else{
                work_data.setVisibility(View.VISIBLE);
                subTime_v.setVisibility(View.VISIBLE);
                work_data.setText(text);
            }
        }else{
            view_line1.setVisibility(View.GONE);
            work_data.setVisibility(View.VISIBLE);
            subTime_v.setVisibility(View.VISIBLE);
            work_data.setText(text);
        }

        // State "0" gets an expired badge and "1" a completed badge, each with its own background.
        // Any other state hides the badge.
        if("0".equals(state)){
            finish_type_tv.setVisibility(View.VISIBLE);
            finish_type_tv.setText("已过期");
            finish_type_tv.setBackgroundResource(R.drawable.shape_cfcfcf_corner15);
        }else if("1".equals(state)){
            finish_type_tv.setVisibility(View.VISIBLE);
            finish_type_tv.setText("已完成");
            finish_type_tv.setBackgroundResource(R.drawable.shape_62cb00_corner15);
        }else{
            finish_type_tv.setVisibility(View.GONE);
        }
        try {
            // The deadline is shown exactly as returned, without reformatting.
            end_time_tv.setText("截止时间："+item.getEndTime());
        }catch (Exception e){ }
        title.setText(name);
    }
}
