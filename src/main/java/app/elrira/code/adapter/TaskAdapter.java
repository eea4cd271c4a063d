/*
 * Shows the list given to setData, kept by reference, as item_history_task rows. A null or empty
 * list gives no rows. Each row shows the task name, falling back to name, plus the book name and a
 * score suffixed with "分".
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.elrira.code.entity.TaskInfo;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.List;

/**
 * The pupil's finished reading tasks: task name, book and score of each.
 */
public class TaskAdapter extends BaseAdapter {

    private final Context context;
    private List<TaskInfo> tasks;

    public TaskAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null is allowed and shows as no rows.
     */
    public void setData(List<TaskInfo> tasks) {
        this.tasks = tasks;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(tasks) ? 0 : tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_history_task, null);
        }
        TaskInfo task = tasks.get(position);
        ((TextView) ViewHolder.findChildView(convertView, R.id.task_name_tv)).setText(TextUtils.isEmpty(task.getTaskName()) ? task.getName() : task.getTaskName());
        ((TextView) ViewHolder.findChildView(convertView, R.id.book_name_tv)).setText(task.getBookName());
        ((TextView) ViewHolder.findChildView(convertView, R.id.score_tv)).setText(TextUtils.isEmpty(task.getScore()) ? "" : task.getScore() + "分");
        return convertView;
    }
}
