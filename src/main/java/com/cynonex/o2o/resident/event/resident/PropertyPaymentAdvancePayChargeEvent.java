/*
 * Prepares a prepayment charge request that is posted to estateFee/prePay/charge. The two
 * createRequest overloads differ in the ids they send: the one taking feeTypeId pairs it with
 * prePayTypeId 0, and the one without it sends prePayTypeId 1 and a null feeTypeId. The private
 * constructor maps the channel the same way the other charge events do: "wx" gives platform 1 with
 * app id "1002", "alipay" gives platform 2 with app id "2002", and any other channel leaves the
 * platform null. Rest.createEstateRequest posts the Request as its JSON body and returns a
 * PropertyCostsChargeBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsChargeBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

public class PropertyPaymentAdvancePayChargeEvent extends ApiEvent<PropertyPaymentAdvancePayChargeEvent.Request, PropertyPaymentAdvancePayChargeEvent.Response> {

    /**
     * For example, createRequest(5, "wx", ip, 3, 120f) yields prePayTypeId 0, feeTypeId 3,
     * actualPrice 120.0 and paymentPlatform 1.
     */
    public static PropertyPaymentAdvancePayChargeEvent createRequest(long eventId,
                                                                     String chanel, String clientIp,
                                                                     Integer feeTypeId, float actualPrice) {
        return new PropertyPaymentAdvancePayChargeEvent(eventId, chanel, clientIp, 0, feeTypeId, actualPrice);
    }

    /**
     * For example, createRequest(5, "alipay", ip, 80f) yields prePayTypeId 1, feeTypeId null,
     * actualPrice 80.0, paymentPlatform 2 and app id "2002".
     */
    public static PropertyPaymentAdvancePayChargeEvent createRequest(long eventId,
                                                                     String chanel, String clientIp,
                                                               float actualPrice) {
        return new PropertyPaymentAdvancePayChargeEvent(eventId, chanel, clientIp, 1,null, actualPrice);
    }

    /**
     * Both ids are boxed, so a null feeTypeId stays null in the request instead of becoming 0.
     */
    private PropertyPaymentAdvancePayChargeEvent(long eventId, String chanel, String clienIp,
                                                 Integer prePayTypeId,Integer feeTypeId,
                                                 float actualPrice) {
        super(eventId);
        Integer paymentPlatform = null;
        String appId = "";
        // Any channel other than these two keeps paymentPlatform null and appId at its empty
        // initial value.
        if ("wx".equals(chanel)) {
            paymentPlatform = 1;
            appId = "1002";
        }
        if ("alipay".equals(chanel)) {
            paymentPlatform = 2;
            appId = "2002";
        }
        setRequest(new Request(chanel, clienIp, prePayTypeId,feeTypeId, actualPrice,paymentPlatform,appId));
    }

    public interface Rest {
        @POST("estateFee/prePay/charge")
        Observable<Response> createEstateRequest(@Body Request request);
    }

    public class Request {
        @SerializedName("channel")
        private String channel;
        @SerializedName("clientIp")
        private String clientIp;
        /**
         * 缴费预设id。（与费用id二选一）
         */
        @SerializedName("prePayTypeId")
        private Integer prePayTypeId;
        /**
         * 费用id，（与 缴费预定类型id 二选一）
         */
        @SerializedName("feeTypeId")
        private Integer feeTypeId;
        /**
         * 金额
         */
        @SerializedName("actualPrice")
        private float actualPrice;
        @SerializedName("paymentPlatform")
        private Integer paymentPlatform;
        @SerializedName("appId")
        private String appId;

        /**
         * Stores all seven values as given, so which of the two ids is filled depends entirely on
         * the factory used.
         */
        public Request(String channel, String clientIp,
                       Integer prePayTypeId, Integer feeTypeId,
                       float actualPrice,Integer paymentPlatform,String appId) {
            this.channel = channel;
            this.clientIp = clientIp;
            this.prePayTypeId = prePayTypeId;
            this.feeTypeId = feeTypeId;
            this.actualPrice = actualPrice;
            this.paymentPlatform = paymentPlatform;
            this.appId = appId;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getClientIp() {
            return clientIp;
        }

        public void setClientIp(String clientIp) {
            this.clientIp = clientIp;
        }

        public Integer getPrePayTypeId() {
            return prePayTypeId;
        }

        public void setPrePayTypeId(Integer prePayTypeId) {
            this.prePayTypeId = prePayTypeId;
        }

        public Integer getFeeTypeId() {
            return feeTypeId;
        }

        public void setFeeTypeId(Integer feeTypeId) {
            this.feeTypeId = feeTypeId;
        }

        public float getActualPrice() {
            return actualPrice;
        }

        public void setActualPrice(float actualPrice) {
            this.actualPrice = actualPrice;
        }

        public Integer getPaymentPlatform() {
            return paymentPlatform;
        }

        public void setPaymentPlatform(Integer paymentPlatform) {
            this.paymentPlatform = paymentPlatform;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }
    }

    public class Response extends DataResponse<PropertyCostsChargeBean> {
    }
}
