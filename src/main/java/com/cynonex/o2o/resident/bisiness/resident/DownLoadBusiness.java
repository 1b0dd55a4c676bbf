/*
 * Downloads a URL to a file path, in one of two modes chosen by the event. Without progress, a
 * RestCallback writes the response body to the save path. With progress, the code subscribes to
 * the download itself and sends several responses for the same event in turn: a prepare response
 * first, then progress responses while the body is written, then a success response at the end.
 * abort cancels whichever subscription is stored.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.DownLoadEvent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import unnamed.ApiEvent;
import unnamed.FileNameUtils;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class DownLoadBusiness extends BaseBusiness {
    private Subscription subscription = null;

    /**
     * 构造函数
     *
     * @param event
     */
    public DownLoadBusiness(ApiEvent event) {
        super(event);
    }

    @Override protected void process() {
        if (getEvent() instanceof DownLoadEvent) {
            process((DownLoadEvent) getEvent());
        }
    }

    private void process(DownLoadEvent event) {
        if (event.isShowProgress()) {
            processWithProgress(event);
        } else {
            processWithoutProgress(event);
        }
    }

    private void processWithoutProgress(final DownLoadEvent event) {
        // Writes the whole body stream to the save path; an IOException is printed and the
        // callback returns false.
        final BaseBusiness.RestCallback<ResponseBody> callback = new BaseBusiness.RestCallback<ResponseBody>() {
            @Override public boolean onResponse(ResponseBody responseBody) {
                try {
                    InputStream inputStream = responseBody.byteStream();
                    FileNameUtils.saveStream(inputStream, new File(event.request().getSavePath()),
                        null);
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }

                return true;
            }

            @Override public boolean onError() {
                return true;
            }
        };
        DownLoadEvent.Rest rest = getRetrofit().create(DownLoadEvent.Rest.class);
        subscription = startRest(rest.download(event.request().getUrl()), callback);
    }

    private void processWithProgress(final DownLoadEvent event) {
        DownLoadEvent.Rest rest = getRetrofit().create(DownLoadEvent.Rest.class);
        Observable<ResponseBody> observable = rest.download(event.request().getUrl());
        observable.subscribeOn(Schedulers.io());
        // The prepare response is sent before subscribing, so callers hear of the download before
        // any bytes arrive.
        event.createPrepareResponse();
        responseSuccess();

        subscription = observable.subscribe(new Subscriber<ResponseBody>() {
            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable e) {
                responseError(e);
            }

            @Override public void onNext(final ResponseBody body) {
                try {
                    final long totleSize = body.contentLength();
                    // A body with unknown or zero length is reported as error -13 and nothing is
                    // written.
                    if (totleSize <= 0) {
                        responseError(-13, "");
                        return;
                    }
                    InputStream inputStream = body.byteStream();
                    // One hundredth of the total is passed as the step size. Example: 250,000
                    // bytes gives 2,500.
                    long perSize = totleSize / 100;
                    FileNameUtils.saveStreamWithProgress(inputStream, new File(event.request().getSavePath()),
                        perSize, new FileNameUtils.ProgressListener() {
                            @Override public void progress(long curSize) {
                                // Progress above the total is dropped, so a reported size never
                                // exceeds the total length.
                                if (curSize <= totleSize) {
                                    event.createPrgressResponse(totleSize, curSize);
                                    responseSuccess();
                                }
                            }

                            @Override public void finish() {
                                // The final response reports the total as both the size and the
                                // amount done.
                                event.createSuccessResponse(totleSize, totleSize);
                                responseSuccess();
                            }
                        });
                } catch (IOException e) {
                    e.printStackTrace();
                    responseError(e);
                } finally {
                    // Runs after success or failure, so the body is always closed once the write
                    // ends.
                    body.close();
                }
            }
        });
    }

    @Override public void abort() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
