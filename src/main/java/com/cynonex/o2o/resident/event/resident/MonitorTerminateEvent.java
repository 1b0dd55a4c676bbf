package com.cynonex.o2o.resident.event.resident;

import com.cynonex.voip.sdk.EVVoipCall;

import unnamed.ApiEvent;

/**
 * 挂断: ends an intercom call through the VoIP SDK. No server request. The call may be null when
 * none was set up.
 */
public class MonitorTerminateEvent extends ApiEvent<MonitorTerminateEvent.Request, MonitorTerminateEvent.Response> {

    private MonitorTerminateEvent(long eventId, EVVoipCall call) {
        super(eventId);
        setRequest(new Request(call));
    }

    public static MonitorTerminateEvent create(long eventId, EVVoipCall call) {
        return new MonitorTerminateEvent(eventId, call);
    }

    public class Request {
        private EVVoipCall call;

        public Request(EVVoipCall call) {
            this.call = call;
        }

        public EVVoipCall getCall() {
            return call;
        }
    }

    /**
     * Empty: only the result is read back.
     */
    public class Response {
    }
}
