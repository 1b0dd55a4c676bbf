/*
 * Builds a GET with no parameters that returns a FaceUnlockFaceBean. The factory attaches an empty
 * static Request so the event still holds a request object, and the Rest method takes no
 * arguments.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.FaceUnlockFaceBean;

import retrofit2.http.GET;

import unnamed.DataResponse;
import unnamed.ApiEvent;
import rx.Observable;

/*
 * @comment 获取人脸照
 */
public class FaceUnlockGetImgEvent extends ApiEvent<FaceUnlockGetImgEvent.Request, FaceUnlockGetImgEvent.Response> {

    public static FaceUnlockGetImgEvent createFaceUnlockGetImgEvent(long eventId) {
        FaceUnlockGetImgEvent faceUnlockGetImgEvent = new FaceUnlockGetImgEvent(eventId);
        // The Request has no fields, so it passes nothing to the call.
        faceUnlockGetImgEvent.setRequest(new FaceUnlockGetImgEvent.Request());
        return faceUnlockGetImgEvent;
    }

    private FaceUnlockGetImgEvent(long eventId) {
        super(eventId);
    }

    public interface Rest {
        @GET("device/face/getFace")
        Observable<Response> createRequest();
    }

    public class Response extends DataResponse<FaceUnlockFaceBean> {

    }

    public static class Request {
    }
}
