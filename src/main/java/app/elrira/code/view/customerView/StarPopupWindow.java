/*
 * Extends PopupWindow so that, once dismissAfter has set a positive delay, showing it as a
 * drop-down posts a delayed dismiss on the content view.
 */
package app.elrira.code.view.customerView;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A bubble shown next to a star that closes by itself after the time set by dismissAfter.
 */
public class StarPopupWindow extends PopupWindow {

    /**
     * Zero or less means the popup stays until dismissed by other means.
     */
    private long dismissDelay;
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            // The check stops a dismiss on a popup that has already been closed.
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public StarPopupWindow(View contentView) {
        super(contentView);
    }

    public void dismissAfter(long millis) {
        this.dismissDelay = millis;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        if (dismissDelay > 0) {
            // Any earlier pending dismiss is removed, so showing the popup again restarts the full
            // delay.
            getContentView().removeCallbacks(dismissRunnable);
            getContentView().postDelayed(dismissRunnable, dismissDelay);
        }
    }
}
