/*
 * A LinearLayoutManager whose smooth scrolls run through VLinearScroller with a title-height
 * offset, plus a helper that reads an item's current top.
 */
package com.elrira.video.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 自定义LinearLayoutManager,调用smoothScrollToPosition时会调用此类
 */
public class VLinearLayoutManager extends LinearLayoutManager {
    private int titleHeight = 0;

    /**
     * Read on each smoothScrollToPosition call, so a change applies from the next scroll; at 0 the
     * item top lines up with the list top.
     */
    public void setTitleHeight(int titleHeight){
        this.titleHeight = titleHeight;
    }

    public VLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        VLinearScroller linearSmoothScroller = new VLinearScroller(recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        linearSmoothScroller.setTilteHeight(titleHeight);
        startSmoothScroll(linearSmoothScroller);
    }

    /**
     * 获取某个position的top的位置
     */
    public int getYByPosition(int position){
        try {
            View view = findViewByPosition(position);
            if(view == null){
                // Integer.MAX_VALUE marks an item that is not laid out, such as one scrolled off
                // screen, and it is also returned on any exception.
                return Integer.MAX_VALUE;
            }else{
                return view.getTop();
            }
        }catch (Exception e){
            e.printStackTrace();
            return Integer.MAX_VALUE;
        }
    }
}
