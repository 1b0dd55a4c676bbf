/*
 * Holds one upload task: its type, house, business object as a string, total size, the local
 * files, the files already done, the resulting URLs and the progress. The app builds and updates
 * it with setters as the upload moves on. size and progress can be written but not read through
 * this class.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * An upload task: the local files of one business object (a photo post, a face picture, a chat picture), the keys they got and the progress; it mirrors the FileUpload row.
 */
public class FileUploadBean implements Serializable {
    @SerializedName("taskId")
    private String taskId;
    /**
     * type is an int that is 0 when absent.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("houseId")
    private String houseId;
    @SerializedName("objStr")
    private String objStr;
    /**
     * size is a long and has a setter only.
     */
    @SerializedName("size")
    private long size;
    /**
     * files, successFiles and urls are three separate lists, so the done files and their URLs can
     * be tracked apart from the full file list.
     */
    @SerializedName("files")
    private List<String> files;
    @SerializedName("successFiles")
    private List<String> successFiles;
    @SerializedName("urls")
    private List<String> urls;
    /**
     * progress is an int and has a setter only.
     */
    @SerializedName("progress")
    private int progress;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getObjStr() {
        return objStr;
    }

    public void setObjStr(String objStr) {
        this.objStr = objStr;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public List<String> getFiles() {
        return files;
    }

    /**
     * The list setters keep the given lists themselves without copying them.
     */
    public void setFiles(List<String> files) {
        this.files = files;
    }

    public List<String> getSuccessFiles() {
        return successFiles;
    }

    public void setSuccessFiles(List<String> successFiles) {
        this.successFiles = successFiles;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
