/*
 * Carries out face unlock work for the event given to the constructor. Some events go to REST
 * calls, one hands an image to the upload manager, one only reports success, and one runs
 * on-device face detection. process() tests the event against each type in turn and calls the
 * matching overload. The REST overloads store their Subscription in the shared field for abort().
 * The detection path decodes, shrinks and rotates the image on an io thread, then delivers the
 * result on the main thread, where it is set on the event before success is reported.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.FaceDetector;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.FaceUnlockCreateFaceEvent;
import com.cynonex.o2o.resident.event.resident.FaceUnlockDetectEvent;
import com.cynonex.o2o.resident.event.resident.FaceUnlockGetImgEvent;
import com.cynonex.o2o.resident.event.resident.FaceUnlockShowPicEvent;
import com.cynonex.o2o.resident.event.resident.FaceUnlockUpdateFaceEvent;
import com.cynonex.o2o.resident.event.resident.FaceUnlockUploadImgEvent;
import com.cynonex.o2o.resident.event.resident.bean.FaceUnlockImgBean;
import com.cynonex.o2o.resident.event.resident.bean.FileUploadBean;

import java.util.UUID;

import unnamed.ApiEvent;
import unnamed.ImageScaler;
import unnamed.ImgMsgUploadMapper;
import unnamed.UploadManager;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * FileName: FaceUnlockBusiness.java
 */
public class FaceUnlockBusiness extends BaseBusiness {

    private Subscription subscription = null;

    public FaceUnlockBusiness(ApiEvent event) {
        super(event);
    }

    /**
     * The tests are separate ifs rather than an else chain, so an event that is an instance of
     * more than one of these classes would run every matching overload.
     */
    @Override
    protected void process() {
        if (getEvent() instanceof FaceUnlockUploadImgEvent) {
            process((FaceUnlockUploadImgEvent) getEvent());
        }
        if (getEvent() instanceof FaceUnlockShowPicEvent) {
            process((FaceUnlockShowPicEvent) getEvent());
        }
        if (getEvent() instanceof FaceUnlockGetImgEvent) {
            process((FaceUnlockGetImgEvent) getEvent());
        }
        if (getEvent() instanceof FaceUnlockUpdateFaceEvent) {
            process((FaceUnlockUpdateFaceEvent) getEvent());
        }
        if (getEvent() instanceof FaceUnlockCreateFaceEvent) {
            process((FaceUnlockCreateFaceEvent) getEvent());
        }
        if (getEvent() instanceof FaceUnlockDetectEvent) {
            process((FaceUnlockDetectEvent) getEvent());
        }

    }

    @Override
    public void abort() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Queues the image for upload and reports success straight away, without waiting on any result
     * from the upload.
     */
    public void process(final FaceUnlockUploadImgEvent event) {

        final FaceUnlockImgBean imgBean = new FaceUnlockImgBean();
        final String imgPath = event.request().getImg();
        imgBean.setImg(imgPath);
        imgBean.setStatus(1);
        // A fresh random UUID gives each upload its own task id, so two uploads of the same path
        // are still told apart.
        String taskId = UUID.randomUUID().toString();
        imgBean.setTaskId(taskId);

        // The bean is converted to the upload manager's own form before it is queued.
        FileUploadBean uploadBean = ImgMsgUploadMapper.toUploadBean(imgBean);
        UploadManager.getInstance().upload(uploadBean);
        responseSuccess();
    }

    /**
     * The Subscription from this pipeline is not kept in the field, so abort() does not stop
     * detection once it has started.
     */
    public void process(final FaceUnlockDetectEvent event) {

        Observable.create(new Observable.OnSubscribe<FaceUnlockDetectEvent.Response>() {
            @Override
            public void call(Subscriber<? super FaceUnlockDetectEvent.Response> subscriber) {

                String absolutePath = ((FaceUnlockDetectEvent.Request) event.request()).getImgUrl();

                // FaceDetector reports at most this many faces, so a photo of a larger group still
                // yields only three entries.
                int MAX_FACE_COUNT = 3;
                FaceDetector.Face[] mFace = new FaceDetector.Face[MAX_FACE_COUNT];
                FaceUnlockDetectEvent.Response response = new FaceUnlockDetectEvent.Response();
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // FaceDetector only works on RGB_565 bitmaps, so the file is decoded in that
                    // format.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;

                    Bitmap bitmap = BitmapFactory.decodeFile(absolutePath, options);

                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();

                    // Shrinks wide images to 1000 pixels across and leaves narrower ones alone.
                    // For example, a 4000 px wide photo gives a ratio of 0.25 and is scaled down,
                    // while an 800 px one gives 1.25 and is kept as is.
                    float ratio = 1000f / width;
                    if (ratio < 1f) {
                        bitmap = ImageScaler.scale(bitmap, ratio);
                    }

                    ExifInterface exif = new ExifInterface(absolutePath);
                    int degree = 0;
                    if (exif != null) {
                        // -1 is the default returned when the tag is absent, so an image without
                        // orientation data is left unrotated.
                        int ori = exif.getAttributeInt(
                                ExifInterface.TAG_ORIENTATION, -1);
                        if (ori != -1) {
                            // Only the three rotate values are mapped. Any other orientation, such
                            // as a mirrored one, leaves the degree at 0.
                            switch (ori) {
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    degree = 90;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    degree = 180;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    degree = 270;
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    if (degree != 0) {
                        // 按照 EXIF 方向旋转图片
                        Matrix m = new Matrix();
                        m.preRotate(degree);
                        // Rotating after scaling keeps this work on the smaller bitmap. A 90 or
                        // 270 degree turn swaps width and height, which is why the detector reads
                        // its size from the rotated bitmap.
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                                bitmap.getWidth(), bitmap.getHeight(), m,
                                true);
                    }

                    // The detector must be sized to the exact bitmap it will scan, so it takes the
                    // width and height of the final scaled and rotated image.
                    FaceDetector
                            detector = new FaceDetector(bitmap.getWidth(),
                            bitmap.getHeight(),
                            MAX_FACE_COUNT);

                    int faceCount = detector.findFaces(bitmap, mFace);
                    response.setFaceNum(faceCount);
                    // The whole array is stored, so entries past faceCount stay null. Readers
                    // should use the face count, not the array length.
                    response.setFaces(mFace);
                    response.setBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // onNext is called exactly once, whether or not detection worked. The main-thread
                // action below then sets the response on the event and reports success.
                subscriber.onNext(response);

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FaceUnlockDetectEvent.Response>() {
                    @Override
                    public void call(FaceUnlockDetectEvent.Response response) {
                        event.setResponse(response);
                        responseSuccess();
                    }
                });

    }

    /**
     * There is nothing to fetch, so success is reported at once.
     */
    public void process(final FaceUnlockShowPicEvent event) {
        responseSuccess();
    }

    /**
     * Fetches the stored face image with no arguments, whereas the update and create calls below
     * send the whole request object.
     */
    public void process(final FaceUnlockGetImgEvent event) {
        BaseBusiness.RestCallback<FaceUnlockGetImgEvent.Response> callback = new BaseBusiness.RestCallback<FaceUnlockGetImgEvent.Response>() {
            @Override
            public boolean onResponse(FaceUnlockGetImgEvent.Response response) {

                return true;

            }

            @Override
            public boolean onError() {
                return false;
            }
        };
        FaceUnlockGetImgEvent.Rest rest = getRetrofit().create(FaceUnlockGetImgEvent.Rest.class);
        subscription = startRest(rest.createRequest(), callback);
    }

    public void process(final FaceUnlockUpdateFaceEvent event) {
        BaseBusiness.RestCallback<FaceUnlockUpdateFaceEvent.Response> callback = new BaseBusiness.RestCallback<FaceUnlockUpdateFaceEvent.Response>() {
            @Override
            public boolean onResponse(FaceUnlockUpdateFaceEvent.Response response) {

                return true;

            }

            @Override
            public boolean onError() {
                return false;
            }
        };
        FaceUnlockUpdateFaceEvent.Rest rest = getRetrofit().create(FaceUnlockUpdateFaceEvent.Rest.class);
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    public void process(final FaceUnlockCreateFaceEvent event) {
        BaseBusiness.RestCallback<FaceUnlockCreateFaceEvent.Response> callback = new BaseBusiness.RestCallback<FaceUnlockCreateFaceEvent.Response>() {
            @Override
            public boolean onResponse(FaceUnlockCreateFaceEvent.Response response) {

                return true;

            }

            @Override
            public boolean onError() {
                return false;
            }
        };
        FaceUnlockCreateFaceEvent.Rest rest = getRetrofit().create(FaceUnlockCreateFaceEvent.Rest.class);
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

}
