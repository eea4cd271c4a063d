package app.elrira.code.activity.mainPage.startV2;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Process-wide countdown. count is not reset by startTimer, so callers call setCount first.
 */
public class CountdownManager {
    private static CountdownManager instance;
    public synchronized int getCount() {
        return count;
    }

    public synchronized void setCount(int count) {
        this.count = count;
    }

    private int count;
    private static Timer timer;

    public static synchronized CountdownManager getInstance() {
        if (instance == null) {
            synchronized (CountdownManager.class) {
                if (instance == null) {
                    instance = new CountdownManager();
                }
            }
        }
        return instance;
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        listener = null;
    }

    private volatile TickListener listener;
    public void clearListener() {
        listener = null;
    }

    /**
     * Any running timer is cancelled first, so only one countdown ticks at a time.
     */
    public void startTimer(final TickListener tickListener) {
        listener = tickListener;
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // Ticks run on the Timer thread, not the UI thread. The task calls the current listener
        // field, so clearListener stops its callbacks; the countdown itself stops only when the
        // timer is cancelled. With count 2, the listener gets 1 at about 1 ms, 0 at about 1 s and 0 again at
        // about 2 s, and then the timer stops.
        timer.scheduleAtFixedRate(new  TimerTask() {
            @Override
            public void run() {
                final TickListener current = listener;
                final int value;
                final boolean decremented;
                synchronized (CountdownManager.this) {
                    decremented = count > 0;
                    if (decremented) {
                        count--;
                    }
                    value = count;
                }
                if (decremented) {
                    if(current!=null){
                        current.onTick(value);
                    }
                }else if(value==0) {
                    if(current!=null){
                        current.onTick(value);
                    }
                    if(timer!=null){
                        timer.cancel();
                    }
                }else{
                    if(timer!=null){
                        timer.cancel();
                    }
                }
            }
        }, 1, 1000);
    }

    //倒计时监听接口
    public interface TickListener {
        void onTick(int count);
    }
}
