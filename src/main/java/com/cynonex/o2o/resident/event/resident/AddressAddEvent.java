package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.AddressBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

/**
 * 新增 / 编辑收货地址. An edit carries the address id; a field left null keeps its stored value, so
 * an edit with only def = true makes the address the default. def = true takes the default from
 * any other address of the user. The result is the address as stored.
 */
public class AddressAddEvent extends ApiEvent<AddressAddEvent.Request, AddressAddEvent.Response> {

    private AddressAddEvent(long eventId, String addressId, String name, String phone, String address, boolean def) {
        super(eventId);
        setRequest(new Request(addressId, name, phone, address, def));
    }

    public static AddressAddEvent createAddressAddEvent(long eventId, String name, String phone, String address,
                                                        boolean def) {
        return new AddressAddEvent(eventId, null, name, phone, address, def);
    }

    public static AddressAddEvent createAddressEditEvent(long eventId, String addressId, String name, String phone,
                                                         String address, boolean def) {
        return new AddressAddEvent(eventId, addressId, name, phone, address, def);
    }

    /** True for an edit (the request names an existing address). */
    public boolean isEdit() {
        return request() != null && request().getAddressId() != null;
    }

    public interface Rest {
        @POST("mall/address/create")
        Observable<Response> createRequest(@Body Request request);

        @POST("mall/address/update")
        Observable<Response> updateRequest(@Body Request request);
    }

    public static class Request {
        @SerializedName("addressId")
        private String addressId;
        @SerializedName("name")
        private String name;
        @SerializedName("phone")
        private String phone;
        @SerializedName("address")
        private String address;
        @SerializedName("def")
        private boolean def;

        public Request(String addressId, String name, String phone, String address, boolean def) {
            this.addressId = addressId;
            this.name = name;
            this.phone = phone;
            this.address = address;
            this.def = def;
        }

        public String getAddressId() {
            return addressId;
        }

        public String getPhone() {
            return phone;
        }
    }

    public static class Response extends DataResponse<AddressBean> {
    }
}
