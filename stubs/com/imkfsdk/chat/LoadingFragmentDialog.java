/* Stand-in for 7moor's loading dialog (com.imkfsdk), which no registry serves. */
package com.imkfsdk.chat;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

public class LoadingFragmentDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("正在加载...");
        return dialog;
    }
}
