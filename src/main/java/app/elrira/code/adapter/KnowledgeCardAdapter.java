/*
 * Shows purchasable knowledge card packs, each row with a card count, a price and a highlight for
 * the single selected row. Selection lives only in selectedPosition, where -1 means nothing is
 * chosen; setSelectedPosition does not redraw, so callers must call notifyDataSetChanged for the
 * new highlight to show, and getSelectedCard reads the same index back.
 */
package app.elrira.code.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.entity.KnowledgeCardEntity;

import com.student.yuwen.yimilan.R;

import java.util.List;

public class KnowledgeCardAdapter extends BaseAdapter {

    private Activity activity;
    private List<KnowledgeCardEntity> cards = null;
    private int selectedPosition = -1; //记录目前选中的条目，默认都没选中

    public KnowledgeCardAdapter(List<KnowledgeCardEntity> cards, Activity activity) {
        this.cards = cards;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of failing.
        if (cards != null) {
            return cards.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if (cards != null) {
            return cards.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        if (convertView == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_recharge_knowledge_card, null);
        } else {
            view = convertView;
        }
        KnowledgeCardEntity entity = cards.get(position);
        TextView numTv = ViewHolder.findChildView(view, R.id.tv_item_num);
        TextView rmbTv = ViewHolder.findChildView(view, R.id.tv_item_rmb);
        ImageView iconIv = ViewHolder.findChildView(view, R.id.iv_item_icon);
        //显示数目
        String num = activity.getResources().getString(com.elrira.video.R.string.x_num_knowledge_card, entity.getCardNum());
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f);
        SpannableString spannableString = new SpannableString(num);
        int length = num.length();
        // Enlarges all but the last three characters by 1.3x: for an eight-character string,
        // indexes 0 to 4 grow and 5 to 7 keep the normal size. The formatted string needs at least
        // three characters for the span end to be valid.
        spannableString.setSpan(sizeSpan, 0, length - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        numTv.setText(spannableString);
        //显示人民币
        rmbTv.setText(activity.getResources().getString(com.elrira.video.R.string.rmb_num, entity.getRmbNum() + ".00"));
        //设置背景和标志
        if (selectedPosition == position) {
            // Background, icon and both text colours are set in each branch because recycled rows
            // keep the styling of the item they last showed.
            view.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_corners4_has_solid_feb473));
            iconIv.setVisibility(View.VISIBLE);
            numTv.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.ff8852));
            rmbTv.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.ff8852));
        } else {
            view.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_corners4_gray));
            iconIv.setVisibility(View.GONE);
            numTv.setTextColor(activity.getResources().getColor(R.color.c333333));
            rmbTv.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.ca2a2a2));
        }
        return view;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public KnowledgeCardEntity getSelectedCard() {
        // Returns null for -1, a null list or an index past the end, such as a stale selection of
        // 5 after the list shrank to 3 items.
        if (cards != null && selectedPosition >= 0 && cards.size() > selectedPosition) {
            return cards.get(selectedPosition);
        }
        return null;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
