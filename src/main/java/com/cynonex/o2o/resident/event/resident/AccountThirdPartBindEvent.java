/*
 * Builds the calls that bind a QQ or WeChat identity to a phone account, or remove it. Each
 * factory takes its platform constant from AccountThirdPartLoginEvent and pairs it with a
 * BindRequest. getPlatform exposes that platform for choosing between the QQ and WeChat methods of
 * BindRest. The event holds no bind-or-unbind flag: an unbind request differs only in having null
 * nickName, headimgurl and verifyCode. All four calls reply with the account and token in
 * BindResult.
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
 * description: 绑定或解绑第三方（QQ、微信）账号。Event id 23 binds (with the phone and its SMS
 * code), id 32 unbinds; the platform name picks the REST call. The reply is the account and its
 * token.
 */
public class AccountThirdPartBindEvent extends ApiEvent<AccountThirdPartBindEvent.BindRequest,
        AccountThirdPartBindEvent.BindResponse> {

    /**
     * "QQ" or "Wechat".
     */
    private final String platform;

    /**
     * The constructor is private, so the platform is always one of the two constants the factories
     * pass, and it is fixed once set.
     */
    private AccountThirdPartBindEvent(long eventId, String platform, BindRequest request) {
        super(eventId);
        this.platform = platform;
        setRequest(request);
    }

    /**
     * The arguments go to BindRequest in the same order, unionId before openId, with the SMS code
     * as verifyCode.
     */
    public static AccountThirdPartBindEvent createQQBind(long eventId, String unionId, String openId,
                                                         String phone, String nickName,
                                                         String headimgurl, String mCode) {
        return new AccountThirdPartBindEvent(eventId, AccountThirdPartLoginEvent.PLATFORM_QQ,
                new BindRequest(unionId, openId, phone, nickName, headimgurl, mCode));
    }

    public static AccountThirdPartBindEvent createWechatBind(long eventId, String unionId, String openId,
                                                             String phone, String nickName,
                                                             String headimgurl, String mCode) {
        return new AccountThirdPartBindEvent(eventId, AccountThirdPartLoginEvent.PLATFORM_WECHAT,
                new BindRequest(unionId, openId, phone, nickName, headimgurl, mCode));
    }

    /**
     * An unbind sends only unionId, openId and phone; the profile fields and verifyCode stay null.
     */
    public static AccountThirdPartBindEvent createUnbindQQ(long eventId, String unionId, String openId,
                                                           String phone) {
        return new AccountThirdPartBindEvent(eventId, AccountThirdPartLoginEvent.PLATFORM_QQ,
                new BindRequest(unionId, openId, phone, null, null, null));
    }

    public static AccountThirdPartBindEvent createUnbindWechat(long eventId, String unionId, String openId,
                                                               String phone) {
        return new AccountThirdPartBindEvent(eventId, AccountThirdPartLoginEvent.PLATFORM_WECHAT,
                new BindRequest(unionId, openId, phone, null, null, null));
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * All four endpoints take the same BindRequest body and return the same BindResponse, so one
     * request type serves bind and unbind on both platforms.
     */
    public interface BindRest {
        @POST("role/user/bindQQ")
        Observable<BindResponse> createQQBindRequest(@Body BindRequest request);

        @POST("role/user/bindWechat")
        Observable<BindResponse> createWechatBindRequest(@Body BindRequest request);

        @POST("role/user/unbindQQ")
        Observable<BindResponse> unbindQQRequest(@Body BindRequest request);

        @POST("role/user/unbindWechat")
        Observable<BindResponse> unbindWechatRequest(@Body BindRequest request);
    }

    public static class BindRequest {
        @SerializedName("unionId")
        private String unionId;
        @SerializedName("openId")
        private String openId;
        @SerializedName("phone")
        private String phone;
        @SerializedName("nickName")
        private String nickName;
        @SerializedName("headimgurl")
        private String headimgurl;
        @SerializedName("verifyCode")
        private String verifyCode;

        public BindRequest(String unionId, String openId, String phone, String nickName,
                           String headimgurl, String verifyCode) {
            this.unionId = unionId;
            this.openId = openId;
            this.phone = phone;
            this.nickName = nickName;
            this.headimgurl = headimgurl;
            this.verifyCode = verifyCode;
        }
    }

    public static class BindResponse extends DataResponse<BindResult> {
    }

    /**
     * BindResult has the same shape as LoginResult and RegisterResult: the account plus its token.
     */
    public static class BindResult {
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
