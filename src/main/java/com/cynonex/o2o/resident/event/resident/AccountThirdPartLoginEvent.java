/*
 * Builds the third-party login calls. ThirdPartLoginRequest holds the JSON fields every platform
 * sends, and one subclass per platform adds or rearranges fields to match its own LoginRest
 * method. Each factory pairs a platform constant with the request type of that platform. Only QQ
 * and WeChat have factories; SinaLoginRequest and PLATFORM_SINA exist without one. Every call
 * replies with a LoginResult of account and token.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.AccountBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

/**
 * description: 第三方（QQ、微信、新浪微博）登陆。The platform name picks the request type and the
 * REST call; the reply is the account and token, as for a phone login. An account whose
 * userInfo has no phone is not bound yet.
 */
public class AccountThirdPartLoginEvent extends ApiEvent<AccountThirdPartLoginEvent.ThirdPartLoginRequest,
        AccountThirdPartLoginEvent.LoginResponse> {

    /**
     * These values are also used by AccountThirdPartBindEvent as its platform names, so changing
     * one changes both events.
     */
    public static final String PLATFORM_QQ = "QQ";
    public static final String PLATFORM_WECHAT = "Wechat";
    public static final String PLATFORM_SINA = "SinaWeibo";

    /**
     * "QQ", "Wechat" or "SinaWeibo", as ShareSDK names the platforms.
     */
    private final String platform;

    /**
     * The parameter is the base request type, so only the factories keep the platform and the
     * request subclass matched.
     */
    private AccountThirdPartLoginEvent(long eventId, String platform, ThirdPartLoginRequest request) {
        super(eventId);
        this.platform = platform;
        setRequest(request);
    }

    public static AccountThirdPartLoginEvent createQQLogin(long eventId, QQLoginRequest request) {
        return new AccountThirdPartLoginEvent(eventId, PLATFORM_QQ, request);
    }

    public static AccountThirdPartLoginEvent createWechatLogin(long eventId, WechatLoginRequest request) {
        return new AccountThirdPartLoginEvent(eventId, PLATFORM_WECHAT, request);
    }

    public String getPlatform() {
        return platform;
    }

    public interface LoginRest {
        @POST("role/user/qqLogin")
        Observable<LoginResponse> createQQLoginRequest(@Body QQLoginRequest request);

        @POST("role/user/wechatLogin")
        Observable<LoginResponse> createWechatLoginRequest(@Body WechatLoginRequest request);

        @POST("role/user/sinaLogin")
        Observable<LoginResponse> createSinaLoginRequest(@Body SinaLoginRequest request);
    }

    /**
     * What every platform sends: the app id, the user's ids on the platform, nick name and head
     * image, and, when a logged-in resident binds the platform, the resident's account id.
     */
    public static class ThirdPartLoginRequest {
        @SerializedName("appId")
        private String appId;
        @SerializedName("unionId")
        private String unionId;
        @SerializedName("openId")
        private String openId;
        @SerializedName("nickName")
        private String nickName;
        @SerializedName("headimgurl")
        private String headimgurl;
        @SerializedName("userId")
        private String userId;

        /**
         * The constructor is package-private, so callers build requests only through the platform
         * subclasses. Its order is appId, unionId, openId.
         */
        ThirdPartLoginRequest(String appId, String unionId, String openId, String nickName,
                              String headimgurl, String userId) {
            this.appId = appId;
            this.unionId = unionId;
            this.openId = openId;
            this.nickName = nickName;
            this.headimgurl = headimgurl;
            this.userId = userId;
        }
    }

    public static class QQLoginRequest extends ThirdPartLoginRequest {
        /**
         * QQ takes openId before unionId, unlike the base class and WeChat; the next call swaps
         * them into base order, so arguments given in base order would exchange the two ids.
         */
        public QQLoginRequest(String appId, String openId, String unionId, String nickName,
                              String headimgurl) {
            // Without a userId argument, userId is sent as null.
            this(appId, openId, unionId, nickName, headimgurl, null);
        }

        public QQLoginRequest(String appId, String openId, String unionId, String nickName,
                              String headimgurl, String userId) {
            super(appId, unionId, openId, nickName, headimgurl, userId);
        }
    }

    /**
     * WeChat also gives the user's sex, province and city.
     */
    public static class WechatLoginRequest extends ThirdPartLoginRequest {
        @SerializedName("sex")
        private String sex;
        @SerializedName("province")
        private String province;
        @SerializedName("city")
        private String city;

        public WechatLoginRequest(String appId, String unionId, String openId, String nickName,
                                  String headimgurl, String sex, String province, String city) {
            // Delegates with userId null, for a login that does not bind to an existing resident.
            this(appId, unionId, openId, nickName, headimgurl, sex, province, city, null);
        }

        public WechatLoginRequest(String appId, String unionId, String openId, String nickName,
                                  String headimgurl, String sex, String province, String city,
                                  String userId) {
            super(appId, unionId, openId, nickName, headimgurl, userId);
            this.sex = sex;
            this.province = province;
            this.city = city;
        }
    }

    public static class SinaLoginRequest extends ThirdPartLoginRequest {
        /**
         * The Sina uid is stored as openId, and unionId and userId stay null.
         */
        public SinaLoginRequest(String appId, String uid, String nickName, String headimgurl) {
            super(appId, null, uid, nickName, headimgurl, null);
        }
    }

    public static class LoginResponse extends DataResponse<LoginResult> {
    }

    public static class LoginResult {
        @SerializedName("userInfo")
        private AccountBean userInfo;
        @SerializedName("token")
        private String token;

        public AccountBean getUserInfo() {
            return userInfo;
        }

        public String getToken() {
            return token;
        }
    }
}
