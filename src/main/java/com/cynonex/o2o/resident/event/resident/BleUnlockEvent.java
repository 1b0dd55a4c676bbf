/*
 * Carries a text content and an Android Context in its Request for a handler elsewhere. Response
 * holds no data and no network interface is declared, so the event only transports these two
 * values.
 */
package com.cynonex.o2o.resident.event.resident;

import android.content.Context;

import unnamed.ApiEvent;

public class BleUnlockEvent extends ApiEvent<BleUnlockEvent.Request, BleUnlockEvent.Response>{

    private BleUnlockEvent(long eventId, String content, Context context) {
        super(eventId);
        setRequest(new Request(content, context));
    }
    public static BleUnlockEvent create(long eventId, String content, Context context) {
        return new BleUnlockEvent(eventId, content, context);
    }


    /**
     * 返回
     */
    public class Response {

    }

    /**
     * 请求类
     */
    public class Request extends Object {

        /**
         * Both values are stored as given, with no null check.
         */
        public Request(String content, Context context) {
            this.content = content;
            this.context = context;
        }

        private String content;
        private Context context;

        public Context getContext() {
            return context;
        }

        public String getContent() {
            return content;
        }


    }
}
