/*
 * Reports scrolling of a WebView to one optional callback as deltas. onScrollChanged sends the
 * difference between the new and old offsets, and touch handling adds its own reports: (0, 0) when
 * a finger goes down and the vertical finger movement on each move. lastTouchY carries the raw Y
 * from one touch event to the next.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ObservableWebView extends WebView {
    private OnScrollChangedCallback scrollCallback;
    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollCallback != null) {
            // Deltas, not positions: scrolling from y 100 to 140 reports dy 40.
            scrollCallback.onScroll(l - oldl, t - oldt);
        }
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return scrollCallback;
    }

    /**
     * Set the callback to be invoked when the view is scrolled.
     *
     * @param onScrollChangedCallback The callback to be invoked.
     */
    public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback) {
        this.scrollCallback = onScrollChangedCallback;
    }


    public static interface OnScrollChangedCallback {
        public void onScroll(int dx, int dy);
    }
    /**
     * Raw screen Y of the last down or move event; each move's delta is measured from it.
     */
    float lastTouchY=0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Equal old and new offsets, so a set callback gets (0, 0) as the touch begins.
                onScrollChanged(getScrollX(), getScrollY(), getScrollX(), getScrollY());
                lastTouchY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (scrollCallback != null) {
                    //这里没有调用onScrollChanged回调，自己回调
                    scrollCallback.onScroll(0,(int) (lastTouchY - event.getRawY()));
                }
                // Updated on every move, even with no callback, so the next delta covers only the
                // latest step: raw Y going 500 then 480 reports dy 20.
                lastTouchY = event.getRawY();
                break;
            default:
                break;
        }
        // The WebView still handles the touch and scrolls, so onScrollChanged may report the same
        // gesture as well.
        return super.onTouchEvent(event);
    }
}
