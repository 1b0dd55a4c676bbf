package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.PushEvent;
import com.cynonex.o2o.resident.event.resident.PushTokenEvent;

import unnamed.ApiEvent;
import unnamed.PushManager;
import unnamed.StringUtils;
import rx.Subscription;

/**
 * 推送业务: sends this phone's push token to the server or takes it back, and hands a received push
 * (PushEvent, no REST call) on to the push service that shows it.
 */
public class PushBusiness extends BaseBusiness {

    /**
     * Holds only the most recently started request, so abort() can cancel that one.
     */
    private Subscription subscription = null;

    public PushBusiness(ApiEvent event) {
        super(event);
    }

    @Override
    protected void process() {
        if (getEvent() instanceof PushTokenEvent) {//推送令牌
            processPushToken((PushTokenEvent) getEvent());
        } else if (getEvent() instanceof PushEvent) {//收到推送
            responseSuccess();
        }
    }

    /**
     * A request without a token takes the one the push channel gave this phone (and its channel
     * type). Registering without any token fails at once; taking back sends what is known.
     */
    private void processPushToken(PushTokenEvent event) {
        PushTokenEvent.Request request = event.request();
        if (StringUtils.isEmpty(request.getToken())) {
            request.setToken(PushManager.getInstance().getToken());
            request.setPushType(PushManager.getInstance().getPushType());
        }
        if (!event.isLoginOut() && StringUtils.isEmpty(request.getToken())) {
            responseError(-1, "no push token");
            return;
        }

        RestCallback callback = new RestCallback<PushTokenEvent.Response>() {
            @Override
            public boolean onResponse(PushTokenEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        PushTokenEvent.Rest rest = getRetrofit().create(PushTokenEvent.Rest.class);
        if (event.isLoginOut()) {
            subscription = startRest(rest.unbindRequest(request), callback);
        } else {
            subscription = startRest(rest.bindRequest(request), callback);
        }
    }

    @Override
    public void abort() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
