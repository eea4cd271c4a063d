/*
 * Shows invite records as list rows: BaseQuickAdapter inflates the given row layout and calls
 * convert once per InviteFriendsEntity, which fills that row's name and time text views.
 */
package com.elrira.module_pkgame;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrira.module_pkgame.entities.InviteFriendsEntity;

import java.util.List;

public class PkGameInviteRecordAdapter extends BaseQuickAdapter<InviteFriendsEntity, BaseViewHolder> {

    public PkGameInviteRecordAdapter(int layoutResId, @Nullable List<InviteFriendsEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteFriendsEntity item) {
        // Both values are set exactly as the entity returns them, with no formatting.
        helper.setText(R.id.tv_friend_name,item.getInviteUserName());
        helper.setText(R.id.tv_invite_time,item.getInviteUserTime());
    }
}
