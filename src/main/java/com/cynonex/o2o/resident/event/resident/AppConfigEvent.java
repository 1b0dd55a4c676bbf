/*
 * Requests the app configuration, returned as an AppConfigBean, through one of two GET endpoints
 * that take no parameters. The event records a fetch mode, TYPE_SIMPLE by default or
 * TYPE_THIRD_PART together with a platform string; choosing the endpoint is left to the caller.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.AppConfigBean;

import retrofit2.http.GET;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

public class AppConfigEvent extends ApiEvent<AppConfigEvent.Request, AppConfigEvent.Response> {
    public static final int TYPE_SIMPLE = 1; //普通获取
    public static final int TYPE_THIRD_PART = 2; //第三方获取

    /**
     * Stays TYPE_SIMPLE when the single-argument createEvent is used. thirdPartPlatform is then
     * null.
     */
    private int type = TYPE_SIMPLE; //获取方式
    private String thirdPartPlatform;

    public AppConfigEvent(long eventId, int type) {
        super(eventId);
        this.type = type;
    }

    /**
     * Public, so callers can also pair TYPE_SIMPLE with a platform, or TYPE_THIRD_PART with none;
     * nothing checks that the two match.
     */
    public AppConfigEvent(long eventId, int type, String thirdPartPlatform){
        super(eventId);
        this.type = type;
        this.thirdPartPlatform = thirdPartPlatform;
    }

    private AppConfigEvent(long eventId) {
        super(eventId);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getThirdPartPlatform() {
        return thirdPartPlatform;
    }

    public void setThirdPartPlatform(String thirdPartPlatform) {
        this.thirdPartPlatform = thirdPartPlatform;
    }

    public static AppConfigEvent createEvent(long eventId) {
        return new AppConfigEvent(eventId);
    }

    /**
     * Always uses TYPE_THIRD_PART with the given platform string.
     */
    public static AppConfigEvent createEvent(long eventId, String platform) {
        return new AppConfigEvent(eventId, TYPE_THIRD_PART, platform);
    }

    /**
     * 返回
     */
    public class Response extends DataResponse<AppConfigBean> {

    }

    /**
     * 请求类
     */
    public class Request  {

    }

    public interface Rest {
        @GET("appInfo/resident/androidInfo")
        Observable<Response> createRequest();

        @GET("appInfo/weiju2/androidInfo")
        Observable<Response> createWeijuRequest();
    }

}
