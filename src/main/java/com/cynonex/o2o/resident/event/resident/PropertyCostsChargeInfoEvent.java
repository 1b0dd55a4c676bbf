/*
 * Queries the details of one property-fee charge by its trading id. createRequest wraps the id in
 * Request, and Rest.createRequest posts it as a JSON body with the single key tradingId to
 * estateFee/bill/chargeInfo. The reply is parsed into Response, which carries a
 * PropertyCostsPayBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsPayBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

/**
 * 物业费查询充值记录
 */

public class PropertyCostsChargeInfoEvent extends ApiEvent<PropertyCostsChargeInfoEvent.Request, PropertyCostsChargeInfoEvent.Response> {

    public interface Rest {
        @POST("estateFee/bill/chargeInfo")
        Observable<Response> createRequest(@Body Request request);
    }

    /**
     * This is the only entry point, since the constructor is private; the trading id is passed
     * through unchanged.
     */
    public static PropertyCostsChargeInfoEvent createRequest(long eventId,
                                                             String tradingId) {
        return new PropertyCostsChargeInfoEvent(eventId, tradingId);
    }


    private PropertyCostsChargeInfoEvent(long eventId, String tradingId) {
        super(eventId);
        setRequest(new Request(tradingId));
    }

    /**
     * Body whose one field is serialized under the key tradingId.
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

        public String getTradingId() {
            return tradingId;
        }

        public void setTradingId(String tradingId) {
            this.tradingId = tradingId;
        }
    }

    public class Response extends DataResponse<PropertyCostsPayBean> {
    }
}
