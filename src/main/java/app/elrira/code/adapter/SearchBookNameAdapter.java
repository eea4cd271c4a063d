/*
 * Lists book-name suggestions and highlights the part of each name that matches the current
 * keyword. setBookNames copies only the names out of the ActivityListEntity items. setKeyword
 * changes the highlight, and both methods redraw every row.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.elrira.code.entity.ActivityListEntity;
import app.elrira.code.utils.AppCommonUtils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchBookNameAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the name strings copied from the entities, so later changes to the source list do not
     * show here until setBookNames runs again.
     */
    private List<String> bookNames = new ArrayList<>();

    private String keyword;

    public SearchBookNameAdapter(Context context) {
        this.context = context;
    }

    /**
     * A list that ListUtils.isEmpty reports empty keeps the previous names. Otherwise the old
     * names are cleared and the new ones are copied in their original order.
     */
    public void setBookNames(List<ActivityListEntity> data) {
        if(!ListUtils.isEmpty(data)) {
            bookNames.clear();
            for(int i = 0; i < data.size(); i++) {
                bookNames.add(data.get(i).getBookName());
            }
        }
        notifyDataSetChanged();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ListUtils.count(bookNames);
    }

    @Override
    public Object getItem(int i) {
        return bookNames.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_book_name, null);
        }
        TextView contentTextView = ViewHolder.findChildView(view, R.id.tv_book_name);
        // The highlight colour comes from the com.elrira.video resources, while the layout and
        // view id come from the app's own R.
        contentTextView.setText(AppCommonUtils.highlightMatches(context.getResources().getColor(com.elrira.video.R.color.c35b9ff), bookNames.get(i), keyword));
        return view;
    }

}
