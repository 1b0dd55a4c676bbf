/*
 * Builds the POST to apartment/bind/create, which adds a house binding identified either by a
 * device code or by a house id. Both factories feed the public constructor. The constructor packs
 * the values into a static Request, which the Rest interface sends as the JSON body, and the reply
 * holds one HouseBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.HouseBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.DataResponse;
import unnamed.ApiEvent;
import rx.Observable;

/**
 * @comment HouseAddEvent 添加房屋
 */
public class HouseAddEvent extends ApiEvent<HouseAddEvent.Request, HouseAddEvent.Response> {

    /**
     * Leaves the house id null, so only deviceCode and bindTarget carry values; by default Gson
     * omits null fields from the body.
     */
    public static HouseAddEvent createHosueAddEvent(long eventId,
                                                    String deviceCode, Integer bindTarget) {
        return new HouseAddEvent(eventId, null, deviceCode, bindTarget);
    }

    /**
     * The reverse of the add factory: the device code is null and the house id is sent instead.
     */
    public static HouseAddEvent createHosueBindEvent(long eventId,
                                                    String houseId, Integer bindTarget) {
        return new HouseAddEvent(eventId, houseId, null, bindTarget);
    }

    public HouseAddEvent(long eventId,
                         String houseId, String deviceCode, Integer bindTarget) {
        super(eventId);
        setRequest(new Request(houseId, deviceCode, bindTarget));
    }

    public interface Rest {
        @POST("apartment/bind/create")
        Observable<Response> createRequest(@Body() Request request);
    }

    public class Response extends DataResponse<HouseBean> {
    }

    public static class Request {
        /**
         * The house id passed to the constructor is stored here and sent under the JSON key
         * residentId, not apartmentId.
         */
        @SerializedName("residentId")
        private String apartmentId;
        @SerializedName("deviceCode")
        private String deviceCode;
        @SerializedName("bindTarget")
        private Integer bindTarget;

        /**
         * A no-argument constructor for building the body field by field with the setters.
         */
        public Request() {
        }

        public Request(String houseId, String deviceCode, Integer bindTarget) {
            this.apartmentId = houseId;
            this.deviceCode = deviceCode;
            this.bindTarget = bindTarget;
        }

        public Integer getBindTarget() {
            return bindTarget;
        }

        public void setBindTarget(Integer bindTarget) {
            this.bindTarget = bindTarget;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public String getApartmentId() {
            return apartmentId;
        }

        public void setApartmentId(String apartmentId) {
            this.apartmentId = apartmentId;
        }
    }
}
