/*
 * Builds the POST that creates a face record from a list of image URLs. The factory constructs the
 * event, fills a static Request with the list and attaches it. The Rest interface sends that
 * Request as the body and expects a FaceUnlockFaceBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.FaceUnlockFaceBean;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.DataResponse;
import unnamed.ApiEvent;
import rx.Observable;

public class FaceUnlockCreateFaceEvent extends ApiEvent<FaceUnlockCreateFaceEvent.Request, FaceUnlockCreateFaceEvent.Response> {

    /**
     * @comment 提交创建人脸
     */
    public static FaceUnlockCreateFaceEvent createFaceUnlockCreateFaceEvent(long eventId , ArrayList<String> urlList) {
        FaceUnlockCreateFaceEvent faceUnlockCreateFaceEvent = new FaceUnlockCreateFaceEvent(eventId);
        FaceUnlockCreateFaceEvent.Request request = new FaceUnlockCreateFaceEvent.Request();
        // setUrlList keeps the caller's list by reference, so later changes to that list show in
        // the request.
        request.setUrlList(urlList);
        faceUnlockCreateFaceEvent.setRequest(request);
        return faceUnlockCreateFaceEvent;
    }

    private FaceUnlockCreateFaceEvent(long eventId) {
        super(eventId);
    }

    public interface Rest {
        @POST("device/face/create")
        Observable<Response> createRequest(@Body() Request request);
    }

    public class Response extends DataResponse<FaceUnlockFaceBean> {
    }

    public static class Request{
        /**
         * No SerializedName, so Gson uses the field name urlList as the JSON key.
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
