/*
 * Builds an expanding-circle pulse. At construction it adds rippleCount invisible circle views,
 * centred in this layout, and builds scale and fade animators for each, staggered so the circles
 * start one after another. startRipple shows the circles and plays every animator together as one
 * set, and stopRipple ends the set. The animating flag guards both calls, so a repeated start or
 * stop does nothing. Colour, radius, duration, count and scale come from XML attributes, with
 * constant defaults.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.student.yuwen.yimilan.R;

import java.util.ArrayList;

public class RippleLayout extends RelativeLayout {

    private static final int DEFAULT_RIPPLE_COUNT = 6;
    private static final int DEFAULT_DURATION = 3000;
    private static final float DEFAULT_SCALE = 4.0f;
    private static final int DEFAULT_OFFSET = 0;
    private static final int DEFAULT_RADIUS = 60;
    private static final int DEFAULT_COLOR = Color.rgb(0x33, 0x99, 0xcc);

    private float maxScale = DEFAULT_SCALE;
    private int rippleDelay;
    private float borderWidth = 0.0f;
    private float baseRadius = DEFAULT_RADIUS;
    private int rippleColor = DEFAULT_COLOR;
    private int rippleCount = DEFAULT_RIPPLE_COUNT;
    private int duration = DEFAULT_DURATION;

    private Paint paint;
    private boolean animating = false;

    /**
     * Shared by every ripple view: a square with sides of twice (baseRadius + borderWidth),
     * centred in the parent.
     */
    private LayoutParams rippleParams;
    private AnimatorSet animatorSet;
    private ArrayList<Animator> animators;

    public RippleLayout(Context context) {
        super(context);
        animatorSet = new AnimatorSet();
        animators = new ArrayList<Animator>();
        paint = new Paint();
        init(context, null);
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        animatorSet = new AnimatorSet();
        animators = new ArrayList<Animator>();
        paint = new Paint();
        init(context, attrs);
    }

    public RippleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animatorSet = new AnimatorSet();
        animators = new ArrayList<Animator>();
        paint = new Paint();
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // In the layout editor no paint, params or ripple views are created, so the preview shows
        // only the regular children.
        if (isInEditMode()) {
            return;
        }
        if (null != attrs) {
            readAttributes(context, attrs);
        }
        initPaint();
        initLayoutParams();
        createRipples();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by raw index into R.styleable.RippleLayout; getDimension returns the
        // dimensions in pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleLayout);
        rippleColor = typedArray.getColor(0, DEFAULT_COLOR);
        borderWidth = typedArray.getDimension(1, DEFAULT_OFFSET);
        baseRadius = typedArray.getDimension(2, DEFAULT_RADIUS);
        duration = typedArray.getInt(3, DEFAULT_DURATION);
        rippleCount = typedArray.getInt(4, DEFAULT_RIPPLE_COUNT);
        maxScale = typedArray.getFloat(5, DEFAULT_SCALE);
        typedArray.recycle();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        borderWidth = 0.0f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(rippleColor);
    }

    private void initLayoutParams() {
        // With the default radius of 60 and no border, this gives a 120 x 120 px ripple.
        int rippleWidth = (int) ((baseRadius + borderWidth) * 2);
        rippleParams = new LayoutParams(rippleWidth, rippleWidth);
        rippleParams.addRule(CENTER_IN_PARENT, TRUE);
    }

    private void computeDelay() {
        // Integer division spreads the ripples evenly over one cycle: 3000 ms and 6 ripples give
        // 500 ms between starts. A rippleCount of 0 throws ArithmeticException here.
        rippleDelay = duration / rippleCount;
    }

    private void createRipples() {

        // The delay must be computed before the animators are built, because each one reads
        // rippleDelay.
        computeDelay();
        initAnimator();

        for (int i = 0; i < rippleCount; i++) {
            RippleView rippleView = new RippleView(getContext());
            addView(rippleView, rippleParams);
            final int index = i;
            addRippleAnimators(rippleView, index);
        }

        // All 3 * rippleCount animators join one set, so a single start or end drives every
        // ripple.
        animatorSet.playTogether(animators);
    }

    private void initAnimator() {
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    /**
     * Ripple i waits i * rippleDelay, then loops forever, growing from 1x to maxScale while fading
     * from opaque to transparent. With the defaults, ripple 2 starts at 1000 ms and reaches 4x at
     * the end of each 3000 ms cycle.
     */
    private void addRippleAnimators(RippleView rippleView, int index) {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleView, "scaleX", 1.0f, maxScale);
        scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
        scaleXAnimator.setStartDelay(rippleDelay * index);
        scaleXAnimator.setDuration(duration);
        animators.add(scaleXAnimator);

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleView, "scaleY", 1.0f, maxScale);
        scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
        scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYAnimator.setStartDelay(rippleDelay * index);
        scaleYAnimator.setDuration(duration);
        animators.add(scaleYAnimator);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, "alpha", 1.0f, 0f);
        alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
        alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        alphaAnimator.setDuration(duration);
        alphaAnimator.setStartDelay(index * rippleDelay);
        animators.add(alphaAnimator);
    }

    public void startRipple() {
        if (!isRippling()) {
            // Ripple views start invisible, so they are shown before the set starts.
            showRipples();
            animatorSet.start();
            animating = true;
        }
    }

    private void showRipples() {
        for (int i = 0; i < getChildCount(); i++) {
            View rippleView = getChildAt(i);
            if (rippleView instanceof RippleView) {
                rippleView.setVisibility(VISIBLE);
            }
        }
    }

    public void stopRipple() {
        if (isRippling()) {
            // Clearing the flag lets a later startRipple run again.
            animatorSet.end();
            animating = false;
        }
    }

    public boolean isRippling() {
        return animating;
    }

    /**
     * A single ripple circle; it stays invisible until showRipples, and the scale animators grow
     * it about the view's centre pivot.
     */
    private class RippleView extends View {

        public RippleView(Context context) {
            super(context);
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The radius is half the shorter side, so the circle fits inside the square params,
            // inset by borderWidth; all ripples share the outer paint.
            int radius = (Math.min(getWidth(), getHeight())) / 2;
            canvas.drawCircle(radius, radius, radius - borderWidth, paint);
        }
    }

}
