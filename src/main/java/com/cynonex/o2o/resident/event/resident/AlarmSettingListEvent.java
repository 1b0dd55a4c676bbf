/*
 * Fetches the list of alarm arming modes from a GET endpoint that takes no parameters. The
 * response wraps a List of AlarmSettingBean and the request carries nothing, so the factory needs
 * only an event id.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.AlarmSettingBean;

import java.util.List;

import retrofit2.http.GET;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

public class AlarmSettingListEvent extends ApiEvent<AlarmSettingListEvent.Request, AlarmSettingListEvent.Response>{

    /**
     * No Request is set, because the endpoint sends neither a query nor a body.
     */
    private AlarmSettingListEvent(long eventId) {
        super(eventId);
    }

    public static AlarmSettingListEvent createListEvent(long eventId) {
        return new AlarmSettingListEvent(eventId);
    }



    /**
     * 返回
     */
    public class Response extends DataResponse<List<AlarmSettingBean>> {

    }

    /**
     * 请求类
     */
    public class Request {

    }

    public interface Rest {
        @GET("device/alarm/getDeployMode")
        Observable<Response> createRequest();
    }

}
