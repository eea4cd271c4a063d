/*
 * Shows the list given to setData as cells of months and price. The list is kept by reference and
 * not copied. getCount treats a null or empty list as no rows, and getItem and getView expect an
 * index inside the list. Tapping a cell passes that cell's MemberPriceInfo to the listener.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.elrira.code.activity.subPage.mine.MemberCenterPage;
import app.elrira.code.entity.MemberPriceInfo;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.List;

/**
 * The membership durations to buy, one cell each with its months and price. Tapping a cell hands
 * its price to the listener.
 */
public class MemberTimeAdapter extends BaseAdapter {

    private final Context context;
    private final MemberCenterPage.PriceSelectListener listener;
    /**
     * Null until setData; changes to the caller's list show after the next notifyDataSetChanged.
     */
    private List<MemberPriceInfo> priceList;

    public MemberTimeAdapter(Context context, MemberCenterPage.PriceSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<MemberPriceInfo> list) {
        this.priceList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null or empty gives 0 rows, so getView is not called before a non-empty list is set.
        return ListUtils.isEmpty(priceList) ? 0 : priceList.size();
    }

    @Override
    public Object getItem(int position) {
        return priceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_member_time, null);
        }
        // Captured by the click listener, which is replaced on each bind, so a recycled cell
        // reports the price it currently shows.
        final MemberPriceInfo priceInfo = priceList.get(position);
        ((TextView) ViewHolder.findChildView(convertView, R.id.memeber_time_tv)).setText(priceInfo.getBuyMonth() + "个月");
        ((TextView) ViewHolder.findChildView(convertView, R.id.price_tv)).setText("¥" + priceInfo.getPrice());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps are ignored.
                if (listener != null) {
                    listener.onPriceSelected(priceInfo);
                }
            }
        });
        return convertView;
    }
}
