/*
 * Stand-in for iFlytek's speech evaluator (com.iflytek.cloud), an outside scoring service that no
 * registry serves and that is not rebuilt. An evaluation starts and then ends in onError: the
 * scoring service is not reachable from here, so no score is ever given.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechEvaluator {
    public static final int ERROR_SERVICE_UNAVAILABLE = 20001;

    private final Map<String, String> parameters = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean evaluating;

    public static SpeechEvaluator createEvaluator(Context context, Object initListener) {
        return new SpeechEvaluator();
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int startEvaluating(String text, String params, final EvaluatorListener listener) {
        evaluating = true;
        listener.onBeginOfSpeech();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!evaluating) return;
                evaluating = false;
                listener.onError(new SpeechError(ERROR_SERVICE_UNAVAILABLE, "评测服务不可用"));
            }
        });
        return 0;
    }

    public boolean isEvaluating() {
        return evaluating;
    }

    public void stopEvaluating() {
        evaluating = false;
    }

    public void cancel() {
        evaluating = false;
    }

    public boolean destroy() {
        evaluating = false;
        return true;
    }
}
