/*
 * Carries an outgoing IM image message for one target. The constructor stores the target id and
 * image string in a Request, and the bean-taking setResponse later attaches the resulting message
 * bean as this event's Response. The event id comes from the caller.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.IMImgMsgBean;

import unnamed.ApiEvent;
import unnamed.DataResponse;

public class IMSocketManagerSendImgEvent
        extends ApiEvent<IMSocketManagerSendImgEvent.Request, IMSocketManagerSendImgEvent.Response> {
    /**
     * Overloads the inherited setter by wrapping the bean in a fresh Response and passing it to
     * the base setResponse. Ret is left unset here, unlike the factories of the sibling IM events.
     */
    public void setResponse(IMImgMsgBean imgMsgBean) {
        Response response = new Response();
        response.setResult(imgMsgBean);
        setResponse(response);
    }

    public static class Response extends DataResponse<IMImgMsgBean> {
    }


    public static class Request {
        private Long targetId;
        private String img;

        public Request(Long targetId, String img) {
            this.targetId = targetId;
            this.img = img;
        }

        public Long getTargetId() {
            return targetId;
        }

        public void setTargetId(Long targetId) {
            this.targetId = targetId;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    /**
     * The Request is attached during construction, so request data is present from the start.
     * targetId is a boxed Long and may be null.
     */
    public IMSocketManagerSendImgEvent(long eventId, Long targetId, String img) {
        super(eventId);
        setRequest(new Request(targetId, img));
    }

    /**
     * Passes its arguments straight through to the constructor; the image content is stored
     * unchanged as the Request's img.
     */
    public static IMSocketManagerSendImgEvent createEvent(long eventId, Long targetId, String imgMsgContent) {
        return new IMSocketManagerSendImgEvent(eventId, targetId, imgMsgContent);
    }
}
