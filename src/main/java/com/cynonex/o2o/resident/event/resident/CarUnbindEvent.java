/*
 * Builds a call that removes a car's binding to a car park. The static factory creates the event
 * with its id, fills a Request with the car id and car-park id, and attaches it. The nested Rest
 * interface posts that Request as the body to the bind-cancel endpoint and returns a Response
 * wrapping a single CarBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.CarBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

public class CarUnbindEvent extends ApiEvent<CarUnbindEvent.Request, CarUnbindEvent.Response> {

    /**
     * The constructor is private, so this factory is the only way to make the event, and the
     * request is attached before the event is returned.
     */
    public static CarUnbindEvent createCarUnbindEvent(long eventId, String carsId, String carsParkId) {
        CarUnbindEvent carUnbindEvent = new CarUnbindEvent(eventId);
        Request request = new Request();
        request.setCarsId(carsId);
        request.setCarsParkId(carsParkId);

        carUnbindEvent.setRequest(request);
        return carUnbindEvent;
    }

    private CarUnbindEvent(long eventId) {
        super(eventId);
    }

    public interface Rest {
        @POST("estates/cars/bindParkCancel")
        Observable<Response> createRequest(@Body Request request);
    }

    public static class Request {
        private String carsId;
        private String carsParkId;

        public String getCarsId() {
            return carsId;
        }

        public void setCarsId(String carsId) {
            this.carsId = carsId;
        }

        public String getCarsParkId() {
            return carsParkId;
        }

        public void setCarsParkId(String carsParkId) {
            this.carsParkId = carsParkId;
        }
    }


    public class Response extends DataResponse<CarBean> {

    }
}
