/*
 * Wraps a push string in a Request for ApiEvent. create is the only way to build the event, and
 * the event declares no Rest endpoint, so its Response has no fields.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import unnamed.ApiEvent;

public class PushEvent extends ApiEvent<PushEvent.Request, PushEvent.Response> {
    private PushEvent(long eventId, String pushStr) {
        super(eventId);
        setRequest(new Request(pushStr));
    }

    public static PushEvent create(long eventId, String pushStr) {
        return new PushEvent(eventId, pushStr);
    }

    public class Request {
        @SerializedName("pushStr")
        private String pushStr;

        /**
         * Stores the push string as given, and Gson writes it under the key pushStr.
         */
        public Request(String pushStr) {
            this.pushStr = pushStr;
        }

        public String getPushStr() {
            return pushStr;
        }

        public void setPushStr(String pushStr) {
            this.pushStr = pushStr;
        }
    }

    public class Response {
    }
}
