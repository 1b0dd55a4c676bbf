/*
 * Asks role/base/sendVerifyCode to send a verification code to a phone number. Both factories
 * build a Request with the phone, a type and the picture code, and differ only in the type.
 * MCodeRest posts the Request as the JSON body and gets back a ResponseBase with no payload.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.ResponseBase;
import rx.Observable;

/**
 * 手机号码获取校验码
 *
 *  字段 type  0：默认  1：忘记密码
 */

/**
 * 校验码
 */
public class MCodeEvent
        extends ApiEvent<MCodeEvent.MCodeRequest, MCodeEvent.MCodeResponse> {
    /**
     * Private, so the type can only be one of the two constants through the factories.
     */
    private MCodeEvent(long eventId, String phonenum, String type, String imgCode) {
        super(eventId);
        setRequest(new MCodeRequest(phonenum, type, imgCode));
    }

    public interface MCodeRest {
        @POST("role/base/sendVerifyCode")
        Observable<MCodeEvent.MCodeResponse> createRequest(@Body MCodeRequest request);
    }

    public class MCodeResponse extends ResponseBase {
    }

    /**
     * Gson writes the keys phone, type and code whatever the Java field names are. No accessor for
     * type is defined, so it is fixed once built.
     */
    public class MCodeRequest {
        @SerializedName("phone")
        private String phonenum;
        @SerializedName("type")
        private String type;
        @SerializedName("code")
        private String imgCode;

        public MCodeRequest(String phonenum, String type, String imgCode) {
            this.phonenum = phonenum;
            this.type = type;
            this.imgCode = imgCode;
        }

        public String getPhonenum() {
            return phonenum;
        }

        public String getImgCode() {
            return imgCode;
        }

        public void setImgCode(String imgCode) {
            this.imgCode = imgCode;
        }
    }

    /**
     * Kept as strings, so the JSON carries "0" or "1" rather than numbers.
     */
    private static final String VERIFY_CODE_TYPE_DEF = "0";
    private static final String VERIFY_CODE_TYPE_FORGET = "1";

    /**
     * Example: phone p and picture code c give the body {"phone":p,"type":"0","code":c}.
     */
    public static MCodeEvent createDefModeEvent(long eventId, String phone, String imgCode) {
        return new MCodeEvent(eventId, phone, VERIFY_CODE_TYPE_DEF, imgCode);
    }

    /**
     * Same body as the default mode except the type is "1".
     */
    public static MCodeEvent createForgetModeEvent(long eventId, String phone, String imgCode) {
        return new MCodeEvent(eventId, phone, VERIFY_CODE_TYPE_FORGET, imgCode);
    }
}
