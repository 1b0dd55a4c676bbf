package com.cynonex.o2o.resident.event.resident;

import com.cynonex.voip.sdk.EVVoipCall;
import com.cynonex.voip.sdk.EVVoipCallParams;

import unnamed.ApiEvent;

/**
 * 发起可视呼叫: calls a door device over the intercom (VoIP). No server request: the call is placed
 * through the VoIP SDK, and the response carries the new call. On failure the result code is one
 * of the VoIP error codes ErrorMessageUtil.showVoipError knows.
 */
public class MonitorNewoutEvent extends ApiEvent<MonitorNewoutEvent.Request, MonitorNewoutEvent.Response> {

    private MonitorNewoutEvent(long eventId, String remoteUserName, EVVoipCallParams params) {
        super(eventId);
        setRequest(new Request(remoteUserName, params));
    }

    public static MonitorNewoutEvent create(long eventId, String remoteUserName, EVVoipCallParams params) {
        return new MonitorNewoutEvent(eventId, remoteUserName, params);
    }

    /**
     * Stores the placed call as this event's response.
     */
    public void createResponse(EVVoipCall call) {
        setResponse(new Response(call));
    }

    public class Request {
        private String remoteUserName;
        private EVVoipCallParams params;

        public Request(String remoteUserName, EVVoipCallParams params) {
            this.remoteUserName = remoteUserName;
            this.params = params;
        }

        public String getRemoteUserName() {
            return remoteUserName;
        }

        public EVVoipCallParams getParams() {
            return params;
        }
    }

    public class Response {
        private EVVoipCall call;

        public Response(EVVoipCall call) {
            this.call = call;
        }

        public EVVoipCall getCall() {
            return call;
        }

        public void setCall(EVVoipCall call) {
            this.call = call;
        }
    }
}
