/*
 * Holds the bluetooth unlock content of the current house as one string.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The bluetooth unlock content of the current house.
 */
public class BleBean implements Serializable {
    /**
     * content is kept as sent; this class does not parse it.
     */
    @SerializedName("content")
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
