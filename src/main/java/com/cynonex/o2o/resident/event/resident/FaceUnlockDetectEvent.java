package com.cynonex.o2o.resident.event.resident;

import android.graphics.Bitmap;
import android.media.FaceDetector;

import unnamed.ApiEvent;

/**
 * 人脸检测：finds faces in a local picture before it is uploaded for face unlock. Done on the
 * phone; there is no REST call. type says where the picture came from: 1 the camera, 2 the album.
 */
public class FaceUnlockDetectEvent extends ApiEvent<FaceUnlockDetectEvent.Request, FaceUnlockDetectEvent.Response> {

    public static FaceUnlockDetectEvent createEvent(long eventId, String imgUrl, int type) {
        return new FaceUnlockDetectEvent(eventId, imgUrl, type);
    }

    private FaceUnlockDetectEvent(long eventId, String imgUrl, int type) {
        super(eventId);
        setRequest(new Request(imgUrl, type));
    }

    public static class Request {
        /**
         * The absolute path of the picture file.
         */
        private String imgUrl;
        private int type;

        public Request(String imgUrl, int type) {
            this.imgUrl = imgUrl;
            this.type = type;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * The number of faces found, the faces (entries past faceNum stay null) and the scaled,
     * upright bitmap they were found in.
     */
    public static class Response {
        private int faceNum;
        private FaceDetector.Face[] faces;
        private Bitmap bitmap;

        public int getFaceNum() {
            return faceNum;
        }

        public void setFaceNum(int faceNum) {
            this.faceNum = faceNum;
        }

        public FaceDetector.Face[] getFaces() {
            return faces;
        }

        public void setFaces(FaceDetector.Face[] faces) {
            this.faces = faces;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }
}
