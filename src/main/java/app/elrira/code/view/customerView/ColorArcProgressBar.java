/*
 * Draws a 270-degree ring track and, over it, a coloured arc whose sweep is curValues divided by
 * maxValues, with the rounded value written in the centre. setCurrentValues clamps the target to
 * the range 0 to maxValues and either jumps to it or animates curValues from the value now shown.
 * Each animation frame stores the new value and redraws. setProgress is another name for the same
 * call.
 */
package app.elrira.code.view.customerView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An arc of 270 degrees filled in proportion to the current value of the maximum, with the value
 * written in its middle.
 */
public class ColorArcProgressBar extends View {

    /**
     * The arc starts at 135 degrees and sweeps clockwise, leaving a 90-degree gap at the bottom.
     */
    private static final float SWEEP = 270f;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float maxValues = 100;
    private float curValues;
    private ValueAnimator progressAnimator;

    public ColorArcProgressBar(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setStrokeWidth(10 * density);
        bgPaint.setColor(Color.parseColor("#E5E5E5"));
        // Copies the track's stroke style, cap and width so both arcs line up exactly; only the
        // colour differs.
        progressPaint.set(bgPaint);
        progressPaint.setColor(Color.parseColor("#35B9FE"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(28 * density);
        textPaint.setColor(Color.parseColor("#333333"));
    }

    public void setMaxValues(float maxValues) {
        this.maxValues = maxValues;
        invalidate();
    }

    /** Moves to the value, animated over the given milliseconds (0 for at once). */
    public void setCurrentValues(float value, int duration) {
        // Clamped against the maximum as it is now, so a later setMaxValues does not re-clamp a
        // value already shown.
        value = Math.max(0, Math.min(value, maxValues));
        // A running animation is cancelled first so two animators never write curValues at the
        // same time.
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        if (duration <= 0) {
            curValues = value;
            invalidate();
            return;
        }
        // Starts from the value shown now, so a call made mid-animation continues smoothly from
        // where the arc is.
        ValueAnimator animator = ValueAnimator.ofFloat(curValues, value).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                curValues = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progressAnimator = animator;
        animator.start();
    }

    public void setProgress(float value, int duration) {
        setCurrentValues(value, duration);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by the stroke width so the thick round-capped stroke is not clipped at
        // the view's edge.
        float inset = bgPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        oval.set(inset, inset, size - inset, size - inset);
        canvas.drawArc(oval, 135, SWEEP, false, bgPaint);
        // A zero maximum skips the progress arc rather than divide by zero.
        if (maxValues > 0) {
            // E.g. curValues 50 of 100 gives a sweep of 135 degrees, half the track.
            canvas.drawArc(oval, 135, SWEEP * curValues / maxValues, false, progressPaint);
        }
        // Shifting the baseline down by a third of the text size roughly centres the digits
        // vertically in the square.
        canvas.drawText(String.valueOf(Math.round(curValues)), size / 2, size / 2 + textPaint.getTextSize() / 3, textPaint);
    }
}
