// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no package registry serves.
// It does nothing real beyond what the app's callers need: no push service; a test hands a
// message or a command result to the receiver (see PushMessageReceiver).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/** One pushed message. */
public class MiPushMessage implements Serializable {
    private String content;
    private String title;
    private String description;

    public MiPushMessage(String title, String description, String content) {
        this.title = title;
        this.description = description;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "MiPushMessage{title=" + title + ", description=" + description + ", content=" + content + "}";
    }
}
