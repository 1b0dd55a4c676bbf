/*
 * Holds the community a house belongs to, with its area, address and two service phone numbers.
 * Several fields have setters, so the app can fill a community itself. The address-related fields
 * can be written but not read through this class.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The community a house belongs to.
 */
public class CommunityBean implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("code")
    private String code;
    @SerializedName("name")
    private String name;
    /**
     * areaId is a primitive long, so a missing key leaves 0.
     */
    @SerializedName("areaId")
    private long areaId;
    @SerializedName("areaName")
    private String areaName;
    @SerializedName("address")
    private String address;
    @SerializedName("complaintsTel")
    private String complaintsTel;
    @SerializedName("consultationTel")
    private String consultationTel;
    /**
     * customVendor is a boxed Integer, so a missing key leaves null, which callers can tell apart
     * from a sent 0.
     */
    @SerializedName("customVendor")
    private Integer customVendor;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getAreaId() {
        return areaId;
    }

    /**
     * areaName and address have setters but no getters here, so the app can only write them.
     */
    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getComplaintsTel() {
        return complaintsTel;
    }

    public void setComplaintsTel(String complaintsTel) {
        this.complaintsTel = complaintsTel;
    }

    public String getConsultationTel() {
        return consultationTel;
    }

    public void setConsultationTel(String consultationTel) {
        this.consultationTel = consultationTel;
    }

    public Integer getCustomVendor() {
        return customVendor;
    }
}
