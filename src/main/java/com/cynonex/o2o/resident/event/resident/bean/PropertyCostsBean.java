package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A property fee bill; the count row sums the unpaid bills, group rows are local year headers.
 */
public class PropertyCostsBean implements Serializable {
    @SerializedName("date")
    private String date;
    @SerializedName("fromdate")
    private String fromdate;
    @SerializedName("todate")
    private String todate;
    @SerializedName("originalamount")
    private float originalamount;
    @SerializedName("remainingamount")
    private float remainingamount;
    @SerializedName("count")
    private boolean count;
    private boolean group;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFromdate() {
        return fromdate;
    }

    public String getTodate() {
        return todate;
    }

    public float getOriginalamount() {
        return originalamount;
    }

    public float getRemainingamount() {
        return remainingamount;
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

    // The fee items making up the month's bill, shown by the month detail screen.
    @SerializedName("details")
    private List<PropertyCostsDetailBean> details;

    public List<PropertyCostsDetailBean> getDetails() {
        return details;
    }
}
