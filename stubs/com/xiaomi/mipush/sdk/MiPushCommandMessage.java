/* Stand-in for Xiaomi push's command result (com.xiaomi.mipush.sdk), an outside push service that no registry serves. */
package com.xiaomi.mipush.sdk;

import java.util.ArrayList;
import java.util.List;

public class MiPushCommandMessage {
    private String command;
    private long resultCode;
    private String reason;
    private final List<String> commandArguments = new ArrayList<>();

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public String getReason() {
        return reason;
    }

    public long getResultCode() {
        return resultCode;
    }
}
