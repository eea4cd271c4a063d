/*
 * Draws a progress ring. setSweepValue stores the sweep in degrees and invalidates the view, and
 * onDraw then draws an unfilled arc of that sweep, clockwise from the top, inside the largest
 * square centred in the view.
 */
package com.elrira.framework.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring round the floating player's cover that shows how far the audio has played: an arc of
 * the given sweep (0 to 360 degrees) from the top.
 */
public class LoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int sweepValue;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 3 dp scaled by the screen density; at density 2 it is 6 pixels.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF35B9FF);
    }

    public void setSweepValue(int sweepValue) {
        this.sweepValue = sweepValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke because a stroke is drawn centred on its path. For
        // a 100×60 view with a 6 px stroke, size is 60 and the oval runs from (23,3) to (77,57).
        float inset = paint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        oval.set((getWidth() - size) / 2 + inset, (getHeight() - size) / 2 + inset,
                (getWidth() + size) / 2 - inset, (getHeight() + size) / 2 - inset);
        // -90 degrees is the top, so a sweep of 180 draws the right half and 360 closes the ring.
        canvas.drawArc(oval, -90, sweepValue, false, paint);
    }
}
