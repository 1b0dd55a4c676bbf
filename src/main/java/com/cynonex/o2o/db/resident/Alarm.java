/*
 * Plain holder for one ALARM row, read and written column by column by AlarmDao; its id string is
 * the table key and is never generated by that DAO, so callers must set it before inserting.
 */
package com.cynonex.o2o.db.resident;

/**
 * One security alarm record of a house. Every field may be null.
 */
public class Alarm {

    private String id;
    private String houseId;
    private Long alarmTime;
    /**
     * Stored as 1 or 0; null stays null after a round trip.
     */
    private Boolean isRead;

    public Alarm(String id, String houseId, Long alarmTime, Boolean isRead) {
        this.id = id;
        this.houseId = houseId;
        this.alarmTime = alarmTime;
        this.isRead = isRead;
    }

    public Alarm() {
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

    public Long getAlarmTime() {
        return this.alarmTime;
    }

    public void setAlarmTime(Long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public Boolean getIsRead() {
        return this.isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

}
