/*
 * Plays a fixed group of animators together in a loop, where each pass runs in a new AnimatorSet
 * that reports back to this listener.
 */
package app.elrira.code.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

class RepeatAnimatorListener extends AnimatorListenerAdapter {

    private Animator[] animators;
    private boolean cancelled = false;

    public RepeatAnimatorListener(Animator[] animators) {
        this.animators = animators;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            playAnimators();
        }
    }

    public void start() {
        playAnimators();
    }

    /**
     * This only sets a flag, so the running set still finishes, but no new one is started.
     */
    public void stop() {
        cancelled = true;
    }

    private void playAnimators() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.addListener(this);
        set.start();
    }

}
