/*
 * Lists ebook purchase records in a list view, each row showing cover, name, author, order date
 * and a price whose text and colour depend on the pay type. setRecords and appendRecords fill the
 * shared records list and redraw. getView reads that list by position when it binds a row and
 * again when the row is tapped, and the tap opens CoreReadActivity for that book.
 */
package app.elrira.code.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.elrira.code.entity.ActivityDetailEntity;
import app.elrira.code.entity.EbookRecordEntity;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.utils.ImageLoadUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.student.yuwen.yimilan.R;
import com.pelnoria.reader.activity.CoreReadActivity;
import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class EbookRecordAdapter extends BaseAdapter {

    List<EbookRecordEntity> records;
    private Activity activity;
    /**
     * Holds the price text colours of a freshly inflated row, so pay type 1 rows can restore them
     * on a recycled view that was recoloured for another pay type.
     */
    private ColorStateList defaultPriceColors;

    @Override
    public Object getItem(int i) {
        return getRecord(i);
    }

    public EbookRecordAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * A null or empty list leaves the current records in place and only redraws.
     */
    public void setRecords(List<EbookRecordEntity> records){
        if(!ListUtils.isEmpty(records))
            this.records = records;
        notifyDataSetChanged();
    }

    public void appendRecords(List<EbookRecordEntity> records){
        if(ListUtils.isEmpty(this.records)){
            this.records = new ArrayList<EbookRecordEntity>();
        }
        if(!ListUtils.isEmpty(records))
            this.records.addAll(records);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(!ListUtils.isEmpty(records))
            return records.size();
        return 0;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * There is no bounds check; with no records ever set the list is null.
     */
    public EbookRecordEntity getRecord(int i){
        return records.get(i);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        if(view==null){
            view = View.inflate(activity, R.layout.item_audio_and_ebook_record, null);
            // Taken once, from the first newly inflated row, before any colour change is applied
            // to it.
            if (defaultPriceColors == null) {
                defaultPriceColors = ((TextView) view.findViewById(R.id.price_tv)).getTextColors();
            }
        }

        final EbookRecordEntity myStudyEntity = records.get(position);
        RoundedImageView imgIv = (RoundedImageView)ViewHolder.findChildView(view,R.id.img_iv);
        TextView bookName = (TextView)ViewHolder.findChildView(view,com.elrira.video.R.id.book_name);
        TextView priceTv = (TextView)ViewHolder.findChildView(view, R.id.price_tv);
        TextView time = (TextView)ViewHolder.findChildView(view, R.id.time_tv);
        TextView book_author = (TextView)ViewHolder.findChildView(view, R.id.book_author_tv);

        ImageLoadUtils.loadImage(activity, myStudyEntity.getPicUrl(), imgIv);
        bookName.setText(myStudyEntity.getBookName());
        // Pay type 1 shows the price string after a yuan sign in the layout colour. Pay type 2
        // parses it as a double and rounds it, so "12.5" shows 13 followed by 米币, and a
        // non-numeric price throws NumberFormatException. Any other pay type shows the fixed
        // coupon text.
        if(1==myStudyEntity.getPayType()){
            priceTv.setText("￥"+myStudyEntity.getPrice());
            priceTv.setTextColor(defaultPriceColors);
        }else if(2==myStudyEntity.getPayType()){
            priceTv.setText(Math.round(Double.parseDouble(myStudyEntity.getPrice()))+"米币");
            priceTv.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.cff9060));
        }else{
            priceTv.setText("图书券兑换");
            priceTv.setTextColor(activity.getResources().getColor(com.elrira.framework.R.color.c0da8ff));
        }

        time.setText(myStudyEntity.getOrderDate());
        book_author.setText(myStudyEntity.getAuthor());

        // A new listener is set on each bind and keeps only the position; the record is read from
        // records again at tap time, so it follows whatever sits at that position then.
        view.setOnClickListener(new LOnClickListener(){

            @Override
            protected void onSingleClick(View v) {
                EbookRecordEntity ebook = records.get(position);
                if(null==ebook){
                    return;
                }
                Intent intent = new Intent(activity, CoreReadActivity.class);
                ActivityDetailEntity entity = new ActivityDetailEntity();
                entity.setBookId(ebook.getBookId());
                entity.setBookName(ebook.getBookName());
                entity.setPicUrl(ebook.getPicUrl());
                entity.setAuthor(ebook.getAuthor());
                // activityId is held as a string; a book bought outside an activity has none, and
                // then no activity id is set.
                if(!TextUtils.isEmpty(ebook.getActivityId()))
                    entity.setActivityId(Long.parseLong(ebook.getActivityId()));
                // The book id is sent as a string, and the entity goes under "sameActivityInfo",
                // which putExtra accepts only as a Serializable or Parcelable.
                intent.putExtra("bookId", entity.getBookId()+"");
                intent.putExtra("sameActivityInfo",entity);
                activity.startActivity(intent);
            }

            @Override
            protected String getFirstEventId(View view) {
                // The same event id string is returned for every row.
                return "kSta_M_Mine_BuyEbookRecord_everyBook";
            }
        });

        return view;
    }


}
