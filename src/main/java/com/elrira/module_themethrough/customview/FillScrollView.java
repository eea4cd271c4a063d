/*
 * ScrollView that reports when scrolling starts and stops. The first onScrollChanged after an idle
 * period calls onScrollStart and posts a checker. Each later change refreshes lastScrollTime. The
 * checker reposts itself every 100 ms until no change has arrived for more than 100 ms, then calls
 * onScrollEnd.
 */
package com.elrira.module_themethrough.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * <pre>
 * 可监听到滑动状态的ScrollView
 * </pre>
 */
public class FillScrollView extends ScrollView{

    private OnFillingScrollListener scrollListener;
    private long scrollCheckDelay = 100;
    /**
     * A value of -1 marks the idle state, in which the next scroll change counts as a start.
     */
    private long lastScrollTime = -1;
    private Runnable scrollChecker = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis(); // 当前时间 
            if ((now - lastScrollTime) > 100) {
                // Returning to -1 before the callback lets the next scroll change fire
                // onScrollStart again.
                lastScrollTime = -1;
                if (scrollListener != null) {
                    scrollListener.onScrollEnd();
                }
            } else {
                postDelayed(this, scrollCheckDelay);
            }
        }
    };

    public FillScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FillScrollView(Context context) {
        this(context, null);
    }

    public FillScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the first change after idle posts the checker, so no more than one checker is
        // pending at a time.
        if (lastScrollTime == -1) {
            if (scrollListener != null) {
                scrollListener.onScrollStart();
            }
            postDelayed(scrollChecker, scrollCheckDelay); // 轮循监听滑动结束事件 
        }
        lastScrollTime = System.currentTimeMillis();
    }

    public void setOnFillingScrollListener(OnFillingScrollListener listener) {
        this.scrollListener = listener;
    }

    public interface OnFillingScrollListener {
        void onScrollStart();
        void onScrollEnd();
    }
}
