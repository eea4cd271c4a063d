/*
 * Binds one theme card per ThemeHomeBean. A card shows the title, the chapter progress, coins
 * earned against the most that can be earned, medal and coin icons in lit or grey form, and an
 * overlay and centre button chosen by lock and pass state. It also loads a background image and
 * sets toast hints on the medal and coin areas.
 */
package com.elrira.module_themethrough.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ToastUtils;
import com.elrira.library.util.GlideImageLoader;
import com.elrira.module_themethrough.R;
import com.elrira.module_themethrough.entity.ThemeHomeBean;

import java.util.List;

public class ThemeHomeAdapter extends BaseQuickAdapter<ThemeHomeBean, BaseViewHolder> {
    public ThemeHomeAdapter(@Nullable List<ThemeHomeBean> data) {
        super(R.layout.item_through_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThemeHomeBean item) {
        // Only the first card gets a 49dp top offset. Other cards reset their padding to 0,
        // because recycled views may have been the first card before.
        if (helper.getAdapterPosition() == 0) {
            helper.getConvertView().setPadding(0, DensityUtils.dip2px(mContext, 49.0F), 0, 0);
        } else {
            helper.getConvertView().setPadding(0, 0, 0, 0);
        }
        helper.setText(R.id.tv_item_title, item.title);
        // The format string gets currentChapterCout first and tbookChapterCount second.
        helper.setText(R.id.tv_item_through_nums, String.format(mContext.getResources().getString(R.string.themethrough_home_through_nums), item.currentChapterCout, item.tbookChapterCount));
        helper.setText(R.id.tv_item_mibi_nums, String.format(mContext.getResources().getString(R.string.themethrough_home_mibi_nums), item.miCoin, item.expectMiCoin));
        helper.setVisible(R.id.view_shadow, item.lockFlag == 0 ? true : false);
        helper.setImageResource(R.id.iv_item_medal, item.passFlag == 1 ? R.mipmap.theme_item_medal_light : R.mipmap.theme_item_medal_grey);
        helper.setVisible(R.id.view_shadow, true);
        // The coin icon is lit only for an unlocked theme that has coins. For example, lockFlag 1
        // with miCoin 0 stays grey.
        if (item.lockFlag == 1 && item.miCoin>0) {
            helper.setImageResource(R.id.iv_item_mibi, R.mipmap.theme_item_mibi_light);
        } else {
            helper.setImageResource(R.id.iv_item_mibi, R.mipmap.theme_item_mibi_grey);
        }
        // A locked theme (lockFlag 0) gets the darker overlay and the lock image. An unlocked,
        // passed theme gets the complete button. Any other theme gets the enter button.
        if (item.lockFlag == 0) {
            helper.getView(R.id.view_shadow).setBackgroundResource(R.drawable.shape_70000000_corners7);
            helper.setBackgroundRes(R.id.tv_btn_center, R.mipmap.theme_item_lock);
        } else if(item.passFlag == 1){
            helper.getView(R.id.view_shadow).setBackgroundResource(R.drawable.shape_60000000_corners7);
            helper.setBackgroundRes(R.id.tv_btn_center, R.mipmap.theme_item_lock);
            helper.setBackgroundRes(R.id.tv_btn_center, R.mipmap.theme_item_complete_btn);
        } else {
            helper.getView(R.id.view_shadow).setBackgroundResource(R.drawable.shape_60000000_corners7);
            helper.setBackgroundRes(R.id.tv_btn_center, R.mipmap.theme_item_enter_btn);
        }
        String headUrl = item.picUrl;
        GlideImageLoader.loadImageWithPlaceholder(mContext, headUrl, (ImageView) helper.getView(R.id.iv_item_home_bg), R.mipmap.theme_test_bg, R.mipmap.theme_test_bg);
        // The listeners are set again on every bind and capture the current item, so a recycled
        // card reports its new bean. passFlag 0 gives the earn-a-medal hint, and any other value
        // gives the already-earned message.
        helper.getView(R.id.ll_medal_parent).setOnClickListener(view -> {
            ToastUtils.showText(mContext, item.passFlag == 0 ? "闯完本主题，可获得1枚阅读勋章" :"你已获得该阅读勋章");
        });
        helper.getView(R.id.ll_mibi_parent).setOnClickListener(view -> {
            ToastUtils.showText(mContext, "闯完所有关卡最多可获得" + item.expectMiCoin+"米币");
        });
    }
}
