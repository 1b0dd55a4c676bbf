/*
 * Holds one door device of the community: its code, address, community, thumbnail, VoIP user name
 * and online state. It has getters only, so it is filled solely by Gson.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A door device (monitor) of the community.
 */
public class DeviceBean implements Serializable {
    @SerializedName("deviceCode")
    private String deviceCode;
    @SerializedName("deviceAddress")
    private String deviceAddress;
    @SerializedName("communityId")
    private String communityId;
    @SerializedName("thumbUrl")
    private String thumbUrl;
    /**
     * voipUserName is kept as sent; this class does not use it.
     */
    @SerializedName("voipUserName")
    private String voipUserName;
    /**
     * online stays false when the key is missing, so such a device reads as offline.
     */
    @SerializedName("online")
    private boolean online;

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getVoipUserName() {
        return voipUserName;
    }

    public boolean isOnline() {
        return online;
    }
}
