/*
 * Builds a POST that submits one resident's evaluation of a single employee for a date. create
 * packs the employee id, date, comment and praise flag into a Request. The Rest interface sends
 * that Request as the JSON body and expects one EstateEvaluationBean back.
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
 * @comment EstateEvaluationPersionalSendEvent 物业评价人评价
 */
public class EstateEvaluationPersionalSendEvent extends ApiEvent<EstateEvaluationPersionalSendEvent.Request, EstateEvaluationPersionalSendEvent.Response> {

    public static EstateEvaluationPersionalSendEvent create(long eventId, String employeeId, String date, String comment, boolean praised) {
        return new EstateEvaluationPersionalSendEvent(eventId, employeeId, date, comment, praised);
    }

    private EstateEvaluationPersionalSendEvent(long eventId, String employeeId, String date, String comment, boolean praised) {
        super(eventId);
        setRequest(new EstateEvaluationPersionalSendEvent.Request(employeeId, date, comment, praised));
    }

    public interface Rest {
        @POST("estate/assessment/updateEmployee")
        Observable<Response> createRequest(@Body Request data);
    }

    public class Response extends DataResponse<EstateEvaluationBean> {

    }

    /**
     * A plain body object rather than a PageRequest; through SerializedName, its four fields map
     * one to one onto JSON keys of the same names.
     */
    public class Request {
        @SerializedName("employeeId")
        private String employeeId;
        @SerializedName("date")
        private String date;
        @SerializedName("comment")
        private String comment;
        /**
         * Primitive boolean, so it is always serialized as true or false. The date and comment
         * fields have no getters, so only Gson reads them.
         */
        @SerializedName("praised")
        private boolean praised;

        public Request(String employeeId, String date, String comment, boolean praised) {
            this.employeeId = employeeId;
            this.date = date;
            this.comment = comment;
            this.praised = praised;
        }

        public String getEmployeeId() {
            return employeeId;
        }

        public boolean isPraised() {
            return praised;
        }
    }
}
