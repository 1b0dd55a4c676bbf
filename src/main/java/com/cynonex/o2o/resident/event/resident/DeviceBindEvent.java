/*
 * Builds bind and unbind calls for a smart-home master device on an apartment. createBindRequest
 * goes through the private three-argument constructor and fills both apartmentId and bindStr.
 * createUnBindRequest uses the two-argument constructor and leaves bindStr null. Rest offers
 * bindMaster and unBindMaster, which both post the Request as the body, so the endpoint that is
 * hit depends on the Rest method the caller invokes, not on the factory.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

public class DeviceBindEvent extends ApiEvent<DeviceBindEvent.Request, DeviceBindEvent.Response> {

    private DeviceBindEvent(long eventId, String apartmentId, String bindStr) {
        super(eventId);
        setRequest(new Request(apartmentId, bindStr));
    }

    /**
     * Public, unlike the bind constructor, so unbind events can also be created directly without
     * going through the factory.
     */
    public DeviceBindEvent(long eventId, String apartmentId) {
        super(eventId);
        setRequest(new Request(apartmentId));
    }


    public static DeviceBindEvent createBindRequest(long eventId, String apartmentId, String bindStr) {
        return new DeviceBindEvent(eventId, apartmentId, bindStr);
    }

    public static DeviceBindEvent createUnBindRequest(long eventId, String apartmentId) {
        return new DeviceBindEvent(eventId, apartmentId);

    }


    public class Request {
        @SerializedName("apartmentId")
        private String apartmentId;
        @SerializedName("bindStr")
        private String bindStr;

        public Request(String apartmentId) {
            this.apartmentId = apartmentId;
        }

        public Request(String apartmentId, String bindStr) {
            this.bindStr = bindStr;
            this.apartmentId = apartmentId;
        }


        public String getBindStr() {
            return bindStr;
        }

        public void setBindStr(String bindStr) {
            this.bindStr = bindStr;
        }

        public String getApartmentId() {
            return apartmentId;
        }

        public void setApartmentId(String apartmentId) {
            this.apartmentId = apartmentId;
        }

    }


    /**
     * The payload is typed as Object, so no structure is assumed for the bind or unbind result.
     */
    public class Response extends DataResponse<Object> {


    }

    public interface Rest {

        @POST("smarthome/device/bind")
        Observable<Response> bindMaster(@Body Request request);

        @POST("smarthome/device/unbind")
        Observable<Response> unBindMaster(@Body Request request);

    }
}
