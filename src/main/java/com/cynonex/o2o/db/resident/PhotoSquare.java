/*
 * Holds one row of the PHOTO_SQUARE table, a nullable numeric key and a house id string, which
 * PhotoSquareDao writes and reads.
 */
package com.cynonex.o2o.db.resident;

/**
 * One cached photo square entry of a house.
 */
public class PhotoSquare {

    /**
     * Null until the row is inserted; PhotoSquareDao then copies the generated row id into it.
     */
    private Long id;
    private String houseId;

    public PhotoSquare(Long id, String houseId) {
        this.id = id;
        this.houseId = houseId;
    }

    public PhotoSquare() {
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
