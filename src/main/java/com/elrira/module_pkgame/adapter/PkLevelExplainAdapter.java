/*
 * Binds a ranked list of students, where the row's position decides the rank badge, alongside each
 * student's avatar, name, level name and PK count.
 */
package com.elrira.module_pkgame.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrira.library.util.GlideImageLoader;
import com.elrira.module_pkgame.R;
import com.elrira.module_pkgame.entities.RankStudentListEntity;

import java.util.List;

public class PkLevelExplainAdapter extends BaseQuickAdapter<RankStudentListEntity, BaseViewHolder> {
    public PkLevelExplainAdapter(int layoutResId, @Nullable List<RankStudentListEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RankStudentListEntity item) {

        // The first three positions show a rank image in place of a number, and the text is
        // cleared so a recycled row does not keep an old number.
        if (holder.getAdapterPosition() == 0) {
            holder.setText(R.id.tv_no, "");
            holder.setBackgroundRes(R.id.tv_no, R.mipmap.item_pk_rank_1);
        }else if(holder.getAdapterPosition() == 1) {
            holder.setText(R.id.tv_no, "");
            holder.setBackgroundRes(R.id.tv_no, R.mipmap.item_pk_rank_2);
        }else if(holder.getAdapterPosition() == 2) {
            holder.setText(R.id.tv_no, "");
            holder.setBackgroundRes(R.id.tv_no, R.mipmap.item_pk_rank_3);
        }else{
            // Ranks are position plus one; for example, position 3 shows "4". The transparent
            // background removes any rank image left on a recycled view.
            holder.setText(R.id.tv_no, (holder.getAdapterPosition() + 1)+"");
            holder.setBackgroundRes(R.id.tv_no, R.color.transparent);
        }
        // The default avatar is shown while loading and when no image can be loaded.
        GlideImageLoader.loadCircleImage(mContext,item.getStudentAvatar(),R.mipmap.morentouxiang,(ImageView)holder.getView(R.id.iv_explain_avatar));
        holder.setText(R.id.tv_explain_name,item.getStudentName());
        holder.setText(R.id.tv_explain_level,item.getLevelName());
        holder.setText(R.id.tv_explain_timus,item.getPkCount()+"");
    }
}
