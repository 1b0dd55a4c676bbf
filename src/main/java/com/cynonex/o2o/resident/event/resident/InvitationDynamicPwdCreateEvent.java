/*
 * Requests a new visitor password from device/passwords/create. The event carries an empty Request
 * that is posted as the JSON body, and the Response wraps a dynamic password bean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.InvitationDynamicPwdBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

/**
 * 访客密码生成
 */
public class InvitationDynamicPwdCreateEvent
        extends ApiEvent<InvitationDynamicPwdCreateEvent.Request, InvitationDynamicPwdCreateEvent.Response> {
    /**
     * Public, but it sets no request. createEvent is the path that attaches one.
     */
    public InvitationDynamicPwdCreateEvent(long eventId) {
        super(eventId);
    }

    public static class Request {
    }

    public class Response extends DataResponse<InvitationDynamicPwdBean> {
    }

    public interface Rest {
        @POST("device/passwords/create")
        Observable<InvitationDynamicPwdCreateEvent.Response> createRequest(@Body InvitationDynamicPwdCreateEvent.Request body);
    }

    /**
     * Attaches an empty Request so the POST has a body object, which Gson writes as {}. Using the
     * constructor alone leaves the request unset.
     */
    public static InvitationDynamicPwdCreateEvent createEvent(long eventId) {
        InvitationDynamicPwdCreateEvent i = new InvitationDynamicPwdCreateEvent(eventId);
        i.setRequest(new InvitationDynamicPwdCreateEvent.Request());
        return i;
    }
}
