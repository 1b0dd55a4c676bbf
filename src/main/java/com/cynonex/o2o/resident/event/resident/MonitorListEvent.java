package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.DeviceBean;

import java.util.List;

import retrofit2.http.GET;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

/**
 * 可视门禁列表: the door devices (monitors) of the resident's houses that can be watched and
 * called. The GET takes no parameters; the server knows the houses from the login token.
 */
public class MonitorListEvent extends ApiEvent<MonitorListEvent.Request, MonitorListEvent.Response> {

    private MonitorListEvent(long eventId) {
        super(eventId);
        setRequest(new Request());
    }

    public static MonitorListEvent create(long eventId) {
        return new MonitorListEvent(eventId);
    }

    public interface Rest {
        @GET("device/monitor/getList")
        Observable<Response> createRequest();
    }

    public class Request {
    }

    public class Response extends DataResponse<List<DeviceBean>> {
    }
}
