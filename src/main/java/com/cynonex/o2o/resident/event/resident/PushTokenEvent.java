package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.ResponseBase;
import rx.Observable;

/**
 * 推送令牌: hands the token a push channel gave this phone to the server, so pushes for the
 * account reach it (register, e.g. id 2306), or takes it back (logout id 4, push switched off id
 * 2307), after which the server pushes nothing more to it.
 */
public class PushTokenEvent extends ApiEvent<PushTokenEvent.Request, PushTokenEvent.Response> {

    private final boolean loginOut;

    private PushTokenEvent(long eventId, boolean loginOut, String token, int pushType) {
        super(eventId);
        this.loginOut = loginOut;
        setRequest(new Request(token, pushType));
    }

    /**
     * @param token    the push channel's token of this phone
     * @param pushType 1 JPush, 2 DDPush, 3 Huawei, 4 Xiaomi
     */
    public static PushTokenEvent createRequest(long eventId, String token, int pushType) {
        return new PushTokenEvent(eventId, false, token, pushType);
    }

    /**
     * Takes this phone's push token back from the server.
     */
    public static PushTokenEvent createLoginOutRequest(long eventId) {
        return new PushTokenEvent(eventId, true, null, 0);
    }

    public boolean isLoginOut() {
        return loginOut;
    }

    public interface Rest {
        @POST("push/token/bind")
        Observable<Response> bindRequest(@Body Request request);

        @POST("push/token/unbind")
        Observable<Response> unbindRequest(@Body Request request);
    }

    public static class Request {
        @SerializedName("pushToken")
        private String token;
        @SerializedName("pushType")
        private int pushType;

        public Request(String token, int pushType) {
            this.token = token;
            this.pushType = pushType;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setPushType(int pushType) {
            this.pushType = pushType;
        }
    }

    public static class Response extends ResponseBase {
    }
}
