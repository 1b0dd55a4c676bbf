package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import rx.Observable;
import unnamed.ResponseBase;

/**
 * Calls the elevator for the door device (monitor) a visitor stands at, so it takes the visitor
 * to the resident's floor. The reply is a bare ResponseBase with no data.
 */
public class MonitorElevatorEvent extends ApiEvent<MonitorElevatorEvent.Request, MonitorElevatorEvent.Response> {

    public static MonitorElevatorEvent create(long eventId, String deviceCode) {
        return new MonitorElevatorEvent(eventId, deviceCode);
    }

    private MonitorElevatorEvent(long eventId, String deviceCode) {
        super(eventId);
        setRequest(new Request(deviceCode));
    }

    public interface ElevatorRest {
        @POST("device/elevators/monitorCall")
        Observable<Response> createRequest(@Body Request request);
    }

    public static class Request {
        @SerializedName("deviceCode")
        private String deviceCode;

        public Request(String deviceCode) {
            this.deviceCode = deviceCode;
        }
    }

    public static class Response extends ResponseBase {
    }
}
