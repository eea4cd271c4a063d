/*
 * Scales the duration of each scroll started through startScroll by a factor set with
 * setDurationScale (default 1) and truncates the result to int; for example, a factor of 2 turns a
 * 250 ms scroll into 500 ms.
 */
package app.elrira.code.activity.subPage.readSpace.banner;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class CustomDurationScroller extends Scroller {

    private double mScrollFactor = 1;

    public CustomDurationScroller(Context context) {
        super(context);
    }

    public CustomDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDurationScale(double scale) {
        mScrollFactor = scale;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, (int) (duration * mScrollFactor));
    }

}
