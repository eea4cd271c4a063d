/*
 * Binds each row of a reward-task list: title, subtitle, button text, and a button whose
 * background and click behaviour depend on the item's button state. A click on an active button
 * records an analytics event, then navigates to a destination picked only by the row's position.
 * The matchId given to the constructor is used only by the first row's destination.
 */
package com.elrira.module_pkgame.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.framework.utils.CommonUtils;
import com.elrira.module_pkgame.PkInviteFridentsActivity;
import com.elrira.module_pkgame.PkTrackHelper;
import com.elrira.module_pkgame.R;
import com.elrira.module_pkgame.entities.PageMiBiEntity;

import java.util.List;

public class GetMiBiAdapter extends BaseQuickAdapter<PageMiBiEntity, BaseViewHolder> {
    private String matchId;
    public GetMiBiAdapter(int layoutResId, @Nullable List<PageMiBiEntity> data,String matchId) {
        super(layoutResId, data);
        this.matchId=matchId;
    }

    @Override
    protected void convert(BaseViewHolder holder, PageMiBiEntity item) {
        holder.setText(R.id.tv_action_type, item.getTitle());
        holder.setText(R.id.tv_btn_invite, item.getButtonText());
        holder.setText(R.id.tv_invite_des, item.getSubTitle());

        // State 0 gets shape_c3c1c2_corners15; any other value, for example 1 or 2, gets
        // shape_ff4c63_corners15.
        holder.getView(R.id.tv_btn_invite).setBackground(item.getButtonState()==0?mContext.getResources().getDrawable(R.drawable.shape_c3c1c2_corners15):mContext.getResources().getDrawable(R.drawable.shape_ff4c63_corners15));
        holder.getView(R.id.tv_btn_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A state-0 button still reports the click to the auto-track helper, but it
                // returns before the custom event and navigation, so the click leads nowhere.
                if (item.getButtonState() == 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The event records the item's forward path, but navigation below ignores it and
                // goes by position.
                PkTrackHelper.trackGetRiceCoins(item.getTitle(),item.getForward_path());
                // Each row position leads to a fixed destination
                if (holder.getAdapterPosition() == 0) {
                    // Position 0 passes the constructor's matchId through the invite activity's
                    // own extras builder.
                    Intent intent=new Intent(mContext, PkInviteFridentsActivity.class);
                    intent.putExtras(PkInviteFridentsActivity.buildIntent(matchId));
                    mContext.startActivity(intent);
                }else if (holder.getAdapterPosition() == 1) {
                    // The casts to FragmentActivity require the adapter's context to be a
                    // FragmentActivity, or a click here throws ClassCastException.
                    Bundle b = new Bundle();
                    b.putString("tabName", "mine");
                    CommonUtils.navigateWithBundle("/app/main", b, (FragmentActivity) mContext);
                }else if (holder.getAdapterPosition() == 2) {
                    Bundle bundle=new Bundle();
                    CommonUtils.navigateWithBundle("/dynamic/bookActivityList_MapUrl", bundle, (FragmentActivity) mContext);
                }else  {
                    // Position 3 and every later row all land on the "task" tab.
                    Bundle b = new Bundle();
                    b.putString("tabName", "task");
                    CommonUtils.navigateWithBundle("/app/main", b, (FragmentActivity) mContext);
                }
                // Both exits of onClick end in this same call, so each click is reported exactly
                // once.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }
}
