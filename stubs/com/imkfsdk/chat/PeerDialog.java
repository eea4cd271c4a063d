/* Stand-in for 7moor's peer chooser (com.imkfsdk), which no registry serves: lists the peers it is given and opens the chat with the one chosen. */
package com.imkfsdk.chat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.moor.imkf.model.entity.Peer;

import java.util.ArrayList;
import java.util.List;

public class PeerDialog extends DialogFragment {
    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final List<Peer> peers = getArguments() == null ? new ArrayList<Peer>() : (List<Peer>) getArguments().getSerializable("Peers");
        String[] ids = new String[peers.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = peers.get(i).getId();
        return new AlertDialog.Builder(getActivity())
                .setItems(ids, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("PeerId", peers.get(which).getId()));
                    }
                })
                .create();
    }
}
