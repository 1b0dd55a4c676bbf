package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One record of a prepaid fee account; group rows are local year headers.
 */
public class PropertyCostsAdvanceRecordBean implements Serializable {
    @SerializedName("dealTime")
    private String dealTime;
    @SerializedName("count")
    private boolean count;
    private boolean group;

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public boolean isCount() {
        return count;
    }

    public boolean isGroup() {
        return group;
    }

    /** Marks this bean as a year header row. */
    public void setGroupType() {
        this.group = true;
    }

    // The money moved by the record (yuan) and its kind (e.g. prepaid, deducted for a bill).
    @SerializedName("amount")
    private float amount;
    @SerializedName("dealType")
    private DictBean dealType;

    public float getAmount() {
        return amount;
    }

    public DictBean getDealType() {
        return dealType;
    }
}
