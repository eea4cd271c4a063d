/*
 * Lists membership benefits: setData stores the list, and getView shows each benefit's title and
 * content in one text view. highlightTitle enlarges and colours the title. Rows alternate the
 * picture side, with the picture on the left for even positions and on the right for odd ones.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.entity.MemberGoodNessInfo;
import app.elrira.code.utils.ImageLoadUtils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ListUtils;

import java.util.List;

/**
 * 权益项
 */

public class MemberRightAdapter extends BaseAdapter {

    private Context                 context;
    private List<MemberGoodNessInfo> rightList;

    public MemberRightAdapter(Context context) {
        this.context = context;
    }

    /**
     * Ignores an empty or null list and keeps the previous one, but still notifies observers.
     */
    public void setData(List<MemberGoodNessInfo> list){
        if(!ListUtils.isEmpty(list)){
            this.rightList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(!ListUtils.isEmpty(rightList)){
            return rightList.size();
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
        if (convertView == null)
            convertView = View.inflate(context, R.layout.item_member_right, null);

        // The list must have been set before any row is drawn; getCount returns 0 until then.
        MemberGoodNessInfo goodness = rightList.get(position);
        TextView des_tv = (TextView) ViewHolder.findChildView(convertView, com.elrira.video.R.id.tv_des);
        ImageView left_iv = (ImageView) ViewHolder.findChildView(convertView, R.id.left_iv);
        ImageView right_iv = (ImageView) ViewHolder.findChildView(convertView, R.id.right_iv);
        // Position 0 shows the left picture, 1 the right, 2 the left, and so on. The unused view
        // is GONE, so it takes no space.
        if(position%2 == 0){
            left_iv.setVisibility(View.VISIBLE);
            right_iv.setVisibility(View.GONE);
        }else{
            left_iv.setVisibility(View.GONE);
            right_iv.setVisibility(View.VISIBLE);
        }
        // Title and content are joined by a newline, so the title span ends exactly where the
        // first line ends.
        des_tv.setText(highlightTitle(goodness.getTitle() + "\n" + goodness.getContent(),goodness.getTitle()));
        // Both image views are loaded with the same URL whichever side is visible.
        ImageLoadUtils.loadImageWithGrayPlaceholder(context, goodness.getPicUrl(), left_iv);
        ImageLoadUtils.loadImageWithGrayPlaceholder(context, goodness.getPicUrl(), right_iv);
        return convertView;
    }

    /**
     * Spans cover characters 0 to highlightText.length(), so highlightText must start content.
     * With title "VIP", "VIP\nbody" gets the 15dp size and the black_easy colour on indices 0 to 3
     * only.
     */
    @NonNull
    public SpannableStringBuilder highlightTitle(String content, String highlightText) {
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        int start = 0;
        int end = highlightText.length();
        style.setSpan(new AbsoluteSizeSpan(DensityUtils.dipToPx(context,15)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.elrira.video.R.color.black_easy)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

}
