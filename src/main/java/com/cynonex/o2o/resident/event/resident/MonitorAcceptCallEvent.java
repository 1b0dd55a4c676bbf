/*
 * Bundles a VoIP call and the video view for it into an event for the ApiEvent path. No network
 * interface is declared, and the Response class is empty.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.voip.sdk.EVVideoView;
import com.cynonex.voip.sdk.EVVoipCall;

import unnamed.ApiEvent;

public class MonitorAcceptCallEvent
        extends ApiEvent<MonitorAcceptCallEvent.Request, MonitorAcceptCallEvent.Response> {

    /**
     * Two accessor pairs, getmCall/setmCall and getCall/setCall, read and write the same mCall
     * field. A change made through either name is seen through the other.
     */
    public class Request {

        private EVVoipCall mCall;
        private EVVideoView view;

        public Request(EVVoipCall mCall, EVVideoView mView) {
            this.mCall = mCall;
            this.view = mView;
        }

        public EVVoipCall getmCall() {
            return mCall;
        }

        public void setmCall(EVVoipCall mCall) {
            this.mCall = mCall;
        }

        public EVVideoView getView() {
            return view;
        }

        public void setView(EVVideoView view) {
            this.view = view;
        }

        public EVVoipCall getCall() {
            return mCall;
        }

        public void setCall(EVVoipCall call) {
            this.mCall = call;
        }
    }

    public class Response {
    }

    /**
     * Private, so the call and view are always set together through create.
     */
    private MonitorAcceptCallEvent(long eventId, EVVoipCall call, EVVideoView view) {
        super(eventId);
        setRequest(new Request(call, view));
    }


    /**
     * Call and view are stored as given, without null checks. The Request keeps references to both
     * objects.
     */
    public static MonitorAcceptCallEvent create(long eventId, EVVoipCall call, EVVideoView view){
        return new MonitorAcceptCallEvent(eventId, call, view);
    }


}
