/*
 * Sends the shop order's payment and refund requests: process() picks one of five handlers by the
 * event's class. Each handler builds its Rest interface from getRetrofit() and starts a single
 * call with the event's request object. Every callback returns true for any response and false on
 * error, and stores or changes nothing. Each handler overwrites the one subscription field, which
 * abort() cancels while it is still active.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.OrderChargeInfoEvent;
import com.cynonex.o2o.resident.event.resident.OrderPayChargeEvent;
import com.cynonex.o2o.resident.event.resident.PayFinishEvent;
import com.cynonex.o2o.resident.event.resident.RefundApplyEvent;
import com.cynonex.o2o.resident.event.resident.RefundDetialEvent;

import unnamed.ApiEvent;
import rx.Subscription;

/**
 * 商城订单业务: an order's charge (create, read its pay state, the payment screen's finish
 * notice), and refunds (apply, detail).
 */
public class OrderBusiness extends BaseBusiness {

    /**
     * Holds only the most recently started request, so abort() can cancel that one.
     */
    private Subscription subscription = null;

    public OrderBusiness(ApiEvent event) {
        super(event);
    }

    @Override
    protected void process() {
        // The branches are exclusive; an event of none of these classes starts no request.
        if (getEvent() instanceof OrderPayChargeEvent) {//发起支付
            processPayCharge((OrderPayChargeEvent) getEvent());
        } else if (getEvent() instanceof OrderChargeInfoEvent) {//支付状态
            processChargeInfo((OrderChargeInfoEvent) getEvent());
        } else if (getEvent() instanceof PayFinishEvent) {//支付完成通知
            processPayFinish((PayFinishEvent) getEvent());
        } else if (getEvent() instanceof RefundApplyEvent) {//申请售后
            processRefundApply((RefundApplyEvent) getEvent());
        } else if (getEvent() instanceof RefundDetialEvent) {//售后详情
            processRefundDetail((RefundDetialEvent) getEvent());
        }
    }

    private void processPayCharge(OrderPayChargeEvent event) {
        // The variable has the raw RestCallback type, and the anonymous class fixes the response
        // type.
        RestCallback callback = new RestCallback<OrderPayChargeEvent.Response>() {
            @Override
            public boolean onResponse(OrderPayChargeEvent.Response response) {
                // The response is accepted as it is, whatever its success flag, and nothing is
                // kept locally.
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        OrderPayChargeEvent.Rest rest = getRetrofit().create(OrderPayChargeEvent.Rest.class);
        // The whole request object is sent; its fields are read by the Rest method, not here.
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    private void processChargeInfo(OrderChargeInfoEvent event) {
        RestCallback callback = new RestCallback<OrderChargeInfoEvent.Response>() {
            @Override
            public boolean onResponse(OrderChargeInfoEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        OrderChargeInfoEvent.Rest rest = getRetrofit().create(OrderChargeInfoEvent.Rest.class);
        // Replaces any earlier subscription, so abort() can no longer cancel that earlier request.
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    private void processPayFinish(PayFinishEvent event) {
        RestCallback callback = new RestCallback<PayFinishEvent.Response>() {
            @Override
            public boolean onResponse(PayFinishEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        PayFinishEvent.Rest rest = getRetrofit().create(PayFinishEvent.Rest.class);
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    private void processRefundApply(RefundApplyEvent event) {
        RestCallback callback = new RestCallback<RefundApplyEvent.Response>() {
            @Override
            public boolean onResponse(RefundApplyEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        RefundApplyEvent.Rest rest = getRetrofit().create(RefundApplyEvent.Rest.class);
        // The refund application goes out as the event's request object, unchanged.
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    private void processRefundDetail(RefundDetialEvent event) {
        RestCallback callback = new RestCallback<RefundDetialEvent.Response>() {
            @Override
            public boolean onResponse(RefundDetialEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        RefundDetialEvent.Rest rest = getRetrofit().create(RefundDetialEvent.Rest.class);
        // Reads a refund's detail with the same send-and-accept pattern as the other handlers.
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    @Override
    public void abort() {
        // Does nothing when no request was started or the last one has already ended.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
