/*
 * Builds a paged fetch of bulletins: the factory stores a PageRequest with the page number and
 * size. The Rest GET does not take the Request object; it takes communityId, page and size as
 * separate query parameters, so the caller passes those values itself. createResponse fills the
 * response locally with a PageResult instead of calling the network.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.BulletinBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import unnamed.PageResult;
import unnamed.PageRequest;
import rx.Observable;

public class BulletinListEvent extends ApiEvent<BulletinListEvent.Request,BulletinListEvent.Response> {
    private BulletinListEvent(long eventId,int curPage,int curSize) {
        super(eventId);
        // curPage and curSize go straight to PageRequest with no range checks here, so zero or
        // negative values pass through unchanged.
        setRequest(new Request(curPage,curSize));
    }

    public static BulletinListEvent createRequst(long eventId, int pageNumber, int size){
        return new BulletinListEvent(eventId,pageNumber,size);
    }

    /**
     * Builds a response locally, without a network call. For example, a list of 10 items with
     * curPage 1, pageSize 10 and totleSize 35 is passed to PageResult in that order.
     */
    public void createResponse(List<BulletinBean> list, int curPage, int pageSize, int totleSize){
        Response response = new Response();
        response.setResult(new PageResult<>(list, curPage, pageSize, totleSize));
        setResponse(response);
    }

    public interface Rest {
        /**
         * communityId is not held in Request, so it must be supplied on every call to this method.
         */
        @GET("bulletin/message/getList")
        Observable<Response> createRequest(@Query("communityId") String communityId,@Query("page") int page,
                                           @Query("size")int size);
    }

    public class Request extends PageRequest{
        public Request(int curPage, int curSize) {
            super(curPage, curSize);
        }
    }
    public class Response extends DataResponse<PageResult<BulletinBean>>{

    }
}
