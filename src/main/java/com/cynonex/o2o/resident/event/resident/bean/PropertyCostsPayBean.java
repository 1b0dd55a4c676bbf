package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The state of a property fee payment.
 */
public class PropertyCostsPayBean implements Serializable {
    @SerializedName("state")
    private DictBean state;

    public DictBean getState() {
        return state;
    }
}
