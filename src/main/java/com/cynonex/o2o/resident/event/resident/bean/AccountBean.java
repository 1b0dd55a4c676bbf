/*
 * Holds a resident account as Gson reads it from the server's JSON, keyed by each field's
 * @SerializedName. Most fields are read-only; only nick and avatar have setters, so the app can
 * change those two on its copy.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A resident account as the server sends it (login, register, third-party login and user info replies).
 */
public class AccountBean implements Serializable {
    @SerializedName("phoneNum")
    private String phoneNum;
    @SerializedName("nick")
    private String nick;
    @SerializedName("avatar")
    private String avatar;
    /**
     * Gson leaves gender at 0 when the reply omits it, so 0 also stands for a missing value.
     */
    @SerializedName("gender")
    private int gender;
    @SerializedName("openid")
    private String openid;
    @SerializedName("bindQQ")
    private boolean bindQQ;
    @SerializedName("bindWechat")
    private boolean bindWechat;
    /**
     * Both third-party lists are null when their keys are missing, and the getters hand back the
     * held lists themselves, so a caller's change alters this bean.
     */
    @SerializedName("qqInfoList")
    private List<ThirdPartyInfoBean> qqInfoList;
    @SerializedName("wxInfoList")
    private List<ThirdPartyInfoBean> wxInfoList;

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getOpenid() {
        return openid;
    }

    public boolean isBindQQ() {
        return bindQQ;
    }

    public boolean isBindWechat() {
        return bindWechat;
    }

    public List<ThirdPartyInfoBean> getQqInfoList() {
        return qqInfoList;
    }

    public List<ThirdPartyInfoBean> getWxInfoList() {
        return wxInfoList;
    }
}
