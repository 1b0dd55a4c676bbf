/*
 * Holds one photo square post parsed from the server, plus taskId and percent, which carry no
 * @SerializedName, so Gson matches them by field name. The like flag, the approve and comment
 * counters and percent have setters, so a post already in memory can be changed in place; the
 * other fields are read only.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A photo square post (a sticker of photos).
 */
public class PhotoSquareBean implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("createTime")
    private String createTime;
    /**
     * Read from its own key and not counted from photos, so the two may differ; a missing key
     * reads as 0.
     */
    @SerializedName("photoSize")
    private int photoSize;
    /**
     * Null, not empty, when the reply has no "photos" array.
     */
    @SerializedName("photos")
    private List<String> photos;
    @SerializedName("commentNum")
    private int commentNum;
    @SerializedName("approves")
    private int approves;
    @SerializedName("like")
    private boolean like;
    @SerializedName("describe")
    private String describe;
    @SerializedName("creator")
    private AccountBean creator;
    private String taskId;
    /**
     * Starts at 0 and changes only through setPercent or a "percent" key in a reply.
     */
    private int percent;

    public String getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getPhotoSize() {
        return photoSize;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setApproves(int approves) {
        this.approves = approves;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getApproves() {
        return approves;
    }

    public String getDescribe() {
        return describe;
    }

    /**
     * The user who posted it; null on an upload still in progress.
     */
    public AccountBean getCreator() {
        return creator;
    }
}
