/*
 * Describes a version offered by the server, parsed and read through getters only. saveFilePath
 * has no @SerializedName and no setter here, so Gson fills it only from a "saveFilePath" key.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An app (or web content) version the server offers.
 */
public class VersionBean implements Serializable {
    @SerializedName("versionName")
    private String versionName;
    /**
     * A number, while versionName is free text; a missing key reads as 0.
     */
    @SerializedName("versionCode")
    private int versionCode;
    @SerializedName("title")
    private String title;
    @SerializedName("notes")
    private String notes;
    @SerializedName("url")
    private String url;
    @SerializedName("releaseTime")
    private String releaseTime;
    @SerializedName("updateTime")
    private String updateTime;
    @SerializedName("forceUpdate")
    private boolean forceUpdate;
    private String saveFilePath;

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getTitle() {
        return title;
    }

    public String getNotes() {
        return notes;
    }

    public String getUrl() {
        return url;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }
}
