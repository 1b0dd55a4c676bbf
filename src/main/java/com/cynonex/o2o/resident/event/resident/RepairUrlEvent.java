package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

/**
 * 报修页面地址: the address of the web page on which the resident reports a repair, for the
 * house's construction and the resident's phone. The result is a plain String, as for
 * BulletinUrlEvent.
 */
public class RepairUrlEvent extends ApiEvent<RepairUrlEvent.Request, RepairUrlEvent.Response> {
    private RepairUrlEvent(long eventId, String constructionId, String phone) {
        super(eventId);
        setRequest(new Request(constructionId, phone));
    }

    public static RepairUrlEvent createRequest(long eventId, String constructionId, String phone) {
        return new RepairUrlEvent(eventId, constructionId, phone);
    }

    public interface Rest {
        @POST("estate/url/getRepairUrl")
        Observable<Response> createRequest(@Body Request request);
    }

    public class Request {
        @SerializedName("constructionId")
        private String constructionId;
        @SerializedName("phone")
        private String phone;
        @SerializedName("typeForH5")
        private String typeForH5;

        public Request(String constructionId, String phone) {
            this.constructionId = constructionId;
            this.phone = phone;
            this.typeForH5 = "android";
        }

        public String getPhone() {
            return phone;
        }
    }

    public class Response extends DataResponse<String> {
    }
}
