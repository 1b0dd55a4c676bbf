/*
 * Carries login requests and parses the login reply. A phone login posts the phone and the
 * PasswordUtils-encrypted password, while an auto login posts an empty LoginRequest to a separate
 * endpoint. Both replies parse into LoginResult, which holds the user's AccountBean and a token.
 * The static nested classes describe further JSON structures for estate, apartment, wave and
 * server data, filled by Gson through their SerializedName keys.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.db.resident.Account;
import com.cynonex.o2o.resident.event.resident.bean.AccountBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;
import unnamed.PasswordUtils;

/**
 * description: 账户登陆相关事件
 */
public class AccountLoginEvent extends ApiEvent<AccountLoginEvent.LoginRequest,
        AccountLoginEvent.LoginResponse> {

    /**
     * Builds an auto login event whose request has no phone or password set.
     */
    public static AccountLoginEvent createAutoLogin(long eventId) {
        return new AccountLoginEvent(eventId);
    }

    public static AccountLoginEvent createLogin(long eventId, String phone, String pwd) {
        return new AccountLoginEvent(eventId, phone, pwd);
    }

    private AccountLoginEvent(long eventId) {
        super(eventId);
        this.setRequest(new LoginRequest());
    }

    /**
     * The password is encrypted inside LoginRequest, so callers pass it in plain form.
     */
    private AccountLoginEvent(long eventId, String phonenum, String password) {
        super(eventId);
        this.setRequest(new LoginRequest(phonenum, password));
    }

    /**
     * Both endpoints take the same LoginRequest body and reply with a LoginResponse, so callers
     * pick the method that matches the factory they used.
     */
    public interface LoginRest {
        @POST("role/user/login")
        Observable<LoginResponse> createLoginRequest(@Body LoginRequest request);

        @POST("estate/auto_login")
        Observable<LoginResponse> createAutoLoginRequest(@Body LoginRequest request);
    }

    /**
     * Attaches a new, empty LoginResponse to the event.
     */
    public void createResponse(Account account) {
        setResponse(new LoginResponse());
    }

    /**
     * Serialized with the JSON keys phone and password.
     */
    public class LoginRequest {

        @SerializedName("phone")
        private String phonenum;
        @SerializedName("password")
        private String password;

        public LoginRequest() {
        }

        public LoginRequest(String phonenum, String password) {
            this.phonenum = phonenum;
            // Stored already encrypted, so getPassword returns the encrypted form.
            this.password = PasswordUtils.encrypt(password);
        }

        public String getPhonenum() {
            return phonenum;
        }

        public void setPhonenum(String phonenum) {
            this.phonenum = phonenum;
        }

        public String getPassword() {
            return password;
        }

        /**
         * Stores the value as given, without encryption, unlike the two-argument constructor.
         */
        public void setPassword(String password) {
            this.password = password;
        }
    }

    public class LoginResponse extends DataResponse<LoginResult> {

    }

    /**
     * Result of a login reply; token has no SerializedName, so its JSON key is its field name.
     */
    public class LoginResult {
        @SerializedName("userInfo")
        private AccountBean userInfo;
        private String token;

        public AccountBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(AccountBean userInfo) {
            this.userInfo = userInfo;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * Estate profile mapped field by field from JSON; the id comes from the key "Id" with a
     * capital I, and phone maps to phonenum.
     */
    public static class EstateInfo {

        @SerializedName("addr")
        private String addr;

        @SerializedName("Id")
        private long id;

        @SerializedName("idcard")
        private String idcard;

        @SerializedName("name")
        private String name;

        @SerializedName("permission")
        private int permission;

        @SerializedName("phone")
        private String phonenum;

        @SerializedName("sex")
        private boolean sex;

        @SerializedName("token")
        private String token;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getPhonenum() {
            return phonenum;
        }

        public void setPhonenum(String phonenum) {
            this.phonenum = phonenum;
        }

        public boolean isSex() {
            return sex;
        }

        public void setSex(boolean sex) {
            this.sex = sex;
        }

        public int getPermission() {
            return permission;
        }

        public void setPermission(int permission) {
            this.permission = permission;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

    }

    /**
     * Community data with getters only, so its fields are set only by Gson reflection during
     * parsing.
     */
    public static class ApartmentInfo {

        @SerializedName("community")
        private String community;

        @SerializedName("community_name")
        private String communityName;

        @SerializedName("community_thumb_url")
        private String communityThumbUrl;

        public String getCommunity() {
            return community;
        }

        public String getCommunityName() {
            return communityName;
        }

        public String getCommunityThumbUrl() {
            return communityThumbUrl;
        }

    }

    /**
     * Wave data read from one_key, reg_face and wave_version; it has getters only and is filled
     * during parsing.
     */
    public static class Waves {

        @SerializedName("one_key")
        private String oneKey;

        @SerializedName("reg_face")
        private String regFace;

        @SerializedName("wave_version")
        private String waveVersion;

        public String getOneKey() {
            return oneKey;
        }

        public String getRegFace() {
            return regFace;
        }

        public String getWaveVersion() {
            return waveVersion;
        }

    }


    /**
     * Groups four server sections under the keys cloud, push, sip and storage, and each section is
     * its own class below.
     */
    public static class ServerInfo {

        @SerializedName("cloud")
        private CloudInfo cloudInfo;

        @SerializedName("push")
        private PushInfo pushInfo;

        @SerializedName("sip")
        private SipInfo sipInfo;

        @SerializedName("storage")
        private StorageInfo storageInfo;

        public SipInfo getSipInfo() {
            return sipInfo;
        }

        public StorageInfo getStorageInfo() {
            return storageInfo;
        }

        public CloudInfo getCloudInfo() {
            return cloudInfo;
        }

        public PushInfo getPushInfo() {
            return pushInfo;
        }

    }

    /**
     * Domain and port from the cloud section; port stays 0 if the key is absent from the JSON.
     */
    public static class CloudInfo {

        @SerializedName("domain")
        private String domain;

        @SerializedName("port")
        private int port;

        public String getDomain() {
            return domain;
        }

        public int getPort() {
            return port;
        }

    }

    /**
     * The push section holds only a nested pripush object, which is read into PriPushInfo.
     */
    public static class PushInfo {

        @SerializedName("pripush")
        private PriPushInfo priPushInfo;

        public PriPushInfo getPriPushInfo() {
            return priPushInfo;
        }

    }

    /**
     * Storage section with ak, bucket, domain and sk strings taken from the keys of the same name.
     */
    public static class StorageInfo {

        @SerializedName("ak")
        private String ak;

        @SerializedName("bucket")
        private String bucket;

        @SerializedName("domain")
        private String domain;

        @SerializedName("sk")
        private String sk;

        public String getDomain() {
            return domain;
        }

        public String getBucket() {
            return bucket;
        }

        public String getAk() {
            return ak;
        }

        public String getSk() {
            return sk;
        }

    }

    /**
     * SIP section with domain, port, sipnum and sippwd; it has getters only.
     */
    public static class SipInfo {

        @SerializedName("domain")
        private String domain;

        @SerializedName("port")
        private int port;

        @SerializedName("sipnum")
        private String sipnum;

        @SerializedName("sippwd")
        private String sippwd;

        public String getDomain() {
            return domain;
        }

        public int getPort() {
            return port;
        }

        public String getSipnum() {
            return sipnum;
        }

        public String getSippwd() {
            return sippwd;
        }


    }

    /**
     * Private push section with domain, port and an integer appid.
     */
    public static class PriPushInfo {

        @SerializedName("domain")
        private String domain;
        @SerializedName("port")
        private int port;
        @SerializedName("appid")
        private int appid;

        public String getDomain() {
            return domain;
        }

        public int getPort() {
            return port;
        }

        public int getAppid() {
            return appid;
        }
    }
}
