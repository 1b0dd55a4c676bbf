/*
 * Holds the resident's rating of a repair: the star count, the comment text and its time. The
 * stars are a primitive int, so a reply without "commentStars" reads as 0.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The resident's comment on a finished repair.
 */
public class RepairComment implements Serializable {
    @SerializedName("commentStars")
    private int commentStars;

    public int getCommentStars() {
        return commentStars;
    }

    @SerializedName("commentContent")
    private String commentContent;
    @SerializedName("commentTime")
    private String commentTime;

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentTime() {
        return commentTime;
    }
}
