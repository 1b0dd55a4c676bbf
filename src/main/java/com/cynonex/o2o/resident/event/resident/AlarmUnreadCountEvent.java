/*
 * Carries an int deal-method value in its Request and an int count in its Response. The count is
 * installed by calling createResponse, and no network interface is declared here.
 */
package com.cynonex.o2o.resident.event.resident;

import unnamed.ApiEvent;

public class AlarmUnreadCountEvent extends ApiEvent<AlarmUnreadCountEvent.Request, AlarmUnreadCountEvent.Response>{

    private AlarmUnreadCountEvent(long eventId, int dealMethod) {
        super(eventId);
        setRequest(new Request(dealMethod));

    }

    public static AlarmUnreadCountEvent create(long eventId, int dealMethod) {
        return new AlarmUnreadCountEvent(eventId, dealMethod);
    }

    /**
     * Response is an inner class, so it is created here, where an enclosing event instance exists.
     * Any earlier response is replaced.
     */
    public void createResponse(int unreadCount) {
        this.setResponse(new Response(unreadCount));
    }


    /**
     * 返回
     */
    public class Response {

        public Response(int unreadCount) {
            this.unreadCount = unreadCount;
        }

        /**
         * The 0 initializer is always overwritten, because the only constructor assigns
         * unreadCount.
         */
        private int unreadCount = 0;

        public int getUnreadCount() {
            return unreadCount;
        }

    }

    /**
     * 请求类
     */
    public class Request {
        public Request(int dealMethod) {
            this.dealMethod = dealMethod;
        }

        private int dealMethod;

        public int getDealMethod() {
            return dealMethod;
        }
    }


}
