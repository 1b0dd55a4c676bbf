/*
 * Fetches a page of arrival records for a time window and formats transient client-side values
 * into a chart-data string. The constructor stores the window in Request, and Rest sends it as
 * query parameters along with a page number and size. Response adds count, per-slot values and a
 * start time; transient keeps them out of Gson parsing, so they must be set by the caller after
 * loading.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.ArriveRecordBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import unnamed.PageResult;
import rx.Observable;
import unnamed.TimeUtils;

public class ArrivedListEvent extends ApiEvent<ArrivedListEvent.Request, ArrivedListEvent.Response> {

    /**
     * The window is stored as given; nothing checks that starTime is not after endTime.
     */
    private ArrivedListEvent(long eventId, long starTime, long endTime) {
        super(eventId);
        setRequest(new Request(starTime, endTime));

    }

    public static ArrivedListEvent createListEvent(long eventId, long startTime, long endTime) {
        return new ArrivedListEvent(eventId, startTime, endTime);
    }

    /**
     * Installs an empty PageResult so that getResult() is non-null before data arrives.
     */
    public Response createResponse() {
        Response response = new Response();
        PageResult<ArriveRecordBean> baseListResponse = new PageResult<ArriveRecordBean>();
        response.setResult(baseListResponse);
        setResponse(response);
        return response;
    }

    /**
     * Only replaces the result inside a response the caller holds. Unlike createResponse, it does
     * not attach the response to the event.
     */
    public void createResult(Response response) {
        PageResult<ArriveRecordBean> baseListResponse = new PageResult<ArriveRecordBean>();
        response.setResult(baseListResponse);
    }

    /**
     * 返回
     */
    public class Response extends DataResponse<PageResult<ArriveRecordBean>> {
        /**
         * These stay 0 or null after a server reply, because Gson skips transient fields.
         */
        private transient int count;
        private transient int[] charValue;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int[] getCharValue() {
            return charValue;
        }

        public void setCharValue(int[] charValue) {
            this.charValue = charValue;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        /**
         * Declared below its accessors but still transient, so a reply does not set it either.
         */
        private transient long startTime;

        /**
         * Uses only charValue and startTime, never getResult, so unlike the alarm version it needs
         * no installed PageResult. For example, charValue {1,4} gives [1,4],5,["<time>"], and a
         * null charValue gives [],0,["<time>"].
         */
        public String getValue() {
            StringBuffer value = new StringBuffer();
            int sum = 0;
            value.append("[");
            // A null charValue yields [] and a sum of 0, not an exception.
            if (charValue != null) {
                boolean firstItem = true;
                for (int i : charValue) {
                    if (!firstItem) {
                        value.append(",");
                    } else {
                        firstItem = false;
                    }
                    value.append(i);
                    sum += i;
                }
            }
            value.append("]");
            value.append(",");

            // The sum is an int total of the charValue entries, written right after the array.
            value.append(sum);
            value.append(",");
            value.append("[\"");
            value.append(TimeUtils.format(startTime));
            value.append("\"]");
            return value.toString();
        }
    }

    /**
     * 请求类
     */
    public class Request {
        public Request(long startTime, long endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        @SerializedName("startTime")
        private long startTime;

        @SerializedName("endTime")
        private long endTime;

        public long getStartTime() {
            return startTime;
        }

    }

    /**
     * The window is passed as separate arguments rather than as the Request object.
     */
    public interface Rest {
        @GET("device/unlock/getRecord")
        Observable<Response> createRequest(@Query("startTime") long startTime, @Query("endTime") long endTime, @Query("number") int number, @Query("size") int size);

    }

}
