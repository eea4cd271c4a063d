/*
 * Clips the canvas to a circle inset by the border width and, inside it, fills a rectangle from
 * the water level down to the bottom. It then draws the border and the percentage text over the
 * water. setProgressValue clamps the value to 0 to 100 and redraws.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circle filled with water up to the given percentage, the value written in its middle.
 */
public class WaveLoadingView extends View {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint waterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private int progressValue;

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.parseColor("#35B9FE"));
        waterPaint.setColor(Color.parseColor("#8035B9FE"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * density);
        textPaint.setColor(Color.parseColor("#333333"));
    }

    public void setProgressValue(int progressValue) {
        // Values outside 0 to 100 are clamped, so the water never rises above the circle or falls
        // below it.
        this.progressValue = Math.max(0, Math.min(100, progressValue));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is shrunk by the stroke width so the border is not cut off at the view's
        // edge.
        float r = Math.min(getWidth(), getHeight()) / 2f - borderPaint.getStrokeWidth();
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        clip.reset();
        clip.addCircle(cx, cy, r, Path.Direction.CW);
        // save and restore around the clip let the border and text be drawn outside it.
        canvas.save();
        canvas.clipPath(clip);
        // The water level rises from the circle's bottom by a share of its diameter; e.g. r 50, cy
        // 60, progress 30: top = 60 + 50 - 30 = 80.
        canvas.drawRect(0, cy + r - 2 * r * progressValue / 100f, getWidth(), getHeight(), waterPaint);
        canvas.restore();
        canvas.drawCircle(cx, cy, r, borderPaint);
        // Dropping the baseline by a third of the text size roughly centres the text on the
        // circle's centre.
        canvas.drawText(progressValue + "%", cx, cy + textPaint.getTextSize() / 3, textPaint);
    }
}
