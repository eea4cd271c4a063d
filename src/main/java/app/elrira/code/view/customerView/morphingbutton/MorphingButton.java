/*
 * Keeps its background as two GradientDrawables, one drawn while pressed and one otherwise, so
 * every morph recolours and reshapes both. morph sets colour, text and icon at once, then runs one
 * AnimatorSet that moves the layout width and height from the current size to the Params size and
 * both corner radii from the last target radius to the new one. cornerRadius holds the previous
 * target as the next starting point, and running holds the set so that reset or a new morph
 * cancels it first.
 */
package app.elrira.code.view.customerView.morphingbutton;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * A button that changes its size, corner radius, colour and content (text or icon) to the given
 * Params, animated over their duration (0 for at once).
 */
public class MorphingButton extends AppCompatButton {

    private final GradientDrawable normal = new GradientDrawable();
    private final GradientDrawable pressed = new GradientDrawable();
    /**
     * Target radius of the latest morph, used as the starting radius of the next; 0 before any
     * morph.
     */
    private float cornerRadius;
    private Animator running;

    public MorphingButton(Context context) {
        this(context, null);
    }

    public MorphingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        StateListDrawable background = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, and the empty state set matches
        // every state, so the pressed entry must come first.
        background.addState(new int[]{android.R.attr.state_pressed}, pressed);
        background.addState(new int[]{}, normal);
        setBackgroundDrawable(background);
    }

    public void morph(final Params params) {
        reset();
        normal.setColor(params.color);
        pressed.setColor(params.colorPressed);
        setText(params.text);
        // Clears any previous icon, so a Params without an icon shows text only.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (params.icon != 0) {
            setCompoundDrawablesWithIntrinsicBounds(params.icon, 0, 0, 0);
        }
        // If the button has no layout params yet, the size stays as it is and only colour, content
        // and radius change.
        final ViewGroup.LayoutParams lp = getLayoutParams();
        ValueAnimator size = ValueAnimator.ofFloat(0f, 1f);
        // The start size is the current laid-out size, which is 0 before the first layout.
        final int fromWidth = getWidth(), fromHeight = getHeight();
        size.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                if (lp != null) {
                    // Width moves from fromWidth toward params.width in proportion to f: from 200
                    // to 100, f = 0.5 gives 150. A Params whose width or height was never set
                    // targets 0.
                    lp.width = (int) (fromWidth + (params.width - fromWidth) * f);
                    lp.height = (int) (fromHeight + (params.height - fromHeight) * f);
                    setLayoutParams(lp);
                }
            }
        });
        AnimatorSet set = new AnimatorSet();
        // The "cornerRadius" property is applied through GradientDrawable.setCornerRadius on each
        // frame.
        set.playTogether(size,
                ObjectAnimator.ofFloat(normal, "cornerRadius", cornerRadius, params.cornerRadius),
                ObjectAnimator.ofFloat(pressed, "cornerRadius", cornerRadius, params.cornerRadius));
        // A duration of 0 jumps straight to the end values.
        set.setDuration(params.duration);
        cornerRadius = params.cornerRadius;
        running = set;
        set.start();
    }

    /** Stops a morph that is running. */
    public void reset() {
        if (running != null) {
            running.cancel();
            running = null;
        }
    }

    /**
     * Chained options in which each setter returns this; unset numbers stay 0 and text stays null.
     */
    public static class Params {
        private int duration;
        private int cornerRadius;
        private int width;
        private int height;
        private int color;
        private int colorPressed;
        private String text;
        private int icon;

        public static Params create() {
            return new Params();
        }

        public Params duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Params cornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Params width(int width) {
            this.width = width;
            return this;
        }

        public Params height(int height) {
            this.height = height;
            return this;
        }

        public Params color(int color) {
            this.color = color;
            return this;
        }

        public Params colorPressed(int colorPressed) {
            this.colorPressed = colorPressed;
            return this;
        }

        public Params text(String text) {
            this.text = text;
            return this;
        }

        public Params icon(int icon) {
            this.icon = icon;
            return this;
        }
    }
}
