/*
 * Starts one of five estate evaluation REST calls, chosen by the runtime type of the event given
 * to the constructor. process() tests the type, casts the event and calls the matching public
 * process overload. That overload pairs a callback with a request built from the event's data and
 * hands both to startRest. The Subscription it returns is stored in one shared field so that
 * abort() can cancel the call in flight. The callbacks only return true for a response and false
 * for an error, and the base class decides what follows from those values.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.EstateEvaluationEmployeeListEvent;
import com.cynonex.o2o.resident.event.resident.EstateEvaluationEvent;
import com.cynonex.o2o.resident.event.resident.EstateEvaluationPersionalSendEvent;
import com.cynonex.o2o.resident.event.resident.EstateEvaluationPersonEvent;
import com.cynonex.o2o.resident.event.resident.EstateEvaluationSendEvent;

import unnamed.ApiEvent;
import rx.Subscription;

public class EstateEvaluationBusiness extends BaseBusiness {
    /**
     * Null until an overload starts a request. Each overload overwrites it with its own
     * Subscription, so abort() reaches only the latest call.
     */
    private Subscription subscription = null;

    public EstateEvaluationBusiness(ApiEvent event) {
        super(event);
    }

    /**
     * The explicit casts select the matching overload at compile time. Only the first matching
     * class in the else chain is handled, and any other event type starts nothing.
     */
    @Override
    protected void process() {
        if(getEvent() instanceof EstateEvaluationEvent){
            process((EstateEvaluationEvent)getEvent());
        }else if(getEvent() instanceof EstateEvaluationSendEvent){
            process((EstateEvaluationSendEvent)getEvent());
        }else if(getEvent() instanceof EstateEvaluationPersionalSendEvent){
            process((EstateEvaluationPersionalSendEvent)getEvent());
        }else if(getEvent() instanceof EstateEvaluationEmployeeListEvent){
            process((EstateEvaluationEmployeeListEvent)getEvent());
        }else if(getEvent() instanceof EstateEvaluationPersonEvent){
            process((EstateEvaluationPersonEvent)getEvent());
        }
    }

    /**
     * Unsubscribes only when a request exists and is still live, so a second call, or a call
     * before process(), does nothing.
     */
    @Override
    public void abort() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * These overloads are public, so a caller can also invoke one directly with a specific event
     * instead of going through process(). That path still replaces the shared subscription.
     */
    public void process(final EstateEvaluationEvent event){
        RestCallback<EstateEvaluationEvent.Response> callback = new RestCallback<EstateEvaluationEvent.Response>() {
            @Override
            public boolean onResponse(EstateEvaluationEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };
        EstateEvaluationEvent.Rest rest = getRetrofit().create(EstateEvaluationEvent.Rest.class);
        // The evaluation query sends only the date taken from the request.
        subscription=startRest(rest.createRequest(event.request().getDate()),callback);
    }

    public void process(final EstateEvaluationSendEvent event){
        RestCallback<EstateEvaluationSendEvent.Response> callback = new RestCallback<EstateEvaluationSendEvent.Response>() {
            @Override
            public boolean onResponse(EstateEvaluationSendEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };
        EstateEvaluationSendEvent.Rest rest = getRetrofit().create(EstateEvaluationSendEvent.Rest.class);
        // Both send events pass the whole request object to the service as its single argument.
        subscription=startRest(rest.createRequest(event.request()),callback);
    }

    public void process(final EstateEvaluationPersionalSendEvent event){
        RestCallback<EstateEvaluationPersionalSendEvent.Response> callback = new RestCallback<EstateEvaluationPersionalSendEvent.Response>() {
            @Override
            public boolean onResponse(EstateEvaluationPersionalSendEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };
        EstateEvaluationPersionalSendEvent.Rest rest = getRetrofit().create(EstateEvaluationPersionalSendEvent.Rest.class);
        subscription=startRest(rest.createRequest(event.request()),callback);
    }

    public void process(final EstateEvaluationEmployeeListEvent event){
        RestCallback<EstateEvaluationEmployeeListEvent.Response> callback = new RestCallback<EstateEvaluationEmployeeListEvent.Response>() {
            @Override
            public boolean onResponse(EstateEvaluationEmployeeListEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };
        EstateEvaluationEmployeeListEvent.Rest rest = getRetrofit().create(EstateEvaluationEmployeeListEvent.Rest.class);
        // The employee list is paged. The current page and page size come straight from the
        // request, and no defaults or range checks are applied here.
        subscription=startRest(rest.createRequest(event.request().getCurPage(),event.request().getPageSize()),callback);
    }

    public void process(final EstateEvaluationPersonEvent event){
        RestCallback<EstateEvaluationPersonEvent.Response> callback = new RestCallback<EstateEvaluationPersonEvent.Response>() {
            @Override
            public boolean onResponse(EstateEvaluationPersonEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };
        EstateEvaluationPersonEvent.Rest rest = getRetrofit().create(EstateEvaluationPersonEvent.Rest.class);
        // Looks up one employee's evaluation by the employee id and date from the request.
        subscription=startRest(rest.createRequest(event.request().getEmployeeId(),event.request().getDate()),callback);
    }
}
