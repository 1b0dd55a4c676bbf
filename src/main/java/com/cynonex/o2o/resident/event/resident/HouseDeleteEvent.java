/*
 * Builds the POST that removes a house binding. The private constructor fills a Request by writing
 * its private fields directly, which the outer class may do. The Rest interface sends that Request
 * as the JSON body, and the reply is typed as a page of HouseBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.HouseBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.DataResponse;
import unnamed.ApiEvent;
import unnamed.PageResult;
import rx.Observable;

/**
 * @comment HouseDeleteEvent 房屋删除
 */
public class HouseDeleteEvent extends ApiEvent<HouseDeleteEvent.Request, HouseDeleteEvent.Response> {

    public static HouseDeleteEvent createEvent(long eventId, String houseId, Integer bindTarget) {
        return new HouseDeleteEvent(eventId, houseId, bindTarget);
    }

    private HouseDeleteEvent(long eventId, String houseId, Integer bindTarget) {
        super(eventId);
        // Request is an inner, non-static class, so it is created with this event as its enclosing
        // instance.
        HouseDeleteEvent.Request request = new HouseDeleteEvent.Request();
        request.houseId = houseId;
        request.bindTarget = bindTarget;
        setRequest(request);
    }

    public interface Rest {
        @POST("apartment/bind/delete")
        Observable<Response> createRequest(@Body() Request request);
    }

    public class Response extends DataResponse<PageResult<HouseBean>> {
    }

    public class Request {
        @SerializedName("bindTarget")
        private Integer bindTarget;

        public Integer getBindTarget() {
            return bindTarget;
        }

        public void setBindTarget(Integer bindTarget) {
            this.bindTarget = bindTarget;
        }

        /**
         * Holds the house id but is serialized under the key residentId, the same key the add
         * request uses.
         */
        @SerializedName("residentId")
        private String houseId;

        public String getHouseId() {
            return houseId;
        }

        public void setHouseId(String houseId) {
            this.houseId = houseId;
        }
    }
}
