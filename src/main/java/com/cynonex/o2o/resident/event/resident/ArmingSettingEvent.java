/*
 * Sends a change of arming mode, with an optional password, as a JSON body POST and gets back a
 * plain ResponseBase. An opaque tag object travels with the event but is never sent, so the caller
 * can match the reply to its own context.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import rx.Observable;
import unnamed.ResponseBase;

public class ArmingSettingEvent extends ApiEvent<ArmingSettingEvent.Request, ArmingSettingEvent.Response> {
    /**
     * Kept only on the event, outside Request, so it never reaches the JSON body.
     */
    private Object tag;

    public ArmingSettingEvent(long eventId, int setting, String pwd, Object tag) {
        super(eventId);
        // Always uses the two-argument Request, even when pwd is null.
        setRequest(new Request(setting, pwd));
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public static ArmingSettingEvent createEvent(long eventId, int setting, String pwd) {
        return new ArmingSettingEvent(eventId, setting, pwd, null);
    }

    public static ArmingSettingEvent createEvent(long eventId, int setting, String pwd, Object tag) {
        return new ArmingSettingEvent(eventId, setting, pwd, tag);
    }


    /**
     * Passes a null password. By default Gson leaves null fields out, so the body then carries
     * only mode.
     */
    public static ArmingSettingEvent createEvent(long eventId, int setting) {
        return new ArmingSettingEvent(eventId, setting, null, null);
    }

    /**
     * 返回
     */
    public class Response extends ResponseBase {


    }

    /**
     * 请求类
     */
    public class Request  {
        public Request(int setting) {
            this.setting = setting;
        }

        public Request(int setting, String password) {
            this.setting = setting;
            this.password = password;
        }

        public int getSetting() {
            return setting;
        }

        public void setSetting(int setting) {
            this.setting = setting;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        /**
         * Serialized as mode, not setting, so the JSON key differs from the Java field name.
         */
        @SerializedName("mode")
        private int setting;
        @SerializedName("password")
        private String password;
    }

    public interface Rest {
        @POST("device/alarm/setDeploy")
        Observable<Response> createRequest(@Body Request request);

    }

}
