/*
 * Stand-in for Agora's signalling client (io.agora), an outside service that no registry serves.
 * Log-in, channel joins and sent messages are acknowledged in this process; no other account is
 * there, so no message arrives.
 */
package io.agora;

import android.content.Context;

public class AgoraAPIOnlySignal {
    private static AgoraAPIOnlySignal instance;
    private IAgoraAPI.ICallBack callback;
    private int messageCount;

    public static synchronized AgoraAPIOnlySignal getInstance(Context context, String appId) {
        if (instance == null) instance = new AgoraAPIOnlySignal();
        return instance;
    }

    public void destroy() {
        callback = null;
        instance = null;
    }

    public void callbackSet(IAgoraAPI.ICallBack callback) {
        this.callback = callback;
    }

    public void login2(String appId, String account, String token, int uid, String deviceId, int retryTimeSeconds, int retryCount) {
        if (callback != null) callback.onLoginSuccess(uid, 0);
    }

    public void logout() {
        if (callback != null) callback.onLogout(0);
    }

    public void channelJoin(String channelId) {
        if (callback != null) callback.onChannelJoined(channelId);
    }

    public void channelLeave(String channelId) {
        if (callback != null) callback.onChannelLeaved(channelId, 0);
    }

    public void messageInstantSend(String account, int uid, String msg, String msgId) {
        if (callback != null) callback.onMessageSendSuccess(msgId.isEmpty() ? "m" + (++messageCount) : msgId);
    }
}
