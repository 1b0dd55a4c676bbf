/*
 * Creates one event form with a fixed event id and a result preset to 0; its Request and Response
 * carry no data.
 */
package com.cynonex.o2o.resident.event.resident;

import unnamed.ApiEvent;

/**
 * Description：监听联系人变化列表事件
 */
public class IMSocketManagerContactsEvent extends ApiEvent<IMSocketManagerContactsEvent.Request,IMSocketManagerContactsEvent.Response> {

    /**
     * Public, so callers may also pick their own event id instead of the fixed one used by
     * createEvent.
     */
    public IMSocketManagerContactsEvent(long eventId) {
        super(eventId);
    }

    public static IMSocketManagerContactsEvent createEvent() {
        IMSocketManagerContactsEvent imSocketManagerContactsEvent = new IMSocketManagerContactsEvent(4611L);
        imSocketManagerContactsEvent.setResult(0);
        return imSocketManagerContactsEvent;
    }

    public static class Request {

    }

    public class Response {

    }
}
