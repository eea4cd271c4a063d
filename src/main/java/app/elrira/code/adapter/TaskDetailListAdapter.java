/*
 * Binds the rows of a task's detail list, choosing a status icon and the texts from each entry's
 * state and type code. The status is decided first, from the state, the mode set by setFrom and
 * the end time. The type code then picks the label, the title and the content lines. In history
 * mode an unfinished entry is shown as expired, and only an open entry of type 64 shows the start
 * button.
 */
package app.elrira.code.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.entity.TaskDetailEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.DateUtil;
import com.student.yuwen.yimilan.R;

public class TaskDetailListAdapter extends BaseQuickAdapter<TaskDetailEntity, BaseViewHolder> {

    /**
     * Only the value history changes how rows bind. setFrom does not refresh the list, so it must
     * be set before rows are bound for them to use it.
     */
    private String from;

    public TaskDetailListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public void addData(@NonNull TaskDetailEntity taskDetailEntity) {
        super.addData(taskDetailEntity);
    }

    @Override
    protected void convert(BaseViewHolder item, TaskDetailEntity taskDetailEntity) {
        TextView tv_title = item.getView(R.id.title_tv);
        TextView content_one = item.getView(R.id.content_rv);
        TextView content_two = item.getView(R.id.content_rv2);
        TextView content_tv = item.getView(R.id.start_tv);
        ImageView task_detail_type = item.getView(R.id.task_detail_type);
        TextView type_tv = item.getView(R.id.type_tv);

        // Both views are hidden first because rows are recycled. Later branches show them again
        // only where they apply.
        content_two.setVisibility(View.GONE);
        content_tv.setVisibility(View.GONE);

        // 赋值
        if ("1".equals(taskDetailEntity.getState())) {
            // 完成
            task_detail_type.setVisibility(View.VISIBLE);
            task_detail_type.setImageResource(R.drawable.task_previous_list_complete_icon);
        } else {
            // In history mode a state of "0" is drawn as expired without looking at the end time.
            if ("history".equals(from) && "0".equals(taskDetailEntity.getState())) {
                // 历史任务 ｜ 任务未完成
                task_detail_type.setVisibility(View.VISIBLE);
                task_detail_type.setImageResource(R.drawable.task_previous_list_expired_icon);
            } else {
                // The end time is compared with the current time in milliseconds, passed as a
                // string, and a result of -1 from DateUtil.compareDateStrings marks the task as
                // ended. An empty end time skips this check, so the task counts as open.
                if (!TextUtils.isEmpty(taskDetailEntity.getEndTime()) && DateUtil.compareDateStrings(taskDetailEntity.getEndTime(), "" + System.currentTimeMillis()) == -1) {
                    // 任务已经结束
                    task_detail_type.setVisibility(View.VISIBLE);
                    task_detail_type.setImageResource(R.drawable.task_previous_list_expired_icon);
                } else {
                    task_detail_type.setVisibility(View.GONE);
                    // A type 64 entry gets its start button only on this path, where no status
                    // icon is shown.
                    if ("64".equals(taskDetailEntity.getType())) {
                        // "去开始"
                        content_tv.setVisibility(View.VISIBLE);
                    }
                }

            }
        }

        // Types are string codes. Types 2 and 16 share the 朗读课文 label and the same title, but type
        // 2 shows the required read count while type 16 shows progress as finished over required.
        if ("2".equals(taskDetailEntity.getType())) {
            // 朗读课文
            type_tv.setText("朗读课文");
            tv_title.setText("朗读课文《" + taskDetailEntity.getChapterName() + "》第" + taskDetailEntity.getDetailNos() + "段");
            content_one.setText("老师要求：读" + taskDetailEntity.getReadTimes() + "遍");
        } else if ("1".equals(taskDetailEntity.getType())) {
            // 阅读
            type_tv.setText("语文主题学习");
            tv_title.setText("阅读《" + taskDetailEntity.getBookName() + "》的以下文章");
            String courseName = taskDetailEntity.getCourseName();
            if (!TextUtils.isEmpty(courseName)) {
                content_two.setVisibility(View.VISIBLE);
                String result = "";
                // courseName holds groups separated by colons, each a comma list whose first field
                // is a heading and whose other fields are titles. For example, A,x,y:B,z becomes
                // A:《x》、《y》, a new line, then B:《z》. A group with only a heading gives just A:.
                String[] groups = courseName.split(":");
                if (groups != null) {
                    for (int i = 0; i < groups.length; i++) {
                        if (i > 0) {
                            result += "\n";
                        }
                        String group = groups[i];
                        String[] fields = group.split(",");
                        for (int j = 0; j < fields.length; j++) {
                            if (j == 0) {
                                result += fields[j] + ":";
                            } else {
                                if (j == fields.length - 1) {
                                    result += "《" + fields[j] + "》";
                                } else {
                                    result += "《" + fields[j] + "》、";
                                }
                            }
                        }
                    }
                }
                content_two.setText(result);
            }

            // The count is read through getWorldCount and shown as 共N字, so 1200 reads 共1200字.
            content_one.setText("共" + taskDetailEntity.getWorldCount() + "字");
        } else if ("8".equals(taskDetailEntity.getType())) {
            // 同步练习
            type_tv.setText("同步练习");
            tv_title.setText("学习《" + taskDetailEntity.getChapterName() + "》并完成练习");
            content_one.setText("共" + taskDetailEntity.getQuestionCount() + "题");
        } else if ("16".equals(taskDetailEntity.getType())) {
            // 朗读课文
            type_tv.setText("朗读课文");
            tv_title.setText("朗读课文《" + taskDetailEntity.getChapterName() + "》第" + taskDetailEntity.getDetailNos() + "段");
            content_one.setText("朗读进度：" + taskDetailEntity.getFinishTimes() + "／" + taskDetailEntity.getReadTimes());
        } else if ("64".equals(taskDetailEntity.getType())) {
            //期末专项复习
            type_tv.setText("期末专项复习");
            tv_title.setText("完成专项练习：" + taskDetailEntity.getChapterName());
            content_one.setText("共" + taskDetailEntity.getQuestionCount() + "题");
        } else if ("256".equals(taskDetailEntity.getType())) {
            // 朗读课文
            type_tv.setText("朗读课文");
            // Type 256 shows no paragraph numbers in its title, but shows progress the same way as
            // type 16.
            tv_title.setText("朗读课文《" + taskDetailEntity.getChapterName() + "》");
            content_one.setText("朗读进度：" + taskDetailEntity.getFinishTimes() + "／" + taskDetailEntity.getReadTimes());
        } else {
            //其它待定
            type_tv.setText("");
            // An unknown type clears the label and the content line and shows only the chapter
            // name.
            tv_title.setText(taskDetailEntity.getChapterName() + "");
            content_one.setText("");
        }


    }
}
