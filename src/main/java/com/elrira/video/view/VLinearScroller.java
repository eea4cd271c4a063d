/*
 * A smooth scroller that places the target item titleHeight below the list's start.
 */
package com.elrira.video.view;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;

/**
 * 平滑滚动时在目标位置的基础上加上标题高度的偏移
 */
public class VLinearScroller extends LinearSmoothScroller {
    private int titleHeight;

    public VLinearScroller(Context context) {
        super(context);
    }

    public void setTilteHeight(int h){
        titleHeight = h;
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // Ignores viewEnd, boxEnd and snapPreference: boxStart 0, viewStart 500 and titleHeight
        // 120 give -380, which moves the item top to 120.
        return boxStart - viewStart + titleHeight;
    }
}
