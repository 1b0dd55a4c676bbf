/*
 * Fetches the list of elevators. The event carries no request data, and ElevatorListRest issues a
 * GET with no parameters. The Response wraps a Result that holds a list of ElevatorBean plus count
 * and total integers.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.ElevatorBean;

import java.util.List;

import retrofit2.http.GET;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

public class ElevatorListEvent extends ApiEvent<ElevatorListEvent.Request, ElevatorListEvent.Response> {
    public static ElevatorListEvent create(long eventId) {
        return new ElevatorListEvent(eventId);
    }


    /**
     * There is no setRequest call, so the event's request stays whatever the base class starts
     * with.
     */
    private ElevatorListEvent(long eventId) {
        super(eventId);
    }

    public class Request {

    }

    public class Response extends DataResponse<Result> {
    }

    /**
     * count and total are primitive ints, so they read 0 when the reply omits them, while list
     * stays null.
     */
    public class Result {
        private int count;
        private List<ElevatorBean> list;
        private int total;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ElevatorBean> getList() {
            return list;
        }

        public void setList(List<ElevatorBean> list) {
            this.list = list;
        }
    }

    public interface ElevatorListRest {
        @GET("device/elevators/getList")
        Observable<Response> createRequest();
    }
}
