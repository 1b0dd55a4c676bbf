/*
 * Holds one row of the REPAIR table: a string key set by the caller, a house id, an integer state,
 * a numeric submit time and a read flag, all nullable.
 */
package com.cynonex.o2o.db.resident;

/**
 * One repair request of a house; state is its flow state, submitTime in milliseconds.
 */
public class Repair {

    /**
     * RepairDao never generates this key, and the ID column is NOT NULL, so it must be set before
     * an insert.
     */
    private String id;
    private String houseId;
    private Integer state;
    private Long submitTime;
    /**
     * RepairDao stores this as integer 1 or 0 and reads any nonzero value back as true.
     */
    private Boolean isRead;

    public Repair(String id, String houseId, Integer state, Long submitTime, Boolean isRead) {
        this.id = id;
        this.houseId = houseId;
        this.state = state;
        this.submitTime = submitTime;
        this.isRead = isRead;
    }

    public Repair() {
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

    public Integer getState() {
        return this.state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Long getSubmitTime() {
        return this.submitTime;
    }

    public void setSubmitTime(Long submitTime) {
        this.submitTime = submitTime;
    }

    public Boolean getIsRead() {
        return this.isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

}
