/*
 * Wraps an image string in an event that has no Rest interface. createEvent fills a static
 * Response with the image and sets it as the event's response, and no request is ever set.
 */
package com.cynonex.o2o.resident.event.resident;

import unnamed.ApiEvent;

public class FaceUnlockShowPicEvent extends ApiEvent<FaceUnlockShowPicEvent.Request, FaceUnlockShowPicEvent.Response> {

    public static FaceUnlockShowPicEvent createEvent(long eventId, String img) {
        FaceUnlockShowPicEvent event = new FaceUnlockShowPicEvent(eventId);
        // Response is a plain holder here, not a DataResponse; the image is read back through
        // getImg.
        FaceUnlockShowPicEvent.Response response = new Response();
        response.setImg(img);
        event.setResponse(response);
        return event;
    }

    private FaceUnlockShowPicEvent(long eventId) {
        super(eventId);
    }

    public static class Response {
        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    public static class Request {

    }
}
