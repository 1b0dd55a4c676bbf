/*
 * Requests the resident's credits information with no parameters and leaves the response to the
 * base class, the callback returning true on a response and false on error. abort cancels the
 * request if it is still running.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.CreditsInfoEvent;

import unnamed.ApiEvent;
import rx.Subscription;

/**
 * 积分统计相关业务
 */
public class CreditsBusiness extends BaseBusiness {
    /**
     * Set by processCreditsInfoEvent so that abort can cancel the call.
     */
    private Subscription subscription = null;

    /**
     * 构造函数
     *
     * @param event
     */
    public CreditsBusiness(ApiEvent event) {
        super(event);
    }

    @Override
    protected void process() {
        if (getEvent() instanceof CreditsInfoEvent) {
            processCreditsInfoEvent((CreditsInfoEvent) getEvent());
        }
    }

    private void processCreditsInfoEvent(CreditsInfoEvent event) {
        // No field of the event's request is sent; the call carries no arguments.
        CreditsInfoEvent.Rest rest = getRetrofit().create(CreditsInfoEvent.Rest.class);
        subscription = startRest(rest.createRequest(),
            new BaseBusiness.RestCallback<CreditsInfoEvent.Response>() {
                @Override
                public boolean onResponse(CreditsInfoEvent.Response response) {
                    return true;
                }

                @Override
                public boolean onError() {
                    return false;
                }
            });
    }

    @Override
    public void abort() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
