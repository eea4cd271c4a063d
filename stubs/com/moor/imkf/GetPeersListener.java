/* Stand-in for 7moor customer service's peer-list callback (com.moor.imkf), which no registry serves. */
package com.moor.imkf;

import com.moor.imkf.model.entity.Peer;

import java.util.List;

public interface GetPeersListener {
    void onSuccess(List<Peer> peers);

    void onFailed();
}
