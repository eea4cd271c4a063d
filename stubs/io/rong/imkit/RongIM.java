/*
 * Stand-in for Rong IM's kit (io.rong.imkit), an outside chat service that no registry serves.
 * It keeps the connection state in this process and acknowledges sent messages while connected.
 * No other client is there to talk to, so no message arrives.
 */
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static RongIMClient.ConnectionStatusListener statusListener;
    private static String appKey;
    private static String connectedUser;

    private RongIMClient.OnReceiveMessageListener receiveListener;
    private UserInfo currentUser;
    private boolean attachUserInfo;

    public static void init(Context context, String key) {
        appKey = key;
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        statusListener = listener;
    }

    /**
     * Any non-empty token connects at once, with no server check, and the user id handed back is
     * the current user's id or the token itself, where the real kit learns it from its server.
     */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (appKey == null || token == null || token.isEmpty()) {
            callback.onTokenIncorrect();
            return;
        }
        UserInfo user = INSTANCE.currentUser;
        connectedUser = user != null ? user.getUserId() : token;
        status(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        callback.onSuccess(connectedUser);
    }

    private static void status(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        if (statusListener != null) statusListener.onChanged(status);
    }

    public void logout() {
        connectedUser = null;
        status(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void setMessageAttachedUserInfo(boolean attach) {
        attachUserInfo = attach;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUser = userInfo;
    }

    public void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /**
     * Ignores every argument and reports success, where the real kit stores the setting with its
     * server.
     */
    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            Conversation.ConversationNotificationStatus status, RongIMClient.OperationCallback callback) {
        if (callback != null) callback.onSuccess();
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        if (callback == null) return;
        callback.onAttached(message);
        if (connectedUser == null) {
            callback.onError(message, RongIMClient.ErrorCode.NOT_CONNECTED);
            return;
        }
        // Only stamps the time and acknowledges; nothing is delivered, and no message ever reaches
        // the receive listener.
        message.setSentTime(System.currentTimeMillis());
        callback.onSuccess(message);
    }
}
