/*
 * Draws METEORS white strokes sliding from the upper right toward the lower left, on one endless
 * ValueAnimator cycle of CYCLE_MS that start() launches; each frame stores the animated fraction
 * in progress and redraws, and detaching cancels the animation.
 */
package app.elrira.code.activity.subPage.readTask.taskhome.uis;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The task home's sky: after start(), a few meteors fall from the upper right to the lower left,
 * over and over, each at its own place in the cycle.
 */
public class MeteorView extends View {

    private static final int METEORS = 4;
    private static final long CYCLE_MS = 4000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;

    public MeteorView(Context context) {
        this(context, null);
    }

    public MeteorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void start() {
        // A second call while running keeps the existing animator.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(CYCLE_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            // Cleared so onDraw stops drawing and a later start() can build a new animator.
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        float w = getWidth(), h = getHeight(), tail = Math.min(w, h) / 6;
        for (int i = 0; i < METEORS; i++) {
            // Each meteor lags by i / METEORS of a cycle: with progress 0.9, meteor 1 sits at 1.15
            // % 1 = 0.15.
            float p = (progress + (float) i / METEORS) % 1f;
            // Starting points spread from 0.4w (i = 0) to 0.85w (i = 3).
            float startX = w * (0.4f + 0.6f * i / METEORS);
            // Over one cycle a meteor travels 0.6w left and 0.6h down.
            float x = startX - p * w * 0.6f, y = p * h * 0.6f;
            // Opacity falls from 255 toward 0 along the way.
            paint.setAlpha((int) (255 * (1 - p)));
            // The tail points up and to the right, back along its path.
            canvas.drawLine(x, y, x + tail, y - tail, paint);
        }
    }
}
