/*
 * Binds holiday practice tasks grouped by day. A date header shows only when a row's start day
 * differs from the row above it. A status icon or the start button comes from the state, and the
 * texts come from the type code. setTaskCount supplies the total shown in each label and must be
 * called before rows bind, because changing it does not refresh the list.
 */
package app.elrira.code.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.entity.TaskHanjiaListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.DateUtils;

import java.util.List;

public class TaskHanjiaListAdapter extends BaseQuickAdapter<TaskHanjiaListResult.TaskHanjiaListEntity, BaseViewHolder> {

    /**
     * Kept as a string and inserted as it is after the slash, so entry 3 with a total of 10 reads
     * (3/10).
     */
    private String taskCount;

    public TaskHanjiaListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void addData(@NonNull TaskHanjiaListResult.TaskHanjiaListEntity taskDetailEntity) {
        super.addData(taskDetailEntity);
    }

    public void setTaskCount(String taskCount) {
        this.taskCount = taskCount;
    }

    @Override
    protected void convert(BaseViewHolder item, TaskHanjiaListResult.TaskHanjiaListEntity taskDetailEntity) {

        // The whole data list is read so that this row can compare its start day with the entry
        // just before it.
        List<TaskHanjiaListResult.TaskHanjiaListEntity> datas = getData();
        int position = item.getAdapterPosition();

        TextView tv_title = item.getView(R.id.title_tv);
        TextView content_one = item.getView(R.id.content_rv);
        TextView content_two = item.getView(R.id.content_rv2);
        TextView content_tv = item.getView(R.id.start_tv);
        ImageView task_detail_type = item.getView(R.id.task_detail_type);
        TextView type_tv = item.getView(R.id.type_tv);
        TextView data_tv = item.getView(R.id.data_tv);

        content_two.setVisibility(View.GONE);
        content_tv.setVisibility(View.GONE);

        // Start times are expected as yyyy-MM-dd HH:mm:ss and are cut down to month and day, so
        // two times on the same day give equal strings.
        String dateString = DateUtils.formatDate(taskDetailEntity.getStartTime(), "yyyy-MM-dd HH:mm:ss", "M月d日");

        // 日期与上一条相同时不重复显示
        if (0 == position) {
            data_tv.setVisibility(View.VISIBLE);
            data_tv.setText(dateString);
        } else {
            // The header depends on the previous entry, so inserting or removing an entry changes
            // what the following row should show, and that row has to be rebound.
            TaskHanjiaListResult.TaskHanjiaListEntity taskHanjiaListEntity = datas.get(position - 1);
            String previousDateString = DateUtils.formatDate(taskHanjiaListEntity.getStartTime(), "yyyy-MM-dd HH:mm:ss", "M月d日");
            if (dateString.equals(previousDateString)) {
                data_tv.setVisibility(View.GONE);
            } else {
                data_tv.setVisibility(View.VISIBLE);
                data_tv.setText(dateString);
            }
        }

        // 赋值
        switch (taskDetailEntity.getState()) {
            // Only "0" shows the start button. "1" shows the complete icon, while "2" and any
            // other value show the expired icon.
            case "1":
                // 完成
                task_detail_type.setVisibility(View.VISIBLE);
                task_detail_type.setImageResource(R.drawable.task_previous_list_complete_icon);
                break;
            case "0":
                // 待完成
                content_tv.setVisibility(View.VISIBLE);
                task_detail_type.setVisibility(View.GONE);
                break;
            case "2":
                // 未完成
                task_detail_type.setVisibility(View.VISIBLE);
                task_detail_type.setImageResource(R.drawable.task_previous_list_expired_icon);
                break;
            default:
                task_detail_type.setVisibility(View.VISIBLE);
                task_detail_type.setImageResource(R.drawable.task_previous_list_expired_icon);
                break;
        }

        // The label is built for every type, before the type check runs.
        type_tv.setText("假期练习-" + taskDetailEntity.getChapterName() + "(" + taskDetailEntity.getNo() + "/" + taskCount + ")");
        // Types 8 and 16 share the title 完成 followed by the chapter name. Any other type sets only
        // the title and leaves content_one untouched.
        if ("8".equals(taskDetailEntity.getType())) {
            // 同步练习
            tv_title.setText("完成" + taskDetailEntity.getChapterName());
            content_one.setText("共" + taskDetailEntity.getQuestionCount() + "题");
        } else if ("16".equals(taskDetailEntity.getType())) {
            // 朗读课文
            tv_title.setText("完成" + taskDetailEntity.getChapterName());
            content_one.setText("朗读进度：" + taskDetailEntity.getFinishTimes() + "／" + taskDetailEntity.getReadTimes());
        } else {
            //其它待定
            tv_title.setText(taskDetailEntity.getChapterName() + "");
        }


    }
}
