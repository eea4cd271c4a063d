/*
 * Shows a ranked list of books, marks the first three rows with medal images, and opens a book's
 * reading space when its row is tapped. Each row shows a cover, title, author, rating count and
 * score, and the score also drives a star bar. Rows come from setBooks or appendBooks, and each of
 * them refreshes the list. getCount stays zero until a non-empty list has been stored.
 */
package app.elrira.code.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.subPage.readSpace.together.ReadSpaceActivity;
import app.elrira.code.entity.BookRankEntity;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.customerView.RatingBar;

import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class BookRankAdapter extends BaseAdapter {

    /**
     * Null until setBooks receives a non-empty list. It is held by reference, so appendBooks adds
     * into the caller's list object.
     */
    private List<BookRankEntity> books;

    private Activity activity;
    @Override
    public Object getItem(int position) {
        return getBookAt(position);
    }

    /**
     * A null or empty argument keeps the current rows but still refreshes.
     */
    public void setBooks(List<BookRankEntity> books) {
        if (!ListUtils.isEmpty(books)) {
            this.books = books;
        }
        notifyDataSetChanged();
    }
    public void appendBooks(ArrayList<BookRankEntity> books) {
        // Replaced with a new list when the held list is null or empty, so appending works before
        // any setBooks call.
        if (ListUtils.isEmpty(this.books)) {
            this.books = new ArrayList<>();
        }
        if (!ListUtils.isEmpty(books)) {
            this.books.addAll(books);
        }
        notifyDataSetChanged();
    }

    public BookRankAdapter(Activity activity){
        this.activity = activity;
    }


    @Override
    public int getCount() {
        if (!ListUtils.isEmpty(books)) {
            return books.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Backs getItem. The position must be below getCount.
     */
    public BookRankEntity getBookAt(int position) {
        return books.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_book_rank, null);
        }
        ImageView flagIv = ViewHolder.findChildView(convertView,R.id.flag_iv);
        TextView flagTv = ViewHolder.findChildView(convertView,R.id.flag_tv);
        // Positions 0, 1 and 2 get the first, second and third medal drawables. Later rows hide
        // the icon with INVISIBLE, which keeps its space in the layout. This reset is needed
        // because a recycled view may still show a medal.
        if (position == 0) {
            ImageLoadUtils.loadImageResource(activity,R.drawable.reading_task_report_paihangbang1,flagIv);
            flagIv.setVisibility(View.VISIBLE);
        }else if (position == 1){
            ImageLoadUtils.loadImageResource(activity,R.drawable.reading_task_report_paihangbang2,flagIv);
            flagIv.setVisibility(View.VISIBLE);
        }else if (position == 2){
            ImageLoadUtils.loadImageResource(activity, R.drawable.reading_task_report_paihangbang3,flagIv);
            flagIv.setVisibility(View.VISIBLE);
        }else{
            flagIv.setVisibility(View.INVISIBLE);
        }
        final BookRankEntity entry = books.get(position);
        RoundedImageView img = ViewHolder.findChildView(convertView,R.id.img_iv);
        TextView bookNameTv = ViewHolder.findChildView(convertView,R.id.book_name_tv);
        TextView bookAuthorTv = ViewHolder.findChildView(convertView,R.id.book_author_tv);
        TextView totalEvaluateTv = ViewHolder.findChildView(convertView,R.id.total_evaluate_tv);
        TextView evaluateTv = ViewHolder.findChildView(convertView,R.id.evaluate_tv);
        RatingBar rateBar = ViewHolder.findChildView(convertView,R.id.rateBar);
        ImageLoadUtils.loadImageAuto(activity,entry.getBookCoverUrl(),img);
        bookNameTv.setText(entry.getBookName());
        bookAuthorTv.setText(activity.getString(com.elrira.video.R.string.author_x_text,entry.getBookAuthor()));
        // An empty score count is treated as "0" before parsing. For example, "1520" is parsed to
        // 1520, formatted by formatCount, and wrapped in (…人评价).
        totalEvaluateTv.setText("(" +
                AppCommonUtils.formatCount(Integer.valueOf(
                TextUtils.isEmpty(entry.getScoreCount()) ? "0" : entry.getScoreCount())
        ) +
                "人评价)");
        // The bar gets half the score, so "8.6" fills 4.3 stars. The label shows 8.6分 with the
        // score part in the blue color.
        if (!TextUtils.isEmpty(entry.getScore())) {
            rateBar.setRating(Float.valueOf(entry.getScore()) / 2.0f);
            evaluateTv.setText(AppCommonUtils.applyForegroundColor(activity.getResources().getColor(com.elrira.video.R.color.blue_color),
                    entry.getScore() + "分",entry.getScore(),0));
        }else {
            // Without a score the bar is emptied and the label shows 0分, so a recycled row never
            // keeps another book's rating.
            rateBar.setRating(0.0f);
            evaluateTv.setText(AppCommonUtils.applyForegroundColor(activity.getResources().getColor(com.elrira.video.R.color.blue_color),
                    "0分","0",0));
        }
        // The tap opens the reading space with an empty first argument, the book id as a string
        // and the source label 图书排行列表. The cast requires the constructor's Activity to be a
        // BaseActivity.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ((BaseActivity) activity).gotoSubActivity(ReadSpaceActivity.class, ReadSpaceActivity.getIntentBundle("",entry.getBookId() + "","图书排行列表"));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }
}
