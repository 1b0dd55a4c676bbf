/*
 * Builds the request event for one page of the estate employee list that residents evaluate.
 * create stores the page number in a Request built on PageRequest. The Rest interface maps a GET
 * whose page and size become query parameters, and the reply is a page of EmployeeBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.EmployeeBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.DataResponse;
import unnamed.ApiEvent;
import unnamed.PageResult;
import rx.Observable;
import unnamed.PageRequest;

/**
 * @comment EstateEvaluationEmployeeListEvent 物业评价员工列表
 */
public class EstateEvaluationEmployeeListEvent extends ApiEvent<EstateEvaluationEmployeeListEvent.Request, EstateEvaluationEmployeeListEvent.Response> {

    public static EstateEvaluationEmployeeListEvent create(long eventId, int page) {
        return new EstateEvaluationEmployeeListEvent(eventId, page);
    }

    /**
     * Private, so instances come only from create. Request is an inner, non-static class, so it is
     * built here with this event as its enclosing instance.
     */
    private EstateEvaluationEmployeeListEvent(long eventId, int page) {
        super(eventId);
        setRequest(new EstateEvaluationEmployeeListEvent.Request(page));
    }

    public interface Rest {
        @GET("estate/employee/getResidentList")
        Observable<Response> createRequest(@Query("page") int page, @Query("size") int size);
    }

    public class Response extends DataResponse<PageResult<EmployeeBean>> {

    }

    public class Request extends PageRequest {

        public Request(int curPage) {
            super(curPage);
        }

    }
}
