package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

/**
 * 点赞 / 取消点赞 of a photo post. The screen posts the same event for both and tells them apart by
 * id: 771 likes, 775 takes the like back. The result carries the post's like count afterwards.
 */
public class PhotoApproveEvent extends ApiEvent<PhotoApproveEvent.Request, PhotoApproveEvent.Response> {

    /** The id a like is posted under. */
    public static final long ID_APPROVE = 771L;
    /** The id a like taken back is posted under. */
    public static final long ID_CANCEL_APPROVE = 775L;

    private PhotoApproveEvent(long eventId, String stickerId) {
        super(eventId);
        setRequest(new Request(stickerId));
    }

    public static PhotoApproveEvent createRequest(long eventId, String stickerId) {
        return new PhotoApproveEvent(eventId, stickerId);
    }

    /** True when this event takes a like back. */
    public boolean isCancel() {
        return getEventId() == ID_CANCEL_APPROVE;
    }

    public interface Rest {
        @POST("community/sticker/approve")
        Observable<Response> approve(@Body Request request);

        @POST("community/sticker/cancelApprove")
        Observable<Response> cancelApprove(@Body Request request);
    }

    public static class Request {
        @SerializedName("stickerId")
        private String stickerId;

        public Request(String stickerId) {
            this.stickerId = stickerId;
        }

        public String getStickerId() {
            return stickerId;
        }
    }

    public static class Response extends DataResponse<Result> {
    }

    /**
     * The post's state after the request.
     */
    public static class Result {
        @SerializedName("approves")
        private int approves;
        @SerializedName("like")
        private boolean like;

        public int getApproves() {
            return approves;
        }
    }
}
