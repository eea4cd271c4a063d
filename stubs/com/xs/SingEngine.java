/*
 * Stand-in for the SingEngine speech-scoring SDK (com.xs), an outside cloud scoring service that no
 * registry serves and that is not rebuilt. The engine gets ready; each start ends in onEnd with an
 * error, since the scoring service is not reachable from here.
 */
package com.xs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.constraint.AudioTypeEnum;
import com.constraint.CoreProvideTypeEnum;

import org.json.JSONException;
import org.json.JSONObject;

public class SingEngine extends BaseSingEngine {
    public static final int ERROR_SERVICE_UNAVAILABLE = 70001;

    private final Handler main = new Handler(Looper.getMainLooper());
    private ResultListener listener;
    private JSONObject newCfg;
    private JSONObject startCfg;
    private String wavPath;
    private boolean running;

    public static SingEngine newInstance(Context context) {
        return new SingEngine();
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void setServerType(CoreProvideTypeEnum type) {
    }

    public void setOpenVad(boolean open, String resourcePath) {
    }

    public void setAudioType(AudioTypeEnum type) {
    }

    public void setWavPath(String path) {
        wavPath = path;
    }

    public void setBackVadTime(long millis) {
    }

    public void setServerTimeout(long seconds) {
    }

    public JSONObject buildInitJson(String appKey, String secretKey) throws JSONException {
        return new JSONObject().put("appKey", appKey).put("secretKey", secretKey);
    }

    public void setNewCfg(JSONObject cfg) {
        newCfg = cfg;
    }

    public JSONObject buildStartJson(String userId, JSONObject request) throws JSONException {
        return new JSONObject().put("userId", userId).put("request", request);
    }

    public void setStartCfg(JSONObject cfg) {
        startCfg = cfg;
    }

    public void createEngine() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onReady();
            }
        });
    }

    public void start() {
        running = true;
        if (listener != null) listener.onBegin();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!running || listener == null) return;
                running = false;
                listener.onRecordStop();
                listener.onEnd(ERROR_SERVICE_UNAVAILABLE, "scoring service unavailable");
            }
        });
    }

    public void stop() {
        if (!running) return;
        running = false;
        if (listener != null) listener.onRecordStop();
    }
}
