/*
 * Binds a list of book entries to rows that show a cover, title, author, gold reward and exercise
 * progress, and opens the book's map list screen when a row's action button is tapped. Callers
 * fill the rows through setBooks or appendBooks, and each call refreshes the list. getCount
 * reports zero until a non-empty list has been stored. Every getView call rebinds the recycled
 * view with fresh values and a fresh listener, and that listener captures its own row's entry.
 */
package app.elrira.code.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.view.BookMapListActivity;
import app.elrira.code.entity.BookMindRiceTotalEntity;
import app.elrira.code.utils.ImageLoadUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class BookMindRiceAdapter extends BaseAdapter {
    private BaseActivity activity;

    public BookMindRiceAdapter(BaseActivity activity){
        this.activity = activity;
    }


    /**
     * Stays null until setBooks receives a non-empty list. The list passed in is kept by
     * reference, so appendBooks later adds into that same list object.
     */
    List<BookMindRiceTotalEntity> books;

    /**
     * A null or empty argument keeps the current rows but still triggers a refresh.
     */
    public void setBooks(List<BookMindRiceTotalEntity> books) {
        if (!ListUtils.isEmpty(books)) {
            this.books = books;
        }
        notifyDataSetChanged();
    }
    public void appendBooks(List<BookMindRiceTotalEntity> books) {
        // Starts a fresh list when the held list is null and also when it is empty.
        if (ListUtils.isEmpty(this.books)) {
            this.books = new ArrayList<>();
        }
        if (!ListUtils.isEmpty(books)) {
            this.books.addAll(books);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (!ListUtils.isEmpty(books)) {
            return books.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled view to reuse. Every field below is rebound
        // either way, so a reused row never keeps a previous book's values.
        if (convertView==null){
            convertView = View.inflate(activity, R.layout.item_my_rice,null);
        }
        final BookMindRiceTotalEntity entry = books.get(position);
        ImageView bookImg = ViewHolder.findChildView(convertView, R.id.book_img);
        TextView miSumTv = ViewHolder.findChildView(convertView, R.id.mi_sum_tv);
        TextView readCountTv = ViewHolder.findChildView(convertView,R.id.read_count_tv);
        TextView bookNameTv = ViewHolder.findChildView(convertView,R.id.tv_bookname);
        TextView authorTv = ViewHolder.findChildView(convertView,R.id.tv_anthor);
        ProgressBar progressBar = ViewHolder.findChildView(convertView,R.id.progressBar);
        TextView go_through_tv = ViewHolder.findChildView(convertView,R.id.go_through_tv);
        go_through_tv.setText("去创作");
        ImageLoadUtils.loadImageAuto(AppLike.getInstance(), entry.getPicUrl(), bookImg);
        bookNameTv.setText(entry.getBookName());
        authorTv.setText(entry.getAuthor());
        miSumTv.setText("+"+entry.getMindGold());
        // setProgress clamps to the current max, so the max is set first. For 3 of 10 exercises
        // done, the bar is 30% full and the label reads 做题 3/10.
        progressBar.setMax(entry.getMindCount());
        progressBar.setProgress(entry.getMindDoneCount());
        readCountTv.setText("做题 "+entry.getMindDoneCount()+"/"+entry.getMindCount());
        go_through_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The entry is captured as final, so the extras always describe the row this
                // listener was attached to.
                Intent intent = new Intent(activity, BookMapListActivity.class);
                intent.putExtra("bookId",entry.getBookId());
                intent.putExtra("bookName",entry.getBookName()+"");
                intent.putExtra("bookClassify",entry.getBookClassify());
                activity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }
}
