package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.PhotoSquareBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiEvent;
import unnamed.DataResponse;

/**
 * 发布照片: starts a photo post. No REST call of its own: the pictures are uploaded through
 * UploadManager, and once they are all up a PhotoSquareCreateEvent publishes the post. The event
 * comes back at once with a local PhotoSquareBean (its taskId, the local pictures, percent 0) that
 * the lists show until the PhotoSquareCreateEvent with the same taskId replaces it; progress in
 * between arrives as PhotoSquareBean with that taskId.
 */
public class PhotoSquareUploadImageEvent
        extends ApiEvent<PhotoSquareUploadImageEvent.Request, PhotoSquareUploadImageEvent.Response> {

    private PhotoSquareUploadImageEvent(long eventId, List<String> paths, String describe) {
        super(eventId);
        setRequest(new Request(paths, describe));
    }

    /**
     * The paths are copied, so later changes to the screen's list don't reach the upload.
     */
    public static PhotoSquareUploadImageEvent create(long eventId, List<String> paths, String describe) {
        return new PhotoSquareUploadImageEvent(eventId, paths, describe);
    }

    public static class Request {
        private List<String> paths;
        private String describe;

        public Request(List<String> paths, String describe) {
            this.paths = paths == null ? new ArrayList<String>() : new ArrayList<>(paths);
            this.describe = describe;
        }

        public List<String> getPaths() {
            return paths;
        }

        public String getDescribe() {
            return describe;
        }
    }

    /**
     * The result is the local post being uploaded.
     */
    public static class Response extends DataResponse<PhotoSquareBean> {
    }
}
