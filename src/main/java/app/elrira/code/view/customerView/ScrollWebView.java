/*
 * Web view that passes each scroll position change to one optional listener.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ScrollWebView extends WebView {
    private ScrollListener scrollCallback;

    public interface ScrollListener {
        void onScrolled(int newX, int newY, int oldX, int oldY);
    }

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int curX, int curY, int oldX, int oldY) {
        // The superclass runs first, then the listener gets the new and old offsets; with no
        // listener set, scrolling behaves as in a plain web view.
        super.onScrollChanged(curX, curY, oldX, oldY);

        if (scrollCallback != null) {
            scrollCallback.onScrolled(curX, curY, oldX, oldY);
        }
    }

    public ScrollListener getOnScrollChangedCallback() {
        return scrollCallback;
    }

    /**
     * Replaces any earlier listener; passing null stops the forwarding.
     */
    public void setOnScrollChangedCallback(ScrollListener scrollCallback) {
        this.scrollCallback = scrollCallback;
    }
}
