package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A comment on a photo square post.
 */
public class PhotoCommentBean implements Serializable {
    @SerializedName("creator")
    private AccountBean creator;

    public AccountBean getCreator() {
        return creator;
    }
}
