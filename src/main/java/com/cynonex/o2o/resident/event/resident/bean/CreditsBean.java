/*
 * Holds one credits red packet: its money and the seller who gives it, as nested Serializable
 * beans.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A credits red packet: its money and the seller behind it.
 */
public class CreditsBean implements Serializable {
    /**
     * money is kept as the sent string and is not turned into a number here.
     */
    @SerializedName("money")
    private String money;
    /**
     * sellerInfo is null when the reply omits it.
     */
    @SerializedName("sellerInfo")
    private SellerInfo sellerInfo;

    public String getMoney() {
        return money;
    }

    public SellerInfo getSellerInfo() {
        return sellerInfo;
    }

    /**
     * The seller that gives the red packet.
     */
    public static class SellerInfo implements Serializable {
        /**
         * The seller's name, logo URL and ad URL are read-only after deserialization.
         */
        @SerializedName("storeName")
        private String storeName;
        @SerializedName("sellerLogoUrl")
        private String sellerLogoUrl;
        @SerializedName("sellerAdUrl")
        private String sellerAdUrl;

        public String getStoreName() {
            return storeName;
        }

        public String getSellerLogoUrl() {
            return sellerLogoUrl;
        }

        public String getSellerAdUrl() {
            return sellerAdUrl;
        }
    }
}
