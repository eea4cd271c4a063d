/*
 * Lists VIP fee options in an AdapterView, each row showing the current fee, title, detail and
 * original fee, with the selected row on an orange background. setData replaces the options and
 * setSelectedPosition moves the highlight; both redraw the list.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.entity.VipFeeInfoData;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class OpenVipAdapter extends BaseAdapter {
    private Context context;
    /**
     * -1 means that no row is highlighted.
     */
    private int selectedPosition = -1;
    private List<VipFeeInfoData> vipFeeList = new ArrayList<>();
    /**
     * Decides whether getView draws a strike-through on the original fee text.
     */
    private boolean originPriceStrike = true;

    public OpenVipAdapter(Context context) {
        this.context = context;
    }

    public void setOriginPriceStrike(boolean originPriceStrike) {
        this.originPriceStrike = originPriceStrike;
    }

    @Override
    public int getCount() {
        return ListUtils.size(vipFeeList);
    }

    @Override
    public Object getItem(int position) {
        return vipFeeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are looked up by id on each call through ViewHolder.findChildView, and every field
        // is set again, so recycled rows are fully refreshed.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_openvip_layout, null);
        }
        VipFeeInfoData vipFeeInfoData = vipFeeList.get(position);
        TextView monthView = (TextView) ViewHolder.findChildView(convertView, R.id.Open_VIP_Month);
        TextView contentView = (TextView) ViewHolder.findChildView(convertView, R.id.Open_VIP_Content);
        TextView mbView = (TextView) ViewHolder.findChildView(convertView, R.id.Open_VIP_MB);
        TextView cardView = (TextView) ViewHolder.findChildView(convertView, R.id.Open_VIP_Card);
        LinearLayout vipOpenLayout = (LinearLayout) ViewHolder.findChildView(convertView, R.id.VIP_Open_Layout);

        cardView.setText(vipFeeInfoData.getCurrentFee());
        monthView.setText(vipFeeInfoData.getTitle());
        contentView.setText(vipFeeInfoData.getDetail());
        if (!originPriceStrike) {
            mbView.getPaint().setStrikeThruText(true);
        } else {
            mbView.getPaint().setStrikeThruText(false);
        }

        mbView.setText(context.getString(R.string.vip_mb_text, vipFeeInfoData.getOriginFee()));

        // Only the row at selectedPosition gets the orange background; all other rows are reset to
        // white.
        if (selectedPosition != -1 && selectedPosition == position) {
            vipOpenLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.vip_bg_orange));
        } else {
            vipOpenLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.vip_bg_white));
        }
        return convertView;
    }

    public void setData(List<VipFeeInfoData> vipFeeList) {
        if (!ListUtils.isEmpty(this.vipFeeList)) {
            this.vipFeeList.clear();
        }
        // The incoming list must hold at least two entries, since its second entry is flagged as
        // chosen before the copy.
        vipFeeList.get(1).setChoose(true);
        this.vipFeeList.addAll(vipFeeList);
        notifyDataSetChanged();
    }

    /**
     * The value is not range-checked; a position outside the list leaves every row white.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
