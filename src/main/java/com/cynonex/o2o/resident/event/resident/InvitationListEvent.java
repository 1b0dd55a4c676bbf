/*
 * Loads one page of visitor waves. The public constructor and createEvent attach a PageRequest for
 * the chosen page. The Rest interface GETs device/wave/getVisitorList with size and number query
 * values. createResponse wraps a list the caller already holds into the same paged Response.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.WaveBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import unnamed.PageResult;
import unnamed.PageRequest;
import rx.Observable;

public class InvitationListEvent
        extends ApiEvent<InvitationListEvent.Request, InvitationListEvent.Response> {

    /**
     * Private and sets no request, so the event has no page information. createResponse reads that
     * information from the request.
     */
    private InvitationListEvent(long eventId) {
        super(eventId);
    }

    public InvitationListEvent(long eventId, int curPage) {
        super(eventId);
        setRequest(new Request(curPage));
    }

    public class Request extends PageRequest {
        public Request(int curPage) {
            super(curPage);
        }
    }

    public class Response extends DataResponse<PageResult<WaveBean>> {
    }

    public static InvitationListEvent createEvent(long eventId, int curPage) {
        return new InvitationListEvent(eventId, curPage);
    }


    /**
     * Takes curPage and pageSize from this event's Request, so it needs an event built with one,
     * such as from createEvent. Example: page 2 with a list of 10 and totalCount 35 gives a
     * PageResult(list, 2, pageSize, 35). Ret is not set here.
     */
    public void createResponse(List<WaveBean> datas, int totalCount) {
        Response response = new Response();
        PageResult<WaveBean> baseListResponse = new PageResult<WaveBean>(
                datas, request().getCurPage(), request().getPageSize(), totalCount);
        response.setResult(baseListResponse);
        setResponse(response);
    }

    public interface Rest {
        @GET("device/wave/getVisitorList")
        Observable<InvitationListEvent.Response> createRequest(
                @Query("size") int size,
                @Query("number") int number
        );
    }
}
