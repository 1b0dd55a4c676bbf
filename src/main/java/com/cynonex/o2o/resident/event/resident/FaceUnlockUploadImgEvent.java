/*
 * Wraps one image string in a Request for uploading a face photo, with a FaceUnlockImgBean as the
 * typed response. Unlike the other face events, it declares no Rest interface and only carries the
 * image.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.FaceUnlockImgBean;

import unnamed.DataResponse;
import unnamed.ApiEvent;

public class FaceUnlockUploadImgEvent extends ApiEvent<FaceUnlockUploadImgEvent.Request, FaceUnlockUploadImgEvent.Response> {

    /*
     * @comment 上传人脸照
     */
    public static FaceUnlockUploadImgEvent createEvent(long eventId , String img) {
        FaceUnlockUploadImgEvent event = new FaceUnlockUploadImgEvent(eventId);
        Request request = new Request();
        request.setImg(img);
        event.setRequest(request);
        return event;
    }

    private FaceUnlockUploadImgEvent(long eventId) {
        super(eventId);
    }

    public static class Response extends DataResponse<FaceUnlockImgBean> {

    }

    public static class Request{
        /**
         * Package-private, so code outside this package reaches the value only through getImg and
         * setImg.
         */
        String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
