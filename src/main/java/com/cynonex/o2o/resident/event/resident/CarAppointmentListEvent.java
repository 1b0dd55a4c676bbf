/*
 * Fetches the parking appointments for a house. The factory stores the house id in a static
 * Request, and the Rest GET sends it as the constructionId query, returning a PageResult of
 * CarAppointmentBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.CarAppointmentBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import unnamed.PageResult;
import rx.Observable;

/**
 * 获取我的车位预约列表。
 */
public class CarAppointmentListEvent extends ApiEvent<CarAppointmentListEvent.Request, CarAppointmentListEvent.Response> {

    /**
     * Private, so events come only from the factory, which attaches a Request to each one.
     */
    private CarAppointmentListEvent(long id) {
        super(id);
    }

    /**
     * @param constructionId 当前房id
     */
    public static CarAppointmentListEvent createCarAppointmentListEvent(long eId, String constructionId) {
        CarAppointmentListEvent event = new CarAppointmentListEvent(eId);

        Request request = new Request();
        // Stored as given; a null or empty id is not rejected.
        request.setConstructionId(constructionId);
        event.setRequest(request);
        return event;
    }

    public interface Rest {
        /**
         * Takes the id string, not the Request, so the value stored in Request has to be passed
         * here separately.
         */
        @GET("estates/cars/getOrderList")
        Observable<Response> createRequest(@Query("constructionId") String constructionId);
    }

    /**
     * 请求的具体数据。
     */
    public static class Request {
        private String constructionId;//房屋编号

        public String getConstructionId() {
            return constructionId;
        }

        public void setConstructionId(String constructionId) {
            this.constructionId = constructionId;
        }
    }

    /**
     * The result is a PageResult of appointments. The request has no paging fields, so no
     * page or size is sent.
     */
    public class Response extends DataResponse<PageResult<CarAppointmentBean>> {

    }

}
