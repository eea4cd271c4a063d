package com.elrira.framework.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A short row of the adapter's items, side by side and centred (the bound parents' avatars).
 */
public class HorizentalCenterListView extends LinearLayout {

    public HorizentalCenterListView(Context context) {
        this(context, null);
    }

    public HorizentalCenterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setAdapter(ListAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }
}
