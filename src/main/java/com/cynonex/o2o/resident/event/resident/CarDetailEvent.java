/*
 * Fetches one car's details. The factory stores the car id in a static Request, and the Rest GET
 * sends it as the "id" query, returning a Response whose result is a CarBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.CarBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

/**
 * 获取车辆详情。
 */
public class CarDetailEvent extends ApiEvent<CarDetailEvent.Request, CarDetailEvent.Response> {

    private CarDetailEvent(long id) {
        super(id);
    }


    public static CarDetailEvent createCarDetailEvent(long eventId, String carsId) {
        CarDetailEvent event = new CarDetailEvent(eventId);

        Request request = new Request();
        request.setCarsId(carsId);
        event.setRequest(request);
        return event;
    }

    public interface Rest {
        /**
         * The query is named id while Request calls the field carsId, so the stored value must be
         * passed here under that name.
         */
        @GET("estates/cars/getDetail")
        Observable<Response> createRequest(@Query("id") String id);
    }

    /**
     * 请求的具体数据。
     */
    public static class Request {
        private String carsId;//车辆ID

        public String getCarsId() {
            return carsId;
        }

        public void setCarsId(String carsId) {
            this.carsId = carsId;
        }
    }

    public class Response extends DataResponse<CarBean> {

    }

}
