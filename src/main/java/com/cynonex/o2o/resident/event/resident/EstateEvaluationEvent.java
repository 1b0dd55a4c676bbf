/*
 * Describes the query for the evaluators list of one date. create wraps the date in a Request, and
 * the Rest interface sends it as the date query parameter of a GET, getting back a page of
 * EstateEvaluationBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.EstateEvaluationBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.DataResponse;
import unnamed.ApiEvent;
import unnamed.PageResult;
import rx.Observable;
import unnamed.PageRequest;

/**
 * @comment EstateEvaluationEvent 物业评价人列表
 */
public class EstateEvaluationEvent extends ApiEvent<EstateEvaluationEvent.Request, EstateEvaluationEvent.Response> {

    public static EstateEvaluationEvent create(long eventId, String date) {
        return new EstateEvaluationEvent(eventId, date);
    }

    private EstateEvaluationEvent(long eventId, String date) {
        super(eventId);
        setRequest(new EstateEvaluationEvent.Request(date));
    }

    public interface Rest {
        /**
         * A null date leaves the parameter off the URL, since Retrofit skips null query values.
         */
        @GET("estate/assessment/getUserList")
        Observable<Response> createRequest(@Query("date") String date);
    }

    public class Response extends DataResponse<PageResult<EstateEvaluationBean>> {

    }

    public class Request extends PageRequest {
        /**
         * Gson writes this under the key date, and it is set only by the constructor or setDate.
         */
        @SerializedName("date")
        private String date;

        public Request(String date) {
            this.date = date;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
