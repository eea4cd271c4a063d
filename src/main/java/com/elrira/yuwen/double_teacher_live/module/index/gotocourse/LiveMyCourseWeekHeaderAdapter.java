/*
 * Draws the week-day strip. Each cell shows a day label, the day of month and, when there are
 * courses, a course-count badge. The checked cell switches to a theme-resolved background with
 * white text. The first cell is always labelled "今天", has no left margin and shows a corner image
 * while unchecked. The theme attributes are resolved once, when the adapter is built.
 */
package com.elrira.yuwen.double_teacher_live.module.index.gotocourse;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrira.library.util.DimenUtils;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.binding.LiveWeekdayBinding;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveWeekDayEntity;

public class LiveMyCourseWeekHeaderAdapter extends BaseQuickAdapter<LiveWeekDayEntity, BaseViewHolder>{

    /**
     * Holds the resource id of the checked-cell background, resolved from the theme in the
     * constructor.
     */
    TypedValue value_bg_check = new TypedValue();
    TypedValue value_corner;

    public LiveMyCourseWeekHeaderAdapter(Context context) {
        super(R.layout.live_item_weekday);
        // Passing true resolves references, so resourceId points at the final drawable rather than
        // at another attribute.
        context.getTheme().resolveAttribute(R.attr.live_course_date_bg_check,value_bg_check,true);
        value_corner = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.live_course_date_corner,value_corner,true);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveWeekDayEntity item) {
        LiveWeekdayBinding binding = DataBindingUtil.bind(helper.itemView);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) binding.frame.getLayoutParams();
        // The first cell has no left margin and every later cell is offset by 3 dp, which spaces
        // the cells.
        if (helper.getLayoutPosition() == 0) {
            params.leftMargin = DimenUtils.dpToPx(mContext, 0);
        } else {
            params.leftMargin = DimenUtils.dpToPx(mContext, 3);
        }
        //判断, 若是被选中, 换色, 否则不换
        if(item.isCheck){
            binding.root.setBackgroundResource(value_bg_check.resourceId);
            binding.count.setTextColor(Color.WHITE);
            binding.dayOfMonth.setTextColor(Color.WHITE);
            binding.dayOfWeek.setTextColor(Color.WHITE);
            binding.dayOfWeek.setBackgroundResource(R.drawable.live_corner2_40fff);
            // Padding moves between frame and root: the checked cell pads the root, the unchecked
            // one pads the frame. These values are raw pixels, not dp.
            binding.frame.setPadding(0,0,0,0);
            binding.root.setPadding(4,5,4,5);
        }else{
            binding.root.setBackgroundResource(R.drawable.live_course_date_bg);
            binding.count.setTextColor(Color.parseColor("#666666"));
            binding.dayOfMonth.setTextColor(Color.parseColor("#333333"));
            binding.dayOfWeek.setTextColor(Color.parseColor("#A5A5A5"));
            binding.dayOfWeek.setBackgroundResource(R.drawable.live_corner2);
            binding.frame.setPadding(4,5,4,5);
            binding.root.setPadding(0,0,0,0);
        }

        // Position 0 is treated as today: it gets the fixed label, and its corner image shows only
        // while it is unchecked.
        if (helper.getLayoutPosition() == 0) {
            binding.cornerImage.setVisibility(item.isCheck ? View.GONE : View.VISIBLE);
            binding.count.setText("今天");
        } else {
            binding.cornerImage.setVisibility(View.GONE);
            binding.count.setText(item.getDayOfWeekStr());
        }

        // A positive count shows a badge such as "2节课" for 2; zero or less hides the badge.
        if(item.course_count > 0){
            binding.dayOfWeek.setVisibility(View.VISIBLE);
            binding.dayOfWeek.setText(item.course_count+"节课");
        }else{
            binding.dayOfWeek.setVisibility(View.GONE);
        }

        binding.dayOfMonth.setText(item.getDayOfMonthStr());
    }
}
