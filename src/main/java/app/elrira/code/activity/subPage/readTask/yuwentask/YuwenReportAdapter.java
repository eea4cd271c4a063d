/*
 * Binds each TaskQuestionSimpleEntity to an item_subject_result row. The row shows a 1-based
 * question label, plus either a right/wrong icon or a "not finished" text chosen by the item's
 * state string. Taps on the rl_root child are reported through the adapter's item-child click
 * listener.
 */
package app.elrira.code.activity.subPage.readTask.yuwentask;

import app.elrira.code.entity.TaskQuestionSimpleEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.student.yuwen.yimilan.R;

public class YuwenReportAdapter extends BaseQuickAdapter<TaskQuestionSimpleEntity, BaseViewHolder> {

    public YuwenReportAdapter() {
        super(R.layout.item_subject_result);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskQuestionSimpleEntity item) {
        // The label comes from the holder's adapter position plus one, so the item at position 0
        // reads "第1题" and position 4 reads "第5题".
        helper.setText(R.id.tv_subject_name, "第" + (helper.getAdapterPosition() + 1) + "题");
        String isAnswerRight = item.getState();//1--回答对；0--回答错；-1--未完成
        // Switching on a String throws NullPointerException when the state is null. A state other
        // than the three listed cases changes neither tv_state nor iv_state.
        switch (isAnswerRight) {
            case "1":
                helper.setVisible(R.id.tv_state, false);
                helper.setVisible(R.id.iv_state, true);
                helper.setText(R.id.tv_state, "");
                helper.setBackgroundRes(R.id.iv_state, R.drawable.homework_right_icon);
                break;
            case "0":
                helper.setVisible(R.id.tv_state, false);
                helper.setVisible(R.id.iv_state, true);
                helper.setText(R.id.tv_state, "");
                helper.setBackgroundRes(R.id.iv_state, R.drawable.homework_wrong_icon);
                break;
            // An unfinished question hides the icon and shows the text instead; the other two
            // cases do the reverse.
            case "-1":
                helper.setVisible(R.id.tv_state, true);
                helper.setVisible(R.id.iv_state, false);
                helper.setText(R.id.tv_state, "未完成");
                break;
        }
        // Registering rl_root makes a tap on the row go to the BaseQuickAdapter
        // OnItemChildClickListener rather than the plain item click listener.
        helper.addOnClickListener(R.id.rl_root);
    }
}
