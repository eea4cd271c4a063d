/*
 * Binds a mixed list for a growth screen: the constructor maps five view-type keys to layouts, and
 * convert switches on each holder's type to fill a title row, a daily progress row or a horizontal
 * badge list from the matching part of the parent entity. Each badge bind builds a new horizontal
 * layout manager and a new BadgeItemAdapter, carrying the click listener stored through
 * setGetGoldListener. The title row opens a web page through the hosting activity, so the
 * adapter's context must be a MyRiceActivity.
 */
package app.elrira.code.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.activity.subPage.mine.MyRiceActivity;
import app.elrira.code.entity.MyRiceExperienceParentEntity;
import app.elrira.code.entity.MyRiceUpgradeRuleEntity;
import app.elrira.code.utils.ImageLoadUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ScreenUtils;

import java.util.List;

/**
 * 体验成长 adapter
 */
public class MyRiceExperienceAdapter extends BaseMultiItemQuickAdapter<MyRiceExperienceParentEntity, BaseViewHolder> {
    /**
     * View-type keys registered in the constructor; they must stay distinct, because both the
     * layout lookup and the switch in convert go by them.
     */
    public static final int ITEM_BADGE_CURRENT_VIEW = 1638; // 当前勋章 display view
    public static final int ITEM_BADGE_NEXT_VIEW = 1911;         // 下一级勋章 display view
    public static final int ITEM_PERIE_VIEW = 2184;         //  经验 & 大米进度条 display view
    public static final int ITEM_TITLE_VIEW = 2457;         //  头部 title   display view
    public static final int ITEM_TITLE_LINE = 0x1000;      //  底部分割 display view

    /**
     * Overwritten on every badge bind, so it only refers to the layout manager of the most
     * recently bound badge row.
     */
    private LinearLayoutManager herLinearLayoutManager;
    /**
     * Click listener handed to each BadgeItemAdapter at bind time.
     */
    private BadgeItemAdapter.OnBadgeClickListener listener;

    public MyRiceExperienceAdapter(List<MyRiceExperienceParentEntity> data) {
        super(data);
        // Current and next badge rows share one layout; the separator type is only inflated, since
        // convert has no case for it.
        addItemType(ITEM_BADGE_CURRENT_VIEW, R.layout.item_my_rice_recycler_view);
        addItemType(ITEM_BADGE_NEXT_VIEW, R.layout.item_my_rice_recycler_view);
        addItemType(ITEM_PERIE_VIEW, R.layout.item_my_rice_update);
        addItemType(ITEM_TITLE_VIEW, R.layout.item_my_rice_title);
        addItemType(ITEM_TITLE_LINE, R.layout.item_my_rice_line);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyRiceExperienceParentEntity parentEntity) {
        switch (helper.getItemViewType()) {
            case ITEM_BADGE_CURRENT_VIEW: {
                convertItemBadgeView(helper,parentEntity,ITEM_BADGE_CURRENT_VIEW);
            }
            case ITEM_BADGE_NEXT_VIEW: {
                convertItemBadgeView(helper,parentEntity,ITEM_BADGE_NEXT_VIEW);
            }
            break;
            case ITEM_PERIE_VIEW:
                // Each helper receives only the sub-entity it needs and returns early when that is
                // null.
                convertItemPeriView(helper, parentEntity.getRuleEntity());
                break;
            case ITEM_TITLE_VIEW:
                convertItemTitleView(helper, parentEntity.getTitleEntity());
                break;
        }
    }


    /**
     * 标题栏：标题与说明链接，说明为空时隐藏链接和箭头。
     */
    private void convertItemTitleView(BaseViewHolder helper, MyRiceExperienceParentEntity.MyRiceTitleEntity entity) {
        if (entity == null) return;
        // The click reads getDescUrl at click time and casts mContext to MyRiceActivity, which
        // throws if the adapter was built with any other context.
        helper.getView(R.id.understand_auth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putString("url",entity.getDescUrl());
                ((MyRiceActivity) mContext).gotoSubActivity(WebViewActivity.class,bundle);
            }
        });
        helper.setText(R.id.level_type_title, entity.getTitle());
        // getDesc must not be null here. With no description the link and arrow are hidden and the
        // top padding drops from 15dp to 10dp; left, right and bottom stay at 15, 15 and 5dp.
        if (entity.getDesc().isEmpty()) {
            helper.itemView.setPadding(ScreenUtils.dp2px(mContext,15), ScreenUtils.dp2px(mContext,10), ScreenUtils.dp2px(mContext,15), ScreenUtils.dp2px(mContext,5));
            helper.getView(R.id.understand_auth).setVisibility(View.GONE);
            helper.getView(R.id.icon_arrow).setVisibility(View.GONE);
        } else {
            helper.itemView.setPadding(ScreenUtils.dp2px(mContext,15), ScreenUtils.dp2px(mContext,15), ScreenUtils.dp2px(mContext,15), ScreenUtils.dp2px(mContext,5));
            helper.getView(R.id.understand_auth).setVisibility(View.VISIBLE);
            helper.getView(R.id.icon_arrow).setVisibility(View.VISIBLE);
            helper.setText(R.id.understand_auth, entity.getDesc());
        }
    }

    /**
     * 今日进度（图标或百分比文字）与经验说明，&lt; &gt; 之间的文字高亮。
     */
    private void convertItemPeriView(BaseViewHolder helper, MyRiceUpgradeRuleEntity entity) {
        if (entity == null) return;
        TextView percentage = helper.getView(R.id.percentage);
        ImageView resultIcon = helper.getView(R.id.result_icon);
        // The member hint shows only when getMemberFlag is exactly 1.
        helper.getView(R.id.member_hint).setVisibility(entity.getMemberFlag() == 1 ? View.VISIBLE : View.GONE);
        // With no sections today an icon replaces the percentage text; its placeholder and error
        // image are the obtained icon when today's gold is above zero and the progressing icon
        // otherwise.
        if (entity.getTotalSectionToday() == 0) {
            percentage.setVisibility(View.GONE);
            resultIcon.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImageWithPlaceholder(mContext,entity.getIcon(),resultIcon,entity.getTotalTodayGold() > 0 ? R.drawable.icon_obtained : R.drawable.icon_progressing, entity.getTotalTodayGold() > 0 ? R.drawable.icon_obtained : R.drawable.icon_progressing);
        } else {
            percentage.setVisibility(View.VISIBLE);
            resultIcon.setVisibility(View.GONE);
            // The current and total section counts fill a formatted string resource that is parsed
            // as HTML.
            percentage.setText(Html.fromHtml(mContext.getString(com.elrira.video.R.string.my_rice_percentage_h5_text, entity.getCurrentSectionToday() + "", entity.getTotalSectionToday() + "")));
        }
        helper.setText(com.R.id.title, entity.getTitle());
        // start and end locate the first '<' and one past the first '>' in the raw text. Once all
        // brackets are removed, the marked words sit at start to end - 2: for "ab<cd>e" start is
        // 2, end is 6, the shown text is "abcde" and the span covers "cd".
        int start = entity.getTitleUse().indexOf("<");
        int end = entity.getTitleUse().indexOf(">") + 1;
        SpannableString spannableString = new SpannableString(entity.getTitleUse().replace("<", "").replace(">", ""));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF905F"));
        // Skips the highlight when '<' is missing (start is -1), when '>' is missing (end - 2 is
        // -2), or when '>' comes before '<'.
        if (start >= 0 && end - 2 >= start) {
            spannableString.setSpan(colorSpan, start, end - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        helper.setText(R.id.experience, spannableString);
        helper.setText(com.elrira.video.R.id.result, entity.getTotalTodayGoldExplain());
    }

    /**
     * 横向勋章列表，无勋章时显示空提示。
     */
    private void convertItemBadgeView(BaseViewHolder helper, MyRiceExperienceParentEntity entity,int flag) {
        RecyclerView herRecyclerView =  helper.getView(R.id.item_recycler_view);
        TextView empty_tv = helper.getView(R.id.empty_tv);
        // A fresh horizontal layout manager is installed on every bind, replacing any left by an
        // earlier bind of a recycled view.
        herLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        herRecyclerView.setLayoutManager(herLinearLayoutManager);
        if (entity.getBadges() != null && !entity.getBadges().isEmpty()) {
            herRecyclerView.setVisibility(View.VISIBLE);
            empty_tv.setVisibility(View.GONE);
            // The tag is set only once per view, so the flag given to BadgeItemAdapter is the one
            // from this view's first badge bind, not necessarily the current flag.
            if (herRecyclerView.getTag() == null) {
                herRecyclerView.setTag(flag);
            }
            BadgeItemAdapter herAdapter = new BadgeItemAdapter(R.layout.item_my_rice_badge, Integer.valueOf(herRecyclerView.getTag().toString()), entity.getBadges());
            herAdapter.setListener(listener);
            herRecyclerView.setAdapter(herAdapter);
        } else {
            // A null or empty badge list hides the list and shows the empty text; the adapter
            // attached earlier stays on the hidden list.
            herRecyclerView.setVisibility(View.GONE);
            empty_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Affects only badge rows bound after this call; rows already bound pick up the new listener
     * only when rebound.
     */
    public void setGetGoldListener(BadgeItemAdapter.OnBadgeClickListener listener) {
        this.listener = listener;
    }
}
