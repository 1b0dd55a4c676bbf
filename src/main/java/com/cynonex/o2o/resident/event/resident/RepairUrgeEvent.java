/*
 * Sends a single repair id in a POST body to the urge endpoint. Success or failure shows only in
 * the ResponseBase fields.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.ResponseBase;
import rx.Observable;

/**
 * 报修催办: asks the property to hurry up with one repair. The reply carries no data.
 */
public class RepairUrgeEvent extends ApiEvent<RepairUrgeEvent.Request, RepairUrgeEvent.Response> {

    private RepairUrgeEvent(long eventId, String repairId) {
        super(eventId);
        // The id is not checked here; a null or unknown id is left for the server to reject.
        setRequest(new Request(repairId));
    }

    public static RepairUrgeEvent create(long eventId, String repairId) {
        return new RepairUrgeEvent(eventId, repairId);
    }

    public interface Rest {
        @POST("estate/repair/urge")
        Observable<Response> createRequest(@Body Request request);
    }

    public class Request {
        @SerializedName("repairId")
        private String repairId;

        public Request(String repairId) {
            this.repairId = repairId;
        }

        public String getRepairId() {
            return repairId;
        }
    }

    /**
     * ResponseBase rather than DataResponse, because the urge reply carries no payload.
     */
    public class Response extends ResponseBase {
    }
}
