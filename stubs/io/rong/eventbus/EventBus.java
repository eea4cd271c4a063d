/*
 * Stand-in for Rong IM's bundled event bus (io.rong.eventbus), which no registry serves. It is the
 * same onEvent-style bus that greenrobot's EventBus 2.4 serves, so it hands on to that one.
 */
package io.rong.eventbus;

public class EventBus extends de.greenrobot.event.EventBus {
    private static final EventBus DEFAULT = new EventBus();

    public static EventBus getDefault() {
        return DEFAULT;
    }
}
