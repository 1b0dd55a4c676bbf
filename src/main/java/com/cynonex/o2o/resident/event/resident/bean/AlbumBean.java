/*
 * Holds one album picture as its full URL and its thumbnail URL, both settable by the app.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One picture of the phone's album.
 */
public class AlbumBean implements Serializable {
    @SerializedName("url")
    private String url;
    /**
     * thumbUrl is kept apart from url so a list can show the smaller picture.
     */
    @SerializedName("thumbUrl")
    private String thumbUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
