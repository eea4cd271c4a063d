/*
 * Stand-in for 7moor's customer-service chat (com.moor.imkf), an outside service that no registry
 * serves and that is not rebuilt. Initialising with an access id opens the service's account for
 * the given user and reports success on the main thread; the account's skill groups (peers) are
 * one group, numbered from the access id. Asking for the peers before an init fails.
 */
package com.moor.imkf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.moor.imkf.model.entity.Peer;

import java.util.ArrayList;
import java.util.List;

public class IMChatManager {
    private static final IMChatManager INSTANCE = new IMChatManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private InitListener initListener;
    private String accessId;
    private String userName;

    public static IMChatManager getInstance() {
        return INSTANCE;
    }

    public IMChatManager setOnInitListener(InitListener listener) {
        initListener = listener;
        return this;
    }

    public void init(Context context, String receiverAction, final String accessId, final String userName, String userId) {
        main.post(new Runnable() {
            @Override
            public void run() {
                IMChatManager.this.accessId = accessId;
                IMChatManager.this.userName = userName;
                if (initListener != null) initListener.oninitSuccess();
            }
        });
    }

    /** The name the user talks to the service as, given at init. */
    public String getUserName() {
        return userName;
    }

    public void getPeers(final GetPeersListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (accessId == null) {
                    listener.onFailed();
                    return;
                }
                List<Peer> peers = new ArrayList<>();
                peers.add(new Peer(String.valueOf(10000 + (accessId.hashCode() & 0x7fffffff) % 90000)));
                listener.onSuccess(peers);
            }
        });
    }
}
