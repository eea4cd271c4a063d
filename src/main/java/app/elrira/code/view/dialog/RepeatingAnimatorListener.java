/*
 * Replays a fixed group of animators together in a loop. Each pass builds a new AnimatorSet and
 * registers this listener on it, so the end of one pass starts the next until stop() is called.
 */
package app.elrira.code.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

class RepeatingAnimatorListener extends AnimatorListenerAdapter {

    /**
     * Once true it is never reset, so the loop cannot be resumed by the end callback.
     */
    private boolean stopped = false;
    private Animator[] animators;

    public RepeatingAnimatorListener(Animator[] aAnimators) {
        animators = aAnimators;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Stopping does not cut short the pass already running; it only stops the next pass from
        // starting.
        if (!stopped) {
            playAnimators();
        }
    }

    /**
     * Starts a pass without checking stopped, so after stop() it still plays exactly one more
     * pass.
     */
    public void replay() {
        playAnimators();
    }

    public void stop() {
        stopped = true;
    }

    private void playAnimators() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.addListener(RepeatingAnimatorListener.this);
        animatorSet.start();
    }
}
