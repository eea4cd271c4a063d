/*
 * Renders a list of answer options as tappable rows and records which ones the student has picked.
 * Each option's `isChoosed` and `isRightAnswer` flags decide its styling in `convert`. The
 * adapter-wide `type` and `action_type` decide which styling branch applies and whether rows react
 * to taps. In DO mode a tap changes `isChoosed` through the shared click listener and redraws the
 * whole list. `getAnswer` and `setAnswer` turn the chosen set into a comma-joined string of option
 * indexes and back.
 */
package com.elrira.yuwen.double_teacher_live.module.exercise.adapter;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.binding.LiveItemChooseOptionBinding;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveExerciseOptionEntity;
import com.elrira.yuwen.double_teacher_live.module.exercise.constant.ExerciseAction;
import com.elrira.yuwen.livelibrary.utils.ThemeAttrs;

public class ChooseOptionAdapter extends BaseQuickAdapter<LiveExerciseOptionEntity, BaseViewHolder> {
    /**
     * Fixed at construction: DO makes rows clickable, CORRECTTION switches to right/wrong styling,
     * and any other value uses the plain chosen/unchosen styling without click handling.
     */
    ExerciseAction action_type;

    public ChooseOptionAdapter(int type, ExerciseAction action_type) {
        super(R.layout.live_item_choose_option);
        this.type = type;
        this.action_type = action_type;
    }

    /**
     * Selection and layout mode: 2 lets several options be chosen at once, 1 and 3 keep at most
     * one, and 3 also hides the index label and divider. Any other value skips all styling and
     * selection changes.
     */
    int type;

    @Override
    protected void convert(BaseViewHolder helper, LiveExerciseOptionEntity item) {
        // Binds the generated binding to the recycled row view, so every field set below must be
        // set on every branch to avoid carrying over a previous row's look.
        LiveItemChooseOptionBinding bind = DataBindingUtil.bind(helper.itemView);
        bind.tvName.setText(item.index);
        bind.tvContent.setText(item.content);
        if (action_type != ExerciseAction.CORRECTTION) {
            // Resolves the theme's answer color once. It is used for unchosen label text in types
            // 1 and 2 and for chosen content text in type 3.
            TypedValue v = new TypedValue();
            mContext.getTheme().resolveAttribute(R.attr.liveAnswerColor, v, true);
            switch (type) {
                case 1:
                case 2:
                    if (item.isChoosed) {
                        bind.tvName.setBackgroundResource(ThemeAttrs.resolveAttrResourceId(mContext, R.attr.live_shape_0da8ff_7corner_left));
                        bind.tvName.setTextColor(Color.WHITE);
                        helper.itemView.setBackgroundResource(ThemeAttrs.resolveAttrResourceId(mContext, R.attr.live_shape_stroke_0da8ff_7corner));
                        bind.vLine.setVisibility(View.GONE);
                    } else {
                        bind.tvName.setBackgroundColor(Color.TRANSPARENT);
                        bind.tvName.setTextColor(v.data);
                        helper.itemView.setBackgroundResource(R.drawable.live_shape_stroke_e5e5e5_7corner);
                        bind.vLine.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    bind.vLine.setVisibility(View.GONE);
                    bind.tvName.setVisibility(View.GONE);

                    // Type 3 has no label, so selection shows only through the row border and the
                    // content text color.
                    if (item.isChoosed) {
                        helper.itemView.setBackgroundResource(ThemeAttrs.resolveAttrResourceId(mContext, R.attr.live_shape_stroke_0da8ff_7corner));
                        bind.tvContent.setTextColor(v.data);
                    } else {
                        helper.itemView.setBackgroundResource(R.drawable.live_shape_stroke_e5e5e5_7corner);
                        bind.tvContent.setTextColor(Color.parseColor("#4a4a4a"));
                    }
                    break;

            }
        } else {//订正
            // The right answer takes priority over the student's choice. For example, with B right
            // and C chosen, B gets the correct icon, C gets the wrong styling and icon, and every
            // other row is plain.
            switch (type) {
                case 1:
                case 2: {
                    // Uses the same highlighted label and border as a chosen option in the
                    // non-correction branch, plus a result icon taken from the theme.
                    if (item.isRightAnswer) {
                        bind.tvName.setBackgroundResource(ThemeAttrs.resolveAttrResourceId(mContext, R.attr.live_shape_0da8ff_7corner_left));
                        bind.tvName.setTextColor(Color.WHITE);
                        helper.itemView.setBackgroundResource(ThemeAttrs.resolveAttrResourceId(mContext, R.attr.live_shape_stroke_0da8ff_7corner));
                        bind.vLine.setVisibility(View.GONE);

                        TypedValue v = new TypedValue();
                        mContext.getTheme().resolveAttribute(R.attr.liveExerciseAnswerBtnTrue, v, true);
                        bind.ivResult.setVisibility(View.VISIBLE);
                        bind.ivResult.setImageResource(v.resourceId);
                    } else if (item.isChoosed) {
                        bind.tvName.setBackgroundResource(ThemeAttrs.resolveAttrResourceId(mContext, R.attr.live_shape_f6533d_7corner_left));
                        bind.tvName.setTextColor(Color.WHITE);
                        helper.itemView.setBackgroundResource(ThemeAttrs.resolveAttrResourceId(mContext, R.attr.live_shape_stroke_f6533d_7corner));
                        bind.vLine.setVisibility(View.GONE);

                        TypedValue v = new TypedValue();
                        mContext.getTheme().resolveAttribute(R.attr.liveExerciseAnswerBtnFalse, v, true);
                        bind.ivResult.setVisibility(View.VISIBLE);
                        bind.ivResult.setImageResource(v.resourceId);
                    } else {
                        bind.tvName.setBackgroundColor(Color.TRANSPARENT);
                        bind.tvName.setTextColor(Color.parseColor("#0da8ff"));
                        helper.itemView.setBackgroundResource(R.drawable.live_shape_stroke_e5e5e5_7corner);
                        // INVISIBLE rather than GONE keeps the icon's space, so plain rows stay
                        // aligned with marked rows.
                        bind.ivResult.setVisibility(View.INVISIBLE);
                        bind.vLine.setVisibility(View.VISIBLE);
                    }
                }
                break;
                case 3:
                    bind.vLine.setVisibility(View.GONE);
                    bind.tvName.setVisibility(View.GONE);
                    if (item.isRightAnswer) {
                        TypedValue v = new TypedValue();
                        mContext.getTheme().resolveAttribute(R.attr.liveAnswerColor, v, true);

                        helper.itemView.setBackgroundResource(ThemeAttrs.resolveAttrResourceId(mContext, R.attr.live_shape_stroke_0da8ff_7corner));
                        bind.tvContent.setTextColor(v.data);

                        TypedValue v1 = new TypedValue();
                        mContext.getTheme().resolveAttribute(R.attr.liveExerciseAnswerBtnTrue, v1, true);
                        bind.ivResult.setVisibility(View.VISIBLE);
                        bind.ivResult.setImageResource(v1.resourceId);

                    } else if (item.isChoosed) {
                        TypedValue v = new TypedValue();
                        mContext.getTheme().resolveAttribute(R.attr.liveExerciseWrongColor, v, true);

                        helper.itemView.setBackgroundResource(ThemeAttrs.resolveAttrResourceId(mContext, R.attr.live_shape_stroke_f6533d_7corner));
                        bind.tvContent.setTextColor(v.data);


                        TypedValue v1 = new TypedValue();
                        mContext.getTheme().resolveAttribute(R.attr.liveExerciseAnswerBtnFalse, v1, true);
                        bind.ivResult.setVisibility(View.VISIBLE);
                        bind.ivResult.setImageResource(v1.resourceId);
                    } else {
                        helper.itemView.setBackgroundResource(R.drawable.live_shape_stroke_e5e5e5_7corner);
                        bind.tvContent.setTextColor(Color.parseColor("#4a4a4a"));
                        bind.ivResult.setVisibility(View.INVISIBLE);
                    }
                    break;

            }

        }
        // The row carries its own entity as the view tag so the single shared listener can find
        // which option was tapped.
        if (action_type == ExerciseAction.DO) {
            helper.itemView.setTag(item);
            helper.itemView.setOnClickListener(clickListener);
        } else {
            // Clearing the listener keeps recycled rows from reacting to taps outside DO mode.
            helper.itemView.setOnClickListener(null);
        }
    }

    /**
     * One listener shared by all rows. It updates the selection flags in place and then redraws
     * every row with `notifyDataSetChanged`.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {

            LiveExerciseOptionEntity tag = (LiveExerciseOptionEntity) v.getTag();
            switch (type) {
                case 2:
                    // Multiple choice: each tap flips just this option, e.g. A chosen plus a tap
                    // on A leaves none chosen.
                    tag.isChoosed = !tag.isChoosed;
                    notifyDataSetChanged();
                    break;
                case 1:
                case 3:
                    // Single choice: tapping the already-chosen option does nothing, so one option
                    // always stays chosen once picked. Otherwise all flags are cleared before the
                    // new one is set.
                    if (!tag.isChoosed) {
                        clearChoose();
                        tag.isChoosed = true;
                        notifyDataSetChanged();
                    }
                    break;
            }

            // Forwards every tap, including ones that changed nothing, to any registered item
            // click listener, always passing position 0.
            if (getOnItemClickListener() != null) {
                getOnItemClickListener().onItemClick(ChooseOptionAdapter.this, v, 0);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Only resets the flags; the caller must refresh the views itself.
     */
    void clearChoose() {
        for (LiveExerciseOptionEntity datum : getData()) {
            datum.isChoosed = false;
        }
    }

    /**
     * Joins the indexes of chosen options in list order, e.g. A and C chosen gives "A,C". No
     * chosen option gives an empty string.
     */
    public String getAnswer() {
        StringBuilder builder = new StringBuilder();
        for (LiveExerciseOptionEntity datum : getData()) {
            if (datum.isChoosed) {
                builder.append(datum.index);
                builder.append(",");
            }
        }
        // Removes the trailing comma left by the loop.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * A null or empty answer leaves the current selection untouched instead of clearing it.
     */
    public void setAnswer(String answer) {
        if (TextUtils.isEmpty(answer)) {
            return;
        }
        for (LiveExerciseOptionEntity datum : getData()) {
            // Matches by substring, so "A,C" marks the options indexed A and C and unmarks all
            // others.
            datum.isChoosed = answer.contains(datum.index);
        }
        notifyDataSetChanged();
    }


}
