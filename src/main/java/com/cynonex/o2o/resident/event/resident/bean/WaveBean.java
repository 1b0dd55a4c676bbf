/*
 * Holds a sound wave record from the server. Every field has a setter, so a bean can be filled in
 * code as well as by Gson. Only filePath has no @SerializedName, so it is matched by its field
 * name.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A sound wave (owner, face or visitor invitation wave) and where its file is cached.
 */
public class WaveBean implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("url")
    private String url;
    @SerializedName("createTime")
    private String createTime;
    /**
     * The JSON key is "valib", spelled the same as the field; a missing key reads as false.
     */
    @SerializedName("valib")
    private boolean valib;
    private String filePath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isValib() {
        return valib;
    }

    public void setValib(boolean valib) {
        this.valib = valib;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
