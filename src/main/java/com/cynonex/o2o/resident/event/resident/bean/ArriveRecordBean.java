/*
 * Holds one unlock (arrival) record from the reply, or a day header row built on the phone. Unlike
 * AlarmRecordBean, every field except group has a setter, so the app can also build or edit a
 * whole record itself.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One unlock (arrival) record; group rows are local day headers between records.
 */
public class ArriveRecordBean implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("address")
    private String address;
    @SerializedName("arriveTime")
    private String arriveTime;
    @SerializedName("thumbUrl")
    private String thumbUrl;
    /**
     * openType is a DictBean entry: an id with its name.
     */
    @SerializedName("openType")
    private DictBean openType;
    @SerializedName("userName")
    private String userName;
    private boolean read;
    private boolean group;

    /**
     * The no-argument constructor gives a plain record for Gson or for setters to fill.
     */
    public ArriveRecordBean() {
    }

    /**
     * A header row sets only time and flag; the other fields stay null.
     */
    public ArriveRecordBean(String arriveTime, boolean group) {
        this.arriveTime = arriveTime;
        this.group = group;
    }

    public String getId() {
        return id;
    }

    /**
     * Setters let a record be assembled or changed locally, field by field.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public DictBean getOpenType() {
        return openType;
    }

    public void setOpenType(DictBean openType) {
        this.openType = openType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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
}
