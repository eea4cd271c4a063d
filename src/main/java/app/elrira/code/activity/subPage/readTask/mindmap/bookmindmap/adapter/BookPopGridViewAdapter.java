/*
 * Lays out one grid cell per character of a string. Cells whose position appears as a value in
 * indexMap have their character hidden and their view made clickable. setText ignores empty input
 * and refreshes the grid.
 */
package app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.elrira.code.adapter.ViewHolder;

import com.student.yuwen.yimilan.R;

import java.util.HashMap;

public class BookPopGridViewAdapter extends BaseAdapter {
    private Context context;

    /**
     * The default single space makes getCount return 1 before any text is set.
     */
    private String text = " ";

    private HashMap<Integer, Integer> indexMap;
    /**
     * 选中的位置
     */
    private int selectedIndex = -1;

    public BookPopGridViewAdapter(Context context) {
        this.context = context;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }
    public void setIndexMap(HashMap<Integer, Integer> map) {
        indexMap = map;
    }

    /**
     * Null or empty text keeps the previous string, but observers are still notified.
     */
    public void setText(String text) {
        if(!TextUtils.isEmpty(text)) {
            this.text = text;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(!TextUtils.isEmpty(text)) {
            return text.length();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return getCharAt(position);
    }

    /**
     * position must be below the text length, or charAt throws.
     */
    public String getCharAt(int position) {
        return ""+text.charAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bookmind_grid_item, null);
        }
        TextView tv = ViewHolder.findChildView(convertView, R.id.bookmind_gridview_item_tv);
        if(TextUtils.isEmpty(text)) {
            return convertView;
        } else {
            tv.setText(""+text.charAt(position));
        }
        tv.setVisibility(View.VISIBLE);
        // Clickable is reset first because a recycled view may have been a selected cell.
        convertView.setClickable(false);
        // Only map values are searched, so the keys do not matter here; a map of {0=3} hides cell
        // 3. INVISIBLE keeps the cell's space, so the other characters stay in place.
        if(indexMap != null && indexMap.containsValue(position)) {
            // 被选中
            tv.setVisibility(View.INVISIBLE);
            convertView.setClickable(true);
        }
        return convertView;
    }
}
