/*
 * Binds a car to a parking space. The factory stores both ids in a static Request, and the Rest
 * method posts it as the body, returning a BaseResponse with no typed result.
 */
package com.cynonex.o2o.resident.event.resident;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.BaseResponse;
import rx.Observable;

/**
 * 车绑定车位
 */
public class CarBindEvent extends ApiEvent<CarBindEvent.Request, CarBindEvent.Response> {

    /**
     * Private, so events are made only through createCarBindEvent.
     */
    private CarBindEvent(long id) {
        super(id);
    }

    /**
     * 绑定车辆与车位
     * @param eId 事件id
     * @param carsId 当前车辆id
     * @param carsParkId 车位id
     */
    public static CarBindEvent createCarBindEvent(long eId, String carsId, String carsParkId) {
        CarBindEvent event = new CarBindEvent(eId);

        // Both ids are strings copied as given; neither is checked for null or empty.
        Request request = new Request();
        request.setCarsId(carsId);
        request.setCarsParkId(carsParkId);
        event.setRequest(request);
        return event;
    }

    public interface Rest {
        @POST("estates/cars/bindPark")
        Observable<Response> createRequest(@Body Request request);
    }

    /**
     * 请求的具体数据。
     */
    public static class Request {
        private String carsId;//车辆id
        private String carsParkId;//车位id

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

    /**
     * Extends BaseResponse rather than DataResponse, so no payload type is declared for this call.
     */
    public class Response extends BaseResponse {

    }

}
