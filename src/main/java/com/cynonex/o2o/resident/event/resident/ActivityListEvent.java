package com.cynonex.o2o.resident.event.resident;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import unnamed.PageResult;
import rx.Observable;

/**
 * 社区活动列表 of one community, filtered by status. The app shows activities in its web pages, so
 * each activity is kept as the JSON object the server sends.
 */
public class ActivityListEvent extends ApiEvent<ActivityListEvent.Request, ActivityListEvent.Response> {

    private ActivityListEvent(long eventId, String communityId, int status) {
        super(eventId);
        setRequest(new Request(communityId, status));
    }

    public static ActivityListEvent createEvent(long eventId, String communityId, int status) {
        return new ActivityListEvent(eventId, communityId, status);
    }

    /**
     * type 0 asks for activities of every type.
     */
    public interface Rest {
        @GET("estate/activity/getList")
        Observable<Response> createRequest(@Query("communityId") String communityId,
                                           @Query("type") int type,
                                           @Query("status") int status);
    }

    public static class Request {
        @SerializedName("communityId")
        private String communityId;
        @SerializedName("status")
        private int status;

        public Request(String communityId, int status) {
            this.communityId = communityId;
            this.status = status;
        }

        public String getCommunityId() {
            return communityId;
        }

        public int getStatus() {
            return status;
        }
    }

    public static class Response extends DataResponse<PageResult<JsonObject>> {
    }
}
