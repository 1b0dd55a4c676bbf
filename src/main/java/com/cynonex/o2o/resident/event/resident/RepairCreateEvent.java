package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.RepairBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

/**
 * 报修提交: a new repair request with its type, contact, address, description and pictures. The
 * pictures start as local file paths; they are uploaded first and replaced by their uploaded
 * addresses before the request is sent (isUploadImag tells the two passes apart).
 */
public class RepairCreateEvent extends ApiEvent<RepairCreateEvent.Request, RepairCreateEvent.Response> {

    private boolean isUploadImag;

    public boolean isUploadImag() {
        return isUploadImag;
    }

    public void setUploadImag(boolean uploadImag) {
        isUploadImag = uploadImag;
    }

    private RepairCreateEvent(long eventId, int repairType, String name, String phone, String address,
                              String description, List<String> pics) {
        super(eventId);
        setRequest(new Request(repairType, name, phone, address, description, pics));
    }

    /**
     * pics may be null or empty for a repair without pictures.
     */
    public static RepairCreateEvent createEvent(long eventId, int repairType, String name, String phone,
                                                String address, String description, List<String> pics) {
        return new RepairCreateEvent(eventId, repairType, name, phone, address, description, pics);
    }

    public interface Rest {
        @POST("estate/repair/create")
        Observable<Response> createRequest(@Body Request request);
    }

    public class Request {
        @SerializedName("repairType")
        private int repairType;
        @SerializedName("name")
        private String name;
        @SerializedName("phone")
        private String phone;
        @SerializedName("address")
        private String address;
        @SerializedName("description")
        private String description;
        @SerializedName("pics")
        private List<String> pics = new ArrayList<String>();

        public Request(int repairType, String name, String phone, String address, String description,
                       List<String> pics) {
            this.repairType = repairType;
            this.name = name;
            this.phone = phone;
            this.address = address;
            this.description = description;
            if (pics != null) {
                this.pics.addAll(pics);
            }
        }

        public String getPhone() {
            return phone;
        }

        public List<String> getPics() {
            return pics;
        }

        public void setPics(List<String> pics) {
            this.pics = pics;
        }
    }

    /**
     * The created repair, in the same shape as its detail.
     */
    public class Response extends DataResponse<RepairBean> {
    }
}
