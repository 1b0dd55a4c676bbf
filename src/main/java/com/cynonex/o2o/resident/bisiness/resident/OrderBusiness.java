package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.MerchandiseDetialEvent;
import com.cynonex.o2o.resident.event.resident.MerchandiseListEvent;
import com.cynonex.o2o.resident.event.resident.OrderChargeInfoEvent;
import com.cynonex.o2o.resident.event.resident.OrderPayChargeEvent;
import com.cynonex.o2o.resident.event.resident.PayFinishEvent;
import com.cynonex.o2o.resident.event.resident.PlaceOrderEvent;
import com.cynonex.o2o.resident.event.resident.RefundApplyEvent;
import com.cynonex.o2o.resident.event.resident.RefundDetialEvent;

import unnamed.ApiEvent;
import unnamed.ResidentSession;
import rx.Subscription;

/**
 * 商城订单业务: goods lists and details of the chosen community, placing an order, its charge
 * (create, read its pay state, the payment screen's finish notice), and refunds (apply, detail).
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
        if (getEvent() instanceof MerchandiseListEvent) {//商品列表
            processMerchandiseList((MerchandiseListEvent) getEvent());
        } else if (getEvent() instanceof MerchandiseDetialEvent) {//商品详情
            processMerchandiseDetail((MerchandiseDetialEvent) getEvent());
        } else if (getEvent() instanceof PlaceOrderEvent) {//下单
            processPlaceOrder((PlaceOrderEvent) getEvent());
        } else if (getEvent() instanceof OrderPayChargeEvent) {//发起支付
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

    /**
     * A category list pages by category id, a recommend list asks by its goodsCommend grade; both
     * for the community chosen in the life area.
     */
    private void processMerchandiseList(MerchandiseListEvent event) {
        RestCallback callback = new RestCallback<MerchandiseListEvent.Response>() {
            @Override
            public boolean onResponse(MerchandiseListEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        String communityCode = ResidentSession.getInstance().getCommunityCode();
        MerchandiseListEvent.Rest rest = getRetrofit().create(MerchandiseListEvent.Rest.class);
        if (event.getFlag() == MerchandiseListEvent.FLAG_LIFE) {
            subscription = startRest(rest.createReCommendRequest(communityCode, event.request().getGoodsCommend()),
                    callback);
        } else {
            subscription = startRest(rest.createRequest(event.request().getCurPage(), event.request().getPageSize(),
                    communityCode, event.request().getGoodsCommend()), callback);
        }
    }

    private void processMerchandiseDetail(MerchandiseDetialEvent event) {
        RestCallback callback = new RestCallback<MerchandiseDetialEvent.Response>() {
            @Override
            public boolean onResponse(MerchandiseDetialEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        MerchandiseDetialEvent.Rest rest = getRetrofit().create(MerchandiseDetialEvent.Rest.class);
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    private void processPlaceOrder(PlaceOrderEvent event) {
        RestCallback callback = new RestCallback<PlaceOrderEvent.Response>() {
            @Override
            public boolean onResponse(PlaceOrderEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        PlaceOrderEvent.Rest rest = getRetrofit().create(PlaceOrderEvent.Rest.class);
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    private void processPayCharge(OrderPayChargeEvent event) {
        RestCallback callback = new RestCallback<OrderPayChargeEvent.Response>() {
            @Override
            public boolean onResponse(OrderPayChargeEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        OrderPayChargeEvent.Rest rest = getRetrofit().create(OrderPayChargeEvent.Rest.class);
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
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    @Override
    public void abort() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
