/*
 * Wraps one IM read-receipt bean in an event built locally rather than fetched. createEvent fills
 * the event's Response with that bean and carries no request data.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.IMReadMessageBean;

import unnamed.ApiEvent;
import unnamed.DataResponse;

public class IMSocketManagerReadMessageEvent
        extends ApiEvent<IMSocketManagerReadMessageEvent.Request, IMSocketManagerReadMessageEvent.Response> {
    public IMSocketManagerReadMessageEvent(long eventId) {
        super(eventId);
    }

    public static class Response extends DataResponse<IMReadMessageBean> {
    }

    public static class Request {
    }

    /**
     * Always uses the fixed event id 4613. Response ret and event result are both set to 0 before
     * the response is attached, and the bean is stored as given, null included.
     */
    public static IMSocketManagerReadMessageEvent createEvent(IMReadMessageBean imReadMessageBean) {
        IMSocketManagerReadMessageEvent m = new IMSocketManagerReadMessageEvent(4613L);
        IMSocketManagerReadMessageEvent.Response r = new IMSocketManagerReadMessageEvent.Response();
        r.setRet(0);
        r.setResult(imReadMessageBean);
        m.setResult(0);
        m.setResponse(r);
        return m;
    }
}
