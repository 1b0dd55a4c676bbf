/*
 * Builds the delete-address call. The factory wraps the address id in a Request, which Rest posts
 * as the JSON body.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.ResponseBase;
import rx.Observable;

/**
 * 删除收货地址.
 */
public class AddressDeleteEvent extends ApiEvent<AddressDeleteEvent.Request, AddressDeleteEvent.Response> {

    /**
     * The constructor is private, so a request is always set through the factory.
     */
    private AddressDeleteEvent(long eventId, String addressId) {
        super(eventId);
        setRequest(new Request(addressId));
    }

    public static AddressDeleteEvent createAddressDeleteEvent(long eventId, String addressId) {
        return new AddressDeleteEvent(eventId, addressId);
    }

    public interface Rest {
        @POST("mall/address/delete")
        Observable<Response> createRequest(@Body Request request);
    }

    public static class Request {
        /**
         * The JSON key is "addressId" whatever the Java field is called, so renaming the field
         * does not change what is sent.
         */
        @SerializedName("addressId")
        private String addresId;

        public Request(String addressId) {
            this.addresId = addressId;
        }

        public String getAddresId() {
            return addresId;
        }
    }

    /**
     * The reply carries no data payload, only the base response fields.
     */
    public static class Response extends ResponseBase {
    }
}
