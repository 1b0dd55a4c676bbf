/*
 * Wraps one private IM message bean in an event built locally rather than fetched. createEvent
 * fills the event's Response with that bean and carries no request data.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.IMMessageBean;

import unnamed.ApiEvent;
import unnamed.DataResponse;

public class IMSocketManagerPrivateMessageEvent
        extends ApiEvent<IMSocketManagerPrivateMessageEvent.Request, IMSocketManagerPrivateMessageEvent.Response> {
    public IMSocketManagerPrivateMessageEvent(long eventId) {
        super(eventId);
    }

    public static class Response extends DataResponse<IMMessageBean> {
    }

    public static class Request {
    }

    /**
     * Always uses the fixed event id 4612 instead of a caller-supplied one. Both the event result
     * and the response ret are set to 0, and the bean, even null, becomes the payload.
     */
    public static IMSocketManagerPrivateMessageEvent createEvent(IMMessageBean bean) {
        IMSocketManagerPrivateMessageEvent m = new IMSocketManagerPrivateMessageEvent(4612L);
        IMSocketManagerPrivateMessageEvent.Response r = new IMSocketManagerPrivateMessageEvent.Response();
        m.setResult(0);
        r.setRet(0);
        r.setResult(bean);
        m.setResponse(r);
        return m;
    }
}
