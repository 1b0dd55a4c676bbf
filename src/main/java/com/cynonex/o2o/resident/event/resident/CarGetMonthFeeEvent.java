/*
 * Queries the monthly parking fee for a community. The factory stores the community id in a static
 * Request, and the Rest GET sends it as the communityId query.
 */
package com.cynonex.o2o.resident.event.resident;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.ApiEvent;
import unnamed.BaseResponse;
import rx.Observable;

/**
 * 月租查询
 */
public class CarGetMonthFeeEvent extends ApiEvent<CarGetMonthFeeEvent.Request, CarGetMonthFeeEvent.Response> {

    private CarGetMonthFeeEvent(long id) {
        super(id);
    }


    public static CarGetMonthFeeEvent createCarGetMonthFeeEvent(long eventId, String communityId) {
        CarGetMonthFeeEvent event = new CarGetMonthFeeEvent(eventId);

        Request request = new Request();
        // The id is stored as given, with no null check.
        request.setCommunityId(communityId);
        event.setRequest(request);
        return event;
    }

    public interface Rest {
        @GET("estates/cars/getMonthFee")
        Observable<Response> createRequest(@Query("communityId") String communityId);
    }

    /**
     * 请求的具体数据。
     */
    public static class Request {
        private String communityId;

        public String getCommunityId() {
            return communityId;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }
    }

    /**
     * Extends BaseResponse, not DataResponse, so no typed fee value is declared on this response.
     */
    public class Response extends BaseResponse {

    }

}
