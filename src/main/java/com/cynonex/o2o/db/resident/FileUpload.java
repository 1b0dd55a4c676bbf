/*
 * Plain data holder for one file-upload record: nine fields set either all at once through the
 * full constructor or one by one through setters, with getters returning them as stored.
 */
package com.cynonex.o2o.db.resident;

public class FileUpload {
    /**
     * Primitive, so it can never be null and is 0 after the no-argument constructor; the other
     * fields are references and start as null.
     */
    private long id;
    private String taskId;
    private String objStr;
    /**
     * Boxed Integer and Long let type and size be absent, unlike id.
     */
    private Integer type;
    private Long size;
    private String uploadInfo;
    private String urls;
    private String successFiles;
    private String houseId;

    /**
     * Arguments are stored in the order given with no checks, so null, empty or negative values
     * are kept as passed.
     */
    public FileUpload(long id, String taskId, String objStr, Integer type, Long size, String uploadInfo,
                      String urls, String successFiles, String houseId) {
        this.id = id;
        this.taskId = taskId;
        this.objStr = objStr;
        this.type = type;
        this.size = size;
        this.uploadInfo = uploadInfo;
        this.urls = urls;
        this.successFiles = successFiles;
        this.houseId = houseId;
    }

    public FileUpload() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getObjStr() {
        return objStr;
    }

    public void setObjStr(String objStr) {
        this.objStr = objStr;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public String getUploadInfo() {
        return uploadInfo;
    }

    public void setUploadInfo(String uploadInfo) {
        this.uploadInfo = uploadInfo;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public String getSuccessFiles() {
        return successFiles;
    }

    public void setSuccessFiles(String successFiles) {
        this.successFiles = successFiles;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }
}
