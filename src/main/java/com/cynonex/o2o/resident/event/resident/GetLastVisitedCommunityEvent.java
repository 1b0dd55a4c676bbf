/*
 * Carries the last visited Community as a response, with no request values and no Rest call.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.db.resident.Community;

import unnamed.DataResponse;
import unnamed.ApiEvent;

/**
 * Description：获取最后一次访问的小区 <br>
 */
public class GetLastVisitedCommunityEvent extends ApiEvent<GetLastVisitedCommunityEvent.Request,GetLastVisitedCommunityEvent.Response> {

    public static GetLastVisitedCommunityEvent create(long eventId) {
        return new GetLastVisitedCommunityEvent(eventId);
    }

    private GetLastVisitedCommunityEvent(long eventId) {
        super(eventId);
    }

    /**
     * Builds the response after the event exists, since Response is an inner class that needs an
     * enclosing instance. A null community is stored as given.
     */
    public void createRespone(Community community) {
        Response response = new Response();
        response.setResult(community);
        setResponse(response);
    }

    public class Response extends DataResponse<Community> {
    }

    public class Request {
    }
}
