/*
 * Always reports a single row, built from item_empty_view with the image resource and text given
 * to the constructor. getItem returns that text for any position.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.student.yuwen.yimilan.R;

/**
 * A list's single row shown when it has nothing to show: a picture and a line of text.
 */
public class EmptyViewAdapter extends BaseAdapter {

    private final Context context;
    private final int imageRes;
    private final String text;

    public EmptyViewAdapter(Context context, int imageRes, String text) {
        this.context = context;
        this.imageRes = imageRes;
        this.text = text;
    }

    @Override
    public int getCount() {
        // Fixed at one row, whatever the data.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return text;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row uses the same layout, so a recycled view is reused as it is; the image and
        // text are still set again.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_empty_view, null);
        }
        ((ImageView) convertView.findViewById(R.id.iv_empty)).setImageResource(imageRes);
        ((TextView) convertView.findViewById(R.id.tv_empty)).setText(text);
        return convertView;
    }
}
