/*
 * Requests a dictionary list by id. Each public factory picks one of two fixed dictionary ids, and
 * the private constructor wraps that id in a Request. Rest posts the Request as the body to
 * getDictList and returns a Response holding a list of DictBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.DictBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

public class DictListEvent extends ApiEvent<DictListEvent.Request, DictListEvent.Response> {

    /**
     * The ids are strings sent as the dictId value. createRefundReasonEvent uses this one and
     * createPaymentTypeEvent the next; another list needs another constant and factory.
     */
    private static final String DICT_REFUND_REASON = "1014";
    private static final String DICT_PAYMENT_TYPE = "2001";

    public static DictListEvent createRefundReasonEvent(long eventId) {
        return new DictListEvent(eventId, DICT_REFUND_REASON);
    }

    public static DictListEvent createPaymentTypeEvent(long eventId) {
        return new DictListEvent(eventId, DICT_PAYMENT_TYPE);
    }

    private DictListEvent(long eventId, String dictId) {
        super(eventId);
        setRequest(new Request(dictId));
    }

    public interface Rest {
        @POST("mall/dict/getDictList")
        Observable<Response> createRequest(@Body Request request);
    }

    public class Request {
        @SerializedName("dictId")
        private String dictId;

        public Request(String dictId) {
            this.dictId = dictId;
        }
    }


    public class Response extends DataResponse<List<DictBean>> {

    }
}
