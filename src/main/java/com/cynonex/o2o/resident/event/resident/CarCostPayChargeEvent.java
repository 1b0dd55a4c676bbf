/*
 * Starts a payment for a car fee bill. The factory passes channel, client IP, fee type, payment
 * details, note and amount to the private constructor. The constructor derives the payment
 * platform and app id from the channel and stores everything in a Request. The Rest method posts
 * that Request as the body and returns a Response whose result is a CarCostChargeBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.CarCostChargeBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

/**
 * 车辆费用发起充值
 */
public class CarCostPayChargeEvent extends ApiEvent<CarCostPayChargeEvent.Request,CarCostPayChargeEvent.Response>{

    /**
     * @param chanel    支付渠道       wx-微信支付,alipay-支付宝支付
     * @param clientIp  客户端IP
     * @param feeType   费用账单类型
     * @param ext       缴费信息
     * @param mark      备注信息
     * @param money     支付金额
     */
    public static CarCostPayChargeEvent createCarPaymentRequest(long eventId, String chanel,
                                                                String clientIp, int feeType,
                                                                String ext, String mark, float money){
        return new CarCostPayChargeEvent(eventId,chanel,clientIp,feeType,ext,mark,money);
    }

    /**
     * The IP arrives as clienIp and is stored in the clientIp field, which is serialized under the
     * name "clientIp".
     */
    private CarCostPayChargeEvent(long eventId, String chanel,
                                  String clienIp, int feeType,
                                  String ext, String mark, float money) {
        super(eventId);

        // These are the starting values. A channel other than "wx" or "alipay", including null,
        // leaves platform null and appid at its starting value.
        Integer platform=null;
        String appid="";
        //指定支付渠道对应的平台和app
        if ("wx".equals(chanel)){
            platform=1;
            appid="1002";//固定值。
        }
        // This is a separate if, not an else-if, but the two literals differ, so at most one
        // branch runs. For example, "alipay" fails the first check and sets platform 2 and appid
        // "2002".
        if ("alipay".equals(chanel)){
            platform=2;
            appid="2002";//固定值。
        }

        // Request takes platform and appid between clientIp and feeType, an order that differs
        // from the factory's parameter list.
        setRequest(new Request(chanel,clienIp,platform,appid,feeType,ext,mark,money));
    }

    public interface Rest{
        @POST("estateFee/bill/charge")
        Observable<Response> createEstateRequest(@Body Request request);
    }

    /**
     * 请求参数的封装类
     */
    public class Request{
        @SerializedName("paymentPlatform")
        private Integer paymentPlatform;//平台ID:1-wx平台，2为alipay平台
        @SerializedName("channel")
        private String channel;//支付渠道       wx-微信支付,alipay-支付宝支付
        @SerializedName("clientIp")
        private String clientIp;//客户端IP
        @SerializedName("appId")
        private String appId;//固定值
        @SerializedName("feeType")
        private int feeType;//费用账单类型
        @SerializedName("ext")
        private String ext;//缴费信息
        @SerializedName("mark")
        private String mark;//备注信息
        @SerializedName("money")
        private float money;//支付金额

        /**
         * Copies every argument as given; no field is checked or defaulted here, so a null
         * platform stays null.
         */
        public Request(String channel, String clienIp, Integer platform, String appid, int feeType,
                       String ext, String mark, float money) {
            this.paymentPlatform = platform;
            this.channel = channel;
            this.clientIp=clienIp;
            this.appId = appid;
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
    }


    /**
     * 响应的具体数据。
     */
    public class Response extends DataResponse<CarCostChargeBean> {

    }
}
