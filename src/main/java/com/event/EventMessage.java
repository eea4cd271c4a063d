package com.event;

import android.os.Bundle;

/**
 * A message posted on {@link EventBus}: a request code that tells what happened, the tag of the
 * page that sent it and an optional bundle of values.
 */
public class EventMessage {
    private final int requestCode;
    private final String sendType;
    private final Bundle bundle;

    public EventMessage(int requestCode, String sendType, Bundle bundle) {
        this.requestCode = requestCode;
        this.sendType = sendType;
        this.bundle = bundle;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getSendType() {
        return sendType;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
