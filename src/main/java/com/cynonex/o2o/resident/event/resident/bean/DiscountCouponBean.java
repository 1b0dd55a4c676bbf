package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A discount coupon the resident has claimed: its name, the amount it takes off, the order amount
 * it needs (0 for none) and the days it is valid.
 */
public class DiscountCouponBean implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("amount")
    private float amount;
    @SerializedName("minAmount")
    private float minAmount;
    @SerializedName("startTime")
    private String startTime;
    @SerializedName("endTime")
    private String endTime;

    public String getName() {
        return name;
    }

    public float getAmount() {
        return amount;
    }

    public float getMinAmount() {
        return minAmount;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
