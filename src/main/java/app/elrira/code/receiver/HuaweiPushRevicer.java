/*
 * Turns Huawei push callbacks into Intents and hands them straight to in-process listeners kept in
 * a static list, with no system broadcast involved. A token callback produces one intent with
 * action ACTION_UPDATE_TOKEN carrying the token, then a log intent with action ACTION_UPDATE_UI.
 * Message, event and connection-state callbacks produce only the log kind, with their text under
 * the "log" extra. Listeners register with addListener and unregister with removeListener, and
 * every access to the list goes through the same lock.
 */
package app.elrira.code.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;

import java.util.ArrayList;
import java.util.List;

public class HuaweiPushRevicer extends PushReceiver {
    public static final String TAG = "HuaweiPushRevicer";
    public static final String ACTION_UPDATE_UI = "action.updateUI";
    public static final String ACTION_UPDATE_TOKEN = "action.updateToken";

    /**
     * Static, so it is shared by every receiver instance; all reads and writes go through lock.
     */
    private static List<IntentListener> listeners = new ArrayList<IntentListener>();
    private static final Object lock = new Object();

    /**
     * app获取token回调
     */
    @Override
    public void onToken(Context context, String tokenIn, Bundle extras) {
        Log.i("zhm==", "tokenIn:"+tokenIn);
        String belongId = extras.getString("belongId");
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATE_TOKEN);
        // The token is stored under an extra whose key is the action string itself, so listeners
        // read it with ACTION_UPDATE_TOKEN as the key.
        intent.putExtra(ACTION_UPDATE_TOKEN, tokenIn);
        dispatchIntent(intent);

        intent = new Intent();
        intent.setAction(ACTION_UPDATE_UI);
        intent.putExtra("log", "belongId is:" + belongId + " Token is:" + tokenIn);
        dispatchIntent(intent);
    }

    /**
     * app透传消息的广播
     *
     * @param msg 消息内容
     */
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // A failure while decoding or while listeners run falls to the catch block, which
            // dispatches the exception message as a log intent instead.
            String content = new String(msg, "UTF-8");
            Intent intent = new Intent();
            intent.setAction(ACTION_UPDATE_UI);
            intent.putExtra("log", "Receive a push pass message with the message:" + content);

            Log.i("zhm==", "Receive a push pass message with the message:"+content);
            dispatchIntent(intent);
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setAction(ACTION_UPDATE_UI);
            intent.putExtra("log", "Receive push pass message, exception:" + e.getMessage());

            Log.i("zhm==", "Receive push pass message, exception:" + e.getMessage());

            dispatchIntent(intent);
        }
        // Returns false whether the message decoded or not.
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATE_UI);
        int notifyId = 0;
        // Only opened or button-clicked notifications are cancelled, and only when pushNotifyId is
        // present and non-zero. Other events still dispatch a log, with notifyId left at 0.
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }

        String message = extras.getString("pushMsg");
        intent.putExtra("log", "Received event,notifyId:" + notifyId + " msg:" + message);
        Log.i("zhm==", "Received event,notifyId:" + notifyId + " msg:" + message);
        dispatchIntent(intent);

        // The parent's handling runs only after the local dispatch.
        super.onEvent(context, event, extras);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        boolean state = pushState;
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATE_UI);
        intent.putExtra("log", "The Push connection status is:" + state);
        dispatchIntent(intent);
    }

    private static void dispatchIntent(Intent intent) {
        // The lock is held while listeners run, so a listener's onIntent must not call addListener
        // or removeListener on the same thread, because the list would change while it is being
        // iterated. Null entries are skipped.
        synchronized (lock) {
            for (IntentListener listener : listeners) {
                if (listener != null) {
                    listener.onIntent(intent);
                }
            }
        }
    }

    public static void addListener(IntentListener listener) {
        synchronized (lock) {
            listeners.add(listener);
        }
    }

    public static void removeListener(IntentListener listener) {
        synchronized (lock) {
            listeners.remove(listener);
        }
    }

    public interface IntentListener {
        public void onIntent(Intent intent);
    }
}
