/*
 * Plain holder for one row of the COMMUNITY table, read and written by CommunityDao. Every field
 * is a boxed type, so each may be null and is then stored as SQL NULL.
 */
package com.cynonex.o2o.db.resident;

/**
 * One community of a city. visit marks a community chosen before, lastVisit the one chosen last.
 */
public class Community {

    /**
     * CommunityDao uses this string as the primary key, so it must be set before the object is
     * inserted.
     */
    private String id;
    private String code;
    private String name;
    /**
     * Boxed Doubles, so a missing position stays null instead of reading as 0.0, which would be a
     * real coordinate.
     */
    private Double lat;
    private Double lon;
    /**
     * Kept as a Long to match the INTEGER CITYID column. Nothing here checks that a city with this
     * id exists.
     */
    private Long cityid;
    private Boolean visit;
    private Boolean lastVisit;

    public Community(String id, String code, String name, Double lat, Double lon, Long cityid, Boolean visit, Boolean lastVisit) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.lat = lat;
        this.lon = lon;
        this.cityid = cityid;
        this.visit = visit;
        this.lastVisit = lastVisit;
    }

    public Community() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getLat() {
        return this.lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return this.lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public Long getCityid() {
        return this.cityid;
    }

    public void setCityid(Long cityid) {
        this.cityid = cityid;
    }

    public Boolean getVisit() {
        return this.visit;
    }

    public void setVisit(Boolean visit) {
        this.visit = visit;
    }

    public Boolean getLastVisit() {
        return this.lastVisit;
    }

    public void setLastVisit(Boolean lastVisit) {
        this.lastVisit = lastVisit;
    }

}
