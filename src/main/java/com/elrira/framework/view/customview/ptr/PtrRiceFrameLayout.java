/*
 * Sets up the library refresh frame with its own PtrRiceHeader and fixed behaviour. Loading shows
 * for at least 200 ms and pull resistance is 1.7. Refresh arms at 1.2 header heights, which is 120
 * px for a 100 px header. The header stays up during refresh, and refresh fires on release rather
 * than during the pull.
 */
package com.elrira.framework.view.customview.ptr;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PtrRiceFrameLayout extends PtrFrameLayout {

    private PtrRiceHeader header;

    public PtrRiceFrameLayout(Context context) {
        super(context);
        init();
    }

    public PtrRiceFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PtrRiceFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The same header instance is set as the header view and also passed to addPtrUIHandler().
     */
    private void init(){
        header = new PtrRiceHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
        setLoadingMinTime(200);
        setResistance(1.7f);
        setDurationToClose(200);
        setDurationToCloseHeader(500);
        setRatioOfHeaderHeightToRefresh(1.2f);
        setKeepHeaderWhenRefresh(true);
        setPullToRefresh(false);
    }
}
