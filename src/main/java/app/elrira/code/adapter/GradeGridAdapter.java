/*
 * Grid adapter that always reports five cells and fills each one with an inflated
 * item_discover_grade layout, binding nothing into it. setItems and appendItems store BaseBean
 * lists and trigger a refresh, but the cell count and content do not depend on them.
 */
package app.elrira.code.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.entity.BaseBean;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class GradeGridAdapter extends BaseAdapter {
    private app.elrira.code.activity.base.SubActivity activity;

    public GradeGridAdapter(SubActivity activity) {
        this.activity = activity;
    }

    List<BaseBean> items;

    /**
     * The list is replaced only when the new one is non-empty; a null or empty argument keeps the
     * old list.
     */
    public void setItems(List<BaseBean> items) {
        if (!ListUtils.isEmpty(items)) {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    public void appendItems(ArrayList<BaseBean> items) {
        if (ListUtils.isEmpty(this.items)) {
            this.items = new ArrayList<>();
        }
        if (!ListUtils.isEmpty(items)) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Fixed at five, however many items are stored.
        return 5;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = View.inflate(activity, R.layout.item_discover_grade, null);
        }
        return convertView;
    }
}
