/*
 * Holds one row of the VERSION table: a generated key, an integer version code, several text
 * fields including two times kept as strings, a force-update flag and a numeric insertTime, all
 * nullable.
 */
package com.cynonex.o2o.db.resident;

/**
 * One app version the user was told about; insertTime (start of that day, in milliseconds)
 * keeps the update hint to once a day.
 */
public class Version {

    /**
     * Null until inserted; VersionDao then sets it from the SQLite row id.
     */
    private Long id;
    /**
     * Stored in an INTEGER column and read back with getInt, so it keeps its int range.
     */
    private Integer versionCode;
    private String versionName;
    private String title;
    private String notes;
    private String url;
    private String saveFile;
    /**
     * Saved as integer 1 or 0; a NULL column reads back as null, not false.
     */
    private Boolean forceUpdate;
    /**
     * Kept as text in the RELEASE_TIME column; VersionDao does no parsing, so the string is stored
     * as given.
     */
    private String releaseTime;
    private String updateTime;
    /**
     * Unlike releaseTime and updateTime, this is stored as a number in an INTEGER column.
     */
    private Long insertTime;

    /**
     * The parameter order matches the column order in which VersionDao.readEntity passes values;
     * reordering parameters of the same type would still compile but shift fields.
     */
    public Version(Long id, Integer versionCode, String versionName, String title, String notes, String url, String saveFile, Boolean forceUpdate, String releaseTime, String updateTime, Long insertTime) {
        this.id = id;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.title = title;
        this.notes = notes;
        this.url = url;
        this.saveFile = saveFile;
        this.forceUpdate = forceUpdate;
        this.releaseTime = releaseTime;
        this.updateTime = updateTime;
        this.insertTime = insertTime;
    }

    public Version() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getVersionCode() {
        return this.versionCode;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotes() {
        return this.notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSaveFile() {
        return this.saveFile;
    }

    public void setSaveFile(String saveFile) {
        this.saveFile = saveFile;
    }

    public Boolean getForceUpdate() {
        return this.forceUpdate;
    }

    public void setForceUpdate(Boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getReleaseTime() {
        return this.releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Long getInsertTime() {
        return this.insertTime;
    }

    public void setInsertTime(Long insertTime) {
        this.insertTime = insertTime;
    }

}
