/*
 * Shows medal titles in a list that a footer row can expand and collapse. Content rows (type 0)
 * show a title. The footer (type 1) switches the shown data between subList and totalList through
 * setNewData. On each bind the footer picks its label and arrow by checking whether the shown data
 * is the very totalList object. setTotalList must be called with both lists before the footer
 * works, and each list needs its own footer entry for the toggle to stay reachable.
 */
package com.elrira.module_themethrough.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrira.module_themethrough.R;
import com.elrira.module_themethrough.entity.ThemeReadMedalListEntity.ThemeReadMedalEntity;

import java.util.List;

public class ThemeReadMedalAdapter extends BaseMultiItemQuickAdapter<ThemeReadMedalEntity, BaseViewHolder> {
    /**
     * These values are the item types that entities report, and each one selects its layout in the
     * constructor.
     */
    public static final int ITEM_BADGE_CURRENT_VIEW = 0;
    public static final int ITEM_BADGE_NEXT_VIEW = 1;

    /**
     * Compared to getData() by reference, so the list object passed to setTotalList must be the
     * one handed to setNewData.
     */
    private List<ThemeReadMedalEntity> totalList;
    private List<ThemeReadMedalEntity> subList;

    public ThemeReadMedalAdapter(List data) {
        super(data);
        this.addItemType(ITEM_BADGE_CURRENT_VIEW, R.layout.item_theme_read_medal_content);
        this.addItemType(ITEM_BADGE_NEXT_VIEW, R.layout.item_theme_read_medal_footer);
    }

    /**
     * Only stores the two lists and redraws. The shown data stays whatever was last set, starting
     * with the constructor's list.
     */
    public void setTotalList(List totalList, List subList) {
        this.totalList = totalList;
        this.subList = subList;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ThemeReadMedalEntity item) {
        switch (helper.getItemViewType()) {
            case ITEM_BADGE_CURRENT_VIEW:
                helper.setText(R.id.title, item.title);
                break;
            case ITEM_BADGE_NEXT_VIEW:
                TextView textView = (TextView) helper.getView(R.id.content);
                // The footer TextView's tag holds its current label. Each bind sets it from the
                // shown data: "收起全部" while totalList is shown, "展开全部" otherwise, so label and
                // list stay in step on any rebind.
                if (getData() == totalList) {
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.theme_arrow_up);
                    // setCompoundDrawables draws using the drawable's own bounds, so the bounds
                    // are set to its intrinsic minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setCompoundDrawables(null, null, drawable, null);
                    helper.setText(R.id.content, "收起全部");
                    textView.setTag("收起全部");
                } else {
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.theme_arrow_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setCompoundDrawables(null, null, drawable, null);
                    helper.setText(R.id.content, "展开全部");
                    textView.setTag("展开全部");
                }

                helper.convertView.setOnClickListener(view -> {
                    // An untagged footer counts as collapsed, so the first click expands to
                    // totalList.
                    if (textView.getTag() == null || textView.getTag().equals("展开全部")) {
                        setNewData(totalList);
                    } else {
                        setNewData(subList);
                    }
                    notifyDataSetChanged();
                });
                break;
        }
    }
}
