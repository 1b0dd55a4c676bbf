package com.cynonex.o2o.resident.event.resident;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiEvent;

/**
 * Marks visitor call records as read, either by IDs or, with no IDs, every record of the current
 * house in a time range. Handled locally; there is no REST call.
 */
public class VisitedReadEvent extends ApiEvent<VisitedReadEvent.Request, VisitedReadEvent.Response> {

    public static VisitedReadEvent create(long eventId, String id) {
        return new VisitedReadEvent(eventId, new Request(id));
    }

    public static VisitedReadEvent create(long eventId, List<String> ids) {
        return new VisitedReadEvent(eventId, new Request(ids));
    }

    public static VisitedReadEvent create(long eventId, long startTime, long endTime) {
        return new VisitedReadEvent(eventId, new Request(startTime, endTime));
    }

    private VisitedReadEvent(long eventId, Request request) {
        super(eventId);
        setRequest(request);
    }

    public static class Response {
    }

    /**
     * The range form keeps ids empty; the ID forms leave the times at 0.
     */
    public static class Request {
        private long startTime;
        private long endTime;
        private List<String> ids = new ArrayList<String>();

        public Request(long startTime, long endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public Request(String id) {
            this.ids.add(id);
        }

        public Request(List<String> ids) {
            this.ids.addAll(ids);
        }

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
