/*
 * Mutable box holding one Activity reference, so code can pass or replace it through a shared
 * object.
 */
package com.elrira.yuwen.livelibrary.holder;

import android.app.Activity;

public class ActivityHolder {
    Activity activity;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
