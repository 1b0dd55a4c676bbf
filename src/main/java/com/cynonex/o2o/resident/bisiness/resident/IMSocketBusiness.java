/*
 * Sends instant-messaging requests. process() picks a handler by event type through overloaded
 * process methods. The relation, contacts list and message list handlers start REST calls built
 * from the event's request fields, and their callbacks ignore the response body. The image-send
 * handler makes no REST call: it starts an upload through UploadManager and answers the event
 * immediately. Only the last REST call is kept, so abort() can cancel it.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.IMSocketContactsListEvent;
import com.cynonex.o2o.resident.event.resident.IMSocketManagerSendImgEvent;
import com.cynonex.o2o.resident.event.resident.IMSocketMsgListEvent;
import com.cynonex.o2o.resident.event.resident.IMSocketRelationEvent;
import com.cynonex.o2o.resident.event.resident.bean.FileUploadBean;
import com.cynonex.o2o.resident.event.resident.bean.IMImgMsgBean;

import java.util.UUID;

import unnamed.ApiEvent;
import unnamed.ImgMsgUploadMapper;
import rx.Subscription;
import unnamed.UploadManager;

public class IMSocketBusiness extends BaseBusiness {


    /**
     * Overwritten by each REST handler. The image-send path never sets it.
     */
    private Subscription subscription = null;


    public IMSocketBusiness(ApiEvent event) {
        super(event);
    }

    @Override
    protected void process() {
        // The casts select the matching private overload. Events of other types start nothing and
        // get no response here.
        if (getEvent() instanceof IMSocketContactsListEvent) {
            process((IMSocketContactsListEvent) getEvent());
        } else if (getEvent() instanceof IMSocketMsgListEvent){
            process((IMSocketMsgListEvent) getEvent());
        } else if (getEvent() instanceof IMSocketManagerSendImgEvent ) {
            process((IMSocketManagerSendImgEvent) getEvent());
        } else if (getEvent() instanceof IMSocketRelationEvent) {
            process((IMSocketRelationEvent) getEvent());
        }


    }

    private void process(IMSocketRelationEvent event) {
        RestCallback callback = new RestCallback<IMSocketRelationEvent.Response>() {
            @Override
            public boolean onResponse(IMSocketRelationEvent.Response response) {

                // Every response is accepted unchanged; only onError returns false.
                return true;
            }


            @Override
            public boolean onError() {
                return false;
            }
        };

        IMSocketRelationEvent.Rest rest = getRetrofit()
                .create(IMSocketRelationEvent.Rest.class);

        // The token and the target id from the request become the call's arguments.
        subscription = startRest(rest.createRequest(event.request().getToken(), event.request().getTargetId()), callback);
    }

    private void process(IMSocketContactsListEvent event) {
        RestCallback callback = new RestCallback<IMSocketContactsListEvent.Response>() {
            @Override
            public boolean onResponse(IMSocketContactsListEvent.Response response) {

                return true;
            }


            @Override
            public boolean onError() {
                return false;
            }
        };

        IMSocketContactsListEvent.Rest rest = getRetrofit()
                .create(IMSocketContactsListEvent.Rest.class);

        // Only the request's token is sent.
        subscription = startRest(rest.createRequest(event.request().getToken()), callback);
    }

    private void process(IMSocketMsgListEvent event) {
        RestCallback callback = new RestCallback<IMSocketMsgListEvent.Response>() {
            @Override
            public boolean onResponse(IMSocketMsgListEvent.Response response) {

                return true;
            }


            @Override
            public boolean onError() {
                return false;
            }
        };

        IMSocketMsgListEvent.Rest rest = getRetrofit()
                .create(IMSocketMsgListEvent.Rest.class);

        // The request's number and size are passed along with the relation id, to page through
        // messages.
        subscription = startRest(
                rest.createRequest(event.request().getToken(), event.request().getRelationId(), event.request().getNumber(), event.request().getSize()), callback);
    }

    /**
     * Builds the outgoing message from the target id and image, with status 1 and a random UUID as
     * task id. The mapper turns it into an upload bean.
     */
    private void process(IMSocketManagerSendImgEvent event) {
        IMImgMsgBean imgMsgBean = new IMImgMsgBean();
        imgMsgBean.setId(event.request().getTargetId());
        imgMsgBean.setImg(event.request().getImg());
        imgMsgBean.setStatus(1);
        imgMsgBean.setTaskId(UUID.randomUUID().toString());
        FileUploadBean fileUploadBean = ImgMsgUploadMapper.toUploadBean(imgMsgBean);

        UploadManager.getInstance().upload(fileUploadBean);
        // The response is the message bean itself, and success is reported right after upload()
        // returns. abort() does not reach this upload.
        event.setResponse(imgMsgBean);
        responseSuccess();
    }



    @Override
    public void abort() {
        // Does nothing if no REST call was started or the last one is already unsubscribed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }





}
