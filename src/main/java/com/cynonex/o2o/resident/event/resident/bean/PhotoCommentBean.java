package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A comment on a photo square post.
 */
public class PhotoCommentBean implements Serializable {
    @SerializedName("creator")
    private AccountBean creator;
    @SerializedName("content")
    private String content;
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("saidTo")
    private AccountBean saidTo;

    public AccountBean getCreator() {
        return creator;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * The user this comment answers, null for a plain comment.
     */
    public AccountBean getSaidTo() {
        return saidTo;
    }
}
