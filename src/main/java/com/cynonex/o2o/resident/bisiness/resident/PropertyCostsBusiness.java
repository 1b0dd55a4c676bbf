/*
 * Maps each property-fee event to the matching REST call and returns every reply unchanged,
 * without caching anything. process() chooses the handler by the event's runtime type. Each
 * handler creates its Retrofit binding, starts the call with the shared PassCallback and stores
 * the subscription, replacing the previous one. Paying a bill or topping up an advance account and
 * then checking the charge is a sequence of separate events the caller sends one after the other;
 * nothing here links them.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.PropertyCostsAdvanceListEvent;
import com.cynonex.o2o.resident.event.resident.PropertyCostsAdvanceRecordListEvent;
import com.cynonex.o2o.resident.event.resident.PropertyCostsChargeInfoEvent;
import com.cynonex.o2o.resident.event.resident.PropertyCostsListEvent;
import com.cynonex.o2o.resident.event.resident.PropertyCostsPayChargeEvent;
import com.cynonex.o2o.resident.event.resident.PropertyCostsPaySuccessEvent;
import com.cynonex.o2o.resident.event.resident.PropertyPaymentAdvancePayChargeEvent;

import unnamed.ApiEvent;
import rx.Observable;
import rx.Subscription;

/**
 * 物业费业务层: property fee bills, prepaid (advance) accounts and their records, and the charges
 * that pay them. Payment itself happens at the payment service: a charge made here stays unpaid
 * until the service confirms it, and its state is read back with PropertyCostsChargeInfoEvent.
 */
public class PropertyCostsBusiness extends BaseBusiness {
    /**
     * Overwritten by every handler, so abort() cancels only the most recent call of this instance.
     */
    private Subscription subscription = null;

    public PropertyCostsBusiness(ApiEvent event) {
        super(event);
    }

    @Override
    protected void process() {
        if (getEvent() instanceof PropertyCostsListEvent) {
            processList((PropertyCostsListEvent) getEvent());
        } else if (getEvent() instanceof PropertyCostsAdvanceListEvent) {
            processAdvanceList((PropertyCostsAdvanceListEvent) getEvent());
        } else if (getEvent() instanceof PropertyCostsAdvanceRecordListEvent) {
            processAdvanceRecordList((PropertyCostsAdvanceRecordListEvent) getEvent());
        } else if (getEvent() instanceof PropertyCostsPayChargeEvent) {
            processPayCharge((PropertyCostsPayChargeEvent) getEvent());
        } else if (getEvent() instanceof PropertyPaymentAdvancePayChargeEvent) {
            processAdvancePayCharge((PropertyPaymentAdvancePayChargeEvent) getEvent());
        } else if (getEvent() instanceof PropertyCostsChargeInfoEvent) {
            processChargeInfo((PropertyCostsChargeInfoEvent) getEvent());
        } else if (getEvent() instanceof PropertyCostsPaySuccessEvent) {
            processPaySuccess((PropertyCostsPaySuccessEvent) getEvent());
        }
    }

    /**
     * A null settlement status lists every bill, so it goes to the binding without the status.
     */
    private void processList(PropertyCostsListEvent event) {
        PropertyCostsListEvent.Rest rest = getRetrofit().create(PropertyCostsListEvent.Rest.class);
        Integer state = event.request().getSettlementStatus();
        // Example: settlement status 1 with page 2 calls createListRequest(1, 2, size), and a null
        // status calls createListRequestWithoutState(2, size).
        Observable<PropertyCostsListEvent.Response> call = state == null
                ? rest.createListRequestWithoutState(event.request().getCurPage(), event.request().getPageSize())
                : rest.createListRequest(state, event.request().getCurPage(), event.request().getPageSize());
        subscription = startRest(call, new PassCallback<PropertyCostsListEvent.Response>());
    }

    private void processAdvanceList(PropertyCostsAdvanceListEvent event) {
        // Advance accounts are paged the same way, with no status filter.
        PropertyCostsAdvanceListEvent.Rest rest = getRetrofit().create(PropertyCostsAdvanceListEvent.Rest.class);
        subscription = startRest(rest.createListRequest(event.request().getCurPage(), event.request().getPageSize()),
                new PassCallback<PropertyCostsAdvanceListEvent.Response>());
    }

    private void processAdvanceRecordList(PropertyCostsAdvanceRecordListEvent event) {
        PropertyCostsAdvanceRecordListEvent.Rest rest = getRetrofit().create(PropertyCostsAdvanceRecordListEvent.Rest.class);
        // Records are listed for one prepaid account, identified by the request's prePayId.
        subscription = startRest(rest.createListRequest(event.request().getPrePayId(), event.request().getCurPage(),
                event.request().getPageSize()), new PassCallback<PropertyCostsAdvanceRecordListEvent.Response>());
    }

    private void processPayCharge(PropertyCostsPayChargeEvent event) {
        PropertyCostsPayChargeEvent.Rest rest = getRetrofit().create(PropertyCostsPayChargeEvent.Rest.class);
        // A bill charge and an advance charge use different Rest types but the same
        // request-as-body form. The reply's content is left to the screens.
        subscription = startRest(rest.createEstateRequest(event.request()), new PassCallback<PropertyCostsPayChargeEvent.Response>());
    }

    private void processAdvancePayCharge(PropertyPaymentAdvancePayChargeEvent event) {
        PropertyPaymentAdvancePayChargeEvent.Rest rest = getRetrofit().create(PropertyPaymentAdvancePayChargeEvent.Rest.class);
        subscription = startRest(rest.createEstateRequest(event.request()),
                new PassCallback<PropertyPaymentAdvancePayChargeEvent.Response>());
    }

    private void processChargeInfo(PropertyCostsChargeInfoEvent event) {
        PropertyCostsChargeInfoEvent.Rest rest = getRetrofit().create(PropertyCostsChargeInfoEvent.Rest.class);
        // Reads a charge's state back after the payment service; the reply is passed on as is.
        subscription = startRest(rest.createRequest(event.request()), new PassCallback<PropertyCostsChargeInfoEvent.Response>());
    }

    private void processPaySuccess(PropertyCostsPaySuccessEvent event) {
        PropertyCostsPaySuccessEvent.Rest rest = getRetrofit().create(PropertyCostsPaySuccessEvent.Rest.class);
        // Reports a finished payment to the server, and its reply is passed through untouched.
        subscription = startRest(rest.createRequest(event.request()), new PassCallback<PropertyCostsPaySuccessEvent.Response>());
    }

    /**
     * Hands every reply back as it came (the screens read its ret), and a failed request back as
     * an error.
     */
    private static class PassCallback<T> implements RestCallback<T> {
        /**
         * Ignores the reply's content, including a failed ret.
         */
        @Override
        public boolean onResponse(T response) {
            return true;
        }

        @Override
        public boolean onError() {
            return false;
        }
    }

    @Override
    public void abort() {
        // Does nothing when no call was started or it already ended.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
