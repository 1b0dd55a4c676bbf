/*
 * Sends a command to an elevator. The factory or the public constructor puts the direction, start,
 * end and elevator id into a Request. ElevatorRest posts that Request as the body and also passes
 * the elevator id as the elevator_id query parameter. The response is a plain ResponseBase with no
 * typed payload.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

import unnamed.ApiEvent;
import rx.Observable;
import unnamed.ResponseBase;

public class ElevatorCallEvent extends ApiEvent<ElevatorCallEvent.Request, ElevatorCallEvent.Response> {

    public static ElevatorCallEvent create(long eventId, String direct, String start, String end, String elevatorId) {
        return new ElevatorCallEvent(eventId, direct, start, end, elevatorId);
    }

    public ElevatorCallEvent(long eventId, String direct, String start, String end, String elevatorId) {
        super(eventId);
        setRequest(new Request(direct, start, end, elevatorId));
    }

    public class Request {

        @SerializedName("direct")
        private String direct;
        @SerializedName("start")
        private String start;
        @SerializedName("end")
        private String end;
        private String elevatorId;

        public Request(String direct, String start, String end, String elevatorId) {
            this.direct = direct;
            this.start = start;
            this.end = end;
            this.elevatorId = elevatorId;
        }

        public String getElevatorId() {
            return elevatorId;
        }
    }

    public interface ElevatorRest {
        @POST("device/elevators/sendCmd")
        Observable<Response> createRequest(@Query("elevator_id") String elevatorId,
                                           @Body Request request);
    }

    public class Response extends ResponseBase {

    }
}
