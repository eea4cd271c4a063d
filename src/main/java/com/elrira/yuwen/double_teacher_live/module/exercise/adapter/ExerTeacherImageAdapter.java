/*
 * Shows one image per `TeacherNotesBean` in the shared teacher-comment row layout, loading the
 * bean's `notesPic` through `GlideImageLoader`. Its sibling adapter uses the same bean type and
 * layout but loads `answerPic` instead.
 */
package com.elrira.yuwen.double_teacher_live.module.exercise.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrira.library.util.GlideImageLoader;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.datasource.entity.ExerciseListResult;

public class ExerTeacherImageAdapter extends BaseQuickAdapter<ExerciseListResult.TeacherNotesBean, BaseViewHolder> {
    public ExerTeacherImageAdapter() {
        super(R.layout.live_item_teacher_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExerciseListResult.TeacherNotesBean item) {
        GlideImageLoader.loadImage(mContext, item.notesPic, (ImageView) helper.getView(R.id.iv));
    }
}
