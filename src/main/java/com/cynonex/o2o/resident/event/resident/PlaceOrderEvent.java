/*
 * Builds the request for creating a mall order of a single goods item, and declares the Retrofit
 * endpoint that posts it. The public constructor, or the createPlaceOrder factory that delegates
 * to it, wraps the goods id and quantity in one OrderGoodsBean inside a one-element list, then
 * adds the address and delivery method and stores the Request through setRequest.
 * Rest.createRequest posts that Request as the JSON body of mall/order/create, with field names
 * fixed by the SerializedName annotations. The reply is parsed into Response, which carries an
 * OrderBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.OrderBean;
import com.cynonex.o2o.resident.event.resident.bean.OrderGoodsBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

/**
 * 下单
 */

public class PlaceOrderEvent extends ApiEvent<PlaceOrderEvent.Request, PlaceOrderEvent.Response> {

    public interface Rest {
        @POST("mall/order/create")
        Observable<Response> createRequest(@Body Request params);
    }

    private PlaceOrderEvent(long eventId) {
        super(eventId);
    }

    /**
     * Delegates straight to the public constructor, so both ways of building the event produce the
     * same request.
     */
    public static PlaceOrderEvent createPlaceOrder(long eventId, String addressId, String goodsId, int number, int deliveryMethodsId) {
        return new PlaceOrderEvent(eventId, addressId, goodsId, number, deliveryMethodsId);
    }

    public PlaceOrderEvent(long eventId, String addressId, String goodsId, int number,
                           int deliveryMethodsId /* 配送方式id */) {
        super(eventId);
        Request request = new Request();
        request.setAddressId(addressId);
        // The server takes a list of goods, but this event always sends exactly one entry; for
        // example, goodsId g1 with number 2 becomes a list holding one bean with those two values.
        List<OrderGoodsBean> orderGoodses = new ArrayList<OrderGoodsBean>();
        OrderGoodsBean orderGoods = new OrderGoodsBean();
        orderGoods.setGoodsId(goodsId);
        orderGoods.setNumber(number);
        orderGoodses.add(orderGoods);
        request.setDeliveryMethodsId(deliveryMethodsId);
        request.setOrderGoodses(orderGoodses);
        setRequest(request);
    }

    /**
     * Gson body for mall/order/create; each field is serialized under its SerializedName key.
     */
    public class Request {
        /**
         * 地址id
         */
        @SerializedName("addressId")
        private String addressId;

        /**
         * 下单的商品列表
         */
        @SerializedName("orderGoodses")
        private List<OrderGoodsBean> orderGoodses;

        /**
         * 配送方式id
         */
        @SerializedName("deliveryMethodsId")
        private int deliveryMethodsId;

        public int getDeliveryMethodsId() {
            return deliveryMethodsId;
        }

        public void setDeliveryMethodsId(int deliveryMethodsId) {
            this.deliveryMethodsId = deliveryMethodsId;
        }

        public String getAddressId() {
            return addressId;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public List<OrderGoodsBean> getOrderGoodses() {
            return orderGoodses;
        }

        public void setOrderGoodses(List<OrderGoodsBean> orderGoodses) {
            this.orderGoodses = orderGoodses;
        }
    }



    public class Response extends DataResponse<OrderBean> {

    }
}
