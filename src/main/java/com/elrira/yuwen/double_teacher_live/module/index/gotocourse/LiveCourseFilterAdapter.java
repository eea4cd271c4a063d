/*
 * Draws a list of filter dictionary entries as rounded chips. Each row shows the entry's name. The
 * row whose adapter position equals checkedPosition gets a theme-resolved red background and white
 * text, and every other row gets a grey outline and grey text. setCheckedPosition only stores the
 * index, so rows show the change only when they are bound again.
 */
package com.elrira.yuwen.double_teacher_live.module.index.gotocourse;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.livelibrary.entity.LiveICourseFilterDictEntity;
import com.elrira.yuwen.livelibrary.utils.ThemeAttrs;

import java.util.List;

public class LiveCourseFilterAdapter extends BaseQuickAdapter<LiveICourseFilterDictEntity, BaseViewHolder>{

    /**
     * Starts at 0, so the first entry is shown as selected before any call to setCheckedPosition.
     */
    private int checkedPosition = 0;

    public LiveCourseFilterAdapter(@Nullable List<LiveICourseFilterDictEntity> data) {
        super(R.layout.live_item_course_filter, data);
    }

    public void setCheckedPosition(int position){
        checkedPosition = position;
    }

    @SuppressLint("ResourceType")
    @Override
    protected void convert(BaseViewHolder helper, LiveICourseFilterDictEntity item) {
        // The selection is matched against the holder's adapter position, so checkedPosition must
        // use the same indexing as the adapter.
        int position = helper.getAdapterPosition();
        TextView content = (TextView) helper.itemView.findViewById(R.id.content);
        content.setText(item.name);
        if(checkedPosition == position){
            // The selected background comes from a theme attribute, so it follows the active
            // theme; the unselected one is a fixed drawable.
            content.setBackgroundResource(ThemeAttrs.resolveAttrResourceId(mContext, R.attr.live_shape_red_22corner));
            content.setTextColor(mContext.getResources().getColor(R.color.cffffff));
        }else{
            content.setBackgroundResource(R.drawable.live_shape_stroke_a5a5a5_22corner);
            content.setTextColor(mContext.getResources().getColor(R.color.c666666));
        }
    }
}
