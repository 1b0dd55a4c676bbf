/*
 * Provides two forms of one event: a refresh form with a fixed event id and no request, and a
 * fetch form that carries a token. The Rest interface sends the token as a query parameter and
 * returns an IMContactDetailResultBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.IMContactDetailResultBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.DataResponse;
import unnamed.ApiEvent;
import rx.Observable;

/**
 * @comment IMSocketContactsListEvent 监听联系人列表变化
 */
public class IMSocketContactsListEvent extends ApiEvent<IMSocketContactsListEvent.Request,IMSocketContactsListEvent.Response> {

    /**
     * Sets no request, so this form gives the Rest call no token.
     */
    public static IMSocketContactsListEvent createRefreshContactsListEvent() {
        return new IMSocketContactsListEvent(4614L);

    }

    /**
     * Here the caller chooses the event id, unlike in the refresh form.
     */
    public static IMSocketContactsListEvent createFetchContactsListEvent(long eventId,String token) {
        IMSocketContactsListEvent event = new IMSocketContactsListEvent(eventId);
        Request request = new Request();
        request.setToken(token);
        event.setRequest(request);
        return event;
    }

    private IMSocketContactsListEvent(long eventId) {
        super(eventId);
    }

    public interface Rest {
        @GET("node-im/account/getListForResident")
        Observable<Response> createRequest(@Query("token")String token);
    }

    public class Response extends DataResponse<IMContactDetailResultBean> {

    }

    public static class Request {

        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
