/*
 * Holds one delivery address as Gson reads it from the reply; it has getters only, so it is filled
 * solely by deserialization.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A delivery address of the resident.
 */
public class AddressBean implements Serializable {
    @SerializedName("addressId")
    private String addressId;
    @SerializedName("name")
    private String name;
    @SerializedName("phone")
    private String phone;
    @SerializedName("address")
    private String address;
    /**
     * def stays false when the reply omits it.
     */
    @SerializedName("def")
    private boolean def;

    public String getAddressId() {
        return addressId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public boolean isDef() {
        return def;
    }
}
