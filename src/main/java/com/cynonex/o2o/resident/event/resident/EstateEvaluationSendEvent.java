/*
 * Builds a POST that submits the resident's overall estate evaluation for a date. create hands the
 * date, comment and star rating to a Request, and the Rest interface sends it as the JSON body
 * with one EstateEvaluationBean in the reply.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.EstateEvaluationBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.DataResponse;
import unnamed.ApiEvent;
import rx.Observable;

/**
 * @comment EstateEvaluationSendEvent 物业评价人评价
 */
public class EstateEvaluationSendEvent extends ApiEvent<EstateEvaluationSendEvent.Request, EstateEvaluationSendEvent.Response> {

    public static EstateEvaluationSendEvent create(long eventId, String date, String comment, int star) {
        return new EstateEvaluationSendEvent(eventId, date, comment, star);
    }

    private EstateEvaluationSendEvent(long eventId, String date, String comment, int star) {
        super(eventId);
        setRequest(new EstateEvaluationSendEvent.Request(date, comment, star));
    }

    public interface Rest {
        @POST("estate/assessment/updateEstate")
        Observable<Response> createRequest(@Body Request data);
    }

    public class Response extends DataResponse<EstateEvaluationBean> {

    }

    /**
     * Has no getters or setters; the constructor fixes its values, and Gson reads them when the
     * body is serialized.
     */
    public class Request {
        @SerializedName("date")
        private String date;
        @SerializedName("comment")
        private String comment;
        /**
         * Sent as given under the key star; no range check is made here, so any int, including 0
         * or a negative value, reaches the call.
         */
        @SerializedName("star")
        private int star;

        public Request(String date, String comment, int star) {
            this.date = date;
            this.comment = comment;
            this.star = star;
        }

    }
}
