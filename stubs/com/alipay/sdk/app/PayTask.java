/*
 * Stand-in for Alipay's payment SDK (com.alipay.sdk), a payment service that no registry serves and
 * that is not rebuilt. It answers unpaid: every payment ends as cancelled by the user (status 6001),
 * in the result text that the SDK returns.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
