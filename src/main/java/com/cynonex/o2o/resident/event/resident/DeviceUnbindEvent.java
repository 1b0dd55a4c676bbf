/*
 * Carries both an apartmentId and a bindStr for a smart-home master-device call, and createRequest
 * is the only way to build it. Rest declares unBindMaster and bindMaster on the same two paths
 * used elsewhere for device binding. Each method posts the Request as the body, and here the
 * response payload is typed as PhotoSquareBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.PhotoSquareBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

public class DeviceUnbindEvent extends ApiEvent<DeviceUnbindEvent.Request, DeviceUnbindEvent.Response> {

    /**
     * Private, so createRequest is the only way to create the event, and it always fills both
     * Request fields from its arguments.
     */
    private DeviceUnbindEvent(long eventId, String apartmentId, String bindStr) {
        super(eventId);
        setRequest(new Request(apartmentId, bindStr));
    }

    public static DeviceUnbindEvent createRequest(long eventId, String apartmentId, String bindStr) {
        return new DeviceUnbindEvent(eventId, apartmentId, bindStr);
    }


    public class Request {
        @SerializedName("bindStr")
        private String bindStr;
        @SerializedName("apartmentId")
        private String apartmentId;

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


    public class Response extends DataResponse<PhotoSquareBean> {



    }

    /**
     * Both methods take the same body and differ only in path, so the caller's choice of method
     * alone decides between unbind and bind.
     */
    public interface Rest {


        @POST("smarthome/device/unbind")
        Observable<Response> unBindMaster(@Body Request request);

        @POST("smarthome/device/bind")
        Observable<Response> bindMaster(@Body Request request);
    }
}
