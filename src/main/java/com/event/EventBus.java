package com.event;

/**
 * The app's event bus: the served EventBus 2 (onEvent/onEventMainThread subscribers), one default instance.
 */
public class EventBus extends de.greenrobot.event.EventBus {
    private static volatile EventBus instance;

    public static EventBus getDefault() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }
}
