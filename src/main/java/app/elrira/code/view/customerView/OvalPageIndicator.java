package app.elrira.code.view.customerView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * A page indicator whose current page shows as a wide oval and the others as dots.
 */
public class OvalPageIndicator extends CirclePageIndicator {

    public OvalPageIndicator(Context context) {
        super(context);
    }

    public OvalPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawPage(Canvas canvas, float cx, float cy, boolean current) {
        if (current) {
            canvas.drawRoundRect(oval(cx, cy, radius * 1.8f, radius), radius, radius, currentPaint);
        } else {
            super.drawPage(canvas, cx, cy, false);
        }
    }
}
