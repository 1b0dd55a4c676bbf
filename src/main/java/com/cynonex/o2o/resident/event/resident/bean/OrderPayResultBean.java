/*
 * Holds the server's prepared payment for an order, read from the reply through getters only: the
 * charge info string, its type, the trading serial number and a debug flag.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The charge the server prepares for paying an order.
 */
public class OrderPayResultBean implements Serializable {
    @SerializedName("chargeInfo")
    private String chargeInfo;
    @SerializedName("type")
    private String type;
    @SerializedName("tradingSn")
    private String tradingSn;
    /**
     * A missing "debug" key reads as false.
     */
    @SerializedName("debug")
    private boolean debug;

    public String getChargeInfo() {
        return chargeInfo;
    }

    public String getType() {
        return type;
    }

    public String getTradingSn() {
        return tradingSn;
    }

    public boolean isDebug() {
        return debug;
    }
}
