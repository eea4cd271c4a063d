/*
 * Renders the answer options of a live exercise as a list, styling each row from theme attributes
 * by the current question type and by the option's isChoosed flag. updateData sets the type and
 * replaces the list in one call, so every row bound afterwards uses that type. clearChoose and
 * getAnswer both work on the adapter's own data: one resets the chosen flags, the other joins the
 * chosen indexes into a comma-separated answer.
 */
package com.elrira.yuwen.double_teacher_live.module.liveroom.answer;

import android.databinding.DataBindingUtil;
import android.util.TypedValue;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.binding.LiveResultCardAbBinding;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveExerciseOptionEntity;
import com.elrira.yuwen.livelibrary.utils.ThemeAttrs;

import java.util.Iterator;
import java.util.List;

/**
 * 答题内容适配器
 */
public class AnswerOptionAdapter extends BaseQuickAdapter<LiveExerciseOptionEntity, BaseViewHolder> {
    public AnswerOptionAdapter() {
        super(R.layout.live_item_result_card_ab);
    }

    /**
     * Starts at 0 until updateData runs; a value other than 1, 2 or 3 matches no case, so such
     * rows only get their tag and keep whatever text and background the recycled view had.
     */
    int type;

    public void updateData(int type, List<LiveExerciseOptionEntity> datas) {
        this.type = type;
        setNewData(datas);
    }


    @Override
    protected void convert(BaseViewHolder helper, LiveExerciseOptionEntity item) {
        LiveResultCardAbBinding binding = DataBindingUtil.bind(helper.itemView);
        // 1、2：显示选项字母；3：A 为对、B 为错的判断按钮
        switch (type) {
            case 1:
            case 2:
                binding.textView.setText(item.index);
                // Clears any true/false button background a recycled row kept from type 3.
                helper.itemView.setBackgroundResource(0);
                if (item.isChoosed) {
                    binding.textView.setBackgroundResource(ThemeAttrs.resolveAttrResourceId(mContext,R.attr.live_shape_08adff_18corner));
                    binding.textView.setTextColor(mContext.getResources().getColor(R.color.cffffff));
                } else {
                    binding.textView.setBackgroundResource(ThemeAttrs.resolveAttrResourceId(mContext,R.attr.live_circle_00aaff));
                    binding.textView.setTextColor(ThemeAttrs.resolveAttrData(mContext,R.attr.liveAnswerColor));
                }
                break;
            case 3:
                // Empties the letter and its circle that a recycled row may still show from types
                // 1 or 2; in this mode the row background alone is the button.
                binding.textView.setText("");
                binding.textView.setBackgroundResource(0);
                TypedValue typedValue = new TypedValue();
                // Only an index of exactly "A" is the true button; any other index, null included,
                // gets a false button.
                if ("A".equals(item.index)) {
                    if (item.isChoosed) {
                        mContext.getTheme().resolveAttribute(R.attr.liveAnswerBtnTrue , typedValue ,true);
                    } else {
                        mContext.getTheme().resolveAttribute(R.attr.liveAnswerBtnTrueUncheck , typedValue ,true);
                    }
                } else {
                    if (item.isChoosed) {
                        mContext.getTheme().resolveAttribute(R.attr.liveAnswerBtnFalse , typedValue ,true);
                    } else {
                        mContext.getTheme().resolveAttribute(R.attr.liveAnswerBtnFalseUncheck , typedValue ,true);
                    }
                }
                helper.itemView.setBackgroundResource(typedValue.resourceId);
                break;
        }

        // Stores the bound option on the row, so code holding only the view can reach the entity.
        helper.itemView.setTag(item);
    }


    /**
     * Changes only the flags; rows keep their old styling until the caller notifies the adapter.
     */
    public void clearChoose() {
        for (LiveExerciseOptionEntity data : getData()) {
            data.isChoosed = false;
        }
    }

    /**
     * Example: options A, B, C with A and C chosen give "A,C"; with nothing chosen the result is
     * an empty string.
     */
    public String getAnswer() {
        StringBuilder sb = new StringBuilder();
        for (LiveExerciseOptionEntity data : getData()) {
            if (data.isChoosed) {
                sb.append(data.index).append(",");
            }
        }

        // Drops the trailing comma; the guard keeps an empty builder from throwing.
        if(sb.length()>0){
            sb.deleteCharAt(sb.length() -1);
        }

        return sb.toString();

    }
}
