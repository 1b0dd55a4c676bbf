/*
 * Holds one row of the THIRD_PARTY_INFO table: a generated numeric key, nullable text fields, a
 * bind flag, and a phonenum that ThirdPartyInfoDao uses to collect all rows sharing one value.
 */
package com.cynonex.o2o.db.resident;

/**
 * One third-party (QQ or Wechat) binding of the account with the same phonenum.
 */
public class ThirdPartyInfo {

    /**
     * Null before insert; ThirdPartyInfoDao sets it from the SQLite row id once the row is
     * written.
     */
    private Long id;
    private String appId;
    private String appName;
    private String openId;
    private String nickName;
    private String sex;
    private String headimgurl;
    /**
     * Saved as integer 1 or 0 and read back as true for any nonzero stored value, or as null when
     * the column is NULL.
     */
    private Boolean isBind;
    private String unionId;
    private String platform;
    /**
     * ThirdPartyInfoDao._queryAccount_ThirdPartyInfoList matches this value for equality, so every
     * row with the same value is returned together.
     */
    private String phonenum;

    /**
     * The argument order matches the column order that ThirdPartyInfoDao.readEntity uses when it
     * passes cursor values by position; swapping two String parameters would still compile but mix
     * up fields.
     */
    public ThirdPartyInfo(Long id, String appId, String appName, String openId, String nickName, String sex, String headimgurl, Boolean isBind, String unionId, String platform, String phonenum) {
        this.id = id;
        this.appId = appId;
        this.appName = appName;
        this.openId = openId;
        this.nickName = nickName;
        this.sex = sex;
        this.headimgurl = headimgurl;
        this.isBind = isBind;
        this.unionId = unionId;
        this.platform = platform;
        this.phonenum = phonenum;
    }

    public ThirdPartyInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getOpenId() {
        return this.openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadimgurl() {
        return this.headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public Boolean getIsBind() {
        return this.isBind;
    }

    public void setIsBind(Boolean isBind) {
        this.isBind = isBind;
    }

    public String getUnionId() {
        return this.unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getPlatform() {
        return this.platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPhonenum() {
        return this.phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

}
