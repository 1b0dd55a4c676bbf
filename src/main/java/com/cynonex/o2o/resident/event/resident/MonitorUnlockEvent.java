/*
 * Builds the remote-unlock call. create builds the event, and the constructor stores the device
 * code and community id in a Request. Rest.createRequest sends that Request as the JSON body of a
 * POST to device/monitor/unlock. The reply comes back as a Response, which adds nothing to
 * ResponseBase.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.ResponseBase;
import rx.Observable;

/**
 * 远程开锁: opens the door of the device being watched or calling in. The reply is a bare
 * ResponseBase with no data.
 */
public class MonitorUnlockEvent extends ApiEvent<MonitorUnlockEvent.Request, MonitorUnlockEvent.Response> {

    private MonitorUnlockEvent(long eventId, String deviceCode, String communityId) {
        super(eventId);
        setRequest(new Request(deviceCode, communityId));
    }

    public static MonitorUnlockEvent create(long eventId, String deviceCode, String communityId) {
        return new MonitorUnlockEvent(eventId, deviceCode, communityId);
    }

    public interface Rest {
        @POST("device/monitor/unlock")
        Observable<Response> createRequest(@Body Request request);
    }

    /**
     * Request is a non-static inner class, so it can only be built with an enclosing event
     * instance, which is what the constructor does.
     */
    public class Request {
        @SerializedName("deviceCode")
        private String deviceCode;
        @SerializedName("communityId")
        private String communityId;

        public Request(String deviceCode, String communityId) {
            this.deviceCode = deviceCode;
            this.communityId = communityId;
        }

        public String getCommunityId() {
            return communityId;
        }
    }

    public class Response extends ResponseBase {
    }
}
