/*
 * Packs an order's id and the refund fields into one JSON body and declares the POST that sends
 * it. The reply is parsed as a DataResponse of RefundBean, the same bean type RefundDetialEvent
 * returns. The event only holds the request: building it makes no call, and nothing is checked on
 * the way.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.OrderBean;
import com.cynonex.o2o.resident.event.resident.bean.RefundBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

/**
 * 申请售后 for an order: refundType 0 is a plain refund, 1 a sales return; the amount, the reason
 * (a dictionary id) and a remark go with it. The result is the refund as filed.
 */
public class RefundApplyEvent extends ApiEvent<RefundApplyEvent.Request, RefundApplyEvent.Response> {

    private RefundApplyEvent(long eventId, OrderBean order, int refundType, float money, int reasonId,
                             String remark) {
        super(eventId);
        // Only the order's id is kept from the OrderBean. A null order gives a null orderId
        // instead of a NullPointerException.
        setRequest(new Request(order == null ? null : order.getOrderId(), refundType, money, reasonId, remark));
    }

    public static RefundApplyEvent createEvent(long eventId, OrderBean order, int refundType, float money,
                                               int reasonId, String remark) {
        return new RefundApplyEvent(eventId, order, refundType, money, reasonId, remark);
    }

    public interface Rest {
        @POST("mall/refund/apply")
        Observable<Response> createRequest(@Body Request request);
    }

    public static class Request {
        /**
         * The JSON keys differ from the factory's parameter names: money becomes refundAmount,
         * reasonId becomes refundReason and remark becomes refundDescription.
         */
        @SerializedName("orderId")
        private String orderId;
        @SerializedName("refundType")
        private int refundType;
        /**
         * The float goes out as a JSON number; for example, money 12.5f is sent as refundAmount
         * 12.5.
         */
        @SerializedName("refundAmount")
        private float refundAmount;
        @SerializedName("refundReason")
        private int refundReason;
        @SerializedName("refundDescription")
        private String refundDescription;

        public Request(String orderId, int refundType, float refundAmount, int refundReason,
                       String refundDescription) {
            this.orderId = orderId;
            this.refundType = refundType;
            this.refundAmount = refundAmount;
            this.refundReason = refundReason;
            this.refundDescription = refundDescription;
        }
    }

    /**
     * The data is the refund as the server recorded it.
     */
    public static class Response extends DataResponse<RefundBean> {
    }
}
