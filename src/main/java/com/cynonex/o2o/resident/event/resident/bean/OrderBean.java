/*
 * Carries the order data read from a mall reply, with nested beans for its state and refund. It
 * has getters only, so its values come solely from parsing.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A mall order.
 */
public class OrderBean implements Serializable {
    @SerializedName("orderId")
    private String orderId;
    /**
     * Read as a float, so a reply of 19.9 gives the nearest float, not exactly 19.9.
     */
    @SerializedName("orderAmount")
    private float orderAmount;
    @SerializedName("orderState")
    private DictBean orderState;
    @SerializedName("finishedTimeout")
    private int finishedTimeout;
    @SerializedName("refund")
    private RefundBean refund;

    public String getOrderId() {
        return orderId;
    }

    public float getOrderAmount() {
        return orderAmount;
    }

    public DictBean getOrderState() {
        return orderState;
    }

    public int getFinishedTimeout() {
        return finishedTimeout;
    }

    public RefundBean getRefund() {
        return refund;
    }
}
