/*
 * Binds each level-detail bean to one row, showing its icon, level name, star count and total
 * awards, with no click handling.
 */
package com.elrira.module_pkgame.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrira.module_pkgame.R;
import com.elrira.module_pkgame.entities.GetLevelDetailBean;

import java.util.List;

public class PkLevelDetailAdapter extends BaseQuickAdapter<GetLevelDetailBean, BaseViewHolder> {
    public PkLevelDetailAdapter(int layoutResId, @Nullable List<GetLevelDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetLevelDetailBean item) {
        // getDrawableId is used directly as a resource id, so the bean must carry a valid drawable
        // resource.
        holder.setImageResource(R.id.iv_level_icon,item.getDrawableId());
        holder.setText(R.id.tv_level_name,item.getLevelName());
        holder.setText(R.id.tv_left_stars,item.getStarCount());
        holder.setText(R.id.tv_right_mibi,item.getAllAwards());
    }
}
