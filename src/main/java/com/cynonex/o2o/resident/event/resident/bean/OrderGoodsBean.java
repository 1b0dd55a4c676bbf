/*
 * Filled in code through its two setters, with no getters. When Gson serializes it, the two fields
 * go out under the keys "goodsId" and "number".
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One goods line of an order to place.
 */
public class OrderGoodsBean implements Serializable {
    @SerializedName("goodsId")
    private String goodsId;
    @SerializedName("number")
    private int number;

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
