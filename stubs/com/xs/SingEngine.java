/*
 * Stand-in for the SingEngine speech-scoring SDK (com.xs), an outside cloud scoring service that no
 * registry serves and that is not rebuilt. The engine gets ready; a start records from the
 * microphone (Microphone), handing each buffer to onRecordingBuffer, and stop ends it in onResult
 * and onEnd(0): the overall score is the share of the reference text's reading time that voiced
 * sound covers, and each character counts as read (dp_type 0) or missed (1) in that share.
 */
package com.xs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.constraint.AudioTypeEnum;
import com.constraint.CoreProvideTypeEnum;
import com.xs.utils.Microphone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingEngine extends BaseSingEngine {
    private final Handler main = new Handler(Looper.getMainLooper());
    private ResultListener listener;
    private JSONObject newCfg;
    private JSONObject startCfg;
    private String wavPath;
    private Microphone microphone;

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
        if (microphone != null && microphone.isRecording()) return;
        if (listener != null) listener.onBegin();
        microphone = new Microphone();
        microphone.start(new Microphone.Listener() {
            @Override
            public void onPcm(byte[] data, int size) {
                if (listener != null) listener.onRecordingBuffer(data, size);
            }

            @Override
            public void onStopped(final Microphone microphone) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) return;
                        listener.onRecordStop();
                        listener.onResult(result(microphone));
                        listener.onEnd(0, "");
                    }
                });
            }
        });
    }

    public void stop() {
        if (microphone != null) microphone.stop();
    }

    /** The result as the SDK gives it: refText, and result's overall score and realtime_details. */
    JSONObject result(Microphone microphone) {
        try {
            String text = startCfg == null ? "" : startCfg.getJSONObject("request").optString("refText");
            int score = microphone.coverage(text), read = Math.round(Microphone.characters(text) * score / 100f);
            JSONArray details = new JSONArray();
            for (int i = 0; i < text.length(); i++) {
                if (!Character.isLetterOrDigit(text.charAt(i))) continue;
                details.put(new JSONObject().put("char", String.valueOf(text.charAt(i))).put("dp_type", read-- > 0 ? 0 : 1));
            }
            JSONObject result = new JSONObject().put("overall", score).put("fluency", microphone.fluency())
                    .put("duration", microphone.recordedMillis() / 1000f).put("realtime_details", details);
            return new JSONObject().put("refText", text).put("result", result);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
