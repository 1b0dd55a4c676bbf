/*
 * Fetches the device binding info for an apartment. The factory builds the event with a Request
 * holding apartment_id. Rest issues a GET that takes the id as the apartment_id query parameter
 * and returns a Response wrapping a PhotoSquareBean. pageTitle is extra state kept on the event
 * itself; it defaults to an empty string and is not sent with the request.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.PhotoSquareBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

public class DeviceMasterInfoEvent extends ApiEvent<DeviceMasterInfoEvent.Request, DeviceMasterInfoEvent.Response> {

    private String pageTitle = "";
    private DeviceMasterInfoEvent(long eventId, String apartmentId) {
        super(eventId);
        setRequest(new Request(apartmentId));
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public static DeviceMasterInfoEvent createRequest(long eventId, String apartmentId) {
        return new DeviceMasterInfoEvent(eventId, apartmentId);
    }

    public class Request {
        @SerializedName("apartment_id")
        private String apartment_id;

        public String getApartment_id() {
            return apartment_id;
        }

        public void setApartment_id(String apartment_id) {
            this.apartment_id = apartment_id;
        }

        public Request(String apartment_id) {
            this.apartment_id = apartment_id;
        }
    }


    public class Response extends DataResponse<PhotoSquareBean> {



    }

    public interface Rest {
        /**
         * The Request object is not passed here; the caller supplies the id itself, for example
         * from getApartment_id().
         */
        @GET("smarthome/device/getBindInfo")
        Observable<Response> getDeviceMasterInfo(@Query("apartment_id") String apartment_id);
    }
}
