/*
 * Holds one third-party identity tied to an account as parsed from the server, with getters only.
 * It carries the app id and name, the open and union ids, the profile nickname, sex and head image
 * URL, and whether it is bound.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One QQ or WeChat identity bound to an account.
 */
public class ThirdPartyInfoBean implements Serializable {
    @SerializedName("appId")
    private String appId;
    @SerializedName("appName")
    private String appName;
    @SerializedName("openId")
    private String openId;
    @SerializedName("unionId")
    private String unionId;
    @SerializedName("nickName")
    private String nickName;
    /**
     * Kept as the reply's string, not turned into a number or an enum.
     */
    @SerializedName("sex")
    private String sex;
    @SerializedName("headimgurl")
    private String headimgurl;
    /**
     * The getter isIsBind returns this field; a missing "isBind" key reads as false.
     */
    @SerializedName("isBind")
    private boolean isBind;

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public boolean isIsBind() {
        return isBind;
    }
}
