/*
 * Shows a list of book entries. Each row has a cover, title, author, reward count and a progress
 * bar of completed rounds, plus a button that opens GameGoThroughActivity for that book. The owner
 * fills the shared list through setItems, which replaces it, or addItems, which appends to it.
 * Both methods redraw the list, and getCount reads the same list, so a list that was never set
 * shows zero rows.
 */
package app.elrira.code.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.subPage.readSpace.goThrough.GameGoThroughActivity;
import app.elrira.code.entity.MyRiceEntity;
import app.elrira.code.utils.ImageLoadUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class MyRiceAdapter extends BaseAdapter {

    private BaseActivity activity;
    /**
     * Package-visible and null until a non-empty setItems call or any addItems call; getCount
     * treats null as empty.
     */
    List<MyRiceEntity> items;

    public MyRiceAdapter (BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * A null or empty argument keeps the current list but still notifies, so passing an empty page
     * does not clear rows already shown.
     */
    public void setItems(List<MyRiceEntity> items) {
        if (!ListUtils.isEmpty(items))
            this.items = items;
        notifyDataSetChanged();
    }

    /**
     * When the current list is null or empty, a fresh ArrayList replaces it before appending; a
     * null or empty argument appends nothing but still triggers a redraw.
     */
    public void addItems (List<MyRiceEntity> list) {
        if (ListUtils.isEmpty(items))
            items = new ArrayList<>();
        if (!ListUtils.isEmpty(list))
            items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return !ListUtils.isEmpty(items) ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Rows are recycled: only a null convertView is inflated, and every view below is rebound
        // on each call so nothing from the row's previous position remains.
        if (view == null) {
            view = View.inflate(activity, R.layout.item_my_rice, null);
        }
        final MyRiceEntity entity = items.get(i);
        ImageView img = (ImageView) ViewHolder.findChildView(view, R.id.book_img);
        TextView miSum = (TextView) ViewHolder.findChildView(view, R.id.mi_sum_tv);
        TextView readCount = (TextView) ViewHolder.findChildView(view, R.id.read_count_tv);
        TextView bookNameTv = (TextView) ViewHolder.findChildView(view, R.id.tv_bookname);
        TextView authorTv = (TextView) ViewHolder.findChildView(view, R.id.tv_anthor);
        ProgressBar progressBar = (ProgressBar) ViewHolder.findChildView(view, R.id.progressBar);
        View tvGoThrough = (View) ViewHolder.findChildView(view, R.id.go_through_tv);

        ImageLoadUtils.loadImageAuto(AppLike.getInstance(), entity.getPicUrl(), img);
        bookNameTv.setText("" + entity.getBookName());
        authorTv.setText("" + entity.getAuthor());
        miSum.setText("+" + entity.getGold());
        // The maximum is set before the progress. For example, roundCount 10 and doneCount 3 give
        // a bar three-tenths full and a label ending in 3/10.
        progressBar.setMax(entity.getRoundCount());
        progressBar.setProgress(entity.getDoneCount());
        readCount.setText("闯关 " + entity.getDoneCount() + "/" + entity.getRoundCount());
        // The listener captures this position's entity, so each rebind installs a new one whose
        // Bundle carries the current row's book id, name, author, grades and classification.
        tvGoThrough.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("bookId", entity.getBookId());
                b.putString("bookName", entity.getBookName());
                b.putString("bookAuthor", entity.getAuthor());
                b.putString("gradeNames", entity.getGradeNames());
                b.putString("bookClassify", entity.getBookClassify());
                activity.gotoSubActivity(GameGoThroughActivity.class, null, b);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }


}
