/*
 * Prepares the credits withdrawal-generate call. The constructor attaches an empty Response and a
 * Request holding requestCode as redPacketRequestId. The Rest method takes no parameters, so this
 * interface does not send the Request; the server reply is a Response wrapping a CreditsBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.CreditsBean;

import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

public class CreditsInfoEvent extends ApiEvent<CreditsInfoEvent.Request, CreditsInfoEvent.Response> {

    public static CreditsInfoEvent create(long eventId, Integer requestCode) {
        return new CreditsInfoEvent(eventId,requestCode);
    }

    /**
     * requestCode is an Integer unboxed into Request's int parameter, so passing null throws a
     * NullPointerException here.
     */
    private CreditsInfoEvent(long eventId,Integer requestCode) {
        super(eventId);
        setResponse(new Response());
        setRequest(new Request(requestCode));
    }

    public interface Rest {
        @POST("credits/withdrawed/generate")
        Observable<Response> createRequest();
    }

    public class Request {
        public int redPacketRequestId;

        public Request(int redPacketRequestId){
            this.redPacketRequestId = redPacketRequestId;
        }

        public int getRedPacketRequestId() {
            return redPacketRequestId;
        }

        public void setRedPacketRequestId(int redPacketRequestId) {
            this.redPacketRequestId = redPacketRequestId;
        }
    }

    public class Response extends DataResponse<CreditsBean> {

    }
}
