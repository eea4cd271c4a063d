/*
 * Draws an amber ring whose arc grows with the value given to setProgress, and each call redraws
 * the view.
 */
package com.elrira.yuwen.double_teacher_live.view.sign;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as progress rises to MAX; SignView animates
 * "progress" from 0 to 23, which fills it.
 */
public class CircleProgressBar extends View {

    private static final int MAX = 23;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#FFB300"));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the smaller side, and the arc's box is inset by one whole
        // stroke, so a 100x80 view gets stroke 8 and box 8,8 to 92,72.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // Starting at -90 puts the arc's start at the top. Progress 11 sweeps 360*11/23, about 172
        // degrees, and anything above 23 is clamped to a full circle.
        canvas.drawArc(oval, -90, 360f * Math.min(progress, MAX) / MAX, false, paint);
    }
}
