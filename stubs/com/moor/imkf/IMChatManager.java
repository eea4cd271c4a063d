/*
 * Stand-in for 7moor's customer-service chat (com.moor.imkf), an outside service that no registry
 * serves. The service is not reachable from here: initialising reports failure on the main thread,
 * and asking for the service's peers fails.
 */
package com.moor.imkf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class IMChatManager {
    private static final IMChatManager INSTANCE = new IMChatManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private InitListener initListener;

    public static IMChatManager getInstance() {
        return INSTANCE;
    }

    public IMChatManager setOnInitListener(InitListener listener) {
        initListener = listener;
        return this;
    }

    public void init(Context context, String receiverAction, String accessId, String userName, String userId) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (initListener != null) initListener.onInitFailed();
            }
        });
    }

    public void getPeers(final GetPeersListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed();
            }
        });
    }
}
