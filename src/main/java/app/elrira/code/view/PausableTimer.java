/*
 * A countdown timer that can pause and resume. A Handler message loop adds the real time since the
 * last tick to elapsedTime, calls onTick while that is below duration, and calls onFinish once it
 * reaches it. resume starts the loop, pause folds in the time up to now and stops it, and cancel
 * stops it and turns any queued tick into a no-op. Nothing runs until resume is called.
 */
package app.elrira.code.view;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 可暂停的计时器
 */

public abstract class PausableTimer {

    private long elapsedTime = 0;
    private boolean cancelled = false;
    private final long interval;
    private long duration;
    private long lastTickTime;
    private static final int TICK_INTERVAL_FLAG = 1;

    /**
     * Created without a looper argument, this Handler runs on the thread that constructs the
     * timer, which must have a Looper.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            synchronized (PausableTimer.this) {
                if (cancelled) {
                    return;
                }

                final long realtime = SystemClock.elapsedRealtime();
                final long now = realtime;
                final long deltaTick = now - lastTickTime;
                lastTickTime = now;
                elapsedTime = elapsedTime + deltaTick;

                if (duration <= elapsedTime) {
                    onFinish(elapsedTime);
                } else {
                    onTick(elapsedTime);
                    // When more than one interval remains, the next tick is aligned to the next
                    // multiple of interval. E.g. with interval 1000 and duration 5000, a tick at
                    // elapsed 1200 waits 1000 - 200 = 800 ms, less any time spent in onTick.
                    // Otherwise the delay is just the remainder.
                    long delay = duration - elapsedTime;
                    if (delay > interval) {
                        delay = lastTickTime + interval
                                - SystemClock.elapsedRealtime() - elapsedTime
                                % interval;
                    }
                    // Adds whole intervals when onTick overran, so a late tick skips ahead instead
                    // of posting a negative delay.
                    while (delay < 0) {
                        delay += interval;
                    }
                    sendMessageDelayed(
                            obtainMessage(PausableTimer.TICK_INTERVAL_FLAG),
                            delay);
                }
            }
        }
    };

    public PausableTimer(long duration, long interval) {
        this.duration = duration;
        this.interval = interval;
    }

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(TICK_INTERVAL_FLAG);
    }

    /**
     * Adds the time since the last tick, reports it through onTick, and returns this for chaining.
     */
    public final synchronized PausableTimer pause() {
        handler.removeMessages(TICK_INTERVAL_FLAG);
        final long now = SystemClock.elapsedRealtime();
        final long deltaTick = now - lastTickTime;
        lastTickTime = now;
        elapsedTime = elapsedTime + deltaTick;
        onTick(elapsedTime);
        return this;
    }

    public final synchronized PausableTimer resume() {
        cancelled = false;
        if (duration <= elapsedTime) {
            onFinish(elapsedTime);
        } else {
            lastTickTime = SystemClock.elapsedRealtime();
            handler.sendMessage(handler.obtainMessage(TICK_INTERVAL_FLAG));
        }
        return this;
    }

    /**
     * While a tick is queued, adds the time since the last tick to the stored total.
     */
    public final synchronized long getElapsedTime() {
        if (!handler.hasMessages(TICK_INTERVAL_FLAG)) {
            return elapsedTime;
        }
        return elapsedTime + (SystemClock.elapsedRealtime() - lastTickTime);
    }

    public void setDuration(long duration){
        this.duration = duration;
    }
    /**
     * Both callbacks receive the elapsed time in milliseconds.
     */
    public abstract void onTick(long tillFinished);

    public abstract void onFinish(long tillFinished);
}
