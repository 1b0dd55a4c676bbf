/*
 * Sends the user's address requests to the server: process picks list, add/edit or delete by the
 * event's runtime type, and an event of none of these kinds starts nothing. Each branch creates
 * the Retrofit interface named by its event, builds the call and hands it with a callback to
 * startRest. None of the callbacks changes the response. Every started call replaces subscription,
 * and abort cancels whichever call is held there.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.AddressAddEvent;
import com.cynonex.o2o.resident.event.resident.AddressDeleteEvent;
import com.cynonex.o2o.resident.event.resident.AddressListEvent;

import unnamed.ApiEvent;
import rx.Subscription;

/**
 * 收货地址业务: lists the user's addresses, adds one, edits one (also making it the default) and
 * deletes one.
 */
public class AddressBusiness extends BaseBusiness {

    /**
     * Holds only the most recently started request, so abort() can cancel that one.
     */
    private Subscription subscription = null;

    public AddressBusiness(ApiEvent event) {
        super(event);
    }

    @Override
    protected void process() {
        // The checks run in order, so if one of these event classes extended another, the first
        // match would win.
        if (getEvent() instanceof AddressListEvent) {//地址列表
            processList((AddressListEvent) getEvent());
        } else if (getEvent() instanceof AddressAddEvent) {//新增、编辑、设为默认
            processAddOrEdit((AddressAddEvent) getEvent());
        } else if (getEvent() instanceof AddressDeleteEvent) {//删除
            processDelete((AddressDeleteEvent) getEvent());
        }
    }

    private void processList(AddressListEvent event) {
        // Both hooks have fixed results, true from onResponse and false from onError, whatever the
        // response holds.
        RestCallback callback = new RestCallback<AddressListEvent.Response>() {
            @Override
            public boolean onResponse(AddressListEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        // The list call takes nothing from the event, so the event parameter is unused in this
        // method.
        AddressListEvent.Rest rest = getRetrofit().create(AddressListEvent.Rest.class);
        subscription = startRest(rest.createRequest(), callback);
    }

    /**
     * An event naming an address edits it, any other adds a new one.
     */
    private void processAddOrEdit(AddressAddEvent event) {
        RestCallback callback = new RestCallback<AddressAddEvent.Response>() {
            @Override
            public boolean onResponse(AddressAddEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        AddressAddEvent.Rest rest = getRetrofit().create(AddressAddEvent.Rest.class);
        // Update and create send the same event.request() body; only isEdit decides which call is
        // built.
        if (event.isEdit()) {
            // Overwrites any earlier subscription, so only this call can still be cancelled by
            // abort.
            subscription = startRest(rest.updateRequest(event.request()), callback);
        } else {
            subscription = startRest(rest.createRequest(event.request()), callback);
        }
    }

    private void processDelete(AddressDeleteEvent event) {
        RestCallback callback = new RestCallback<AddressDeleteEvent.Response>() {
            @Override
            public boolean onResponse(AddressDeleteEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        AddressDeleteEvent.Rest rest = getRetrofit().create(AddressDeleteEvent.Rest.class);
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    @Override
    public void abort() {
        // A null field means no call has started yet, and the isUnsubscribed check keeps a
        // finished or already cancelled call from being unsubscribed again.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
