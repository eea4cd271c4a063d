/*
 * Stand-in for Baidu's speech recogniser (com.baidu.speech), an outside service that no registry
 * serves and that is not rebuilt. "asr.start" records from the microphone (Microphone), sending
 * each buffer as "asr.audio" when the params accept audio data; "asr.stop" ends the recording in
 * "asr.finish" (no error) and "asr.exit", "asr.cancel" in "asr.exit" alone. No words are
 * recognised (no "asr.partial"): there is no recogniser here, and silence has none to give.
 */
package com.baidu.speech;

import android.os.Handler;
import android.os.Looper;

import com.xs.utils.Microphone;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class EventManager {
    private final List<EventListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Microphone microphone;

    public void registerListener(EventListener listener) {
        listeners.add(listener);
    }

    public void send(String name, String params, byte[] data, int offset, int length) {
        if ("asr.start".equals(name) && (microphone == null || !microphone.isRecording())) {
            final boolean audio = accepts(params, "accept-audio-data");
            final Microphone current = microphone = new Microphone();
            current.start(new Microphone.Listener() {
                @Override
                public void onPcm(byte[] pcm, int size) {
                    if (audio) emit(current, "asr.audio", "", pcm);
                }

                @Override
                public void onStopped(Microphone microphone) {
                    emit(current, "asr.finish", "{\"error\":0,\"sub_error\":0,\"desc\":\"Speech Recognize success.\"}", null);
                    emit(current, "asr.exit", "{}", null);
                }
            });
        } else if ("asr.stop".equals(name) && microphone != null) {
            microphone.stop();
        } else if ("asr.cancel".equals(name)) {
            if (microphone != null) microphone.stop();
            microphone = null;
            emit(null, "asr.exit", "{}", null);
        }
    }

    private static boolean accepts(String params, String key) {
        try {
            return params != null && new JSONObject(params).optBoolean(key);
        } catch (JSONException e) {
            return false;
        }
    }

    /** Hands an event to the listeners on the main thread, unless its recording was cancelled (or stopped, for audio). */
    private void emit(final Microphone from, final String name, final String params, final byte[] data) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (from != null && (from != microphone || data != null && !from.isRecording())) return;
                for (EventListener listener : new ArrayList<>(listeners)) listener.onEvent(name, params, data, 0, data == null ? 0 : data.length);
            }
        });
    }
}
