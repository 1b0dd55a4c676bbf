package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.VisitRecordBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

/**
 * Requests the visitor call records of a time range (milliseconds here; the REST call takes
 * seconds). The response also carries per-day chart counts: answered calls in charValue1, the
 * others in charValue2.
 */
public class VisitListEvent extends ApiEvent<VisitListEvent.Request, VisitListEvent.Response> {

    private VisitListEvent(long eventId, long startTime, long endTime) {
        super(eventId);
        setRequest(new Request(startTime, endTime));
    }

    public static VisitListEvent createListEvent(long eventId, long startTime, long endTime) {
        return new VisitListEvent(eventId, startTime, endTime);
    }

    /**
     * Installs a response with an empty result, so getResult() is non-null before data arrives.
     */
    public Response createResponse() {
        Response response = new Response();
        createResult(response);
        setResponse(response);
        return response;
    }

    /**
     * Gives a response that has none an empty result.
     */
    public void createResult(Response response) {
        response.setResult(new Result());
    }

    public interface Rest {
        @GET("device/visitor/getRecord")
        Observable<Response> createRequest(@Query("startTime") long startTime, @Query("endTime") long endTime,
                                           @Query("number") int number, @Query("size") int size);
    }

    public static class Request {
        @SerializedName("startTime")
        private long startTime;
        @SerializedName("endTime")
        private long endTime;

        public Request(long startTime, long endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }
    }

    /**
     * The transient fields are set locally and never read from the reply.
     */
    public static class Response extends DataResponse<Result> {
        private transient int count;
        private transient int[] charValue1;
        private transient int[] charValue2;
        private transient long startTime;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int[] getCharValue1() {
            return charValue1;
        }

        public void setCharValue1(int[] charValue1) {
            this.charValue1 = charValue1;
        }

        public int[] getCharValue2() {
            return charValue2;
        }

        public void setCharValue2(int[] charValue2) {
            this.charValue2 = charValue2;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }

    public static class Result {
        @SerializedName("items")
        private List<VisitRecordBean> items;

        public List<VisitRecordBean> getItems() {
            return items;
        }

        public void setItems(List<VisitRecordBean> items) {
            this.items = items;
        }
    }
}
