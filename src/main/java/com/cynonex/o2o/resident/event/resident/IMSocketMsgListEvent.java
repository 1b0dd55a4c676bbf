/*
 * Fetches one page of IM messages for a relation. createFetchMessageListEvent packs the token,
 * relation id, page number and page size into a Request. The Rest interface sends these as query
 * parameters of a GET to node-im/message/getList. Its Response holds a PageResult of message
 * beans.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.IMMessageBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import unnamed.PageResult;
import rx.Observable;

public class IMSocketMsgListEvent
        extends ApiEvent<IMSocketMsgListEvent.Request, IMSocketMsgListEvent.Response> {
    /**
     * Private, so outside code gets an event only through createFetchMessageListEvent, which
     * always attaches a Request.
     */
    private IMSocketMsgListEvent(long eventId) {
        super(eventId);
    }

    /**
     * The page query parameter takes the Request's number field. Retrofit leaves out any query
     * parameter whose value is null, so a null token or relationId is simply absent from the URL.
     */
    public interface Rest {
        @GET("node-im/message/getList")
        Observable<IMSocketMsgListEvent.Response> createRequest(
                @Query("token") String token,
                @Query("relationId") Long relationId,
                @Query("page") Integer number,
                @Query("size") Integer size);
    }

    public class Response extends DataResponse<PageResult<IMMessageBean>> {
    }


    public static class Request {
        private String token;
        private Integer number;
        private Integer size;
        private Long relationId;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public Integer getNumber() {
            return number;
        }

        public void setNumber(Integer number) {
            this.number = number;
        }

        public Integer getSize() {
            return size;
        }

        public void setSize(Integer size) {
            this.size = size;
        }

        public Long getRelationId() {
            return relationId;
        }

        public void setRelationId(Long relationId) {
            this.relationId = relationId;
        }
    }

    /**
     * number and size arrive as primitive ints and are autoboxed, so in events built here they are
     * never null; only token and relationId can be. Example: number 1 and size 20 become
     * page=1&size=20 when passed to the Rest call.
     */
    public static IMSocketMsgListEvent createFetchMessageListEvent(long eventId, String token, Long relationId, int number, int size) {
        IMSocketMsgListEvent m = new IMSocketMsgListEvent(eventId);
        Request request = new Request();
        request.setToken(token);
        request.setNumber(number);
        request.setSize(size);
        request.setRelationId(relationId);
        m.setRequest(request);
        return m;
    }
}
