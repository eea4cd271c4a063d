/* Stand-in for the confetti library's running animation (com.confetti), which no registry serves; its callers name it b, and c() ends it. */
package com.confetti;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public class b {
    private final ValueAnimator animator;
    private final ViewGroup container;
    private final a_2.Overlay overlay;

    b(ValueAnimator animator, ViewGroup container, a_2.Overlay overlay) {
        this.animator = animator;
        this.container = container;
        this.overlay = overlay;
    }

    public void c() {
        animator.cancel();
        container.removeView(overlay);
    }
}
