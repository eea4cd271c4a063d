/*
 * Shows one row per parent entry, with a shortened name and a head image loaded from the entry's
 * URL.
 */
package com.elrira.video.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrira.framework.utils.ImageLoader;
import com.elrira.video.R;
import com.elrira.video.entity.VParentInforEntity;

import java.util.List;

public class VideoParentListAdapter extends BaseQuickAdapter<VParentInforEntity,BaseViewHolder> {

    public VideoParentListAdapter(@Nullable List<VParentInforEntity> data) {
        super(R.layout.video_item_parent_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VParentInforEntity item) {
        // A name longer than four characters is cut, so "abcdef" becomes "abcd...". A null name
        // throws here.
        if(item.getName().length() > 4){
            helper.setText(R.id.title,item.getName().substring(0,4)+"...");
        }else {
            helper.setText(R.id.title, item.getName());
        }
        ImageLoader.loadBitmap(helper.getConvertView().getContext(),item.getHeadImgUrl(), (ImageView) helper.getView(R.id.head));
    }
}
