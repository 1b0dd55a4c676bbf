/*
 * Packages a selection of arrival records as one id, a list of ids, or a start/end time window
 * into a Request for code elsewhere to act on. Response holds no data, and no network interface is
 * declared here.
 */
package com.cynonex.o2o.resident.event.resident;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiEvent;

public class ArrivedReadEvent extends ApiEvent<ArrivedReadEvent.Request, ArrivedReadEvent.Response> {

    public static ArrivedReadEvent create(long eventId, String id) {
        return new ArrivedReadEvent(eventId, id);
    }

    public static ArrivedReadEvent create(long eventId, List<String> ids) {
        return new ArrivedReadEvent(eventId, ids);
    }

    public static ArrivedReadEvent create(long eventId, long startTime, long endTime) {
        return new ArrivedReadEvent(eventId, startTime, endTime);

    }

    /**
     * Each private constructor stores its Request at once; the parameters named alarmId and
     * alarmIds carry the ids given to create.
     */
    private ArrivedReadEvent(long eventId, long startTime, long endTime) {
        super(eventId);
        setRequest(new Request(startTime, endTime));
    }


    private ArrivedReadEvent(long eventId, String alarmId) {
        super(eventId);
        setRequest(new Request(alarmId));
    }

    private ArrivedReadEvent(long eventId, List<String> alarmIds) {
        super(eventId);
        setRequest(new Request(alarmIds));
    }

    /**
     * 返回
     */
    public class Response {


    }

    /**
     * 请求类
     */
    public class Request {
        /**
         * The window form leaves ids empty, and the id forms leave both times at 0.
         */
        public Request(long startTime, long endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public Request(String id) {
            // A single id is stored in the same list as the multi-id form, so consumers read only
            // getIds.
            this.ids.add(id);
        }

        public Request(List<String> ids) {
            // Copies the elements, so later changes to the caller's list are not seen here. A null
            // list throws NullPointerException.
            this.ids.addAll(ids);
        }

        private long startTime;
        /**
         * Set where it is declared, so it is never null.
         */
        private List<String> ids = new ArrayList<String>();
        private long endTime;

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public List<String> getIds() {
            return ids;
        }
    }

}
