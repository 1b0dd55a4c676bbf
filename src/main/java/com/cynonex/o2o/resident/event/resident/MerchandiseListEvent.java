/*
 * Loads product lists in two modes. The category factory builds a paged request with the category
 * id and a page size of 50, flagged FLAG_MERCHANT_LIST. The recommendation factory builds a
 * request with a goodsCommend value and page 0, flagged FLAG_LIFE. Rest declares one GET for each
 * mode on the same path, and flag records which mode built the event.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.GoodsBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import unnamed.PageResult;
import unnamed.PageRequest;
import rx.Observable;

public class MerchandiseListEvent
        extends ApiEvent<MerchandiseListEvent.Request, MerchandiseListEvent.Response> {
    public static final int FLAG_MERCHANT_LIST = 0x01;
    public static final int FLAG_LIFE = 0x02;

    /**
     * Values meant for the goodsCommend argument of the recommendation factory. Nothing in this
     * class reads them.
     */
    public static final String RECOMEND_GREAD_1 = "1";
    public static final String RECOMEND_GREAD_2 = "2";



    /**
     * Starts as FLAG_MERCHANT_LIST, but both constructors assign it. The two flags are separate
     * bits, 0x01 and 0x02, and only one is ever stored here.
     */
    private int flag = FLAG_MERCHANT_LIST;

    public int getFlag() {
        return flag;
    }

    /**
     * Overwrites the mode recorded at construction without changing the Request, so flag and
     * Request content can stop matching.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public class Request extends PageRequest {

        @SerializedName("goodsCommend")
        private String goodsCommend;

        public Request(String goodsCommend, int curPage, int pageSize) {
            super(curPage, pageSize);
            this.goodsCommend = goodsCommend;
        }

        /**
         * super(0) asks for page 0 with whatever size PageRequest's one-argument constructor
         * chooses.
         */
        public Request(String goodsCommend) {
            super(0);
            this.goodsCommend = goodsCommend;
        }

        public String getGoodsCommend() {
            return goodsCommend;
        }

        public void setGoodsCommend(String goodsCommend) {
            this.goodsCommend = goodsCommend;
        }
    }

    public class Response extends DataResponse<PageResult<GoodsBean>> {
    }

    /**
     * Stores the category id in the Request's goodsCommend field as a decimal string. For example,
     * gcid 12 becomes "12", so for category events that field holds the category id rather than a
     * recommendation value.
     */
    private MerchandiseListEvent(long eventId, long gcid, int flag, int curPage, int pageSize) {
        super(eventId);
        this.flag = flag;
        setRequest(new Request("" + gcid, curPage, pageSize));
    }

    private MerchandiseListEvent(long eventId, String goodsCommend, int flag) {
        super(eventId);
        this.flag = flag;
        setRequest(new Request(goodsCommend));
    }


    /**
     * Both methods hit mall/goods/getUserList and differ only in their query parameters. The
     * recommendation variant sends no page or size.
     */
    public interface Rest {
        @GET("mall/goods/getUserList")
        Observable<MerchandiseListEvent.Response> createRequest(
                @Query("page") int start,
                @Query("size") int size,
                @Query("communityCode") String communityCode,
                @Query("gcId") String gcid
        );

        /**
         * /mall/goods/getUserList
         *
         * 1（推荐）；
         * 2（为您生活提供便利）
         */
        @GET("mall/goods/getUserList")
        Observable<MerchandiseListEvent.Response> createReCommendRequest(
                @Query("communityCode") String communityCode,
                @Query("goodsCommend") String goodsCommend
        );

    }

    /**
     * 获取分类的商品列表
     *
     * @param eventId
     * @param gcid
     * @param curPage
     * @return
     */
    public static MerchandiseListEvent createMerchandiseListEvent(long eventId, long gcid, int curPage) {
        // The page size is fixed at 50. For example, curPage 2 asks for page 2 with 50 items per
        // page.
        return new MerchandiseListEvent(eventId, gcid, FLAG_MERCHANT_LIST, curPage, 50);
    }
    /**
     * 获取推荐的商品列表
     * @param eventId
     * @return
     */
    public static MerchandiseListEvent createMerchandiseRecommendListEvent(long eventId,String goodsCommend) {
        // Only the goodsCommend value and FLAG_LIFE are set. Paging falls back to page 0.
        return new MerchandiseListEvent(eventId, goodsCommend,FLAG_LIFE);
    }

}
