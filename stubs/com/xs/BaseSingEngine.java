/* Stand-in for the SingEngine scoring SDK's engine base and callbacks (com.xs), which no registry serves. */
package com.xs;

import org.json.JSONObject;

public abstract class BaseSingEngine {
    public interface OnRealTimeResultListener {
        void onRealTimeEval(JSONObject result);
    }

    public interface ResultListener {
        void onBegin();

        void onResult(JSONObject result);

        void onEnd(int code, String message);

        void onUpdateVolume(int volume);

        void onFrontVadTimeOut();

        void onBackVadTimeOut();

        void onRecordingBuffer(byte[] data, int size);

        void onRecordLengthOut();

        void onReady();

        void onPlayCompeleted();

        void onRecordStop();
    }
}
