/*
 * Describes a GET with no parameters that returns a page of HouseBean; the event carries no
 * request values.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.HouseBean;

import retrofit2.http.GET;

import unnamed.DataResponse;
import unnamed.ApiEvent;
import unnamed.PageResult;
import rx.Observable;

/**
 * @comment HouseListEvent 房屋列表
 */
public class HouseListEvent extends ApiEvent<HouseListEvent.Request, HouseListEvent.Response> {

    private HouseListEvent(long eventId) {
        super(eventId);
    }

    /**
     * The only way to create the event, since the constructor is private.
     */
    public static HouseListEvent createListEvent(long eventId) {
        return new HouseListEvent(eventId);
    }

    public interface Rest {
        @GET("estate/resident/getList")
        Observable<Response> createRequest();
    }

    public class Response extends DataResponse<PageResult<HouseBean>> {
    }

    public class Request {
    }
}
