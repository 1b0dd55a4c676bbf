/*
 * Holds one alarm record from the reply, or a day header row built on the phone with the
 * two-argument constructor. An adapter-style list can mix both kinds and tell them apart by
 * isGroup.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One alarm record; group rows are local day headers between records.
 */
public class AlarmRecordBean implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("alarmTime")
    private String alarmTime;
    @SerializedName("alarmPosition")
    private String alarmPosition;
    @SerializedName("alarmType")
    private DictBean alarmType;
    private boolean read;
    private boolean group;

    /**
     * The no-argument constructor builds a plain record; Gson fills its fields from the reply.
     */
    public AlarmRecordBean() {
    }

    /** A day header row (group true) at the given time. */
    public AlarmRecordBean(String alarmTime, boolean group) {
        // A header row sets only time and flag; id, position and alarm type stay null, so code
        // that reads a header must not use them.
        this.alarmTime = alarmTime;
        this.group = group;
    }

    public String getId() {
        return id;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public String getAlarmPosition() {
        return alarmPosition;
    }

    public DictBean getAlarmType() {
        return alarmType;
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
