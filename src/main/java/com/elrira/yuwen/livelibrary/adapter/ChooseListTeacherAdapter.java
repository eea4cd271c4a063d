/*
 * Shows a list of LiveTeacherEntity rows in the c_item_teacher_layout layout through data binding.
 * Each row's binding gets the teacher and a visibility flag. The flag is fixed when the adapter is
 * built, and the one-argument constructor leaves it true.
 */
package com.elrira.yuwen.livelibrary.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrira.yuwen.livelibrary.R;
import com.elrira.yuwen.livelibrary.binding.ItemTeacherLayoutBinding;
import com.elrira.yuwen.livelibrary.entity.LiveTeacherEntity;

import java.util.List;

public class ChooseListTeacherAdapter extends BaseQuickAdapter<LiveTeacherEntity, BaseViewHolder> {
    /**
     * Every row gets the same value. Only the two-argument constructor changes it from true.
     */
    boolean isShowType = true;

    public ChooseListTeacherAdapter(@Nullable List<LiveTeacherEntity> data, boolean isShowType) {
        super(R.layout.c_item_teacher_layout, data);
        this.isShowType = isShowType;

    }
    public ChooseListTeacherAdapter(@Nullable List<LiveTeacherEntity> data) {
        super(R.layout.c_item_teacher_layout, data);
    }



    @Override
    protected void convert(BaseViewHolder helper, LiveTeacherEntity item) {
        // The binding is looked up from the row's existing view each time a row is bound, so
        // recycled rows reuse it.
        ItemTeacherLayoutBinding ivTeacherHeadLayoutBinding = DataBindingUtil.bind(helper.itemView);
        ivTeacherHeadLayoutBinding.setVisible(isShowType);
        ivTeacherHeadLayoutBinding.setTeacher(item);
        // Makes the binding re-read both values at once, so a recycled row never shows the
        // previous teacher.
        ivTeacherHeadLayoutBinding.notifyChange();
    }
}
