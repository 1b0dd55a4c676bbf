/*
 * Keeps a repair id for a GET query and a fromServer flag that lives only on the event. Request
 * has no JSON names because it is never sent as a body; its id is handed to Rest.createRequest as
 * a query value. The reply is parsed as a DataResponse of RepairBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.RepairBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

/**
 * 报修详情: one repair with its base data, progress and the resident's comment. fromServer tells
 * the screen whether the answer came from the server (and so ends its pull-to-refresh).
 */
public class RepairDetailEvent extends ApiEvent<RepairDetailEvent.Request, RepairDetailEvent.Response> {

    /**
     * Not part of Request, so it never goes over the wire. It can be changed after creation
     * through setFromServer.
     */
    private boolean fromServer;

    private RepairDetailEvent(long eventId, String repairId, boolean fromServer) {
        super(eventId);
        setRequest(new Request(repairId));
        this.fromServer = fromServer;
    }

    public static RepairDetailEvent create(long eventId, String repairId, boolean fromServer) {
        return new RepairDetailEvent(eventId, repairId, fromServer);
    }

    public boolean isFromServer() {
        return fromServer;
    }

    public void setFromServer(boolean fromServer) {
        this.fromServer = fromServer;
    }

    public interface Rest {
        /**
         * For example, repairId "r1" becomes estate/repair/getDetail?repairId=r1, relative to the
         * base URL.
         */
        @GET("estate/repair/getDetail")
        Observable<Response> createRequest(@Query("repairId") String repairId);
    }

    public class Request {
        /**
         * No SerializedName, since only getRepairId feeds the query.
         */
        private String repairId;

        public Request(String repairId) {
            this.repairId = repairId;
        }

        public String getRepairId() {
            return repairId;
        }
    }

    public class Response extends DataResponse<RepairBean> {
    }
}
