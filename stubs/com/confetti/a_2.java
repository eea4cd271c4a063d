/*
 * Stand-in for the confetti library (com.confetti), which no registry serves; its callers name it
 * a_2: a_2.a(container, colours) sets up confetti falling over the container, a(duration in ms),
 * c(pieces per second) and a(speed in px per second) tune it, b() rains it for the duration and
 * c() lets one burst fall. Each returns the running animation (b).
 */
package com.confetti;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class a_2 {
    private final ViewGroup container;
    private final int[] colors;
    private long duration = 1500;
    private float rate = 60;
    private float speed = 400;

    private a_2(ViewGroup container, int[] colors) {
        this.container = container;
        this.colors = colors;
    }

    public static a_2 a(ViewGroup container, int[] colors) {
        return new a_2(container, colors);
    }

    public a_2 a(long durationMillis) {
        duration = durationMillis;
        return this;
    }

    public a_2 c(float piecesPerSecond) {
        rate = piecesPerSecond;
        return this;
    }

    public a_2 a(float pixelsPerSecond) {
        speed = pixelsPerSecond;
        return this;
    }

    public b b() {
        return run((int) (rate * duration / 1000f), duration);
    }

    public b c() {
        return run((int) rate, 0);
    }

    private b run(int count, long spread) {
        final Overlay overlay = new Overlay(container.getContext());
        Random random = new Random();
        float width = Math.max(container.getWidth(), 1);
        for (int i = 0; i < count; i++) {
            overlay.pieces.add(new float[]{random.nextFloat() * width, -random.nextFloat() * 40,
                    spread == 0 ? 0 : random.nextFloat() * spread, colors[random.nextInt(colors.length)]});
        }
        container.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final long fall = (long) (1000 * Math.max(container.getHeight(), 1) / speed);
        ValueAnimator animator = ValueAnimator.ofFloat(0, spread + fall);
        animator.setDuration(spread + fall);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                overlay.elapsed = (Float) animation.getAnimatedValue();
                overlay.invalidate();
            }
        });
        final b running = new b(animator, container, overlay);
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                container.removeView(overlay);
            }
        });
        animator.start();
        return running;
    }

    class Overlay extends View {
        final List<float[]> pieces = new ArrayList<>();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float elapsed;

        Overlay(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float size = 8 * getResources().getDisplayMetrics().density;
            for (float[] piece : pieces) {
                float t = elapsed - piece[2];
                if (t < 0) continue;
                paint.setColor((int) piece[3]);
                float y = piece[1] + speed * t / 1000f;
                canvas.drawRect(piece[0], y, piece[0] + size, y + size / 2, paint);
            }
        }
    }
}
