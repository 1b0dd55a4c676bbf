package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An advertisement: its name and the page it links to.
 */
public class AdvertisementBean implements Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("adLinkUrl")
    private String adLinkUrl;

    public String getName() {
        return name;
    }

    public String getAdLinkUrl() {
        return adLinkUrl;
    }
}
