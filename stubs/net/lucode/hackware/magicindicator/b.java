/*
 * Stand-in for MagicIndicator's helper that moves an indicator to a page without a ViewPager
 * (net.lucode.hackware.magicindicator), which no registry serves; its callers name it b, with
 * a(Interpolator), b(duration) and a(position).
 */
package net.lucode.hackware.magicindicator;

import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

public class b {
    private final MagicIndicator indicator;
    private Interpolator interpolator;
    private int duration = 150;
    private int current = -1;

    public b(MagicIndicator indicator) {
        this.indicator = indicator;
    }

    public void a(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void b(int duration) {
        this.duration = duration;
    }

    public void a(final int position) {
        final int from = current < 0 ? position : current;
        current = position;
        if (from == position) {
            indicator.onPageSelected(position);
            indicator.onPageScrolled(position, 0, 0);
            return;
        }
        indicator.onPageSelected(position);
        ValueAnimator animator = ValueAnimator.ofFloat(from, position);
        animator.setDuration(duration);
        if (interpolator != null) animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                int index = (int) Math.floor(value);
                indicator.onPageScrolled(index, value - index, 0);
            }
        });
        animator.start();
    }
}
