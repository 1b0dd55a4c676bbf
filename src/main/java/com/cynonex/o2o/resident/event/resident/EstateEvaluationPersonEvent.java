/*
 * Describes a GET that fetches the evaluations for one employee on one date. create passes the
 * employee id and date into a Request derived from PageRequest. The Rest interface sends the same
 * two values as query parameters and returns a page of EstateEvaluationBean.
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
 * @comment EstateEvaluationPersonEvent 物业人员评分
 */
public class EstateEvaluationPersonEvent extends ApiEvent<EstateEvaluationPersonEvent.Request, EstateEvaluationPersonEvent.Response> {

    public static EstateEvaluationPersonEvent create(long eventId, String employeeId, String date) {
        return new EstateEvaluationPersonEvent(eventId, employeeId, date);
    }

    private EstateEvaluationPersonEvent(long eventId, String employeeId, String date) {
        super(eventId);
        setRequest(new EstateEvaluationPersonEvent.Request(employeeId, date));
    }

    public interface Rest {
        /**
         * Either value may be null; Retrofit then omits that query parameter rather than sending
         * an empty one.
         */
        @GET("estate/assessment/getEmployeeListByUser")
        Observable<Response> createRequest(@Query("employeeId") String employeeId, @Query("date") String date);
    }

    public class Response extends DataResponse<PageResult<EstateEvaluationBean>> {

    }

    public class Request extends PageRequest {
        /**
         * Calls the no-argument PageRequest constructor implicitly, unlike the page-number
         * constructor used by the employee list request. The fields are declared below but
         * assigned here, before any getter can run.
         */
        public Request(String employeeId, String date) {
            this.employeeId = employeeId;
            this.date = date;
        }

        @SerializedName("employeeId")
        private String employeeId;

        @SerializedName("date")
        private String date;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getEmployeeId() {
            return employeeId;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }
    }
}
