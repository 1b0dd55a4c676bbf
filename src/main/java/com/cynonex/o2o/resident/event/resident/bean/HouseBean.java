/*
 * Holds a house bound to the resident, with its community, its building unit and its indoor device
 * as nested Serializable beans. Every top-level field has a setter, so a house can also be
 * assembled on the phone. Construction and HouseDeviceInfo each have only an argument constructor
 * for local building, and their other fields have no setters.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A house (apartment) the resident is bound to.
 */
public class HouseBean implements Serializable {
    @SerializedName("id")
    private String id;
    /**
     * vid is a boxed Long, so a missing key leaves null rather than 0.
     */
    @SerializedName("vid")
    private Long vid;
    /**
     * login is a primitive boolean and is false when absent.
     */
    @SerializedName("login")
    private boolean login;
    @SerializedName("addr")
    private String addr;
    @SerializedName("smartHomeBind")
    private boolean smartHomeBind;
    /**
     * community holds a full CommunityBean; it is null when the reply omits it.
     */
    @SerializedName("community")
    private CommunityBean community;
    @SerializedName("construction")
    private Construction construction;
    /**
     * deviceInfo is null when the reply has no indoor device data.
     */
    @SerializedName("deviceInfo")
    private HouseDeviceInfo deviceInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getVid() {
        return vid;
    }

    public void setVid(Long vid) {
        this.vid = vid;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public boolean isSmartHomeBind() {
        return smartHomeBind;
    }

    public void setSmartHomeBind(boolean smartHomeBind) {
        this.smartHomeBind = smartHomeBind;
    }

    public CommunityBean getCommunity() {
        return community;
    }

    public void setCommunity(CommunityBean community) {
        this.community = community;
    }

    public Construction getConstruction() {
        return construction;
    }

    public void setConstruction(Construction construction) {
        this.construction = construction;
    }

    public HouseDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(HouseDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * The building unit of the house.
     */
    public static class Construction implements Serializable {
        /**
         * id has no setter and the constructor skips it, so only Gson fills it.
         */
        @SerializedName("id")
        private String id;
        @SerializedName("fullName")
        private String fullName;
        @SerializedName("communityId")
        private String communityId;

        /**
         * Builds a unit from its full name and community id alone, leaving id null.
         */
        public Construction(String fullName, String communityId) {
            this.fullName = fullName;
            this.communityId = communityId;
        }

        public String getId() {
            return id;
        }

        public String getFullName() {
            return fullName;
        }

        public String getCommunityId() {
            return communityId;
        }
    }

    /**
     * The indoor device of the house.
     */
    public static class HouseDeviceInfo implements Serializable {
        /**
         * floor is a boxed Integer, so a missing key leaves null and 0 stays a real floor value.
         */
        @SerializedName("floor")
        private Integer floor;
        /**
         * qrcodeContent is kept as the sent string.
         */
        @SerializedName("qrcodeContent")
        private String qrcodeContent;

        /**
         * Builds the device info from the QR code content alone, leaving floor null.
         */
        public HouseDeviceInfo(String qrcodeContent) {
            this.qrcodeContent = qrcodeContent;
        }

        public Integer getFloor() {
            return floor;
        }

        public String getQrcodeContent() {
            return qrcodeContent;
        }
    }
}
