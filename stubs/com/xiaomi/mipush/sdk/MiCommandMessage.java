// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no package registry serves.
// It does nothing real beyond what the app's callers need: no push service; a test hands a
// message or a command result to the receiver (see PushMessageReceiver).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The result of a command such as "register" (whose first argument is the reg id). */
public class MiCommandMessage implements Serializable {
    private String command;
    private List<String> arguments;
    private long resultCode;
    private String reason;

    public MiCommandMessage(String command, List<String> arguments, long resultCode, String reason) {
        this.command = command;
        this.arguments = arguments == null ? new ArrayList<String>() : new ArrayList<>(arguments);
        this.resultCode = resultCode;
        this.reason = reason;
    }

    public String getCommand() {
        return command;
    }

    public List<String> getArguments() {
        return arguments;
    }

    public long getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "MiCommandMessage{command=" + command + ", arguments=" + arguments + ", resultCode=" + resultCode
                + ", reason=" + reason + "}";
    }
}
