/*
 * Stand-in for UnionPay's payment SDK (com.unionpay), a payment service that no registry serves and
 * that is not rebuilt. It answers unpaid: its payment plug-in is not installed, so no payment starts.
 */
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
