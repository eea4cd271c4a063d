/*
 * Stand-in for Baidu's speech recogniser (com.baidu.speech), an outside service that no registry
 * serves and that is not rebuilt. "asr.start" ends in "asr.finish" with an error, since the
 * recognition service is not reachable from here; "asr.stop" and "asr.cancel" end with "asr.exit".
 */
package com.baidu.speech;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class EventManager {
    private final List<EventListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public void registerListener(EventListener listener) {
        listeners.add(listener);
    }

    public void send(String name, String params, byte[] data, int offset, int length) {
        if ("asr.start".equals(name)) {
            emit("asr.finish", "{\"error\":2,\"sub_error\":2100,\"desc\":\"recognition service unavailable\"}");
        } else if ("asr.stop".equals(name) || "asr.cancel".equals(name)) {
            emit("asr.exit", "{}");
        }
    }

    private void emit(final String name, final String params) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : new ArrayList<>(listeners)) listener.onEvent(name, params, null, 0, 0);
            }
        });
    }
}
