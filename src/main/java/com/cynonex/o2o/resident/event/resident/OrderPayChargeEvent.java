package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

/**
 * 订单发起支付: asks the billing service for a charge of the order through a pay channel
 * ("wx" or "alipay"). The result is left untyped: the screen reads it as an OrderPayResultBean
 * (chargeInfo, type, tradingSn, debug) and hands it to the payment SDK. Creating the charge does
 * not pay it.
 */
public class OrderPayChargeEvent extends ApiEvent<OrderPayChargeEvent.Request, OrderPayChargeEvent.Response> {

    private OrderPayChargeEvent(long eventId, String orderId, String channel, String clientIp) {
        super(eventId);
        // The same channel mapping as the other charge requests: wx is platform 1 with app 1002,
        // alipay platform 2 with app 2002; any other channel leaves the platform null.
        Integer platform = null;
        String appId = "";
        if ("wx".equals(channel)) {
            platform = 1;
            appId = "1002";
        }
        if ("alipay".equals(channel)) {
            platform = 2;
            appId = "2002";
        }
        setRequest(new Request(orderId, channel, clientIp, platform, appId));
    }

    /**
     * @param payMode 支付渠道 wx-微信支付, alipay-支付宝支付
     * @param clientIp 客户端IP
     */
    public static OrderPayChargeEvent createRequest(long eventId, String orderId, String payMode, String clientIp) {
        return new OrderPayChargeEvent(eventId, orderId, payMode, clientIp);
    }

    public interface Rest {
        @POST("mall/order/charge")
        Observable<Response> createRequest(@Body Request request);
    }

    public static class Request {
        @SerializedName("orderId")
        private String orderId;
        @SerializedName("channel")
        private String channel;
        @SerializedName("clientIp")
        private String clientIp;
        @SerializedName("paymentPlatform")
        private Integer paymentPlatform;
        @SerializedName("appId")
        private String appId;

        public Request(String orderId, String channel, String clientIp, Integer paymentPlatform, String appId) {
            this.orderId = orderId;
            this.channel = channel;
            this.clientIp = clientIp;
            this.paymentPlatform = paymentPlatform;
            this.appId = appId;
        }
    }

    public static class Response extends DataResponse<Object> {
    }
}
