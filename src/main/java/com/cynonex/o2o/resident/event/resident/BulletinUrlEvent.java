/*
 * Requests a notice URL for a house and phone number. The factory stores a Request with
 * constructionId and phone, and the Request constructor fixes typeForH5 to "android". The Rest
 * method posts the Request as the body, and the Response's result is a String.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

public class BulletinUrlEvent extends ApiEvent<BulletinUrlEvent.Request,BulletinUrlEvent.Response> {
    /**
     * constructionId and phone are passed on without checks, so a null argument is stored as null
     * in the request.
     */
    private BulletinUrlEvent(long eventId,String constructionId,String phone) {
        super(eventId);
        setRequest(new Request(constructionId,phone));
    }

    public static BulletinUrlEvent createRequest(long eventId,String constructionId,String phone){
        return new BulletinUrlEvent(eventId,constructionId,phone);
    }

    public interface Rest {
        @POST("estate/url/getNoticeUrl")
        Observable<Response> createRequest(@Body Request request);
    }

    public class Request{
        @SerializedName("constructionId")
        private String constructionId;
        @SerializedName("phone")
        private String phone;
        @SerializedName("typeForH5")
        private String typeForH5;

        public Request(String constructionId, String phone) {
            this.constructionId = constructionId;
            this.phone = phone;
            // Every Request starts with this platform marker; only setTypeForH5 can change it
            // before the body is sent.
            this.typeForH5 = "android";
        }

        public String getConstructionId() {
            return constructionId;
        }

        public void setConstructionId(String constructionId) {
            this.constructionId = constructionId;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getTypeForH5() {
            return typeForH5;
        }

        public void setTypeForH5(String typeForH5) {
            this.typeForH5 = typeForH5;
        }
    }
    /**
     * The result is a bare String rather than a bean type.
     */
    public class Response extends DataResponse<String>{

    }
}
