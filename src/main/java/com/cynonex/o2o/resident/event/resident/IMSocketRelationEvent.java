/*
 * Looks up the IM relation between the current user and a target user. createRelationEvent stores
 * a token and target id in a Request. The Rest interface sends them as query parameters of a GET
 * to node-im/relation/getByTargetUserId and returns a Response wrapping a relation result bean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.IMRelationResultBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

public class IMSocketRelationEvent
        extends ApiEvent<IMSocketRelationEvent.Request, IMSocketRelationEvent.Response> {
    /**
     * Private, so events come only from createRelationEvent, which always attaches a Request.
     */
    private IMSocketRelationEvent(long eventId) {
        super(eventId);
    }

    public interface Rest {
        @GET("node-im/relation/getByTargetUserId")
        Observable<IMSocketRelationEvent.Response> createRequest(
                @Query("token") String token,
                @Query("targetId") Long targetId
        );
    }

    public class Response extends DataResponse<IMRelationResultBean> {
    }

    public static class Request {
        private String token;
        private Long targetId;

        public Long getTargetId() {
            return targetId;
        }

        public void setTargetId(Long targetId) {
            this.targetId = targetId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * Token and targetId are copied into the Request without checks. A null targetId is kept, and
     * Retrofit then leaves that query parameter out.
     */
    public static IMSocketRelationEvent createRelationEvent(long eventId, String token, Long targetId) {
        IMSocketRelationEvent i = new IMSocketRelationEvent(eventId);
        Request r = new Request();
        r.setToken(token);
        r.setTargetId(targetId);
        i.setRequest(r);
        return i;
    }
}
