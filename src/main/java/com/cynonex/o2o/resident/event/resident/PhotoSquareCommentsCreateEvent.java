/*
 * Posts one comment on a photo post. create copies the post id, the text and the optional reply
 * target into a Request, and Rest.createRequest sends it as the JSON body to
 * community/comment/create. Response wraps the stored comment as a PhotoCommentBean. stickerId is
 * the only Request field with a getter.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.PhotoCommentBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

/**
 * 发表评论 on a photo post, optionally as a reply to another user (saidId is that user's openid,
 * null for a plain comment). The result is the comment as stored.
 */
public class PhotoSquareCommentsCreateEvent
        extends ApiEvent<PhotoSquareCommentsCreateEvent.Request, PhotoSquareCommentsCreateEvent.Response> {

    private PhotoSquareCommentsCreateEvent(long eventId, String stickerId, String content, String saidId) {
        super(eventId);
        setRequest(new Request(stickerId, content, saidId));
    }

    public static PhotoSquareCommentsCreateEvent create(long eventId, String stickerId, String content,
                                                        String saidId) {
        return new PhotoSquareCommentsCreateEvent(eventId, stickerId, content, saidId);
    }

    public interface Rest {
        @POST("community/comment/create")
        Observable<Response> createRequest(@Body Request request);
    }

    public static class Request {
        @SerializedName("stickerId")
        private String stickerId;
        @SerializedName("content")
        private String content;
        /**
         * With Gson's default settings a null saidId is left out of the body, so a plain comment
         * sends no saidId key at all.
         */
        @SerializedName("saidId")
        private String saidId;

        /**
         * Nothing checks content, so empty or null text goes to the server unchanged.
         */
        public Request(String stickerId, String content, String saidId) {
            this.stickerId = stickerId;
            this.content = content;
            this.saidId = saidId;
        }

        public String getStickerId() {
            return stickerId;
        }
    }

    public static class Response extends DataResponse<PhotoCommentBean> {
    }
}
