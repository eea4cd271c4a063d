/*
 * Lists membership packages through a plain BaseAdapter: setData stores the price list, getCount
 * reports its size, and getView fills each row. A row shows the description, the month count, and
 * both prices multiplied by a fixed 66 and styled with spans. The original price is struck
 * through, and it is hidden when it matches the current price.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.elrira.code.entity.MemberPriceInfo;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ListUtils;

import java.util.List;

/**
 * 套餐
 */

public class MemberPackageAdapter extends BaseAdapter {

    private Context                context;
    private List<MemberPriceInfo> priceList;

    public MemberPackageAdapter(Context context) {
        this.context = context;
    }

    /**
     * An empty or null list is ignored and the previous list is kept, but observers are still
     * notified.
     */
    public void setData(List<MemberPriceInfo> list){
        if(!ListUtils.isEmpty(list)){
            this.priceList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports 0 until a non-empty list has been set, so no rows are requested before data
        // exists.
        if(!ListUtils.isEmpty(priceList)){
            return priceList.size();
        }
        return 0;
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
        // Only the inflation depends on convertView being null; every line after it runs on each
        // call and rebinds the recycled row.
        if (convertView == null)
            convertView = View.inflate(context, R.layout.item_member_package, null);
            MemberPriceInfo memberPriceInfo = priceList.get(position);
            TextView des_tv = (TextView) ViewHolder.findChildView(convertView, com.elrira.video.R.id.des_tv);
            TextView discount_after_tv = (TextView) ViewHolder.findChildView(convertView, R.id.discount_after_tv);
            TextView discount_pre_tv = (TextView) ViewHolder.findChildView(convertView, R.id.discount_pre_tv);
            TextView memeber_time_tv = (TextView) ViewHolder.findChildView(convertView, R.id.memeber_time_tv);
            // String equality decides here: "9.9" and "9.90" count as different, so the old price
            // stays visible. INVISIBLE keeps its space reserved.
            if(memberPriceInfo.getPrice().equals(memberPriceInfo.getOriginalPrice())){
                discount_pre_tv.setVisibility(View.INVISIBLE);
            } else {
                discount_pre_tv.setVisibility(View.VISIBLE);
            }
            // The product is truncated after multiplying: "9.9" gives 9.9 *
            // 66 = 653.
            int priceAfter = (int)(Double.valueOf(memberPriceInfo.getPrice()).doubleValue() * 66);
            // The size span covers only the number: for "米币 653" the highlight "653" runs from
            // index 3 to 6.
            discount_after_tv.setText(applySizeSpan("米币 "+priceAfter, priceAfter+""));
            // The original price goes through the same conversion. Both price strings must parse
            // as doubles, or Double.valueOf throws NumberFormatException.
            int preAfter = (int)(Double.valueOf(memberPriceInfo.getOriginalPrice()).doubleValue() * 66);
            discount_pre_tv.setText(applyStrikeSpan("米币 "+preAfter, "米币 "+preAfter));
            memeber_time_tv.setText(memberPriceInfo.getBuyMonth()+"个月");
            des_tv.setText(memberPriceInfo.getDescription());
        return convertView;
    }

    /**
     * Applies a 12dp AbsoluteSizeSpan to the last highlightText.length() characters of content, so
     * highlightText must be a suffix of content for the span to land on it.
     */
    private SpannableStringBuilder applySizeSpan(String content, String highlightText) {
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        int start = content.length() - highlightText.length();
        int end = content.length();
        style.setSpan(new AbsoluteSizeSpan(DensityUtils.dipToPx(context,12)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    /**
     * Strikes through the first highlightText.length() characters. Passing the whole content, as
     * getView does, strikes all of it.
     */
    private SpannableStringBuilder applyStrikeSpan(String content, String highlightText) {
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        int start = 0;
        int end = highlightText.length();
        style.setSpan(new StrikethroughSpan(),start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

}
