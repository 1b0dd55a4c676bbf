/*
 * Fetches one elevator's status. The event stores the elevator id in a Request, and Rest issues a
 * GET with that id as the elevator_id query parameter. The reply is a Response wrapping a single
 * ElevatorBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.ElevatorBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

public class ElevatorStatusEvent extends ApiEvent<ElevatorStatusEvent.Request, ElevatorStatusEvent.Response> {

    public static ElevatorStatusEvent create(long evenId, String elevatorId) {
        return new ElevatorStatusEvent(evenId, elevatorId);
    }

    public ElevatorStatusEvent(long eventId, String elevatorId) {
        super(eventId);
        setRequest(new Request(elevatorId));
    }

    public class Request {
        private String elevatorId;

        public Request(String elevatorId) {
            this.elevatorId = elevatorId;
        }

        public String getElevatorId() {
            return elevatorId;
        }

        public void setElevatorId(String elevatorId) {
            this.elevatorId = elevatorId;
        }
    }

    public class Response extends DataResponse<ElevatorBean> {
    }

    public interface Rest {
        /**
         * The id is passed as a plain argument, so the caller reads it from the Request's
         * getElevatorId.
         */
        @GET("device/elevators/getStatus")
        Observable<Response> createRequest(@Query("elevator_id") String elevatorId);
    }

}
