/*
 * Holds a push message parsed from JSON: an int type code, a title and a time string, exposed
 * through getters only. A missing "type" key reads as 0.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A push message: its type, title and time.
 */
public class PushBean implements Serializable {
    @SerializedName("type")
    private int type;
    @SerializedName("title")
    private String title;
    @SerializedName("time")
    private String time;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }
}
