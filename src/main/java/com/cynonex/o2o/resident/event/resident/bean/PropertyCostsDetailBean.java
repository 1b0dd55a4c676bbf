package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One fee item of a month's property fee bill: its name and amount (yuan).
 */
public class PropertyCostsDetailBean implements Serializable {
    @SerializedName("feeName")
    private String feeName;
    @SerializedName("amount")
    private float amount;

    public String getFeeName() {
        return feeName;
    }

    public float getAmount() {
        return amount;
    }
}
