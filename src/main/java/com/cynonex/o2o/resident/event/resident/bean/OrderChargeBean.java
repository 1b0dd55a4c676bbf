/*
 * Exposes only the pay state of an order's payment, read from the "payState" key as a nested
 * DictBean; any other key in the reply is skipped.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The payment record of an order.
 */
public class OrderChargeBean implements Serializable {
    @SerializedName("payState")
    private DictBean payState;

    public DictBean getPayState() {
        return payState;
    }
}
