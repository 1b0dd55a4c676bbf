package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import unnamed.ApiEvent;
import unnamed.DataResponse;

/**
 * 当前位置。Filled on the phone from a location fix (no REST call): createResponse gives the
 * event a successful response around the location.
 */
public class LocationEvent extends ApiEvent<LocationEvent.Request, LocationEvent.Response> {

    private LocationEvent(long eventId) {
        super(eventId);
        setRequest(new Request());
    }

    public static LocationEvent create(long eventId) {
        return new LocationEvent(eventId);
    }

    /**
     * Builds a successful response (ret 0) around the given location and stores it on this event.
     */
    public void createResponse(LocationInfo info) {
        Response response = new Response();
        response.setRet(0);
        response.setResult(info);
        setResponse(response);
    }

    public static class Request {
    }

    public static class Response extends DataResponse<LocationInfo> {
    }

    public static class LocationInfo implements Serializable {
        @SerializedName("address")
        private String address;
        @SerializedName("latitude")
        private double latitude;
        @SerializedName("longitude")
        private double longitude;

        public LocationInfo(String address, double latitude, double longitude) {
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public String getAddress() {
            return address;
        }
    }
}
