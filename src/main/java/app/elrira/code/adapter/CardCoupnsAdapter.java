/*
 * Binds ticket entities to coupon card rows, showing range name, type name and the end date
 * formatted as yyyy-MM-dd after a validity prefix. A flag fixed at construction decides the style
 * of every row: either greyed out with a used or expired stamp, or active with colored text. One
 * adapter instance therefore shows only one of the two kinds of ticket.
 */
package app.elrira.code.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.entity.TicketEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.DateUtil;
import com.student.yuwen.yimilan.R;

public class CardCoupnsAdapter extends BaseQuickAdapter<TicketEntity, BaseViewHolder> {

    /**
     * Set only by the constructor and never changed afterwards, so every row this adapter binds
     * uses the same style.
     */
    private boolean mInvalidTicket = false;
    public CardCoupnsAdapter(int layoutResId,boolean invalidTicket) {
        super(layoutResId);
        mInvalidTicket = invalidTicket;
    }

    @Override
    protected void convert(BaseViewHolder holder, TicketEntity item) {
        TextView timeTv = holder.getView(R.id.time_tv);
        TextView desTv = holder.getView(com.elrira.video.R.id.des_tv);
        holder.getView(R.id.left_bg);
        holder.getView(R.id.right_bg);
        ImageView usedIv = holder.getView(R.id.used_iv);
        ImageView ticketIv = holder.getView(R.id.ticket_iv);
        desTv.setText(item.getTicketRangeName());
        timeTv.setText("有效期至:"+DateUtil.formatWithPattern(item.getEndDate(),"yyyy-MM-dd"));
        TextView ticketNametv = holder.getView(R.id.ticket_name_tv);
        ticketNametv.setText(item.getTicketTypeName());

        // Both branches set stamp visibility, ticket icon and all three text colors, so a recycled
        // card never keeps the other style's look.
        if (mInvalidTicket){
            // Status "1" selects the used stamp; any other status, including null, selects the
            // expired stamp, because the literal is compared against the value.
            if("1".equals(item.getStatus())){
                //已使用
                usedIv.setImageResource(R.drawable.changecard_used_icon);
            }else{
                //过期失效
                usedIv.setImageResource(R.drawable.changecard_date_out_icon);
            }
            usedIv.setVisibility(View.VISIBLE);
            timeTv.setTextColor(timeTv.getContext().getResources().getColor(com.elrira.video.R.color.aeaeae));
            desTv.setTextColor(timeTv.getContext().getResources().getColor(com.elrira.video.R.color.aeaeae));
            ticketIv.setImageResource(R.drawable.my_card_icon_gray);
            ticketNametv.setTextColor(timeTv.getContext().getResources().getColor(com.elrira.video.R.color.aeaeae));
        }else{
            usedIv.setVisibility(View.GONE);
            timeTv.setTextColor(timeTv.getContext().getResources().getColor(com.elrira.video.R.color.f808080));
            desTv.setTextColor(timeTv.getContext().getResources().getColor(com.elrira.video.R.color.c999999));
            ticketIv.setImageResource(R.drawable.my_card_icon_yellow);
            ticketNametv.setTextColor(timeTv.getContext().getResources().getColor(com.elrira.video.R.color.feb473));
        }
    }



}
