/*
 * Puts a single orderId into a POST body and declares the call that returns that order's refund as
 * a DataResponse of RefundBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.RefundBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

/**
 * 售后详情: the refund filed for an order.
 */
public class RefundDetialEvent extends ApiEvent<RefundDetialEvent.Request, RefundDetialEvent.Response> {

    private RefundDetialEvent(long eventId, String orderId) {
        super(eventId);
        setRequest(new Request(orderId));
    }

    /**
     * Nothing is checked; an empty or null orderId reaches the body unchanged.
     */
    public static RefundDetialEvent createEvent(long eventId, String orderId) {
        return new RefundDetialEvent(eventId, orderId);
    }

    public interface Rest {
        /**
         * The refund is looked up by its order's id, not by a refund id of its own.
         */
        @POST("mall/refund/getDetail")
        Observable<Response> createRequest(@Body Request request);
    }

    public static class Request {
        @SerializedName("orderId")
        private String orderId;

        public Request(String orderId) {
            this.orderId = orderId;
        }
    }

    public static class Response extends DataResponse<RefundBean> {
    }
}
