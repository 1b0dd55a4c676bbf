/*
 * Requests a page of found-article records filtered by an article status. The server returns a
 * PageResult of ArticlesFoundBean. Request keeps the status and passes the page and size to
 * PageRequest, while Rest also needs a communityId that Request does not hold.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.ArticlesFoundBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import unnamed.PageResult;
import rx.Observable;
import unnamed.PageRequest;

public class ArticlesFoundListEvent extends ApiEvent<ArticlesFoundListEvent.Request, ArticlesFoundListEvent.Response>{

    /**
     * Public as well as reachable through create, and both store the Request immediately.
     */
    public ArticlesFoundListEvent(long eventId, int articlesStatus, int curPage, int curSize) {
        super(eventId);
        setRequest(new Request(articlesStatus, curPage, curSize));
    }

    public static ArticlesFoundListEvent create(long eventId, int articlesStatus, int curPage, int curSize) {
        return new ArticlesFoundListEvent(eventId, articlesStatus, curPage, curSize);
    }

    /**
     * 返回
     */
    public class Response extends DataResponse<PageResult<ArticlesFoundBean>> {

    }

    /**
     * 请求类
     */
    public class Request extends PageRequest {

        public int getArticlesStatus() {
            return articlesStatus;
        }

        public void setArticlesStatus(int articlesStatus) {
            this.articlesStatus = articlesStatus;
        }

        private int articlesStatus;

        /**
         * super must run first, so the page and size go to PageRequest before the status is
         * assigned.
         */
        public Request(int articlesStatus, int curPage, int curSize) {
            super(curPage, curSize);
            this.articlesStatus = articlesStatus;
        }


    }
    public interface Rest {
        /**
         * The page and size are query values named page and size; the caller must supply
         * communityId separately.
         */
        @GET("estate/articlesfound/getList")
        Observable<Response> createRequest(@Query("communityId") String communityId,@Query("articlesStatus") int articlesStatus,@Query("page") int page,@Query("size") int size);
    }
}
