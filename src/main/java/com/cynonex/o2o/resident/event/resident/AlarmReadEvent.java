/*
 * Packages a selection of alarms as a single id, a list of ids, or a start/end time window into a
 * Request for code elsewhere to act on. Response carries no data, and no network interface is
 * declared here.
 */
package com.cynonex.o2o.resident.event.resident;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiEvent;

public class AlarmReadEvent extends ApiEvent<AlarmReadEvent.Request, AlarmReadEvent.Response> {
    public static AlarmReadEvent create(long eventId, String alarmId){
        return new AlarmReadEvent(eventId,alarmId);
    }

    public static AlarmReadEvent create(long eventId, List<String> alarmIds){
        return new AlarmReadEvent(eventId,alarmIds);
    }

    public static AlarmReadEvent create(long eventId, long startTime, long endTime){
        return new AlarmReadEvent(eventId,startTime,endTime);

    }

    /**
     * Each private constructor stores its Request at once, so getRequest holds data as soon as a
     * factory returns.
     */
    private AlarmReadEvent(long eventId, long startTime, long endTime) {
        super(eventId);
        setRequest(new Request(startTime, endTime));
    }


    private AlarmReadEvent(long eventId, String alarmId) {
        super(eventId);
        setRequest(new Request(alarmId));
    }

    private AlarmReadEvent(long eventId, List<String> alarmIds) {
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
         * The time-window form leaves alarmIds empty, and the id forms leave both times at 0, so a
         * consumer can tell the forms apart by an empty list.
         */
        public Request(long startTime, long endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public Request(String id) {
            // A single id still goes into the list, so consumers read ids only through
            // getAlarmIds.
            this.alarmIds.add(id);
        }

        public Request(List<String> ids) {
            // Copies the elements into this request's own list, so later changes to the caller's
            // list do not affect it. A null list throws NullPointerException.
            this.alarmIds.addAll(ids);
        }

        private long startTime;
        /**
         * Set where it is declared, so it is never null even for the time-window form.
         */
        private List<String> alarmIds = new ArrayList<String>();
        private long endTime;

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public List<String> getAlarmIds() {
            return alarmIds;
        }
    }

}
