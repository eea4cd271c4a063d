/*
 * Repeating timer built on an Android Handler. While running, each MSG_TICK message calls onTick
 * with the current direction, then queues the next tick after interval milliseconds. setRunning
 * starts or cancels the chain. The implicit no-argument Handler constructor binds to the calling
 * thread's Looper, so an instance must be created on a thread that has one.
 */
package app.elrira.code.activity.subPage.readTask.taskhome.uis;

import android.os.Handler;
import android.os.Message;

/**
 * TickHandler.java
 * 自定义心跳发生器
 */

public abstract class TickHandler extends Handler {
    public static final int MSG_TICK = 1000;

    private boolean running;
    private long interval;
    private Direction direction;
    private Message tickMessage;

    public TickHandler(boolean running, int interval, int direction) {
        this.running = running;
        this.interval = interval;
        // 0 means clockwise; any other value means anticlockwise.
        this.direction = direction == 0 ? Direction.clockwise : Direction.anticlockwise;
        tickMessage = createTickMessage();
        setRunning(running);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A tick delivered after running was cleared is ignored and not rescheduled, which ends
        // the chain.
        if (msg.what == MSG_TICK && running) {
            onTick(this.direction);
            restart();
        }
    }

    private Message createTickMessage() {
        Message msg = new Message();
        msg.what = MSG_TICK;
        return msg;
    }

    public void restart() {
        try {
            // Clearing pending ticks first keeps at most one queued, so repeated restarts do not
            // speed up the rate.
            removeMessages(MSG_TICK);
        } catch (Exception ex) {
        }
        // A fresh Message is built each time because a Message already sent cannot be queued
        // again.
        tickMessage = createTickMessage();
        sendMessageDelayed(tickMessage, interval);
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
        if (isRunning()) {
            restart();
        } else {
            removeMessages(MSG_TICK);
        }
    }

    public long getInterval() {
        return interval;
    }

    /**
     * The new interval applies from the next scheduled tick.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public abstract void onTick(Direction direction);

}
