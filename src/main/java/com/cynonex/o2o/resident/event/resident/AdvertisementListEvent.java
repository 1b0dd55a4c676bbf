/*
 * Describes one request for a page of advertisements: Response wraps a PageResult of
 * AdvertisementBean and Request carries no data. Each of three static factories fixes one of three
 * kind constants in type, and Rest declares three GET endpoints that take different query
 * parameters.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.AdvertisementBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import unnamed.PageResult;
import rx.Observable;

public class AdvertisementListEvent extends ApiEvent<AdvertisementListEvent.Request, AdvertisementListEvent.Response> {

    public static final int LIFE_AD = 0 ;
    public static final int COMMUNITY_AD = 1 ;
    public static final int LAUNCHER_AD = 2 ;
    /**
     * Defaults to LIFE_AD, but each factory overwrites it, and setType can change it later to any
     * int, not only the three constants.
     */
    private int type = LIFE_AD ;

    /**
     * Private, so instances come only from the factories, each of which passes one of the kind
     * constants.
     */
    private AdvertisementListEvent(long eventId, int type) {
        super(eventId);
        this.type = type ;
    }

    public static AdvertisementListEvent createLifeEvent(long eventId) {
        return new AdvertisementListEvent(eventId , LIFE_AD);
    }

    public static AdvertisementListEvent createCommunityEvent(long eventId) {
        return new AdvertisementListEvent(eventId , COMMUNITY_AD);
    }

    public static AdvertisementListEvent createLauncherEvent(long eventId) {
        return new AdvertisementListEvent(eventId , LAUNCHER_AD);
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 返回
     */
    public class Response extends DataResponse<PageResult<AdvertisementBean>> {

    }

    /**
     * 请求类
     */
    public class Request  {

    }

    public interface Rest {
        @GET("ad/interface/getList")
        Observable<Response> createLifeRequest(@Query("relatedId") String relatedId,@Query("type") Integer type);
        @GET("custom/community/getAds")
        Observable<Response> createCommunityRequest(@Query("relatedId") String relatedId);
        @GET("custom/ad/getStartupAds")
        Observable<Response> createLauncherADRequest(@Query("type") Integer type);
    }

}
