/*
 * Data holder for one PHOTO_FAMILY row: a generated Long id, null until PhotoFamilyDao inserts the
 * object, and a nullable houseId string.
 */
package com.cynonex.o2o.db.resident;

/**
 * One cached family photo entry of a house.
 */
public class PhotoFamily {

    private Long id;
    private String houseId;

    public PhotoFamily(Long id, String houseId) {
        this.id = id;
        this.houseId = houseId;
    }

    public PhotoFamily() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHouseId() {
        return this.houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

}
