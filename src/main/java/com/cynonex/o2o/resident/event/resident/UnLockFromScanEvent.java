/*
 * Sends the scanned device code in a POST body to the scan-unlock endpoint. The event holds only
 * that code. Whether the door opened shows only in the ResponseBase status of the reply.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.ResponseBase;
import rx.Observable;

/**
 * @comment UnLockFromScanEvent 业主扫码开锁：opens the door device whose QR code the owner scanned.
 * The reply is a bare ResponseBase with no data.
 */
public class UnLockFromScanEvent extends ApiEvent<UnLockFromScanEvent.Request, UnLockFromScanEvent.Response> {

    public static UnLockFromScanEvent createUnlockEvent(long eventId, String deviceCode) {
        // The code is passed as scanned, with no parsing or checks.
        return new UnLockFromScanEvent(eventId, deviceCode);
    }

    private UnLockFromScanEvent(long eventId, String deviceCode) {
        super(eventId);
        setRequest(new Request(deviceCode));
    }

    public interface Rest {
        @POST("device/unlock/scanUnlock")
        Observable<Response> createRequest(@Body Request request);
    }

    public static class Request {
        /**
         * The only field in the body; it has no getter, so it cannot be read back from the event.
         */
        @SerializedName("deviceCode")
        private String deviceCode;

        public Request(String deviceCode) {
            this.deviceCode = deviceCode;
        }
    }

    public static class Response extends ResponseBase {
    }
}
