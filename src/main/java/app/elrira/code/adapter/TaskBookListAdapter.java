/*
 * Binds the chapter rows of a task book: the chapter name, the question count, and a status icon
 * chosen from the submit state. The caller passes in the layout, and addData goes straight through
 * to BaseQuickAdapter.
 */
package app.elrira.code.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.entity.TaskBookDetailList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrira.video.R;

public class TaskBookListAdapter extends BaseQuickAdapter<TaskBookDetailList, BaseViewHolder> {

    public TaskBookListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void addData(@NonNull TaskBookDetailList taskBookDetailList) {
        super.addData(taskBookDetailList);
    }

    @Override
    protected void convert(BaseViewHolder item, TaskBookDetailList taskBookDetailList) {
        // chapter_name comes from the com.elrira.video resources. The other ids come from the
        // app's own R.
        TextView tv_chapter_name = item.getView(R.id.chapter_name);
        TextView tv_count = item.getView(com.student.yuwen.yimilan.R.id.question_content_tv);
        ImageView task_detail_type = item.getView(com.student.yuwen.yimilan.R.id.task_detail_type);


        // 赋值

        tv_chapter_name.setText(taskBookDetailList.getChapterName());
        // A question count of 12 reads 共12题.
        tv_count.setText("共" + taskBookDetailList.getQuestionCount() + "题");

        // States are compared as strings, so "1" and "2" each pick an icon, and any other value
        // hides it, including null, because equals on a literal returns false for null.
        if ("1".equals(taskBookDetailList.getSubmitState())) {
            // 已完成
            task_detail_type.setVisibility(View.VISIBLE);
            task_detail_type.setImageResource(com.student.yuwen.yimilan.R.drawable.task_previous_list_complete_icon);
        } else if ("2".equals(taskBookDetailList.getSubmitState())) {
            // 已过期
            task_detail_type.setVisibility(View.VISIBLE);
            task_detail_type.setImageResource(com.student.yuwen.yimilan.R.drawable.task_previous_list_expired_icon);
        } else {
            // Hiding the icon here matters because a recycled row may still show the icon from an
            // earlier item.
            task_detail_type.setVisibility(View.GONE);
        }
    }
}
