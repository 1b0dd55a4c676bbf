package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.PhotoSquareBean;

import retrofit2.http.GET;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import unnamed.PageResult;
import rx.Observable;

/**
 * 我的相册: the photo posts the logged-in user published, newest first. The request carries no
 * page, so the server answers the whole list.
 */
public class PhotoSquareHomePageListEvent
        extends ApiEvent<PhotoSquareHomePageListEvent.Request, PhotoSquareHomePageListEvent.Response> {

    private PhotoSquareHomePageListEvent(long eventId) {
        super(eventId);
        setRequest(new Request());
    }

    public static PhotoSquareHomePageListEvent create(long eventId) {
        return new PhotoSquareHomePageListEvent(eventId);
    }

    public interface Rest {
        @GET("community/sticker/getMyList")
        Observable<Response> createRequest();
    }

    public static class Request {
    }

    public static class Response extends DataResponse<PageResult<PhotoSquareBean>> {
    }
}
