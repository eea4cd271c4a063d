/*
 * Maps animation progress to a symmetric curve built from two square-root halves that meet at the
 * midpoint (0.5, 0.5).
 */
package app.elrira.code.view.dialog;

import android.view.animation.Interpolator;

class EaseInOutInterpolator implements Interpolator {

    private static double exponent = 0.5;

    public EaseInOutInterpolator() {

    }

    @Override
    public float getInterpolation(float input) {
        float easeOutFraction;

        if (input < 0.5) {
            // With exponent 0.5 this is a square root. Input 0.125 gives 0.5 * sqrt(0.25) = 0.25,
            // so output runs ahead of input early on.
            easeOutFraction = 0.5f * (float) Math.pow(2.0f * input, exponent);
        } else {
            // Mirror of the first half: input 0.875 gives 1 - 0.5 * sqrt(0.25) = 0.75, and input 1
            // gives exactly 1.
            easeOutFraction = -0.5f * (float) Math.pow(2.0f * (1.0f - input), exponent) + 1.0f;
        }
        return easeOutFraction;
    }
}
