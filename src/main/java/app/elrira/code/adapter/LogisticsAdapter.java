/*
 * Binds each step of an order's logistics timeline, using a top, middle or bottom layout picked
 * from the item's type (1, 2 or 3). convert first sets the status icon and two text colours from
 * the isHighShow flag. It then shows or hides the name, time and info texts depending on whether
 * they are empty. Last come the per-type parts: the confirm button and receive text on type 3, a
 * nested list of tracking lines on type 2, and connector lines on types 1 and 2. Each middle row
 * that has tracking details builds its own LogisticsInfoAdapter over those lines.
 */
package app.elrira.code.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import app.elrira.code.entity.MyOrderDetailEntity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.List;

/**
 * 物流界面维度数据
 */

public class LogisticsAdapter extends BaseMultiItemQuickAdapter<MyOrderDetailEntity,BaseViewHolder>{


    /**
     * Registers the three layouts. Every entity in data must report one of these item types, since
     * the base adapter picks the layout from it.
     */
    public LogisticsAdapter(List<MyOrderDetailEntity> data) {
        super(data);
        addItemType(1, R.layout.itme_logistics_top);
        addItemType(2, R.layout.itme_logistics_middle);
        addItemType(3, R.layout.itme_logistics_bottom);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyOrderDetailEntity myOrderDetailEntity) {
        // Flags are compared as strings, so only exactly "1" or "2" change the look; null or any
        // other value takes the last branch.
        if("1".equals(myOrderDetailEntity.getIsHighShow())){
            //置灰
            baseViewHolder.setImageDrawable(R.id.iv_pay_success,mContext.getResources().getDrawable(R.drawable.icon_duigou_click));
            baseViewHolder.setTextColor(R.id.tv_payed_state,mContext.getResources().getColor(com.elrira.video.R.color.my_order_state_gray));
            baseViewHolder.setTextColor(R.id.tv_payed_time,mContext.getResources().getColor(com.elrira.video.R.color.my_order_state_gray));
        }else if("2".equals(myOrderDetailEntity.getIsHighShow())){
            //高亮
            baseViewHolder.setImageDrawable(R.id.iv_pay_success,mContext.getResources().getDrawable(R.drawable.icon_jiantou));
            baseViewHolder.setTextColor(R.id.tv_payed_state,mContext.getResources().getColor(com.elrira.framework.R.color.c666666));
            baseViewHolder.setTextColor(R.id.tv_payed_time,mContext.getResources().getColor(com.elrira.framework.R.color.c666666));
        }else{
            //普通
            baseViewHolder.setImageDrawable(R.id.iv_pay_success,mContext.getResources().getDrawable(R.drawable.icon_duigou_ago));
            baseViewHolder.setTextColor(R.id.tv_payed_state,mContext.getResources().getColor(com.elrira.framework.R.color.c666666));
            baseViewHolder.setTextColor(R.id.tv_payed_time,mContext.getResources().getColor(com.elrira.framework.R.color.c666666));
        }
        // Each optional text is set and shown when non-empty and hidden otherwise, so a recycled
        // row never shows a previous value for a missing field.
        if(!TextUtils.isEmpty(myOrderDetailEntity.getName())){
            baseViewHolder.setVisible(R.id.tv_payed_state,true);
            baseViewHolder.setText(R.id.tv_payed_state,myOrderDetailEntity.getName());
        }else{
            baseViewHolder.setVisible(R.id.tv_payed_state,false);
        }

        if(!TextUtils.isEmpty(myOrderDetailEntity.getTime())){
            baseViewHolder.setVisible(R.id.tv_payed_time,true);
            baseViewHolder.setText(R.id.tv_payed_time,myOrderDetailEntity.getTime());
        }else{
            baseViewHolder.setVisible(R.id.tv_payed_time,false);
        }
        if(!TextUtils.isEmpty(myOrderDetailEntity.getInfo())){
            baseViewHolder.setVisible(R.id.tv_info,true);
            baseViewHolder.setText(R.id.tv_info,myOrderDetailEntity.getInfo());
        }else{
            baseViewHolder.setVisible(R.id.tv_info,false);
        }


        // The button and receive info exist only in the bottom layout, so they are touched only
        // for type 3 rows. addOnClickListener routes taps on the button to the adapter's child
        // click listener.
        if(getDefItemViewType(baseViewHolder.getAdapterPosition())==3){
            if(!TextUtils.isEmpty(myOrderDetailEntity.getButtonName())){
                baseViewHolder.setVisible(R.id.tv_received_confirm,true);
                baseViewHolder.addOnClickListener(R.id.tv_received_confirm);
                baseViewHolder.setText(R.id.tv_received_confirm,myOrderDetailEntity.getButtonName());
            }else{
                baseViewHolder.setVisible(R.id.tv_received_confirm,false);
            }
        }
        if(getDefItemViewType(baseViewHolder.getAdapterPosition())==3){
            if(!TextUtils.isEmpty(myOrderDetailEntity.getReceiveInfo())){
                baseViewHolder.setVisible(R.id.tv_receive_info,true);
                baseViewHolder.setText(R.id.tv_receive_info,myOrderDetailEntity.getReceiveInfo());
            }else{
                baseViewHolder.setVisible(R.id.tv_receive_info,false);
            }
        }


        // For the middle layout, tracking details are shown only when the expanded list is
        // non-empty; the company name and number are then coloured orange.
        if(getItemViewType(baseViewHolder.getAdapterPosition())==2){
            if(!ListUtils.isEmpty(myOrderDetailEntity.getExpDetail())){
                baseViewHolder.setText(R.id.tv_name_value,myOrderDetailEntity.getExpName());
                baseViewHolder.setTextColor(R.id.tv_name_value,mContext.getResources().getColor(com.elrira.video.R.color.order_orange));
                baseViewHolder.setText(R.id.tv_order_value,myOrderDetailEntity.getExpNo());
                baseViewHolder.setTextColor(R.id.tv_order_value,mContext.getResources().getColor(com.elrira.video.R.color.order_orange));
                baseViewHolder.setVisible(R.id.ll_logistic_info,true);
                // The nested list gets a fresh layout manager and adapter on every bind, so a
                // recycled row shows only this entity's tracking lines.
                RecyclerView recyclerview = (RecyclerView) baseViewHolder.getView(R.id.logistics_rlv);
                recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
                LogisticsInfoAdapter logisticsInfoAdapter = new LogisticsInfoAdapter(myOrderDetailEntity.getExpDetail());
                recyclerview.setAdapter(logisticsInfoAdapter);
            }else{
                baseViewHolder.setVisible(R.id.ll_logistic_info,false);
            }
            // The last row swaps its connector. With 4 items, position 3 equals getItemCount()-1,
            // so it shows view_line1 instead of view_line.
            if(baseViewHolder.getAdapterPosition()==getItemCount()-1){
                baseViewHolder.setVisible(R.id.view_line1,true);
                baseViewHolder.setVisible(R.id.view_line,false);
            }else{
                baseViewHolder.setVisible(R.id.view_line1,false);
                baseViewHolder.setVisible(R.id.view_line,true);
            }
        }else if(getItemViewType(baseViewHolder.getAdapterPosition())==1){

            // The top row draws its connector only when another row follows; with a single item
            // the line is hidden.
            if(getItemCount()>1){
                baseViewHolder.setVisible(R.id.view_line,true);
            }else{
                baseViewHolder.setVisible(R.id.view_line,false);
            }

        }
    }

}
