/*
 * Binds the questions of a result sheet. Each row is titled with its 1-based number and shows a
 * right or wrong icon once answered, or the text 未完成 otherwise. The row root reports child clicks
 * to the adapter's listener.
 */
package app.elrira.code.adapter;

import app.elrira.code.entity.TaskQuestionSimpleEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.student.yuwen.yimilan.R;

public class SubjectResultAdapter extends BaseQuickAdapter<TaskQuestionSimpleEntity, BaseViewHolder> {

    public SubjectResultAdapter() {
        super(R.layout.item_subject_result);
    }

    @Override
    protected void convert(BaseViewHolder holder, TaskQuestionSimpleEntity item) {
        // Numbers follow the adapter position, so position 0 shows 第1题 and position 4 shows 第5题.
        holder.setText(R.id.tv_subject_name, "第" + (holder.getAdapterPosition() + 1) + "题");
        // Only 1 counts as answered, and only 1 from getIsRight picks the right icon; any other
        // value picks the wrong icon.
        if(item.getIsAnswer() == 1) {
            holder.setVisible(R.id.tv_state, false);
            holder.setVisible(R.id.iv_state, true);
            holder.setText(R.id.tv_state, "");
            if(item.getIsRight() == 1) {
                holder.setBackgroundRes(R.id.iv_state, R.drawable.homework_right_icon);
            }else {
                holder.setBackgroundRes(R.id.iv_state, R.drawable.homework_wrong_icon);
            }
        }else {
            holder.setVisible(R.id.tv_state, true);
            holder.setVisible(R.id.iv_state, false);
            holder.setText(R.id.tv_state, "未完成");
        }

        holder.addOnClickListener(R.id.rl_root);
    }
}
