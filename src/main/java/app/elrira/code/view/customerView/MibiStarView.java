/*
 * Stacks a background image and the amount's text in the centre of a frame. startFloatAnim bobs
 * the view up and down forever. startCollectAnim stops that bob, measures the distance on screen
 * to the total's text view, and slides and fades the star there over 600 ms before calling the
 * listener. The attach and detach hooks cancel the bob while the view is off screen and restart it
 * when the view returns. setText stores the amount that getGold gives back.
 */
package app.elrira.code.view.customerView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A reward star with its mibi amount written on it. It floats up and down while waiting; when
 * collected it flies to the total's text view and fades, then tells the listener.
 */
public class MibiStarView extends FrameLayout {

    private final ImageView bgView;
    private final TextView goldView;
    /**
     * The amount shown, kept as a number so callers can add it to the total once it is collected.
     */
    private int gold;
    private TextView goldTextView;
    /**
     * The endless bob; it is null before startFloatAnim and after collection.
     */
    private ObjectAnimator floatAnim;

    public MibiStarView(Context context) {
        this(context, null);
    }

    public MibiStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgView = new ImageView(context);
        addView(bgView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        goldView = new TextView(context);
        goldView.setTextSize(12);
        addView(goldView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setBg(int drawableRes) {
        bgView.setImageResource(drawableRes);
    }

    public void setTextColor(int color) {
        goldView.setTextColor(color);
    }

    public void setText(int gold) {
        this.gold = gold;
        goldView.setText(String.valueOf(gold));
    }

    public int getGold() {
        return gold;
    }

    /** The view showing the total, where a collected star flies to. */
    public void setGoldTextView(TextView goldTextView) {
        this.goldTextView = goldTextView;
    }

    public void startFloatAnim() {
        // The star moves 6 dp above and below its place, so each reversing half-cycle of 1.5 s
        // covers 12 dp.
        float range = 6 * getResources().getDisplayMetrics().density;
        floatAnim = ObjectAnimator.ofFloat(this, "translationY", -range, range);
        floatAnim.setDuration(1500);
        floatAnim.setRepeatCount(ValueAnimator.INFINITE);
        floatAnim.setRepeatMode(ValueAnimator.REVERSE);
        floatAnim.start();
    }

    public void startCollectAnim(final AnimationEndListener listener) {
        if (floatAnim != null) {
            floatAnim.cancel();
            floatAnim = null;
        }
        // With no target view the offsets stay zero, so the star only fades in place.
        float dx = 0, dy = 0;
        if (goldTextView != null) {
            int[] from = new int[2];
            int[] to = new int[2];
            // Both points are screen coordinates of the top-left corners, so the difference is the
            // offset that brings the star's corner onto the text view's corner.
            getLocationOnScreen(from);
            goldTextView.getLocationOnScreen(to);
            dx = to[0] - from[0];
            dy = to[1] - from[1];
        }
        AnimatorSet set = new AnimatorSet();
        // translationY starts from the bob's current offset so the star does not jump when the
        // float animation stops.
        set.playTogether(ObjectAnimator.ofFloat(this, "translationX", 0, dx),
                ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), dy),
                ObjectAnimator.ofFloat(this, "alpha", 1, 0));
        set.setDuration(600);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is left transparent at its target; removing or reusing it is up to the
                // listener.
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        set.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts a bob that was cancelled when the view was detached; after collection floatAnim
        // is null, so it does not restart.
        if (floatAnim != null && !floatAnim.isStarted()) {
            floatAnim.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (floatAnim != null) {
            floatAnim.cancel();
        }
    }

    public interface AnimationEndListener {
        void onAnimationEnd();
    }
}
