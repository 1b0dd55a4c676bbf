/*
 * Describes one page of the records under a single prepayment. The factory stores the page number
 * and the prepayment id in Request, and Rest.createListRequest sends them as the prePayId, page
 * and size query parameters of estateFee/prePay/getRecordUserList. The reply is a PageResult of
 * PropertyCostsAdvanceRecordBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsAdvanceRecordBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import unnamed.PageResult;
import rx.Observable;
import unnamed.PageRequest;

public class PropertyCostsAdvanceRecordListEvent extends ApiEvent<PropertyCostsAdvanceRecordListEvent.Request, PropertyCostsAdvanceRecordListEvent.Response> {
    private PropertyCostsAdvanceRecordListEvent(long eventId, int pageNum, String prepayId) {
        super(eventId);
        setRequest(new Request(pageNum, prepayId));
    }

    /**
     * The argument called prePayTypeId here is stored as the request's prePayId, which is what
     * goes out as the prePayId query parameter.
     */
    public static PropertyCostsAdvanceRecordListEvent createListEvent(long eventId, int pageNum, String prePayTypeId) {
        return new PropertyCostsAdvanceRecordListEvent(eventId, pageNum, prePayTypeId);
    }

    public class Request extends PageRequest {
        /**
         * 缴费预记录id
         */
        @SerializedName("prePayId")
        private String prePayId;


        /**
         * The page size comes from the one-argument PageRequest constructor, and the prepayment id
         * is kept alongside it.
         */
        public Request(int pageNum, String prePayId) {
            super(pageNum);
            this.prePayId = prePayId;
        }

        public String getPrePayId() {
            return prePayId;
        }

        public void setPrePayId(String prePayId) {
            this.prePayId = prePayId;
        }
    }

    public interface Rest {
        @GET("estateFee/prePay/getRecordUserList")
        Observable<Response> createListRequest(@Query("prePayId") String prePayId,
                                               @Query("page") int page, @Query("size") int size);
    }

    public class Response extends DataResponse<PageResult<PropertyCostsAdvanceRecordBean>> {
    }
}
