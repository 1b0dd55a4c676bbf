/*
 * Builds a request for one bulletin's details by id. The factory calls the private constructor,
 * which stores a Request holding the id. The Rest method posts that Request as the request body
 * and yields a Response whose result is a BulletinBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.BulletinBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

public class BulletinDetialEvent extends ApiEvent<BulletinDetialEvent.Request,BulletinDetialEvent.Response> {
    private BulletinDetialEvent(long eventId,String id) {
        super(eventId);
        // Request is an inner, non-static class, so it is created here, where the enclosing event
        // instance exists.
        setRequest(new Request(id));
    }

    public static BulletinDetialEvent createRequst(long eventId, String id){
        return new BulletinDetialEvent(eventId,id);
    }

    public interface Rest {
        @POST("bulletin/message/getDetail")
        Observable<Response> createRequest(@Body Request request);
    }

    public class Request{
        @SerializedName("id")
        private String id;

        public Request(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
    public class Response extends DataResponse<BulletinBean>{

    }
}
