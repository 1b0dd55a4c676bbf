/*
 * Submits the picture verification code the user entered. The factory builds an event whose
 * Request holds that code, and MCodeRest posts the Request as the JSON body to
 * custom/verify/checkPic. The reply is a plain ResponseBase with no payload.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.ResponseBase;
import rx.Observable;

/**
 * 校验图形码
 */
public class ImgCodeCheckEvent extends ApiEvent<ImgCodeCheckEvent.Request, ImgCodeCheckEvent.Response> {

    /**
     * The Request is created at construction, so every event built here already has its body.
     */
    private ImgCodeCheckEvent(long eventId, String imgCode) {
        super(eventId);
        setRequest(new ImgCodeCheckEvent.Request(imgCode));
    }

    public interface MCodeRest {
        @POST("custom/verify/checkPic")
        Observable<ImgCodeCheckEvent.Response> createRequest(@Body ImgCodeCheckEvent.Request request);
    }

    public class Response extends ResponseBase {
    }

    /**
     * Gson writes imgCode under the JSON key code, so renaming the Java field does not change the
     * wire format.
     */
    public class Request {
        @SerializedName("code")
        private String imgCode;

        public Request(String imgCode) {
            this.imgCode = imgCode;
        }

        public String getImgCode() {
            return imgCode;
        }

        public void setImgCode(String imgCode) {
            this.imgCode = imgCode;
        }
    }

    public static ImgCodeCheckEvent createImgModeEvent(long eventId, String imgCode) {
        return new ImgCodeCheckEvent(eventId, imgCode);
    }
}
