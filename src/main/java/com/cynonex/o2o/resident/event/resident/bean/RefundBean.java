/*
 * Holds one refund application of an order as parsed from the server, with getters only. Its
 * creation and update times are strings, and its reason, type and state are nested DictBean
 * values.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A refund (after-sales) application of an order.
 */
public class RefundBean implements Serializable {
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("updateTime")
    private String updateTime;
    @SerializedName("refundDescription")
    private String refundDescription;
    @SerializedName("refundReason")
    private DictBean refundReason;
    @SerializedName("refundType")
    private DictBean refundType;
    /**
     * Each nested DictBean is null when its key is absent from the reply.
     */
    @SerializedName("state")
    private DictBean state;

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getRefundDescription() {
        return refundDescription;
    }

    public DictBean getRefundReason() {
        return refundReason;
    }

    public DictBean getRefundType() {
        return refundType;
    }

    public DictBean getState() {
        return state;
    }
}
