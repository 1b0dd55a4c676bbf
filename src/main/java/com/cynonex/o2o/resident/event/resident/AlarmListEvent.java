/*
 * Fetches a page of alarm records for a time window and turns client-side counts, plus the loaded
 * list, into one chart-data string. The constructor stores the window in Request, and Rest sends
 * it as query parameters along with a page number and size. Response adds transient fields (count,
 * per-slot values, start time) that Gson neither reads nor writes, so callers fill them after the
 * data loads. getValue calls getResult().getList() with no null check on getResult(), so
 * createResponse or createResult must install a PageResult first.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.AlarmRecordBean;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import unnamed.PageResult;
import rx.Observable;
import unnamed.TimeUtils;

public class AlarmListEvent extends ApiEvent<AlarmListEvent.Request, AlarmListEvent.Response>{

    /**
     * The window is stored as given; nothing checks that starTime is not after endTime.
     */
    private AlarmListEvent(long eventId, long starTime, long endTime) {
        super(eventId);
        setRequest(new Request(starTime, endTime));

    }

    /**
     * Installs an empty PageResult so that getResult() is non-null before any data arrives.
     * getValue relies on this.
     */
    public Response createResponse() {
        Response response = new Response();
        PageResult<AlarmRecordBean> baseListResponse = new PageResult<AlarmRecordBean>();
        response.setResult(baseListResponse);
        setResponse(response);
        return response;
    }

    /**
     * Unlike createResponse, this does not attach the response to the event. It only puts an empty
     * PageResult into a response the caller already holds.
     */
    public void createResult(Response response) {
        PageResult<AlarmRecordBean> baseListResponse = new PageResult<AlarmRecordBean>();
        response.setResult(baseListResponse);
    }

    public static AlarmListEvent createListEvent(long eventId, long startTime, long endTime) {
        return new AlarmListEvent(eventId, startTime, endTime);
    }



    /**
     * 返回
     */
    public class Response extends DataResponse<PageResult<AlarmRecordBean>> {
        /**
         * transient keeps these three fields out of Gson parsing, so a server reply never sets
         * them and they keep their defaults (0 and null) until the setters run.
         */
        private transient int count;
        private transient int[] charValue;
        private transient long startTime;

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
         * Builds four comma-separated parts: the charValue array, per-type counts, the sum of
         * charValue, and the formatted start time. For example, charValue {2,0,3} with two
         * non-group records of type A and one of type B gives
         * [2,0,3],[['A',2],['B',1]],5,["<time>"]. If there is no data at all, it gives
         * [],[],0,["<time>"].
         */
        public String getValue() {
            StringBuffer value = new StringBuffer();
            int sum = 0;
            value.append("[");
            // A null charValue yields the empty array [] and a sum of 0, not an exception.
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

            // The counts are kept in a HashMap, so the order of the type entries in the output is
            // not fixed and can differ from the list order.
            Map<String, Integer> statistics = new HashMap<>();
            if (getResult().getList() != null) {
                List<AlarmRecordBean> list = getResult().getList();
                for (AlarmRecordBean alarmRecordBean : list) {
                    // Group rows and records without an alarm type are left out of the counts.
                    if (!alarmRecordBean.isGroup() && alarmRecordBean.getAlarmType() != null) {
                        String key = alarmRecordBean.getAlarmType().getName();
                        Integer number = statistics.get(key);
                        if (number == null) {
                            number = new Integer(0);
                        }
                        number++;
                        statistics.put(key, number);
                    }
                }
            }
            value.append(",[");

            Set<String> keys = statistics.keySet();
            if (keys != null && keys.size() > 0) {
                for (String key : keys) {
                    value.append("[");
                    value.append("\'" + key + "\',");
                    value.append(statistics.get(key));
                    value.append("]");
                    value.append(",");
                }
                // Removes the comma left after the last entry. This runs only when at least one
                // entry was written, so an empty map gives [] with nothing to remove.
                value.deleteCharAt(value.length() - 1);
            }

            value.append("],");
            value.append(sum);
            value.append(",");
            value.append("[\"");
            // Type names are wrapped in single quotes, but the time is wrapped in double quotes.
            value.append(TimeUtils.format(startTime));
            value.append("\"]");
            return value.toString();
        }
    }

    /**
     * 请求类
     */
    public class Request  {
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
     * The window is passed as separate arguments rather than as the Request object, so callers
     * read it from Request themselves.
     */
    public interface Rest {
        @GET("device/alarm/getRecord")
        Observable<Response> createRequest(@Query("startTime") long startTime, @Query("endTime") long endTime, @Query("number")int number, @Query("size")int size);

    }

}
