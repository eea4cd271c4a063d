/*
 * Extends the library's pull-to-refresh frame with a fixed header and tuned pull behaviour. It
 * also filters touch dispatch so that sideways drags can skip pull handling once that mode is
 * switched on. init installs the header both as the visible header and as a UI handler, so the
 * header receives the refresh callbacks that drive its animation.
 */
package com.elrira.yuwen.livelibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-to-refresh frame using PtrRiceHeader as its header. pullEnabled starts false and only
 * changes through disableWhenHorizontalMove(boolean).
 */
public class PtrRiceFrameLayout extends PtrFrameLayout{
    private PtrRiceHeader headerView;
    private boolean pullEnabled =false;

    public PtrRiceFrameLayout(Context context) {
        super(context);
        init();
    }


    public PtrRiceFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PtrRiceFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        headerView = new PtrRiceHeader(getContext());
        setHeaderView(headerView);
        addPtrUIHandler(headerView);

        // With a 100 px header, a refresh needs the header pulled to 120 px, which at resistance
        // 2.5 takes about 300 px of finger travel; with pull-to-refresh off, the refresh fires on
        // release rather than on crossing that point.
        setLoadingMinTime(200);
        setResistance(2.5f);
        setDurationToClose(200);
        setDurationToCloseHeader(500);
        setRatioOfHeaderHeightToRefresh(1.2f);
        setKeepHeaderWhenRefresh(true);
        setPullToRefresh(false);
    }

    /**
     * Touch-down position, kept across events so each move measures the total distance from where
     * the gesture began.
     */
    private float downX=0;
    private float downY =0;
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX=event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x=event.getX();
                float y=event.getY();
                float xDistance = Math.abs(x-downX);
                float yDistance = Math.abs(y-downY);
                // 横向滑动距离大于纵向时，跳过下拉刷新的处理
                if(pullEnabled&&xDistance>yDistance) {
                    return dispatchTouchEventSupper(event);
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void disableWhenHorizontalMove(boolean enabled) {
        pullEnabled =enabled;
    }
}
