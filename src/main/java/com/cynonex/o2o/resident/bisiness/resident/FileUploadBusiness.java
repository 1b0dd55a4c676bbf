/*
 * Uploads the files described by a FileUploadEvent through the upload manager, using a token from
 * UploadHelper. Per-file callbacks record urls for files that succeed and report progress as each
 * file advances. The final completion callback either marks the bean complete or answers with an
 * error. abort() sets a volatile flag that the upload's cancellation signal reads, and once that
 * flag is set the completion callback does nothing.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.FileUploadEvent;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;

import java.util.ArrayList;

import unnamed.ApiEvent;
import unnamed.ImgMsgUploadMapper;
import unnamed.UploadHelper;
import unnamed.UploadManager;
import rx.Subscription;

/**
 * 文件上传
 */
public class FileUploadBusiness extends BaseBusiness {

    private Subscription subscription = null;

    /**
     * Volatile so that a true value set by abort() on one thread is seen by the cancellation check
     * and callbacks running on another thread.
     */
    private volatile boolean cancelled = false;

    public FileUploadBusiness(ApiEvent event) {
        super(event);
    }

    @Override
    protected void process() {
        if (getEvent() instanceof FileUploadEvent) {
            processFileUpload((FileUploadEvent) getEvent());
        }
    }


    private void processFileUpload(final FileUploadEvent event) {
        UploadManager.UploadCallback callback =
                new UploadManager.UploadCallback() {
                    @Override
                    public void complete(boolean isSuccess, ArrayList<String> oKeyList) {
                        // After abort() no outcome is reported, not even an error.
                        if (cancelled) {
                            return;
                        }
                        if (isSuccess) {
                            // 所有文件上传成功
                            UploadManager.getInstance().markComplete(event.request().getFileUploadBean());
                        } else {
                            // 文件上传中有失败的
                            responseError(-6,"file upload error");
                        }
                    }

                    @Override
                    //每成功一个就要回调一个
                    public void oneComplete(ResponseInfo info, String fileName, String url) {
                        // Urls are recorded only for files that came back OK, so a failed file
                        // leaves no url.
                        if (info.isOK()) {
                            UploadManager.addUploadedUrl(event.request().getFileUploadBean(), url);
                        }
                    }
                };

        UpProgressHandler upProgressHandler = new UpProgressHandler() {
            @Override
            public void progress(String s, double v) {
                //value : [0.0, 1.0]
                int process = ImgMsgUploadMapper.calcProgress(event.request().getFileUploadBean(), s, v);
                UploadManager.updateProgress(event.request().getFileUploadBean(), process);
            }
        };

        // CRC checking is off, and no extra params or mime type are given; abort() cancels the upload.
        UploadOptions opts = new UploadOptions(new java.util.HashMap<String, String>(), null, false, upProgressHandler,
                new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        return cancelled;
                    }
                });

        // The token is fetched just before the upload starts, on whichever thread runs process().
        String token = UploadHelper.getUploadToken();
        UploadManager.getInstance().upload(event.request().getFileUploadBean(), token, callback, opts);
    }

    @Override
    public void abort() {
        // Setting the flag first means the next cancellation check stops the upload and a later
        // complete() returns early. The subscription check below only matters if a Subscription
        // was stored.
        cancelled = true;
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
