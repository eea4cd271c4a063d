/*
 * instantiateItem takes a spare view of the position's type, passes it to getView, records the
 * result's type and adds it to the container. destroyItem removes the view and files it under its
 * recorded type for a later getView. The page object is the view itself, so isViewFromObject is an
 * identity check.
 */
package app.elrira.code.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A PagerAdapter built like a list adapter: subclasses give getView(position, convertView,
 * container), and pages that leave the pager are handed back as convertView, kept apart by
 * getItemViewType.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    /**
     * Spare views by view type; a type's list is created the first time one of its views is
     * destroyed.
     */
    private final SparseArray<List<View>> scrap = new SparseArray<List<View>>();
    /**
     * The type each attached view was built as, recorded so destroyItem files it correctly even if
     * getItemViewType has since changed for that position.
     */
    private final Map<View, Integer> types = new HashMap<View, Integer>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    public int getItemViewType(int position) {
        return 0;
    }

    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int type = getItemViewType(position);
        List<View> views = scrap.get(type);
        // Reuses the most recently scrapped view of this type, or null when there is none.
        View convertView = views == null || views.isEmpty() ? null : views.remove(views.size() - 1);
        View view = getView(position, convertView, container);
        types.put(view, type);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        Integer type = types.remove(view);
        // A view with no recorded type is filed under type 0.
        int key = type == null ? 0 : type;
        List<View> views = scrap.get(key);
        if (views == null) {
            views = new ArrayList<View>();
            scrap.put(key, views);
        }
        views.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
