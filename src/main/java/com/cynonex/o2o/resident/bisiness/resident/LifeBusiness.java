/*
 * Sends the smart watch request for a phone number: process() hands a SmartWatchEvent to
 * processSmartWatch, which starts one REST call. Its callback returns true for any response and
 * false on error, and keeps nothing; abort() cancels the call while it is still active.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.SmartWatchEvent;

import unnamed.ApiEvent;
import rx.Subscription;

/**
 * 生活业务: the smart watch page.
 */
public class LifeBusiness extends BaseBusiness {

    /**
     * Holds only the most recently started request, so abort() can cancel that one.
     */
    private Subscription subscription = null;

    public LifeBusiness(ApiEvent event) {
        super(event);
    }

    @Override
    protected void process() {
        // Any other event class is ignored.
        if (getEvent() instanceof SmartWatchEvent) {//智能手表
            processSmartWatch((SmartWatchEvent) getEvent());
        }
    }

    private void processSmartWatch(SmartWatchEvent event) {
        RestCallback callback = new RestCallback<SmartWatchEvent.Response>() {
            @Override
            public boolean onResponse(SmartWatchEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        SmartWatchEvent.Rest rest = getRetrofit().create(SmartWatchEvent.Rest.class);
        // Only the phone number is taken from the request.
        subscription = startRest(rest.createRequest(event.request().getPhone()), callback);
    }

    @Override
    public void abort() {
        // Does nothing when no call was started or it has already ended.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
