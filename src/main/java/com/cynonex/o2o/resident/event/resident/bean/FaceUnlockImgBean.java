/*
 * Holds a face picture to upload together with its upload status and task id, all settable by the
 * app.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A face picture to upload and the state of its upload task.
 */
public class FaceUnlockImgBean implements Serializable {
    @SerializedName("img")
    private String img;
    @SerializedName("status")
    private int status;
    @SerializedName("taskId")
    private String taskId;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * status can be written but has no getter here.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
