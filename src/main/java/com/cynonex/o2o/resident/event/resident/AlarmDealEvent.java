/*
 * Records how one alarm was handled by posting a JSON body that holds the alarm id, a handling
 * method and a note. The server returns the resulting AlarmRecordBean. The request is built in the
 * constructor, so callers supply only the id and the note.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.AlarmRecordBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

public class AlarmDealEvent extends ApiEvent<AlarmDealEvent.Request, AlarmDealEvent.Response> {
    public static final int STATE_NONE = 0;
    public static final int STATE_DONE = 1;
    public static final int STATE_IGNORE = 2;

    public static AlarmDealEvent create(long eventId, long alarmId, String dealNote) {
        return new AlarmDealEvent(eventId,alarmId,dealNote);
    }

    private AlarmDealEvent(long eventId, long alarmId, String dealNote) {
        super(eventId);
        // dealMethod is always STATE_DONE here, so no code path in this class sends STATE_NONE or
        // STATE_IGNORE.
        setRequest(new Request(alarmId, STATE_DONE,dealNote));
    }

    /**
     * 返回
     */

    public class Response extends DataResponse<AlarmRecordBean> {

    }

    /**
     * 请求类
     */
    public class Request{
        public Request(long alarmId, int dealMethod,String dealNote) {
            this.alarmId = alarmId;
            this.dealMethod = dealMethod;
            this.dealNote = dealNote;
        }

        /**
         * Gson writes these fields as alarm_id, dealmethod and dealnote, so renaming the Java
         * fields does not change the JSON body.
         */
        @SerializedName("alarm_id")
        private long alarmId;

        @SerializedName("dealmethod")
        private int dealMethod;

        @SerializedName("dealnote")
        private String dealNote;

    }

    public interface AlarmDealRest {
        @POST("estate/alarmdeal")
        Observable<Response> createRequest(@Body Request request);

    }


}
