/*
 * Fetches the resident's intercom account. createRequest builds the event with an empty Request,
 * and Rest.createRequest issues the GET with no parameters. The reply's data is read into a
 * ViopBean inside Response.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.ViopBean;

import retrofit2.http.GET;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

/**
 * 获取对讲（VoIP）账号信息 of the logged-in resident, for the intercom login. The GET takes no
 * parameters.
 */
public class MonitorViopInfoEvent extends ApiEvent<MonitorViopInfoEvent.Request, MonitorViopInfoEvent.Response> {

    public static MonitorViopInfoEvent createRequest(long eventId) {
        return new MonitorViopInfoEvent(eventId);
    }

    private MonitorViopInfoEvent(long eventId) {
        super(eventId);
        setRequest(new Request());
    }

    public interface Rest {
        @GET("device/voip/getInfo")
        Observable<Response> createRequest();
    }

    /**
     * Empty because the GET sends no body or query; it exists only to fill the event's request
     * type.
     */
    public static class Request {
    }

    public static class Response extends DataResponse<ViopBean> {
    }
}
