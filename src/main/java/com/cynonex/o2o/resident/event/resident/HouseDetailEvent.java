/*
 * Describes a fetch of one house's details that returns a HouseBean. The event holds a fromServer
 * flag chosen at creation. createResonse builds an empty Response and sets it on the event before
 * returning it.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.HouseBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.DataResponse;
import unnamed.ApiEvent;
import rx.Observable;

/**
 * @comment HouseDetailEvent 房屋详情
 */
public class HouseDetailEvent extends ApiEvent<HouseDetailEvent.Request, HouseDetailEvent.Response> {

    private HouseDetailEvent(long eventId, boolean fromServer) {
        super(eventId);
        this.fromServer = fromServer;
    }

    public static HouseDetailEvent createEvent(long eventId) {
        return new HouseDetailEvent(eventId,false);
    }

    public static HouseDetailEvent createEvent(long eventId,boolean fromServer) {
        return new HouseDetailEvent(eventId,fromServer);
    }

    public interface Rest {
        /**
         * The bindTarget query value is a method argument; the event's empty Request supplies no
         * values for it.
         */
        @GET("apartment/bind/getDetail")
        Observable<Response> createRequest(@Query("bindTarget")Integer bindTarget);
    }

    @Override
    public Response createResonse() {
        Response response = new Response();
        setResponse(response);
        return response;
    }

    /**
     * The initializer runs before the constructor body, so the constructor's argument always
     * overrides this false.
     */
    private boolean fromServer = false;

    public boolean isFromServer() {
        return fromServer;
    }

    public void setFromServer(boolean fromServer) {
        this.fromServer = fromServer;
    }

    public class Response extends DataResponse<HouseBean> {
    }

    public class Request {

    }
}
