/*
 * Holds one community bulletin from the reply and a read flag that the phone tracks. Every field
 * can be set, so a bulletin can also be rebuilt locally.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A community bulletin; read is the flag stored on the phone.
 */
public class BulletinBean implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    /**
     * content and body arrive under separate keys and are kept apart; neither is derived from the
     * other.
     */
    @SerializedName("content")
    private String content;
    @SerializedName("body")
    private String body;
    @SerializedName("time")
    private String time;
    private boolean read;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * setRead lets the app mark a bulletin read on its own copy.
     */
    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isRead() {
        return read;
    }
}
