/*
 * Prepares a property-fee charge request for estateFee/bill/charge. Both private constructors map
 * the channel string to a payment platform and app id: "wx" gives 1 and "1002", "alipay" gives 2
 * and "2002", and any other channel leaves the platform null and the app id empty. The
 * createRequest path also copies the community and construction ids from the current
 * ResidentSession house when one is set. createCarPaymentRequest instead fills fee type, ext, mark
 * and money and leaves those ids unset. Rest.createEstateRequest posts the Request as its JSON
 * body, and the reply carries a PropertyCostsChargeBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsChargeBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;
import unnamed.ResidentSession;

/**
 * 物业费充值
 */

public class PropertyCostsPayChargeEvent extends ApiEvent<PropertyCostsPayChargeEvent.Request, PropertyCostsPayChargeEvent.Response> {

    /**
     * The resulting request holds channel, client IP, platform and app id, plus the community and
     * construction ids when a house is selected; fee type and money keep their Java defaults of 0
     * and 0.0.
     */
    public static PropertyCostsPayChargeEvent createRequest(long eventId,
                                                            String chanel, String clientIp) {
        return new PropertyCostsPayChargeEvent(eventId, chanel, clientIp);
    }

    /**
     * Builds a request carrying the caller's fee type, ext, mark and money, but no community or
     * construction id.
     */
    public static PropertyCostsPayChargeEvent createCarPaymentRequest(long eventId,String chanel, String clientIp,int feeType, String ext,
                                                                      String mark, float money) {
        return new PropertyCostsPayChargeEvent(eventId, chanel, clientIp,feeType,ext,mark,money);
    }
    private PropertyCostsPayChargeEvent(long eventId, String chanel, String clienIp) {
        super(eventId);
        // These are two independent checks rather than an else-if chain, but a string can equal at
        // most one of the literals, so their order does not matter.
        Integer paymentPlatform = null;
        String appId = "";
        if ("wx".equals(chanel)) {
            paymentPlatform = 1;
            appId = "1002";
        }
        if ("alipay".equals(chanel)) {
            paymentPlatform = 2;
            appId = "2002";
        }
        Request request = new Request(chanel, clienIp, paymentPlatform, appId);
        // With no house in the session the two ids stay null; with a house, each id is read from
        // the house's community or construction.
        if (ResidentSession.getInstance().getHouse() != null) {
            request.setCommunityId(ResidentSession.getInstance().getHouse().getCommunity().getId());
            request.setConstructionId(ResidentSession.getInstance().getHouse().getConstruction().getId());
        }
        setRequest(request);
    }
    /**
     * Repeats the channel mapping of the other constructor, so a change to the mapping has to be
     * made in both places, and in PropertyPaymentAdvancePayChargeEvent as well.
     */
    private PropertyCostsPayChargeEvent(long eventId, String chanel, String clienIp,int feeType, String ext,
                                        String mark, float money)  {
        super(eventId);
        Integer paymentPlatform = null;
        String appId = "";
        if ("wx".equals(chanel)) {
            paymentPlatform = 1;
            appId = "1002";
        }
        if ("alipay".equals(chanel)) {
            paymentPlatform = 2;
            appId = "2002";
        }
        setRequest(new Request(chanel, clienIp, paymentPlatform, appId,feeType,ext,mark,money));
    }

    public interface Rest {
        @POST("estateFee/bill/charge")
        Observable<Response> createEstateRequest(@Body Request request);
    }

    /**
     * Gson body for estateFee/bill/charge. communityId and constructionId have no SerializedName,
     * so they are written under their Java field names.
     */
    public class Request {
        @SerializedName("channel")
        private String channel;
        @SerializedName("clientIp")
        private String clientIp;
        @SerializedName("paymentPlatform")
        private Integer paymentPlatform;
        @SerializedName("appId")
        private String appId;
        @SerializedName("feeType")
        private int feeType;
        @SerializedName("ext")
        private String ext;
        @SerializedName("mark")
        private String mark;
        @SerializedName("money")
        private float money;
        private String communityId;
        private String constructionId;

        public Request(String channel, String clientIp, Integer paymentPlatform, String appId) {
            this.channel = channel;
            this.clientIp = clientIp;
            this.paymentPlatform = paymentPlatform;
            this.appId = appId;
        }
        /**
         * Leaves communityId and constructionId null; only the four-argument path fills them,
         * through setters called after construction.
         */
        public Request(String channel, String clientIp,Integer paymentPlatform, String appId,int feeType,String ext,String mark, float money)
        {
            this.paymentPlatform = paymentPlatform;
            this.channel = channel;
            this.clientIp = clientIp;
            this.appId = appId;
            this.feeType = feeType;
            this.ext = ext;
            this.mark = mark;
            this.money = money;
        }

        public Integer getPaymentPlatform() {
            return paymentPlatform;
        }

        public void setPaymentPlatform(Integer paymentPlatform) {
            this.paymentPlatform = paymentPlatform;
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

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public int getFeeType() {
            return feeType;
        }

        public void setFeeType(int feeType) {
            this.feeType = feeType;
        }

        public String getExt() {
            return ext;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public float getMoney() {
            return money;
        }

        public void setMoney(float money) {
            this.money = money;
        }
        public String getCommunityId() {
            return communityId;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public String getConstructionId() {
            return constructionId;
        }

        public void setConstructionId(String constructionId) {
            this.constructionId = constructionId;
        }
    }

    public class Response extends DataResponse<PropertyCostsChargeBean> {
    }
}
