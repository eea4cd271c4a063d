package com.common.utils;

import android.app.AlertDialog;
import android.content.Context;

/** Shows a message in a dialog that the user closes with OK. */
public class AlertUtils {

    public static void showAlert(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show();
    }
}
