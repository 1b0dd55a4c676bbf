package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.RepairBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import unnamed.PageResult;
import rx.Observable;
import unnamed.PageRequest;

/**
 * 报修列表: the current house's repairs in the given states (0 submitted, 1 being handled,
 * 2 done), newest first, one page at a time.
 */
public class RepairListEvent extends ApiEvent<RepairListEvent.Request, RepairListEvent.Response> {

    private RepairListEvent(long eventId, int pageNum, Integer... states) {
        super(eventId);
        setRequest(new Request(pageNum, states));
    }

    public static RepairListEvent createListEvent(long eventId, int pageNum, Integer... states) {
        return new RepairListEvent(eventId, pageNum, states);
    }

    public class Request extends PageRequest {
        /**
         * 报修状态，逗号分隔，如 "0,1"；不传为全部
         */
        private String states;

        public Request(int pageNum, Integer... states) {
            super(pageNum);
            if (states != null && states.length > 0) {
                StringBuilder joined = new StringBuilder();
                for (Integer state : states) {
                    if (joined.length() > 0) {
                        joined.append(',');
                    }
                    joined.append(state);
                }
                this.states = joined.toString();
            }
        }

        public String getStates() {
            return states;
        }
    }

    /**
     * A null states query parameter is left out of the URL, which lists every state.
     */
    public interface Rest {
        @GET("estate/repair/getList")
        Observable<Response> createListRequest(@Query("states") String states,
                                               @Query("page") int page, @Query("size") int size);
    }

    public class Response extends DataResponse<PageResult<RepairBean>> {
    }
}
