/*
 * Renders a photo picker grid. The first cell is a fixed icon tile, and every later cell shows a
 * photo that can be marked with its selection order. The parent reacts to taps through child click
 * listeners on `fl_chekc` and `bt_check`. `canAddCheck` controls whether unmarked photos are
 * covered.
 */
package com.elrira.yuwen.double_teacher_live.module.exercise.adapter;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrira.library.util.GlideImageLoader;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.datasource.entity.ExerciseSubmitEntity;

public class LivePickPhotoAdapter extends BaseQuickAdapter<ExerciseSubmitEntity.AnswerSubjectBean, BaseViewHolder> {
    public LivePickPhotoAdapter() {
        super(R.layout.live_item_pick_photo);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExerciseSubmitEntity.AnswerSubjectBean item) {
        // Registered for every cell, including position 0, even though that cell hides this view.
        helper.addOnClickListener(R.id.fl_chekc);
        TextView view = helper.getView(R.id.bt_check);
        View viewById = helper.getView(R.id.fl_chekc);
        ImageView iv = helper.getView(R.id.iv);
        View v_cover = helper.getView(R.id.v_cover);

        // Position 0 is always the icon tile: it shows a local image instead of the item's URL,
        // and only later cells get a `bt_check` click.
        if (helper.getLayoutPosition() == 0) {
            viewById.setVisibility(View.GONE);
            iv.setImageResource(R.mipmap.live_icon_photo_dark);
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            viewById.setVisibility(View.VISIBLE);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideImageLoader.loadImage(mContext, item.contentUrl, iv);
            helper.addOnClickListener(R.id.bt_check);
        }

        // An order above 0 means the photo is marked and the badge shows that number. For example,
        // the second photo picked shows "2" and is never covered.
        if (item.order > 0) {
            view.setText(item.order + "");
            TypedValue value = new TypedValue();
            mContext.getTheme().resolveAttribute(R.attr.liveExerciseSolidBtn10, value, true);

            view.setBackgroundResource(value.resourceId);
            v_cover.setVisibility(View.GONE);
        } else {
            view.setText("");
            view.setBackgroundResource(R.mipmap.live_photo_unselected);
            // Unmarked photos get a cover whenever no more may be marked. The adapter does not
            // redraw by itself when `setCanAddCheck` is called.
            v_cover.setVisibility(canAddCheck ? View.GONE : View.VISIBLE);
        }
    }

    boolean canAddCheck;

    public void setCanAddCheck(boolean canAddCheck) {
        this.canAddCheck = canAddCheck;
    }

    public boolean isCanAddCheck() {
        return canAddCheck;
    }
}
