/* Stand-in for Xiaomi push's message (com.xiaomi.mipush.sdk), an outside push service that no registry serves. */
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private String topic;
    private String alias;

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }
}
