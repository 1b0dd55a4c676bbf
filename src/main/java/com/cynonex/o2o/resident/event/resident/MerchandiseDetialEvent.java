/*
 * Fetches the details of one product. The private constructor puts the goods id into a Request.
 * Rest posts that Request as the JSON body to mall/goods/getUserDetail and returns a Response
 * wrapping one goods bean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.GoodsBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

public class MerchandiseDetialEvent
        extends ApiEvent<MerchandiseDetialEvent.Request, MerchandiseDetialEvent.Response> {


    /**
     * No SerializedName is used, so Gson takes the field name goodsId as the JSON key. Renaming
     * the field changes the wire format.
     */
    public class Request {
        private String goodsId;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }
    }

    public class Response extends DataResponse<GoodsBean> {
    }

    /**
     * The goods id is stored without checks. A null id is left out of the JSON by Gson's default
     * handling of nulls.
     */
    private MerchandiseDetialEvent(long eventId,String goodId) {
        super(eventId);
        Request request = new Request();
        request.setGoodsId(goodId);
        setRequest(request);
    }

    public interface Rest {
        @POST("mall/goods/getUserDetail")
        Observable<Response> createRequest(@Body Request request);
    }

    /**
     * 获取商品详情
     *
     * @param eventId
     * @param goodId
     * @return
     */
    public static MerchandiseDetialEvent createMerchandiseDetailEvent(long eventId, String goodId) {
        return new MerchandiseDetialEvent(eventId, goodId);
    }
}
