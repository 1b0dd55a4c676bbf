package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.PhotoSquareBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import unnamed.PageResult;
import unnamed.PageRequest;
import rx.Observable;

/**
 * 社区相册列表: one page of the photo posts (stickers) of the current house's community, newest
 * first, each with its like count, the user's own like and its comment count.
 */
public class PhotoSquareListEvent extends ApiEvent<PhotoSquareListEvent.Request, PhotoSquareListEvent.Response> {

    /**
     * Page size of the photo square list; the local cache pages by the same size.
     */
    public static final int PAGE_SIZE = 15;

    private PhotoSquareListEvent(long eventId, int pageNo) {
        super(eventId);
        setRequest(new Request(pageNo, PAGE_SIZE));
    }

    /**
     * pageNo 0 asks for the first page again (pull to refresh), getPageNo() + 1 for the next one.
     */
    public static PhotoSquareListEvent create(long eventId, int pageNo) {
        return new PhotoSquareListEvent(eventId, pageNo);
    }

    public interface Rest {
        @GET("community/sticker/getList")
        Observable<Response> createRequest(@Query("communityId") String communityId,
                                           @Query("page") int page,
                                           @Query("size") int size);
    }

    public static class Request extends PageRequest {
        public Request(int curPage, int pageSize) {
            super(curPage, pageSize);
        }
    }

    public static class Response extends DataResponse<PageResult<PhotoSquareBean>> {
    }
}
