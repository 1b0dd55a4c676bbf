/*
 * Plain holder for one ARRIVED row. ArrivedDao maps its nine fields one to one onto table columns
 * in declaration order and uses id as the key. The DAO neither fills in nor checks any field, so
 * all values come from the caller or from stored rows.
 */
package com.cynonex.o2o.db.resident;

/**
 * One arrival (door opening) record of a house; arrivedTime is in milliseconds.
 */
public class Arrived {

    /**
     * Table key. It is not generated on insert, so it must be set first; a null id breaks the NOT
     * NULL constraint.
     */
    private String id;
    private String houseId;
    private Long arrivedTime;
    /**
     * Stored as 1 or 0. On read, any non-zero value becomes true and NULL becomes null.
     */
    private Boolean isRead;
    private String area;
    /**
     * Only stored as text; nothing here loads or checks it.
     */
    private String thumbUrl;
    /**
     * typeId and typeName are stored as separate columns, and nothing here keeps them consistent
     * with each other.
     */
    private Integer typeId;
    private String typeName;
    private String userName;

    public Arrived(String id, String houseId, Long arrivedTime, Boolean isRead, String area, String thumbUrl, Integer typeId, String typeName, String userName) {
        this.id = id;
        this.houseId = houseId;
        this.arrivedTime = arrivedTime;
        this.isRead = isRead;
        this.area = area;
        this.thumbUrl = thumbUrl;
        this.typeId = typeId;
        this.typeName = typeName;
        this.userName = userName;
    }

    public Arrived() {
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

    public Long getArrivedTime() {
        return this.arrivedTime;
    }

    public void setArrivedTime(Long arrivedTime) {
        this.arrivedTime = arrivedTime;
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

    public Integer getTypeId() {
        return this.typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return this.typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
