/*
 * Loads one page of a post's comments. The constructor fixes the page size at PAGE_SIZE and stores
 * the post id and page number in a Request that extends PageRequest. Rest.createRequest takes
 * these as separate stickerId, page and size query parameters of a GET. Response wraps the page as
 * a PageResult of PhotoCommentBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.PhotoCommentBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import unnamed.PageResult;
import unnamed.PageRequest;
import rx.Observable;

/**
 * 评论列表 of one photo post, one page at a time, newest first.
 */
public class PhotoSquareCommentsListEvent
        extends ApiEvent<PhotoSquareCommentsListEvent.Request, PhotoSquareCommentsListEvent.Response> {

    /**
     * Every request built here asks for 20 comments, because create offers no way to pick another
     * size.
     */
    public static final int PAGE_SIZE = 20;

    private PhotoSquareCommentsListEvent(long eventId, String stickerId, int pageNo) {
        super(eventId);
        setRequest(new Request(stickerId, pageNo, PAGE_SIZE));
    }

    public static PhotoSquareCommentsListEvent create(long eventId, String stickerId, int pageNo) {
        return new PhotoSquareCommentsListEvent(eventId, stickerId, pageNo);
    }

    public interface Rest {
        @GET("community/comment/getList")
        Observable<Response> createRequest(@Query("stickerId") String stickerId,
                                           @Query("page") int page,
                                           @Query("size") int size);
    }

    public static class Request extends PageRequest {
        /**
         * This annotation has no effect on the GET, which sends stickerId as a query parameter
         * instead of a body.
         */
        @SerializedName("stickerId")
        private String stickerId;

        public Request(String stickerId, int curPage, int pageSize) {
            super(curPage, pageSize);
            this.stickerId = stickerId;
        }

        public String getStickerId() {
            return stickerId;
        }
    }

    public static class Response extends DataResponse<PageResult<PhotoCommentBean>> {
    }
}
