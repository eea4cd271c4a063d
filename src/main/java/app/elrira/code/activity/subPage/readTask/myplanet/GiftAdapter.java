/*
 * Binds each gift entity to a list row. An opened gift (status 1) shows its reward name and a
 * disabled button. An unopened gift hides the name and leaves its button enabled, and the adapter
 * reports taps on that button through its child-click listener.
 */
package app.elrira.code.activity.subPage.readTask.myplanet;

import android.graphics.Color;

import app.elrira.code.entity.GiftEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrira.video.R;

public class GiftAdapter extends BaseQuickAdapter<GiftEntity, BaseViewHolder> {

    public GiftAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftEntity item) {
        boolean isOpen = item.getStatus() == 1;
        if(isOpen && item.getGift() != null){
            helper.setText(R.id.tv_name,"获得"+item.getGift().getCount_Name());
        }
        helper.setVisible(R.id.tv_name,isOpen);
        helper.setText(R.id.bt,isOpen?"已开启":"去开启");
        helper.getView(R.id.bt).setEnabled(!isOpen);
        helper.addOnClickListener(R.id.bt);
        // With a header view at position 0, position 1 is the first gift row, so only that row
        // gets the rounded-top drawable and every later row gets the flat colour.
        if(helper.getLayoutPosition() == 1){
            helper.itemView.setBackgroundResource(com.student.yuwen.yimilan.R.drawable.shape_corner7_top_9ed847);
        }else{
            helper.itemView.setBackgroundColor(Color.parseColor("#9ed847"));
        }
    }
}
