/*
 * Holds one visitor call record, and the same type also serves as a day header row. The empty
 * constructor serves Gson, while the two-value constructor builds a header with only beginTime set
 * and group true. Record fields have setters, so a record can also be built or edited in code. The
 * nested Status pairs an outcome id with its name.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One visitor call record; group rows are local day headers between records.
 */
public class VisitRecordBean implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("area")
    private String area;
    @SerializedName("thumbUrl")
    private String thumbUrl;
    @SerializedName("beginTime")
    private String beginTime;
    @SerializedName("endTime")
    private String endTime;
    @SerializedName("deviceType")
    private String deviceType;
    @SerializedName("position")
    private String position;
    /**
     * Null when the reply has no "status"; a header row from the two-value constructor also leaves
     * it null.
     */
    @SerializedName("status")
    private Status status;
    private boolean read;
    /**
     * Has no setter, so apart from Gson it is set only by the two-value constructor.
     */
    private boolean group;

    public VisitRecordBean() {
    }

    /**
     * Builds a header row, e.g. new VisitRecordBean(day, true). Every other field stays null, and
     * read stays false.
     */
    public VisitRecordBean(String beginTime, boolean group) {
        this.beginTime = beginTime;
        this.group = group;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isGroup() {
        return group;
    }

    /**
     * The outcome of the call (1 and 2 count as answered).
     */
    public static class Status implements Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;

        public Status(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
