/*
 * Shows a list of filter options, one row per entry, each with its name. A selected entry (flag
 * set) shows the arrow, hides the divider and uses the highlight text colour; any other entry uses
 * the grey colour and shows the divider instead.
 */
package app.elrira.code.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.elrira.code.entity.EnumInfo;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.List;

/**
 * 描述： 活动列表筛选适配器
 */
public class FilterAdapter extends BaseAdapter {
    private List<EnumInfo> enumList;
    private Activity activity;

    public FilterAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<EnumInfo> enumList) {
        // A null or empty list is ignored, so the rows already shown stay in place, though the
        // list is still asked to redraw.
        if (!ListUtils.isEmpty(enumList)) {
            this.enumList = enumList;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before any data is set this returns 0, so no row is requested.
        return !ListUtils.isEmpty(enumList) ? enumList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public EnumInfo getItemAt(int position){
        // There is no bounds check, so a position outside the list throws.
        return enumList.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_activity_filter, null);
        }

        TextView titleTv = (TextView) ViewHolder.findChildView(convertView, R.id.textView2);
        View arrowIv = ViewHolder.findChildView(convertView, R.id.sanjiao_iv);
        View lineView = ViewHolder.findChildView(convertView, R.id.line_view);

        EnumInfo info = enumList.get(position);
        titleTv.setText(info.getName());

        // Both branches set the text colour and the visibility of both views, so a recycled row
        // keeps no state from its last entry.
        if (info.isFlag()) {
            arrowIv.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.GONE);
            titleTv.setTextColor(activity.getResources().getColor(cn.jzvd.R.color.c35b9fe));
        } else {
            titleTv.setTextColor(activity.getResources().getColor(cn.jzvd.R.color.aeaeae));
            arrowIv.setVisibility(View.GONE);
            lineView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
