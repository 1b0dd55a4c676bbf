/*
 * Tells the server that a property-fee payment succeeded. createRequest wraps the trading id in
 * Request, and Rest.createRequest posts it as a JSON body keyed tradingId to
 * estateFee/bill/chargeSuccess. The reply is a bare ResponseBase with no data payload.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import rx.Observable;
import unnamed.ResponseBase;

/**
 * 缴费成功通知
 */

public class PropertyCostsPaySuccessEvent extends ApiEvent<PropertyCostsPaySuccessEvent.Request, PropertyCostsPaySuccessEvent.Response> {

    public static PropertyCostsPaySuccessEvent createRequest(long eventId,
                                                             String tradingId) {
        return new PropertyCostsPaySuccessEvent(eventId, tradingId);
    }


    private PropertyCostsPaySuccessEvent(long eventId, String tradingId) {
        super(eventId);
        setRequest(new Request(tradingId));
    }

    public interface Rest {
        @POST("estateFee/bill/chargeSuccess")
        Observable<Response> createRequest(@Body Request request);
    }

    /**
     * Has no accessors; the id given at construction is the value that gets serialized.
     */
    public class Request {
        /**
         * 交易流水id
         */
        @SerializedName("tradingId")
        private String tradingId;

        public Request(String tradingId) {
            this.tradingId = tradingId;
        }

    }

    public class Response extends ResponseBase {
    }
}
