/*
 * Plain holder for one visit row that VisitDao writes to and reads from the VISIT table. Every
 * field is a nullable wrapper, so a missing value passes through to a SQL NULL column and back
 * unchanged. Nothing here checks the fields or relates them to each other.
 */
package com.cynonex.o2o.db.resident;

/**
 * One visitor record of a house; beginTime and endTime are in milliseconds.
 */
public class Visit {

    /**
     * Primary key of the VISIT table and the entity key VisitDao uses; the column is NOT NULL, so
     * it must be set before an insert.
     */
    private String id;
    private String houseId;
    private Long beginTime;
    private Long endTime;
    /**
     * VisitDao stores this as INTEGER 1 or 0 and reads back any non-zero value as true; null stays
     * null.
     */
    private Boolean isRead;
    private String area;
    private String thumbUrl;
    private String deviveType;
    private String position;
    private Integer statusId;
    private String statusName;

    /**
     * The parameter order is the column order VisitDao.readEntity passes. Many neighbouring
     * parameters share a type, so swapping two String arguments such as area and thumbUrl still
     * compiles but silently exchanges those columns.
     */
    public Visit(String id, String houseId, Long beginTime, Long endTime, Boolean isRead, String area, String thumbUrl, String deviveType, String position, Integer statusId, String statusName) {
        this.id = id;
        this.houseId = houseId;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.isRead = isRead;
        this.area = area;
        this.thumbUrl = thumbUrl;
        this.deviveType = deviveType;
        this.position = position;
        this.statusId = statusId;
        this.statusName = statusName;
    }

    /**
     * Leaves every field null; the setters fill it afterwards, as the three-argument
     * VisitDao.readEntity does.
     */
    public Visit() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHouseId() {
        return this.houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public Long getBeginTime() {
        return this.beginTime;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public Long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Boolean getIsRead() {
        return this.isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public String getArea() {
        return this.area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getThumbUrl() {
        return this.thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getDeviveType() {
        return this.deviveType;
    }

    public void setDeviveType(String deviveType) {
        this.deviveType = deviveType;
    }

    public String getPosition() {
        return this.position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public Integer getStatusId() {
        return this.statusId;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public String getStatusName() {
        return this.statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

}
