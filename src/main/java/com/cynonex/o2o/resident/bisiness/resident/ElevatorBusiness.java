/*
 * Sends the elevator request that matches the type of the event given to the constructor.
 * process() checks the event against four event classes, and each handler builds that event's
 * Retrofit interface, makes the call from the request data and starts it through startRest with a
 * callback. The Subscription that startRest returns is kept in one field, which abort() uses to
 * cancel the call in flight. The callbacks hold no logic of their own: they return true on a
 * response and false on an error, and the base class decides what those values lead to.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.ElevatorCallEvent;
import com.cynonex.o2o.resident.event.resident.ElevatorListEvent;
import com.cynonex.o2o.resident.event.resident.ElevatorStatusEvent;
import com.cynonex.o2o.resident.event.resident.MonitorElevatorEvent;

import unnamed.ApiEvent;
import rx.Subscription;

public class ElevatorBusiness extends BaseBusiness {
    /**
     * Holds the most recently started request. It stays null until a handler runs, and in that
     * case abort() does nothing.
     */
    private Subscription subscription = null;

    public ElevatorBusiness(ApiEvent event) {
        super(event);
    }

    /**
     * The checks are chained with else, so only the first matching class is handled. An event of
     * none of these types starts no request.
     */
    @Override
    protected void process() {
        if (getEvent() instanceof MonitorElevatorEvent) {
            processMonitorElevatorEvent((MonitorElevatorEvent) getEvent());
        } else if (getEvent() instanceof ElevatorListEvent) {
            processListEvent((ElevatorListEvent) getEvent());
        } else if (getEvent() instanceof ElevatorStatusEvent) {
            processStatusEvent((ElevatorStatusEvent) getEvent());
        } else if (getEvent() instanceof ElevatorCallEvent) {
            processElevatorCallEvent((ElevatorCallEvent) getEvent());
        }
    }

    /**
     * Unsubscribes only when a request was started and is still live, so calling this twice, or
     * before process(), has no effect.
     */
    @Override
    public void abort() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * The monitor call sends the whole request object. The list call takes no arguments, and the
     * status and call requests use the elevator id.
     */
    private void processMonitorElevatorEvent(final MonitorElevatorEvent event) {
        BaseBusiness.RestCallback<MonitorElevatorEvent.Response> callback = new BaseBusiness.RestCallback<MonitorElevatorEvent.Response>() {
            @Override
            public boolean onResponse(MonitorElevatorEvent.Response response) {

                return true;
            }

            @Override
            public boolean onError() {

                return false;
            }
        };

        MonitorElevatorEvent.ElevatorRest rest = getRetrofit().create(MonitorElevatorEvent.ElevatorRest.class);
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    private void processListEvent(ElevatorListEvent event) {
        BaseBusiness.RestCallback<ElevatorListEvent.Response> callback = new BaseBusiness.RestCallback<ElevatorListEvent.Response>() {
            @Override
            public boolean onResponse(ElevatorListEvent.Response response) {

                return true;
            }

            @Override
            public boolean onError() {

                return false;
            }
        };

        ElevatorListEvent.ElevatorListRest rest = getRetrofit().create(ElevatorListEvent.ElevatorListRest.class);
        subscription = startRest(rest.createRequest(), callback);
    }

    private void processStatusEvent(ElevatorStatusEvent event) {
        BaseBusiness.RestCallback<ElevatorStatusEvent.Response> callback = new BaseBusiness.RestCallback<ElevatorStatusEvent.Response>() {
            @Override
            public boolean onResponse(ElevatorStatusEvent.Response response) {

                return true;
            }

            @Override
            public boolean onError() {

                return false;
            }
        };

        ElevatorStatusEvent.Rest rest = getRetrofit().create(ElevatorStatusEvent.Rest.class);
        // A status query sends only the elevator id from the request.
        subscription = startRest(rest.createRequest(event.request().getElevatorId()), callback);
    }

    private void processElevatorCallEvent(final ElevatorCallEvent event) {
        RestCallback<ElevatorCallEvent.Response> callback = new RestCallback<ElevatorCallEvent.Response>() {
            @Override
            public boolean onResponse(ElevatorCallEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        ElevatorCallEvent.ElevatorRest rest = getRetrofit().create(ElevatorCallEvent.ElevatorRest.class);
        // The call request sends the elevator id and also passes the full request object as a
        // second argument.
        subscription = startRest(rest.createRequest(event.request().getElevatorId(), event.request()), callback);
    }
}
