/*
 * Holds one prepaid fee account as parsed from the server, with getters only. The "count" key
 * marks the row that carries the balance.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A prepaid property fee account (wallet); the count row carries the balance.
 */
public class PropertyCostsAdvanceBean implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("amount")
    private float amount;
    @SerializedName("feeType")
    private DictBean feeType;
    @SerializedName("prePayType")
    private DictBean prePayType;
    @SerializedName("count")
    private boolean count;
    private boolean group;

    public String getId() {
        return id;
    }

    public float getAmount() {
        return amount;
    }

    public DictBean getFeeType() {
        return feeType;
    }

    public DictBean getPrePayType() {
        return prePayType;
    }

    public boolean isCount() {
        return count;
    }

    public boolean isGroup() {
        return group;
    }
}
