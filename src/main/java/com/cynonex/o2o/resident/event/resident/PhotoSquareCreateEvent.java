package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.PhotoSquareBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

/**
 * 发布照片到社区相册: publishes a post whose pictures are already uploaded (photos are their
 * served addresses). taskId is the upload task the post came from; the server hands it back on
 * the created post, so the screens can swap their local entry for it.
 */
public class PhotoSquareCreateEvent extends ApiEvent<PhotoSquareCreateEvent.Request, PhotoSquareCreateEvent.Response> {

    private PhotoSquareCreateEvent(long eventId, String taskId, String describe, List<String> photos) {
        super(eventId);
        setRequest(new Request(taskId, describe, photos));
    }

    public static PhotoSquareCreateEvent create(long eventId, String taskId, String describe, List<String> photos) {
        return new PhotoSquareCreateEvent(eventId, taskId, describe, photos);
    }

    public interface Rest {
        @POST("community/sticker/create")
        Observable<Response> createRequest(@Query("communityId") String communityId, @Body Request request);
    }

    public static class Request {
        @SerializedName("taskId")
        private String taskId;
        @SerializedName("describe")
        private String describe;
        @SerializedName("photos")
        private List<String> photos;

        public Request(String taskId, String describe, List<String> photos) {
            this.taskId = taskId;
            this.describe = describe;
            this.photos = photos;
        }

        public String getDescribe() {
            return describe;
        }
    }

    public static class Response extends DataResponse<PhotoSquareBean> {
    }
}
