/*
 * Takes a phone number and declares a GET that passes it as a query value, so Request is never
 * sent as a body. The answer is nested one level deeper than in RepairUrlEvent: the DataResponse
 * holds a Result, and the URL is that Result's obj.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

/**
 * 智能手表：asks the server for the smart watch page of the resident's phone; the result's obj is
 * the page URL the app opens.
 */
public class SmartWatchEvent extends ApiEvent<SmartWatchEvent.Request, SmartWatchEvent.Response> {

    public static SmartWatchEvent createSmartWatchEvent(long eventId, String phone) {
        return new SmartWatchEvent(eventId, phone);
    }

    private SmartWatchEvent(long eventId, String phone) {
        super(eventId);
        setRequest(new Request(phone));
    }

    public interface Rest {
        /**
         * For example, phone "p" becomes custom/smartwatch/getUrl?phone=p; the caller passes the
         * value from getRequest().getPhone().
         */
        @GET("custom/smartwatch/getUrl")
        Observable<Response> createRequest(@Query("phone") String phone);
    }

    public static class Request {
        @SerializedName("phone")
        private String phone;

        public Request(String phone) {
            this.phone = phone;
        }

        public String getPhone() {
            return phone;
        }
    }

    public static class Response extends DataResponse<Result> {
    }

    /**
     * Wraps the one obj string; getObj stays null if the reply's data has no obj key.
     */
    public static class Result {
        @SerializedName("obj")
        private String obj;

        public String getObj() {
            return obj;
        }
    }
}
