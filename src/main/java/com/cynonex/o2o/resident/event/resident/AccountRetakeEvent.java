/*
 * Builds the reset-password call. createSetPwd puts the phone, new password and SMS code into a
 * Request, whose constructor encrypts the password at once. RetakeLoginRest then posts that
 * Request as the JSON body.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.ResponseBase;
import rx.Observable;
import unnamed.PasswordUtils;

/**
 * description: 忘记密码，用短信校验码重设密码。The reply carries no data.
 */
public class AccountRetakeEvent extends ApiEvent<AccountRetakeEvent.Request, AccountRetakeEvent.Response> {

    /**
     * The constructor is private, so every instance comes from createSetPwd and always has a
     * request set.
     */
    private AccountRetakeEvent(long eventId, Request request) {
        super(eventId);
        setRequest(request);
    }

    /**
     * @param phonenum 手机号
     * @param newPwd   新密码（明文，这里加密）
     * @param mCode    短信校验码
     */
    public static AccountRetakeEvent createSetPwd(long eventId, String phonenum, String newPwd, String mCode) {
        return new AccountRetakeEvent(eventId, new Request(phonenum, newPwd, mCode));
    }

    public interface RetakeLoginRest {
        @POST("role/user/resetPassword")
        Observable<Response> createRequest(@Body Request request);
    }

    /**
     * The new password is encrypted through PasswordUtils, as AccountLoginEvent sends it.
     */
    public static class Request {
        /**
         * The Java field phonenum goes out under the JSON key "phone", the same key the register
         * request uses.
         */
        @SerializedName("phone")
        private String phonenum;
        @SerializedName("password")
        private String password;
        @SerializedName("verifyCode")
        private String verifyCode;

        public Request(String phonenum, String password, String verifyCode) {
            this.phonenum = phonenum;
            // Only the encrypted form is kept, so getPhonenum is the only plain value the request
            // gives back.
            this.password = PasswordUtils.encrypt(password);
            this.verifyCode = verifyCode;
        }

        public String getPhonenum() {
            return phonenum;
        }
    }

    /**
     * The reply is decoded straight into the base response fields.
     */
    public static class Response extends ResponseBase {
    }
}
