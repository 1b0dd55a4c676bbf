/*
 * Sends a construction id and a phone number, plus a fixed client type, in a POST body. The reply
 * is read as a DataResponse whose data is the page address itself. The request has the same shape
 * as RepairUrlEvent's; only the endpoint path differs.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

/**
 * 报修列表页面地址: the address of the web page that lists the resident's repairs, for the
 * house's construction and the resident's phone. The result is a plain String, as for
 * BulletinUrlEvent.
 */
public class RepairListUrlEvent extends ApiEvent<RepairListUrlEvent.Request, RepairListUrlEvent.Response> {
    private RepairListUrlEvent(long eventId, String constructionId, String phone) {
        super(eventId);
        setRequest(new Request(constructionId, phone));
    }

    public static RepairListUrlEvent createRequest(long eventId, String constructionId, String phone) {
        return new RepairListUrlEvent(eventId, constructionId, phone);
    }

    public interface Rest {
        @POST("estate/url/getRepairListUrl")
        Observable<Response> createRequest(@Body Request request);
    }

    public class Request {
        @SerializedName("constructionId")
        private String constructionId;
        @SerializedName("phone")
        private String phone;
        /**
         * Has no constructor parameter and no setter: the constructor sets it, so each request
         * says "android".
         */
        @SerializedName("typeForH5")
        private String typeForH5;

        public Request(String constructionId, String phone) {
            this.constructionId = constructionId;
            this.phone = phone;
            // Fixed here so that callers of createRequest cannot choose another client type.
            this.typeForH5 = "android";
        }

        /**
         * The phone is the only field that can be read back; the construction id and the client
         * type cannot.
         */
        public String getPhone() {
            return phone;
        }
    }

    /**
     * The data is a bare String with no wrapper object, unlike SmartWatchEvent's Result.
     */
    public class Response extends DataResponse<String> {
    }
}
