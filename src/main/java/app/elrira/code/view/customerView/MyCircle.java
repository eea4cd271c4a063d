/*
 * Stores a list of x positions and a height, then draws a white circle at each x on the view's
 * vertical centre line.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Marks on a progress line: one circle at each given x, centred on half the given height.
 */
public class MyCircle extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> circles = new ArrayList<Integer>();
    private int lineHeight;

    public MyCircle(Context context) {
        this(context, null);
    }

    public MyCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * The list is copied, so later changes to the caller's list are not drawn until this is called
     * again.
     */
    public void drawCircles(List<Integer> xs, int height, Context context) {
        circles.clear();
        circles.addAll(xs);
        lineHeight = height;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The diameter equals the given height but never falls below 4 px; e.g. height 10 gives
        // radius 5 and height 0 gives radius 2.
        float radius = Math.max(lineHeight, 4) / 2f;
        float cy = getHeight() / 2f;
        for (Integer x : circles) {
            canvas.drawCircle(x, cy, radius, paint);
        }
    }
}
