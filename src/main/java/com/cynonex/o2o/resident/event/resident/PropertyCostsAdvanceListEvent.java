/*
 * Describes one page of the user's property-fee prepayment list. createListEvent wraps the page
 * number in a PageRequest-based Request, and Rest.createListRequest fetches
 * estateFee/prePay/getUserList with page and size as query parameters, yielding a PageResult of
 * PropertyCostsAdvanceBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsAdvanceBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import unnamed.PageResult;
import rx.Observable;
import unnamed.PageRequest;

public class PropertyCostsAdvanceListEvent extends ApiEvent<PropertyCostsAdvanceListEvent.Request, PropertyCostsAdvanceListEvent.Response> {
    private PropertyCostsAdvanceListEvent(long eventId, int pageNum) {
        super(eventId);
        setRequest(new Request(pageNum));
    }

    public static PropertyCostsAdvanceListEvent createListEvent(long eventId, int pageNum) {
        return new PropertyCostsAdvanceListEvent(eventId, pageNum);
    }

    /**
     * Carries only paging state; the page size is whatever the single-argument PageRequest
     * constructor chooses.
     */
    public class Request extends PageRequest {
        public Request(int pageNum) {
            super(pageNum);
        }
    }

    public interface Rest {
        @GET("estateFee/prePay/getUserList")
        Observable<Response> createListRequest(@Query("page") int page, @Query("size") int size);
    }

    public class Response extends DataResponse<PageResult<PropertyCostsAdvanceBean>> {
    }
}
