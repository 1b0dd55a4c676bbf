/*
 * Holds three counters of a resident's photo square page, read from the reply. Each is a primitive
 * int, so a missing key reads as 0 rather than null.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The counters of a resident's photo square home page.
 */
public class PhotoStatistics implements Serializable {
    @SerializedName("stickerCount")
    private int stickerCount;
    @SerializedName("photoCount")
    private int photoCount;
    @SerializedName("approveCount")
    private int approveCount;

    public int getStickerCount() {
        return stickerCount;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public int getApproveCount() {
        return approveCount;
    }
}
