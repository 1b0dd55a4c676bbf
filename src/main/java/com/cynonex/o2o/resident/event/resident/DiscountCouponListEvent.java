/*
 * Lists a user's coupons by page, in three views: can-use, expired and used. Each factory sets a
 * different mix of the three nullable filters and passes them with the page to the private
 * constructor, which stores them in a paged Request. Rest offers three GET methods on the same
 * path, and each takes page, size and only the filters its view needs. The caller reads the
 * Request's getters and calls the matching method; the response wraps a PageResult of
 * DiscountCouponBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.DiscountCouponBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import unnamed.PageResult;
import rx.Observable;
import unnamed.PageRequest;

public class DiscountCouponListEvent extends ApiEvent<DiscountCouponListEvent.Request, DiscountCouponListEvent.Response> {


    /**
     * Can-use view: expired is false and state is 0 (unused), while canUse is left null. This
     * matches createRequestByCanUse, which needs both expired and state.
     */
    public static DiscountCouponListEvent createByCanUse(long eventId, int page) {
        return new DiscountCouponListEvent(eventId, page, false, 0, null);
    }

    /**
     * Expired view: only expired is set, to true, and state and canUse stay null, so
     * createRequestByExpired, which takes expired alone, is the matching call.
     */
    public static DiscountCouponListEvent createByExpired(long eventId, int page) {
        return new DiscountCouponListEvent(eventId, page, true, null, null);
    }

    /**
     * Used view: only state is set, to 1 (used). expired is null and would throw if unboxed to
     * boolean, so the matching call is createRequestByUsed, which takes state alone.
     */
    public static DiscountCouponListEvent createByUsed(long eventId, int page) {
        return new DiscountCouponListEvent(eventId, page, null, 1, null);
    }

    private DiscountCouponListEvent(long eventId, int page, Boolean expired, Integer state, Boolean canUse) {
        super(eventId);
        setRequest(new Request(page, expired, state, canUse));
    }



    public class Request extends PageRequest {

        @SerializedName("expired")
        private Boolean expired;//是否过期失效
        @SerializedName("expired")
        private Integer state;//优惠券使用状态，0：未使用；1：已使用
        @SerializedName("canUse")
        private Boolean canUse;//是否可用

        public Request(int curPage, Boolean expired, Integer state, Boolean canUse) {
            super(curPage);
            this.expired = expired;
            this.state = state;
            this.canUse = canUse;
        }

        public Boolean getExpired() {
            return expired;
        }

        public void setExpired(Boolean expired) {
            this.expired = expired;
        }

        public Integer getState() {
            return state;
        }

        public void setState(Integer state) {
            this.state = state;
        }

        public Boolean getCanUse() {
            return canUse;
        }

        public void setCanUse(Boolean canUse) {
            this.canUse = canUse;
        }
    }

    public interface Rest {
        /**
         * 过期优惠券
         */
        @GET("coupon/claim/getListByUser")
        Observable<Response> createRequestByExpired(@Query("page") int curPage, @Query("size") int pageSize, @Query("expired") boolean expired);

        /**
         * 已使用优惠券
         */
        @GET("coupon/claim/getListByUser")
        Observable<Response> createRequestByUsed(@Query("page") int curPage, @Query("size") int pageSize, @Query("state") int state);

        /**
         * 可用优惠券
         */
        @GET("coupon/claim/getListByUser")
        Observable<Response> createRequestByCanUse(@Query("page") int curPage, @Query("size") int pageSize, @Query("expired") boolean expired, @Query("state") int state);
    }



    public class Response extends DataResponse<PageResult<DiscountCouponBean>> {

    }
}
