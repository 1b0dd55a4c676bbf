package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.ResponseBase;
import rx.Observable;

/**
 * 支付完成通知: the payment screen tells the billing service that the user finished paying the
 * trade tradingSn through the channel (1 wx, 2 alipay; payCode is the channel's app id). It is a
 * notice only: the charge counts as paid once the billing service itself says so (see
 * OrderChargeInfoEvent).
 */
public class PayFinishEvent extends ApiEvent<PayFinishEvent.Request, PayFinishEvent.Response> {

    private PayFinishEvent(long eventId, String tradingSn, Integer channel, String payCode) {
        super(eventId);
        setRequest(new Request(tradingSn, channel, payCode));
    }

    public static PayFinishEvent createRequest(long eventId, String tradingSn, Integer channel, String payCode) {
        return new PayFinishEvent(eventId, tradingSn, channel, payCode);
    }

    public interface Rest {
        @POST("mall/order/payFinish")
        Observable<Response> createRequest(@Body Request request);
    }

    public static class Request {
        @SerializedName("tradingSn")
        private String tradingSn;
        @SerializedName("paymentPlatform")
        private Integer paymentPlatform;
        @SerializedName("appId")
        private String appId;

        public Request(String tradingSn, Integer paymentPlatform, String appId) {
            this.tradingSn = tradingSn;
            this.paymentPlatform = paymentPlatform;
            this.appId = appId;
        }
    }

    public static class Response extends ResponseBase {
    }
}
