/*
 * Describes one page of the user's property-fee bills, optionally filtered by settlement status.
 * Three public factories differ only in the status they hand to createListByStateEvent: 1 for
 * settled, 0 for unsettled and null for all. Rest declares two GET variants on
 * estateFee/bill/getUserList, one with settlementStatusId as a query parameter and one without,
 * and both yield a PageResult of PropertyCostsBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import unnamed.PageResult;
import rx.Observable;
import unnamed.PageRequest;

/**
 * 物业费收费列表
 */

public class PropertyCostsListEvent extends ApiEvent<PropertyCostsListEvent.Request, PropertyCostsListEvent.Response> {
    private PropertyCostsListEvent(long eventId, int pageNum, int pageSize) {
        super(eventId);
        setRequest(new Request(pageNum, pageSize));
    }

    public static PropertyCostsListEvent createSettlementListEvent(long eventId, int pageNum) {
        return createListByStateEvent(eventId, pageNum, 1);
    }

    public static PropertyCostsListEvent createUnbalancedListEvent(long eventId, int pageNum) {
        return createListByStateEvent(eventId, pageNum, 0);
    }

    public static PropertyCostsListEvent createAllListEvent(long eventId, int pageNum) {
        return createListByStateEvent(eventId, pageNum, null);
    }

    /**
     * Fixes the page size at 50, then sets the status through request(), the accessor for the
     * Request stored by the constructor; for example, createUnbalancedListEvent(7, 2) asks for
     * page 2 with 50 bills and status 0.
     */
    private static PropertyCostsListEvent createListByStateEvent(long eventId, int pageNum, Integer state) {
        PropertyCostsListEvent event = new PropertyCostsListEvent(eventId, pageNum, 50);
        event.request().setSettlementStatus(state);
        return event;
    }

    public class Request extends PageRequest {

        /**
         * 结算状态，不传为全部，0-未结清，1-已结清
         */
        private Integer settlementStatus;

        public Request(int pageNum, int pageSize) {
            super(pageNum, pageSize);
        }

        /**
         * Unlike setSettlementStatus, this constructor takes a primitive int, so it cannot express
         * the unfiltered case.
         */
        public Request(int settlementStatus, int pageNum, int pageSize) {
            super(pageNum, pageSize);
            this.settlementStatus = settlementStatus;
        }

        public Integer getSettlementStatus() {
            return settlementStatus;
        }

        public void setSettlementStatus(Integer settlementStatus) {
            this.settlementStatus = settlementStatus;
        }
    }

    /**
     * The filtered variant takes a primitive int, so a null status, meaning all bills, can only be
     * sent through the variant without settlementStatusId.
     */
    public interface Rest {
        @GET("estateFee/bill/getUserList")
        Observable<Response> createListRequestWithoutState(@Query("page") int page, @Query("size") int size);

        @GET("estateFee/bill/getUserList")
        Observable<Response> createListRequest(@Query("settlementStatusId") int settlementStatusId,
                                               @Query("page") int page, @Query("size") int size);
    }

    public class Response extends DataResponse<PageResult<PropertyCostsBean>> {
    }
}
