/*
 * Cancels a parking appointment by its record id. The factory puts the id into a static Request,
 * and the Rest method posts it as the body, returning a BaseResponse with no typed result.
 */
package com.cynonex.o2o.resident.event.resident;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.BaseResponse;
import rx.Observable;

public class CarAppointmentCancelEvent extends ApiEvent<CarAppointmentCancelEvent.Request, CarAppointmentCancelEvent.Response> {

    private CarAppointmentCancelEvent(long id) {
        super(id);
    }


    public static CarAppointmentCancelEvent createCarAppointmentCancelEvent(long eId, Long id) {
        CarAppointmentCancelEvent event = new CarAppointmentCancelEvent(eId);

        Request request = new Request();
        // id is a boxed Long and is stored unchecked, so a null id reaches the request as null.
        request.setId(id);
        event.setRequest(request);
        return event;
    }

    public interface Rest {
        @POST("estates/cars/orderCancel")
        Observable<Response> createRequest(@Body Request request);
    }

    /**
     * 请求的具体数据。
     */
    public static class Request {
        private Long id;//预约记录id

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }
    }

    public class Response extends BaseResponse {

    }

}
