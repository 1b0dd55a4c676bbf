/*
 * Requests bluetooth data from the server, or carries a BleBean supplied locally through
 * createResponse.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.BleBean;

import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

/**
 * 获取蓝牙信息
 */
public class AccountBleEvent extends ApiEvent<AccountBleEvent.Request, AccountBleEvent.Response> {

    public static AccountBleEvent create(long eventId) {
        return new AccountBleEvent(eventId);
    }

    private AccountBleEvent(long eventId) {
        super(eventId);
    }

    /**
     * Fills the response without a network call, with ret set to 0 and the given BleBean as
     * result.
     */
    public void createResponse(BleBean ble) {
        Response response = new Response();
        response.setRet(0);
        response.setResult(ble);
        setResponse(response);
    }

    public interface Rest {
        /**
         * The POST has no body, so the event's Request is never set or sent.
         */
        @POST("device/bluetooth/create")
        Observable<Response> createRequest();
    }

    public class Response extends DataResponse<BleBean> {

    }

    public class Request {
    }
}
