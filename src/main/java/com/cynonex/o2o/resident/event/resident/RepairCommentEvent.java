/*
 * Carries a repair id, a star count and a text in a POST body to the comment endpoint. The reply
 * is parsed as a DataResponse of RepairBean, the repair's full data after the comment. The event
 * only holds the request; nothing is sent when it is created.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.RepairBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

/**
 * 报修评价: the resident's stars and words on a finished repair. The reply is the repair with the
 * comment, which replaces the one shown.
 */
public class RepairCommentEvent extends ApiEvent<RepairCommentEvent.Request, RepairCommentEvent.Response> {

    private RepairCommentEvent(long eventId, String repairId, int commentStars, String commentContent) {
        super(eventId);
        // The stars are passed through as given, so any range rule is left to the server.
        setRequest(new Request(repairId, commentStars, commentContent));
    }

    public static RepairCommentEvent create(long eventId, String repairId, int commentStars, String commentContent) {
        return new RepairCommentEvent(eventId, repairId, commentStars, commentContent);
    }

    public interface Rest {
        @POST("estate/repair/comment")
        Observable<Response> createRequest(@Body Request request);
    }

    /**
     * Request is a non-static inner class, so it can only be built from an event instance, as the
     * constructor here does.
     */
    public class Request {
        @SerializedName("repairId")
        private String repairId;
        /**
         * A plain int, so every request carries a star count, even zero.
         */
        @SerializedName("commentStars")
        private int commentStars;
        @SerializedName("commentContent")
        private String commentContent;

        public Request(String repairId, int commentStars, String commentContent) {
            this.repairId = repairId;
            this.commentStars = commentStars;
            this.commentContent = commentContent;
        }

        /**
         * Only the repair id can be read back; the stars and the text are write-only once set.
         */
        public String getRepairId() {
            return repairId;
        }
    }

    public class Response extends DataResponse<RepairBean> {
    }
}
