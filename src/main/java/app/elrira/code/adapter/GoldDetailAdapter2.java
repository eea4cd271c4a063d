/*
 * Shows GoldDetailEntity records as rows with a formatted time, a remark and a signed amount. The
 * amount is either the gold or the conch value, depending on a mode fixed at construction. Callers
 * replace the rows with setData or extend them with appendData, and both call notifyDataSetChanged
 * so the list re-queries getCount and getView. getView reuses the convert view it is given and
 * finds each child through ViewHolder.findChildView.
 */
package app.elrira.code.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.entity.GoldDetailEntity;

import com.common.utils.DateUtil;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class GoldDetailAdapter2 extends BaseAdapter {
    protected BaseActivity activity;
    public List<GoldDetailEntity> entities;
    /**
     * A null or empty argument keeps the current rows rather than clearing them, but the adapter
     * still notifies. A non-empty list is kept as given, so a later appendData adds into the
     * caller's list object.
     */
    public void setData(List<GoldDetailEntity> entities) {
        if (!ListUtils.isEmpty(entities)) {
            this.entities = entities;

        }
        notifyDataSetChanged();
    }

    /**
     * If the current list is null or empty, a new ArrayList takes its place before anything is
     * added. A null or empty argument adds nothing but still triggers a refresh.
     */
    public void appendData(List<GoldDetailEntity> entities){
        if(ListUtils.isEmpty(this.entities)){
            this.entities=new ArrayList<>();
        }
        if(!ListUtils.isEmpty(entities)){
            this.entities.addAll(entities);
        }
        notifyDataSetChanged();
    }


    /**
     * When true, rows show getGold(). When false, rows show getConch() and the flag icon is
     * switched to the game_mibi_icon drawable.
     */
    protected boolean isGoldMode;

    public GoldDetailAdapter2(BaseActivity activity, boolean isGoldMode) {
        this.activity = activity;
        this.isGoldMode = isGoldMode;
    }
    @Override
    public int getCount() {
        // Reports 0 until a non-empty list arrives, so getView is never asked for a row while
        // entities is null.
        if (!ListUtils.isEmpty(entities)) {
            return entities.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(activity, R.layout.item_rice_detail, null);
        }

        TextView time_tv = (TextView) ViewHolder.findChildView(view, R.id.time_tv);
        TextView detail_des_tv = (TextView) ViewHolder.findChildView(view, R.id.detail_des_tv);
        TextView detail_sum_tv = (TextView) ViewHolder.findChildView(view, R.id.detail_sum_tv);
        ImageView flag_iv=(ImageView) ViewHolder.findChildView(view,R.id.flag_iv);


        // Position i indexes the list directly, which getCount keeps in range.
        GoldDetailEntity goldDetailEntity = entities.get(i);
        if (isGoldMode) {
            // Only a positive amount gets a "+" sign and the highlight color. For example, 5 shows
            // "+5", -3 shows "-3" and 0 shows "0" in the grey color.
            if(goldDetailEntity.getGold()>0){
                detail_sum_tv.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.cedD660));
                detail_sum_tv.setText("+"+goldDetailEntity.getGold());
            }else {
                detail_sum_tv.setTextColor(activity.getResources().getColor(com.elrira.framework.R.color.c666666));
                detail_sum_tv.setText(goldDetailEntity.getGold()+"");
            }
        } else {
            // Only a positive conch value reaches the "+" branch. Any other value is printed as
            // its plain string form in the grey color.
            if(!TextUtils.isEmpty(goldDetailEntity.getConch()+"") && !"null".equals(goldDetailEntity.getConch()+"")
                    && goldDetailEntity.getConch()>0){
                detail_sum_tv.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.cedD660));
                detail_sum_tv.setText("+"+goldDetailEntity.getConch());
            }else {
                detail_sum_tv.setTextColor(activity.getResources().getColor(com.elrira.framework.R.color.c666666));
                detail_sum_tv.setText(goldDetailEntity.getConch()+"");
            }
            // The icon is set only in conch mode. In gold mode the row keeps the image from the
            // layout, since one adapter never changes mode.
            flag_iv.setImageResource(R.drawable.game_mibi_icon);
        }
        detail_des_tv.setText(goldDetailEntity.getRemark());
        // A parse or format failure is caught and printed, and time_tv then keeps whatever text it
        // already had.
        try {
            time_tv.setText(DateUtil.formatWithPattern(DateUtil.parseDateTime(goldDetailEntity.getCreatedTime()),"yyyy-MM-dd HH:mm"));
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }
}
