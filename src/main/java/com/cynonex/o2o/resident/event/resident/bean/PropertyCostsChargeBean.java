/*
 * Holds the charge the server prepares for a property fee payment, read only through getters: the
 * trading id and serial number, the amount, the charge info, a payment platform code and a debug
 * flag.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The charge the server prepares for paying property fees.
 */
public class PropertyCostsChargeBean implements Serializable {
    @SerializedName("tradingId")
    private String tradingId;
    @SerializedName("tradingSn")
    private String tradingSn;
    /**
     * Kept as a String, unlike the float amounts of the bill beans, so it keeps the reply's text
     * exactly: "12.50" stays "12.50".
     */
    @SerializedName("amount")
    private String amount;
    @SerializedName("chargeInfo")
    private String chargeInfo;
    @SerializedName("paymentPlatform")
    private int paymentPlatform;
    @SerializedName("debug")
    private boolean debug;

    public String getTradingId() {
        return tradingId;
    }

    public String getTradingSn() {
        return tradingSn;
    }

    public String getAmount() {
        return amount;
    }

    public String getChargeInfo() {
        return chargeInfo;
    }

    public int getPaymentPlatform() {
        return paymentPlatform;
    }

    public boolean isDebug() {
        return debug;
    }
}
