/*
 * Fetches the logged-in user's photo statistics. create builds the event with an empty Request,
 * and Rest.createRequest sends a GET with no parameters to community/sticker/getMyStatistics.
 * Response wraps the reply as a PhotoStatistics.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.PhotoStatistics;

import retrofit2.http.GET;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

/**
 * 我的相册统计: how many posts and photos the logged-in user published and how many likes they
 * got.
 */
public class PhotoSquareHomePageStatisticsEvent
        extends ApiEvent<PhotoSquareHomePageStatisticsEvent.Request, PhotoSquareHomePageStatisticsEvent.Response> {

    private PhotoSquareHomePageStatisticsEvent(long eventId) {
        super(eventId);
        setRequest(new Request());
    }

    public static PhotoSquareHomePageStatisticsEvent create(long eventId) {
        return new PhotoSquareHomePageStatisticsEvent(eventId);
    }

    public interface Rest {
        @GET("community/sticker/getMyStatistics")
        Observable<Response> createRequest();
    }

    /**
     * Empty because the GET carries no parameters; it only fills the event's request type.
     */
    public static class Request {
    }

    public static class Response extends DataResponse<PhotoStatistics> {
    }
}
