/*
 * Fetches a page of discount coupons, picking one of three endpoints by which filters the request
 * sets. The callback ignores the response body, and abort cancels the running call.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.DiscountCouponListEvent;

import unnamed.ApiEvent;
import rx.Subscription;

/**
 * 优惠券相关业务
 */
public class DiscountCouponBusiness extends BaseBusiness {
    private Subscription subscription = null;

    /**
     * 构造函数
     *
     * @param event
     */
    public DiscountCouponBusiness(ApiEvent event) {
        super(event);
    }

    @Override protected void process() {
        if (getEvent() instanceof DiscountCouponListEvent) {
            process((DiscountCouponListEvent) getEvent());
        }
    }

    @Override public void abort() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * 获取优惠券列表
     *
     * @param event DiscountCouponListEvent
     */
    public void process(DiscountCouponListEvent event) {
        BaseBusiness.RestCallback callback = new BaseBusiness.RestCallback<DiscountCouponListEvent.Response>() {
            @Override public boolean onResponse(DiscountCouponListEvent.Response response) {
                return true;
            }

            @Override public boolean onError() {
                return false;
            }
        };

        DiscountCouponListEvent.Rest rest = getRetrofit().create(DiscountCouponListEvent.Rest.class);

        // Both expired and state set selects createRequestByCanUse; expired alone selects
        // createRequestByExpired; state alone selects createRequestByUsed. With neither set no
        // request starts, and the subscription field keeps its old value.
        if(event.request().getExpired() != null && event.request().getState() != null){
            subscription = startRest(rest.createRequestByCanUse(event.request().getCurPage(), event.request().getPageSize(), event.request().getExpired(), event.request().getState()), callback);
        }else if(event.request().getExpired() != null){
            subscription = startRest(rest.createRequestByExpired(event.request().getCurPage(), event.request().getPageSize(), event.request().getExpired()), callback);
        }else if(event.request().getState() != null){
            subscription = startRest(rest.createRequestByUsed(event.request().getCurPage(), event.request().getPageSize(), event.request().getState()), callback);
        }

    }
}
