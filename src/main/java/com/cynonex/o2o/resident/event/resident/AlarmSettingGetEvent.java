/*
 * Reads the current alarm arming setting from a GET endpoint, which returns one AlarmSettingBean.
 * A second factory builds an event that is already complete without calling the endpoint, with
 * result code 0 and a bean holding the given mode and name, so it can be handled like a finished
 * reply.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.AlarmSettingBean;

import retrofit2.http.GET;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

public class AlarmSettingGetEvent extends ApiEvent<AlarmSettingGetEvent.Request, AlarmSettingGetEvent.Response>{

    private AlarmSettingGetEvent(long eventId) {
        super(eventId);
    }

    public static AlarmSettingGetEvent createEvent(long eventId) {
        return new AlarmSettingGetEvent(eventId);
    }

    /**
     * 生成假数据
     *
     * @param mode     模式
     * @param modeName 模式名称
     */
    public static AlarmSettingGetEvent createEvent(int mode, String modeName) {
        // Uses a fixed event id instead of one from the caller. Both the event result and the
        // response ret are set to 0 before the bean is attached.
        AlarmSettingGetEvent event = new AlarmSettingGetEvent(0x202);
        Response response = new Response();
        event.setResult(0);
        response.setRet(0);
        AlarmSettingBean alarmSettingBean = new AlarmSettingBean();
        alarmSettingBean.setMode(mode);
        alarmSettingBean.setName(modeName);
        response.setResult(alarmSettingBean);
        event.setResponse(response);
        return event;
    }


    /**
     * 返回
     */
    public static class Response extends DataResponse<AlarmSettingBean> {

    }

    /**
     * 请求类
     */
    public class Request {

    }

    public interface Rest {
        @GET("device/alarm/getDeploy")
        Observable<Response> createRequest();
    }

}
