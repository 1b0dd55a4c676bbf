package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.AccountBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;
import unnamed.PasswordUtils;

/**
 * description: 注册账户。The reply carries the new account and its token, like a login.
 */
public class AccountRegisterEvent extends ApiEvent<AccountRegisterEvent.Request, AccountRegisterEvent.Response> {

    private AccountRegisterEvent(long eventId, Request request) {
        super(eventId);
        setRequest(request);
    }

    /**
     * @param phone     手机号
     * @param password  密码（明文，这里加密）
     * @param mCode     短信校验码
     */
    public static AccountRegisterEvent createRequest(long eventId, String phone, String password, String mCode) {
        return new AccountRegisterEvent(eventId, new Request(phone, password, mCode));
    }

    public interface Rest {
        @POST("role/user/register")
        Observable<Response> createRequest(@Body Request request);
    }

    /**
     * The password is encrypted through PasswordUtils, the same way AccountLoginEvent sends it,
     * so the account can later log in with it.
     */
    public static class Request {
        @SerializedName("phone")
        private String phone;
        @SerializedName("password")
        private String password;
        @SerializedName("verifyCode")
        private String verifyCode;

        public Request(String phone, String password, String verifyCode) {
            this.phone = phone;
            this.password = PasswordUtils.encrypt(password);
            this.verifyCode = verifyCode;
        }

        public String getPhone() {
            return phone;
        }
    }

    public static class Response extends DataResponse<RegisterResult> {
    }

    public static class RegisterResult {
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
