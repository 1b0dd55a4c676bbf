/*
 * Fetches the top-level life service categories for a community. Rest GETs custom/life/getTopClass
 * with a communityCode query value and returns a paged list of menu beans. The event sets no
 * request.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.LifeMenuBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import unnamed.PageResult;
import rx.Observable;

public class LifeMenuEvent
        extends ApiEvent<LifeMenuEvent.Request, LifeMenuEvent.Response> {

    private LifeMenuEvent(long eventId) {
        super(eventId);
    }

    public class Request {

    }

    public class Response extends DataResponse<PageResult<LifeMenuBean>> {
    }

    /**
     * Returns an event with no request attached. The community code is passed only to the Rest
     * call.
     */
    public static LifeMenuEvent createAddressDefEvent(long eventId) {
        return new LifeMenuEvent(eventId);
    }

    public interface Rest {
        @GET("custom/life/getTopClass")
        Observable<LifeMenuEvent.Response> createRequest(
                @Query("communityCode") String communityCode
        );
    }
}
