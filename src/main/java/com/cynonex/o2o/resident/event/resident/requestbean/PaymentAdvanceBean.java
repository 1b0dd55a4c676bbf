package com.cynonex.o2o.resident.event.resident.requestbean;

import java.io.Serializable;

/**
 * One prepayment item the resident fills in on the prepay screen: the fee type chosen from the
 * payment type dictionary (id and name; id -99 is the common type) and the money in fen.
 */
public class PaymentAdvanceBean implements Serializable {
    private int itemId;
    private String itemName;
    /** 金额，单位分 */
    private long money;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }
}
