/*
 * Pages through a fixed list of prebuilt RelativeLayout pages, wrapping each one in an inflated
 * container whose view holder is stored as the view's tag. On every getView the page is detached
 * from any earlier parent, because a view can have only one parent. The container is then emptied
 * before the page is added.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.List;

public class GuideImageAdapter extends RecyclingPagerAdapter {
    private Context context;
    private List<RelativeLayout> list;

    public GuideImageAdapter(Context context, List<RelativeLayout> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return ListUtils.count(list);
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ItemHolder itemHolder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_guide_image_v2, null);
            itemHolder = new ItemHolder(view);
            view.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) view.getTag();
        }
        RelativeLayout page = list.get(position);
        // Detaching first avoids the exception addView throws for a child that already has a
        // parent, which happens when another container still holds this page.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        // Clearing stops a recycled container from also showing the page it held before.
        itemHolder.container.removeAllViews();
        itemHolder.container.addView(page);

        return view;
    }

    private class ItemHolder {
        LinearLayout container;

        public ItemHolder(View rootView) {
            container = (LinearLayout) rootView.findViewById(R.id.ll_root);
        }

    }

}
