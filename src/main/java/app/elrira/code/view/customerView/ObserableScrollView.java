/*
 * Scroll view that passes each new scroll position to one optional listener after the normal
 * ScrollView handling.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObserableScrollView extends ScrollView {
    /**
     * Public, so it can also be set directly instead of through setScrollListener.
     */
    public OnScrollListener scrollListener;

    public ObserableScrollView(Context context) {
        super(context);
    }

    public ObserableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObserableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Sends the new absolute offsets, not the change: scrolling from y 100 to 140 reports
            // y 140.
            scrollListener.onScroll(l, t);
        }
    }

    public void setScrollListener(OnScrollListener listener){
        this.scrollListener=listener;
    }
    public interface OnScrollListener{
        public void onScroll(int x, int y);
    }
}
