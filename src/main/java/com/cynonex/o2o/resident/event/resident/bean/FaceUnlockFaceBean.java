/*
 * Holds the face picture URLs stored for face unlock.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The face pictures stored for face unlock.
 */
public class FaceUnlockFaceBean implements Serializable {
    @SerializedName("urlList")
    private List<String> urlList;

    /**
     * Returns the held list itself, or null when absent.
     */
    public List<String> getUrlList() {
        return urlList;
    }
}
