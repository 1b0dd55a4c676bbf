/*
 * Retrieves a picture verification code image. Rest GETs custom/verify/getPic and yields the raw
 * ResponseBody. createResonse stores a given InputStream as this event's Response.
 */
package com.cynonex.o2o.resident.event.resident;

import java.io.InputStream;

import retrofit2.http.GET;

import unnamed.ApiEvent;
import okhttp3.ResponseBody;
import rx.Observable;

public class ImgVerifyEvent extends ApiEvent<ImgVerifyEvent.Request, ImgVerifyEvent.Response> {
    public ImgVerifyEvent(long eventId) {
        super(eventId);

    }

    public class Request {

    }

    /**
     * Replaces any earlier Response with a new one holding the stream.
     */
    public void createResonse(InputStream inputStream) {
        setResponse(new Response(inputStream));

    }

    /**
     * Holds the stream only. Neither this class nor the event reads or closes it, so the stream's
     * position and lifetime are left entirely to whoever calls getInputStream.
     */
    public class Response {
        private InputStream inputStream;

        public Response(InputStream inputStream) {
            this.inputStream = inputStream;
        }

        public InputStream getInputStream() {
            return inputStream;
        }

        public void setInputStream(InputStream inputStream) {
            this.inputStream = inputStream;
        }
    }

    public static ImgVerifyEvent createEvent(long eventId) {
        return new ImgVerifyEvent(eventId);
    }

    /**
     * All query values are written into the path string, so every call asks for the same width,
     * height, length and scale.
     */
    public interface Rest {
        @GET("custom/verify/getPic?width=100&height=40&len=4&scale=0.7")
        Observable<ResponseBody> createRequest();
    }
}
