/*
 * Lists a user's purchase records for audio and e-books, showing cover, title, author, order date
 * and a price. The price's wording and colour depend on the pay type. Records arrive through
 * setRecords and appendRecords, which redraw from the shared records list. The first inflated
 * row's price colours are kept in defaultPriceColors, so a recycled row can be returned to them
 * after showing a differently coloured price.
 */
package app.elrira.code.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.elrira.code.entity.AudioRecordEntity;
import app.elrira.code.utils.ImageLoadUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class AudioRecordAdapter extends BaseAdapter {
    private Activity activity;
    List<AudioRecordEntity> records;
    /**
     * The price view's text colours as the layout defines them, captured once before any row
     * changes them.
     */
    private ColorStateList defaultPriceColors;
    public AudioRecordAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * 设置数据
     * @param records
     */
    public void setRecords(List<AudioRecordEntity> records) {
        // Only a non-empty list replaces the data. Empty or null input keeps the current rows but
        // still redraws.
        if (!ListUtils.isEmpty(records)) {
            this.records = records;
        }
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     * @param records
     */
    public void appendRecords(List<AudioRecordEntity> records) {
        // Starts a new list when none is held or it is empty. Otherwise the page is added to the
        // stored list, which may be the one passed to setRecords.
        if (ListUtils.isEmpty(this.records)) {
            this.records = new ArrayList<>();
        }
        if (!ListUtils.isEmpty(records)) {
            this.records.addAll(records);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (!ListUtils.isEmpty(records)) {
            return records.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    public AudioRecordEntity getRecord(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_audio_and_ebook_record, null);
            // Read right after inflation, while the price view still has its layout colours. Later
            // rows are not sampled, since they may hold a colour set for another pay type.
            if (defaultPriceColors == null) {
                defaultPriceColors = ((TextView) convertView.findViewById(R.id.price_tv)).getTextColors();
            }
        }
        AudioRecordEntity entity = records.get(position);
        RoundedImageView imgIv = ViewHolder.findChildView(convertView,R.id.img_iv);
        TextView bookNameTv = ViewHolder.findChildView(convertView, com.elrira.video.R.id.book_name);
        TextView priceTv = ViewHolder.findChildView(convertView, R.id.price_tv);
        TextView timeTv = ViewHolder.findChildView(convertView, R.id.time_tv);
        TextView authorTv = ViewHolder.findChildView(convertView,R.id.book_author_tv);

        authorTv.setText(entity.getAuthor());

        ImageLoadUtils.loadImage(activity, entity.getPicUrl(), imgIv);
        bookNameTv.setText(entity.getBookName());

        // Pay type 1 shows a money price, type 2 shows points, and any other type shows the
        // voucher text. Each branch sets a colour, so a recycled row never keeps the previous one.
        if(1 == entity.getPayType()){
            priceTv.setText("￥"+entity.getPrice());
            priceTv.setTextColor(defaultPriceColors);
        }else if(2 == entity.getPayType()){
            // The points price is parsed as a double and rounded, so a price of "12.5" shows as
            // 13米币. A non-numeric price makes parseDouble throw.
            String jifen = Math.round(Double.parseDouble(entity.getPrice()))+"";
            priceTv.setText(jifen+"米币");
            priceTv.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.cff9060));
        }else{
            priceTv.setText("图书券兑换");
            priceTv.setTextColor(activity.getResources().getColor(com.elrira.framework.R.color.c0da8ff));
        }

        timeTv.setText(entity.getOrderDate());
        return convertView;
    }
}
