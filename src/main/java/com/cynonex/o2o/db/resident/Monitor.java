/*
 * Data holder for one MONITOR row: a Long id that stays null until MonitorDao inserts the object
 * and writes back the generated rowid, plus two nullable strings that MonitorDao's readEntity
 * passes to the three-argument constructor in column order.
 */
package com.cynonex.o2o.db.resident;

/**
 * One monitor (door station) of a building, reached by its SIP number.
 */
public class Monitor {

    private Long id;
    private String building;
    private String sipNum;

    public Monitor(Long id, String building, String sipNum) {
        this.id = id;
        this.building = building;
        this.sipNum = sipNum;
    }

    public Monitor() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBuilding() {
        return this.building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getSipNum() {
        return this.sipNum;
    }

    public void setSipNum(String sipNum) {
        this.sipNum = sipNum;
    }

}
