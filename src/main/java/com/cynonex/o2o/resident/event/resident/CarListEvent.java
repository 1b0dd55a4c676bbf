/*
 * Fetches the cars registered to a house. The factory stores the house id in a static Request, and
 * the Rest GET sends it as the constructionId query, returning a PageResult of CarBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.CarBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import unnamed.PageResult;
import rx.Observable;

/**
 * 获取我的车辆列表。
 */
public class CarListEvent extends ApiEvent<CarListEvent.Request, CarListEvent.Response> {

    /**
     * Private, so every event comes from createCarListEvent, which always attaches a Request.
     */
    private CarListEvent(long id) {
        super(id);
    }

    /**
     * @param constructionId 当前房id
     */
    public static CarListEvent createCarListEvent(long eId, String constructionId) {
        CarListEvent event = new CarListEvent(eId);

        Request request = new Request();
        request.setConstructionId(constructionId);
        event.setRequest(request);
        return event;
    }

    public interface Rest {
        /**
         * Takes the id string rather than the Request, so the stored constructionId must be passed
         * in separately.
         */
        @GET("estates/cars/getList")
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
     * The result is a PageResult of CarBean. The request has no page or size, so no paging is
     * sent.
     */
    public class Response extends DataResponse<PageResult<CarBean>> {

    }

}
