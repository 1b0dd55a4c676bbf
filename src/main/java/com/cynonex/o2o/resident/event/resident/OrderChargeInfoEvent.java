/*
 * Looks up an order's payment status. createRequest stores the order id in a Request, and
 * Rest.createRequest POSTs it as the JSON body to mall/order/chargeInfo. Response wraps the reply
 * as an OrderChargeBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.OrderChargeBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

/**
 * 订单支付状态: the payment record of an order; payState id 1 means paid.
 */
public class OrderChargeInfoEvent extends ApiEvent<OrderChargeInfoEvent.Request, OrderChargeInfoEvent.Response> {

    private OrderChargeInfoEvent(long eventId, String orderId) {
        super(eventId);
        setRequest(new Request(orderId));
    }

    public static OrderChargeInfoEvent createRequest(long eventId, String orderId) {
        return new OrderChargeInfoEvent(eventId, orderId);
    }

    public interface Rest {
        @POST("mall/order/chargeInfo")
        Observable<Response> createRequest(@Body Request request);
    }

    public static class Request {
        /**
         * The id is sent unchanged as a string under orderId. With Gson's default settings a null
         * id is left out of the body entirely.
         */
        @SerializedName("orderId")
        private String orderId;

        public Request(String orderId) {
            this.orderId = orderId;
        }
    }

    public static class Response extends DataResponse<OrderChargeBean> {
    }
}
