/*
 * Holds one account row plus a lazily loaded list of its third-party bindings. AccountDao fills
 * the scalar fields through the constructor or the setters, and when it attaches the object it
 * passes in the DaoSession. getThirdPartyInfoList needs that session to query ThirdPartyInfoDao by
 * this account's phonenum. The loaded list is cached in the object until resetThirdPartyInfoList
 * clears it, so bindings changed after the first read stay unseen until then.
 */
package com.cynonex.o2o.db.resident;

import org.greenrobot.greendao.DaoException;
import java.util.List;

/**
 * One signed-in user, stored in that user's own database. The third-party bindings are the
 * ThirdPartyInfo rows with the same phonenum (a to-many relation resolved through the DaoSession).
 */
public class Account {

    /**
     * Null on a new object unless set; after an insert through AccountDao it holds the row id
     * SQLite assigned.
     */
    private Long id;
    /**
     * Also the join value for the third-party list; changing it does not refresh a list that is
     * already loaded.
     */
    private String phonenum;
    private String name;
    private Integer sex;
    private String avatar;
    private String addr;
    private String idcard;
    private Integer permission;
    private String token;
    /**
     * Nullable Boolean, so "unknown" (null) stays distinct from false; AccountDao stores it as 0
     * or 1.
     */
    private Boolean isBindQQ;
    private Boolean isBindWechat;
    private String openId;

    /**
     * Null means not loaded yet; once non-null, every later get returns this same list object
     * until it is reset.
     */
    private List<ThirdPartyInfo> thirdPartyInfoList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public Account(Long id, String phonenum, String name, Integer sex, String avatar, String addr, String idcard, Integer permission, String token, Boolean isBindQQ, Boolean isBindWechat, String openId) {
        this.id = id;
        this.phonenum = phonenum;
        this.name = name;
        this.sex = sex;
        this.avatar = avatar;
        this.addr = addr;
        this.idcard = idcard;
        this.permission = permission;
        this.token = token;
        this.isBindQQ = isBindQQ;
        this.isBindWechat = isBindWechat;
        this.openId = openId;
    }

    public Account() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhonenum() {
        return this.phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSex() {
        return this.sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAddr() {
        return this.addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getIdcard() {
        return this.idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public Integer getPermission() {
        return this.permission;
    }

    public void setPermission(Integer permission) {
        this.permission = permission;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Boolean getIsBindQQ() {
        return this.isBindQQ;
    }

    public void setIsBindQQ(Boolean isBindQQ) {
        this.isBindQQ = isBindQQ;
    }

    public Boolean getIsBindWechat() {
        return this.isBindWechat;
    }

    public void setIsBindWechat(Boolean isBindWechat) {
        this.isBindWechat = isBindWechat;
    }

    public String getOpenId() {
        return this.openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * The account's third-party bindings: ThirdPartyInfo rows whose phonenum equals this account's
     * phonenum. Loaded on first access and kept until resetThirdPartyInfoList.
     */
    public List<ThirdPartyInfo> getThirdPartyInfoList() {
        // Fast path without a lock once loaded. The query runs outside the lock, so two threads
        // arriving together may both query; the second null check inside the lock keeps whichever
        // list was stored first and discards the other result.
        if (thirdPartyInfoList == null) {
            final DaoSession daoSession = this.daoSession;
            // A session exists only after AccountDao has attached this object, so an Account built
            // with new and never inserted or loaded fails here.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ThirdPartyInfoDao targetDao = daoSession.getThirdPartyInfoDao();
            List<ThirdPartyInfo> thirdPartyInfoListNew = targetDao._queryAccount_ThirdPartyInfoList(phonenum);
            synchronized (this) {
                if (thirdPartyInfoList == null) {
                    thirdPartyInfoList = thirdPartyInfoListNew;
                }
            }
        }
        return thirdPartyInfoList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetThirdPartyInfoList() {
        // Synchronized on the same monitor as the store in getThirdPartyInfoList, so a reset
        // cannot interleave with that publish step.
        thirdPartyInfoList = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

}
