/*
 * Binds book covers and names into rows and, on tap, opens a full-screen image viewer over all
 * covers, starting at the tapped one. setBooks stores the books and rebuilds a list of cover URLs
 * in the same order, so one position indexes both lists. getView binds each row, and openBigImage
 * hands the whole URL list to BigImageActivity.
 */
package app.elrira.code.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.elrira.code.activity.mainPage.BigImageActivity;
import app.elrira.code.entity.TotalBookData;
import app.elrira.code.utils.ImageLoadUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class BookCoverAdapter extends BaseAdapter {

    private List<TotalBookData> books = null;
    /**
     * Cover URLs in the same order as books, so index i in either list is the same book; the image
     * viewer receives this list whole.
     */
    private ArrayList<String> picUrls = new ArrayList<>();

    private Activity activity;

    public BookCoverAdapter(Activity activ) {
        activity = activ;
    }

    /**
     * A non-empty list replaces the books and clears the URL list before it is refilled; the "" +
     * concatenation stores a null URL as the text "null".
     */
    public void setBooks(List<TotalBookData> list) {
        if (!ListUtils.isEmpty(list)) {
            books = list;
            picUrls.clear();
        }
        for (int i = 0; i < list.size(); i++) {
            picUrls.add("" + list.get(i).getPicUrl());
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
        return getBook(position);
    }

    public TotalBookData getBook(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.buy_book_item, null);
        }
        RoundedImageView headIv = (RoundedImageView) ViewHolder.findChildView(convertView, R.id.book_img_iv);
        TextView textTv = (TextView) ViewHolder.findChildView(convertView, R.id.book_name_tv);
        ImageLoadUtils.loadImageAuto(activity, "" + books.get(position).getPicUrl(), headIv);
        textTv.setText("" + books.get(position).getName());
        // The listener is set again on every bind, so a recycled row opens the position it now
        // shows rather than the one it was inflated for.
        convertView.setOnClickListener((v)->openBigImage(position,v));
        return convertView;
    }

    private void openBigImage(int position,View v) {
        if (!ListUtils.isEmpty(books)) {
            Intent intent = new Intent(activity, BigImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("source", picUrls);
            // The viewer gets the full URL list under "source" and the tapped position under
            // "index", so it can open at that cover and page through the rest.
            bundle.putInt("bottomMargin", 5);
            bundle.putInt("index", position);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }


}
