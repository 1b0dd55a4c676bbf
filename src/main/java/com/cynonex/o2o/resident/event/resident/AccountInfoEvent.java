/*
 * Loads the user's account information with a GET; the reply result is an AccountBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.AccountBean;

import retrofit2.http.GET;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

/**
 * 加载用户信息事件类
 */
public class AccountInfoEvent extends ApiEvent<AccountInfoEvent.Request, AccountInfoEvent.Response> {

    public static AccountInfoEvent create(long eventId) {
        return new AccountInfoEvent(eventId);
    }

    private AccountInfoEvent(long eventId) {
        super(eventId);
        // An empty Response is attached at construction, so the event holds a response object
        // before any reply arrives.
        setResponse(new Response());
    }

    public interface Rest {
        @GET("role/base/getUserInfo")
        Observable<Response> createRequest();
    }

    public class Request {
    }

    public class Response extends DataResponse<AccountBean> {

    }


}
