/*
 * Plain holder for one row of the CITY table, read and written by CityDao.
 */
package com.cynonex.o2o.db.resident;

/**
 * One opened city; visit marks a city the user has chosen before.
 */
public class City {

    /**
     * A primitive, so it can never be null; a City made with the empty constructor has id 0.
     */
    private long id;
    private String name;
    private Boolean visit;

    public City(long id, String name, Boolean visit) {
        this.id = id;
        this.name = name;
        this.visit = visit;
    }

    public City() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getVisit() {
        return this.visit;
    }

    public void setVisit(Boolean visit) {
        this.visit = visit;
    }

}
