/*
 * Builds the POST that modifies or uploads a face record from a list of image URLs. The factory
 * makes the event, fills a static Request with the list and attaches it. The Rest interface posts
 * that Request as the body and returns a FaceUnlockFaceBean, the same shape as the create call.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.FaceUnlockFaceBean;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.DataResponse;
import unnamed.ApiEvent;
import rx.Observable;

public class FaceUnlockUpdateFaceEvent extends ApiEvent<FaceUnlockUpdateFaceEvent.Request, FaceUnlockUpdateFaceEvent.Response> {

    /**
     * @comment 修改/上传人脸
     */
    public static FaceUnlockUpdateFaceEvent createFaceUnlockUpdateFaceEvent(long eventId, ArrayList<String> urlList) {
        FaceUnlockUpdateFaceEvent faceUnlockUpdateFaceEvent = new FaceUnlockUpdateFaceEvent(eventId);
        FaceUnlockUpdateFaceEvent.Request request = new FaceUnlockUpdateFaceEvent.Request();
        // The caller's list is kept by reference, not copied, so later changes to it show in the
        // request.
        request.setUrlList(urlList);
        faceUnlockUpdateFaceEvent.setRequest(request);
        return faceUnlockUpdateFaceEvent;
    }

    private FaceUnlockUpdateFaceEvent(long eventId) {
        super(eventId);
    }

    public interface Rest {
        @POST("device/face/update")
        Observable<Response> createRequest(@Body() Request request);
    }

    public class Response extends DataResponse<FaceUnlockFaceBean> {

    }

    public static class Request{
        /**
         * Serialized under the field name urlList, because no SerializedName is given.
         */
        private ArrayList<String> urlList;

        public ArrayList<String> getUrlList() {
            return urlList;
        }

        public void setUrlList(ArrayList<String> urlList) {
            this.urlList = urlList;
        }
    }
}
