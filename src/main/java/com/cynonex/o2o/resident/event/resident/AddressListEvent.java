/*
 * Builds the delivery-address list call. The event always holds an empty Request, and Rest issues
 * a GET with no parameters. The reply is a page of AddressBean rows.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.AddressBean;

import retrofit2.http.GET;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import unnamed.PageResult;
import rx.Observable;

/**
 * 收货地址列表 of the logged-in user; the default address comes first.
 */
public class AddressListEvent extends ApiEvent<AddressListEvent.Request, AddressListEvent.Response> {

    private AddressListEvent(long eventId) {
        super(eventId);
        setRequest(new Request());
    }

    public static AddressListEvent createAddressListEvent(long eventId) {
        return new AddressListEvent(eventId);
    }

    public interface Rest {
        @GET("mall/address/getList")
        Observable<Response> createRequest();
    }

    /**
     * It has no fields; it exists so the event has a non-null request like the other events.
     */
    public static class Request {
    }

    public static class Response extends DataResponse<PageResult<AddressBean>> {
    }
}
