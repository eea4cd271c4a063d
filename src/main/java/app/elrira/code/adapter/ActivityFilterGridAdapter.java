/*
 * Grid adapter for filter categories: each cell shows an EnumInfo name, and the cell at
 * currentChecked is marked selected. Taps on textView2 go out as child clicks. setCheckedPosition
 * does not refresh the grid, so the caller must trigger a rebind for the highlight to move.
 */
package app.elrira.code.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import app.elrira.code.entity.EnumInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.List;

/**
 * 活动分类适配器
 */

public class ActivityFilterGridAdapter extends BaseQuickAdapter<EnumInfo, BaseViewHolder> {
    /**
     * Starts at 0, so the first cell is selected until the caller sets another position.
     */
    private int currentChecked = 0;

    public ActivityFilterGridAdapter(int layoutResId, @Nullable List<EnumInfo> data) {
        super(layoutResId, data);
    }

    /**
     * A null or empty list keeps the current data, but the grid is still refreshed.
     */
    public void resetData(List<EnumInfo> list) {
        if (!ListUtils.isEmpty(list)) {
            mData = list;
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, EnumInfo item) {
        TextView textView2 = helper.getView(R.id.textView2);
        textView2.setText(item.getName());
        // Compared with the layout position, so the highlighted cell follows adapter positions,
        // not item identity.
        textView2.setSelected(helper.getLayoutPosition() == currentChecked);


        helper.addOnClickListener(R.id.textView2);
    }

    public void setCheckedPosition(Integer currentItem) {
        this.currentChecked = currentItem;
    }

}
