/*
 * Shows the student's submitted answer images. In DO mode each image's delete button is routed to
 * the adapter's child click listener; in any other mode the button is hidden.
 */
package com.elrira.yuwen.double_teacher_live.module.exercise.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrira.library.util.GlideImageLoader;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.datasource.entity.ExerciseSubmitEntity;
import com.elrira.yuwen.double_teacher_live.module.exercise.constant.ExerciseAction;

public class MySubmitAdapter extends BaseQuickAdapter<ExerciseSubmitEntity.AnswerSubjectBean, BaseViewHolder> {
    public MySubmitAdapter(ExerciseAction actionType) {
        super(R.layout.live_item_my_sub_answer);
        this.actionType = actionType;
    }

    ExerciseAction actionType;

    @Override
    protected void convert(BaseViewHolder helper, ExerciseSubmitEntity.AnswerSubjectBean item) {
        GlideImageLoader.loadImage(mContext, item.contentUrl, (ImageView) helper.getView(R.id.iv));
        if (actionType == ExerciseAction.DO) {
            helper.addOnClickListener(R.id.bt_delete);
        } else {
            helper.setVisible(R.id.bt_delete, false);
        }
    }
}
