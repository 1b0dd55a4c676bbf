/*
 * Fetches the activity list for a community. process() sends an ActivityListEvent to a single REST
 * call, and abort() cancels the request held in the shared subscription field.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.ActivityListEvent;

import unnamed.ApiEvent;
import rx.Subscription;

public class ActivityBusiness extends BaseBusiness {
    private Subscription subscription = null;

    public ActivityBusiness(ApiEvent event) {
        super(event);
    }

    @Override
    protected void process() {
        if (getEvent() instanceof ActivityListEvent) {
            process((ActivityListEvent) getEvent());
        }
    }

    @Override
    public void abort() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * The callback returns true for every response and false on error, and stores nothing locally.
     */
    public void process (final ActivityListEvent event) {
        BaseBusiness.RestCallback restCallback = new BaseBusiness.RestCallback<ActivityListEvent.Response>() {
            @Override
            public boolean onResponse(ActivityListEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        ActivityListEvent.Rest request = getRetrofit().create(ActivityListEvent.Rest.class);
        // The request takes the community id and status from the event, with the second argument
        // fixed at 0.
        subscription = startRest(request.createRequest(event.request().getCommunityId(), 0, event.request().getStatus()), restCallback);
    }
}
