/*
 * Posts a logout request carrying the phone number; the reply is parsed into an empty Response.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import rx.Observable;

/**
 * description: 注销相关事件
 */
public class AccountLogoutEvent extends ApiEvent<AccountLogoutEvent.Request, AccountLogoutEvent.Response> {

    public static AccountLogoutEvent create(long eventId) {
        return new AccountLogoutEvent(eventId);
    }

    /**
     * No request is attached here, so the request stays unset until createRequest is called with
     * the phone number.
     */
    private AccountLogoutEvent(long eventId) {
        super(eventId);
    }

    public void createRequest(String phonenum) {
        this.setRequest(new Request(phonenum));
    }

    public interface LogoutRest {
        @POST("estate/logout")
        Observable<Response> createRequest(@Body Request request);
    }

    public class Request {

        @SerializedName("phone")
        private String phonenum;

        public Request(String phonenum) {
            this.phonenum = phonenum;
        }

        public String getPhonenum() {
            return phonenum;
        }

    }

    /**
     * Has no fields and does not extend DataResponse, so nothing from the reply body is kept.
     */
    public class Response {

    }

}
