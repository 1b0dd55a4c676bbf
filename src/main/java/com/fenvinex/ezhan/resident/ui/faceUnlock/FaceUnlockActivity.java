/*
 * Lets the user view and replace the face picture tied to the account. Every server step is an
 * event posted on EventBus2 and handled by the @Subscribe methods here. afterInit asks for the
 * stored face (id 5123). A picked or captured photo is posted for face detection (id 5126); the
 * detected bitmap is saved as a JPEG and posted for upload. The returned URL is then registered
 * with a create (5125) or update (5124) event. faceBean, filled by the fetch and create replies,
 * decides create versus update and supplies the picture to fall back to when a later step fails.
 */
package com.fenvinex.ezhan.resident.ui.faceUnlock;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.FaceUnlockCreateFaceEvent;
import com.cynonex.o2o.resident.event.resident.FaceUnlockDetectEvent;
import com.cynonex.o2o.resident.event.resident.FaceUnlockGetImgEvent;
import com.cynonex.o2o.resident.event.resident.FaceUnlockShowPicEvent;
import com.cynonex.o2o.resident.event.resident.FaceUnlockUpdateFaceEvent;
import com.cynonex.o2o.resident.event.resident.FaceUnlockUploadImgEvent;
import com.cynonex.o2o.resident.event.resident.bean.FaceUnlockFaceBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.dialog.ConfirmDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.ActionTracker;
import unnamed.BaseActivity;
import unnamed.DensityUtil;
import unnamed.DialogCallback;
import unnamed.DialogFactory;
import unnamed.DownloadPaths;
import unnamed.EventBus2;
import unnamed.ImageInfo;
import unnamed.ImagePicker;
import unnamed.ImagePickConfig;
import unnamed.ImageLoader2;
import unnamed.Log2;
import unnamed.OnPermissionsGranted;
import unnamed.PermissionHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;
import unnamed.UploadManager;

public class FaceUnlockActivity extends BaseActivity {

    @Bind(R.id.faceUnlockTopBar)
    View faceUnlockTopBar;
    @Bind(R.id.face_unlock_has_img_container)
    View hasImgContainer;
    @Bind(R.id.face_unlock_no_img_container)
    View noImgContainer;
    @Bind(R.id.face_unlock_face_img)
    ImageView faceImg;

    /**
     * Last face record from the fetch or create reply; null until one succeeds. uploadFace and the
     * failure branches read it to pick create versus update or the picture to restore.
     */
    private FaceUnlockFaceBean faceBean;

    /**
     * The anonymous picker listeners use this field to pass the activity to showLoading.
     */
    private Context context = this;

    @OnClick(R.id.faceUnlockBackImageView)
    public void back(){
        finish();
    }

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutResID() {
        return R.layout.face_unlock_activity;
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        //设置顶部状态栏沉浸式效果
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.KITKAT){
            int result = DensityUtil.getStatusBarHeight(this);
            DensityUtil.applyStatusBarHeight(result,faceUnlockTopBar);
        }

        //访问账户头像信息
        requestFaceImage();
    }

    /**
     * 获取头像
     */
    public void requestFaceImage(){
        // The reply comes back as a FaceUnlockGetImgEvent to getFaceEvent, which checks for this
        // same id 5123.
        EventBus2.getInstance().post(FaceUnlockGetImgEvent.createFaceUnlockGetImgEvent(5123L));
    }

    /**
     * 图片上传服务器获取URL路径
     */
    public void uploadImage(String localUrl) {
        // The result arrives as a FaceUnlockShowPicEvent in showPicEvent.
        EventBus2.getInstance().post(FaceUnlockUploadImgEvent.createEvent(UploadManager.FACE_PICTURE_EVENT_ID, localUrl));
    }

    /**
     * 显示下载或者本地图片
     */
    public void showFaceImage(String url){
        noImgContainer.setVisibility(View.GONE);
        hasImgContainer.setVisibility(View.VISIBLE);
        ImageLoader2.displayImage(faceImg, url, 20);
    }

    /**
     * Same body as showFaceImage; it is used for the freshly saved local file before upload.
     */
    public void showLocalFaceImage(String localUrl){
        noImgContainer.setVisibility(View.GONE);
        hasImgContainer.setVisibility(View.VISIBLE);
        ImageLoader2.displayImage(faceImg, localUrl, 20);
    }

    /**
     * 上传图像路径
     */
    public void uploadFace(String url){

        //实质上这是图片的路径url，不是很恰当
        ArrayList<String> urlList = new ArrayList<String>();
        urlList.add(url);

        // Loading dialog 2 stays up until createFaceEvent or updateFaceEvent hides it, on success
        // or failure.
        ActionTracker.showLoading(context, 2, "正在上传图片");

        // With no record yet, or one with an empty URL list, the picture is registered as new
        // (5125); otherwise the existing one is replaced (5124). For example, after a fetch that
        // returned an empty list, faceBean is non-null but this still takes the create branch.
        if(faceBean == null || faceBean.getUrlList().isEmpty()){//还没有人脸图片时

            EventBus2.getInstance().post(FaceUnlockCreateFaceEvent.createFaceUnlockCreateFaceEvent(5125L,urlList));
        }else{//已经存在人脸图片
            EventBus2.getInstance().post(FaceUnlockUpdateFaceEvent.createFaceUnlockUpdateFaceEvent(5124L,urlList));
        }
    }

    public void showNoFaceDialog(int type){
        // Type 1 comes from takePhoto and type 2 from openAlbum through the detect request, so
        // confirming retries the same source.
        if(type == 1){
            final ConfirmDialog noFaceDialog = DialogFactory.createConfirmDialog(context,"检测不到人脸，请重拍","");
            noFaceDialog.setCancelable(true);
            noFaceDialog.setCallback(new DialogCallback() {
                @Override
                public void onConfirm(Object tag, Object data) {

                    takePhoto();
                }

                @Override
                public void onCancel(Object tag) {

                }
            });

            noFaceDialog.show();
            noFaceDialog.setCancelText("取消");
            noFaceDialog.setOkText("确认");
            noFaceDialog.setOkTextColor(getResources().getColor(R.color.general_text_base_color));
        }

        if(type == 2){
            final ConfirmDialog noFaceDialog = DialogFactory.createConfirmDialog(context,"检测不到人脸，请重新选择","");
            noFaceDialog.setCancelable(true);
            noFaceDialog.setCallback(new DialogCallback() {
                @Override
                public void onConfirm(Object tag, Object data) {

                    openAlbum();
                }

                @Override
                public void onCancel(Object tag) {

                }
            });

            noFaceDialog.show();
            noFaceDialog.setCancelText("取消");
            noFaceDialog.setOkText("确认");
            noFaceDialog.setOkTextColor(getResources().getColor(R.color.general_text_base_color));
        }
    }

    /**
     * 图片上传完成
     */
    @Subscribe
    public void showPicEvent(FaceUnlockShowPicEvent event){
        // On success the server URL replaces the local preview and is passed on to uploadFace. On
        // failure the display reverts to the stored face, or to the empty state when there is
        // none.
        if (event.isSuccess() && event.response() != null) {
            String url = event.response().getImg();//图片存储的路径
            showFaceImage(url);
            uploadFace(url);
        } else {
            ToastUtil.showText(this, "图片上传失败");
            if(faceBean != null && !faceBean.getUrlList().isEmpty()){
                showFaceImage(faceBean.getUrlList().get(0));
            }else{
                noImgContainer.setVisibility(View.VISIBLE);
                hasImgContainer.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 接收获取头像信息
     */
    @Subscribe
    public void getFaceEvent(FaceUnlockGetImgEvent event){

        // The id check ignores fetch replies posted with other ids; any failure, or a record with
        // no URLs, falls through to the empty state.
        if(event.response() != null && event.response().isSuccess() && event.getEventId() == 5123L){
            faceBean = event.response().getResult();
            if (!faceBean.getUrlList().isEmpty()) {
                showFaceImage(faceBean.getUrlList().get(0));
                return;
            }

        }
        noImgContainer.setVisibility(View.VISIBLE);
        hasImgContainer.setVisibility(View.GONE);
    }

    /**
     * 接收更新人脸图片的结果
     */
    @Subscribe
    public void updateFaceEvent(FaceUnlockUpdateFaceEvent event){
        ActionTracker.hideLoading(2);
        // A successful update leaves faceBean unchanged, so a later failure falls back to the
        // picture from the last fetch or create reply.
        if(event.response() != null && event.response().isSuccess()){
            if(event.getEventId() == 5124L){
                ToastUtil.showText(this,"更新成功");
            }

        }else{
            ToastUtil.showText(this,"更新失败");
            if(faceBean != null && !faceBean.getUrlList().isEmpty()){
                showFaceImage(faceBean.getUrlList().get(0));
            }else{
                noImgContainer.setVisibility(View.VISIBLE);
                hasImgContainer.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void createFaceEvent(FaceUnlockCreateFaceEvent event){
        ActionTracker.hideLoading(2);
        if(event.response() != null && event.response().isSuccess()){

            // Storing the created record makes the next uploadFace take the update branch,
            // provided its URL list is non-empty.
            faceBean = event.response().getResult();
            if(event.getEventId() == 5125L){
                ToastUtil.showText(this,"上传成功");
            }

        }else{
            ToastUtil.showText(this,"上传失败");
            if(faceBean != null && !faceBean.getUrlList().isEmpty()){
                showFaceImage(faceBean.getUrlList().get(0));
            }else{
                noImgContainer.setVisibility(View.VISIBLE);
                hasImgContainer.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void faceDetectEvent(FaceUnlockDetectEvent event){
        if( event.isSuccess() && event.response() != null){
            // Loading dialog 1, opened by the picker callbacks, is hidden on both branches.
            ActionTracker.hideLoading(1);

            //检测通过
            Bitmap result = event.response().getBitmap();
            // A random UUID name gives each detected picture a new file, so earlier saves are not
            // overwritten; the delete below runs only on a name clash.
            File outputImage = new File(DownloadPaths.getImageDir(), UUID.randomUUID().toString() + ".jpg");
            try {
                if (!outputImage.getParentFile().exists()) {
                    outputImage.getParentFile().mkdirs();
                }
                if (outputImage.exists())
                    outputImage.delete();
                outputImage.createNewFile();
                FileOutputStream fos = new FileOutputStream(outputImage);
                try {
                    // JPEG at quality 90. The finally closes the stream even when compress or
                    // flush throws. Any failure in this block shows a toast and returns before
                    // display or upload.
                    result.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
            } catch (Exception e) {
                Log2.error(e.getMessage());
                e.printStackTrace();
                ToastUtil.showText(this, "图片保存失败");
                return;
            }

            //显示，保存，上传
            String localUrl = outputImage.getAbsolutePath();
            // The local file is shown at once; uploadImage then sends the same path, and
            // showPicEvent later swaps in the server URL.
            showLocalFaceImage(localUrl);
            //上传图片
            uploadImage(localUrl);
        }else{

            ActionTracker.hideLoading(1);
            // The detect request's type (1 camera, 2 album) picks which retry dialog appears.
            showNoFaceDialog(event.request().getType());
        }

    }

    /**
     * 打开相册
     */
    @OnPermissionsGranted(requestCode = 1)
    @OnClick(R.id.face_unlock_open_album)
    public void openAlbum(){
        // The request code 1 passed below matches the @OnPermissionsGranted code on this method,
        // and onRequestPermissionsResult hands the results to PermissionHelper with this activity.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if(PermissionHelper.hasPermissions(this,perms)){
            ImagePickConfig config = new ImagePickConfig.Builder().setEnableCrop(true).build();
            ImagePicker.openGallerySingle(1, config, new ImagePicker.ImagePickListener() {
                @Override
                public void onHanlderSuccess(int reqCode, List<ImageInfo> resultList) {
                    // Only the first picked image is used; the detect event carries type 2, so a
                    // failed detection offers the album again.
                    String localUrl = resultList.get(0).getPhotoPath();
                    EventBus2.getInstance().post(FaceUnlockDetectEvent.createEvent(5126L,localUrl,2));
                    ActionTracker.showLoading(context, 1,
                            "正在检测人脸，请稍候");
                }

                @Override
                public void onHanlderFailure(int requestCode, String errorMsg) {

                }
            });

        }else {
            PermissionHelper.requestPermissions(this,"需要相机及储存权限",1,perms);
        }

    }

    @OnPermissionsGranted(requestCode = 2)
    @OnClick(R.id.face_unlock_open_camera)
    public void takePhoto(){
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Mirrors openAlbum, with permission request code 2, the camera picker and detect type 1.
        if(PermissionHelper.hasPermissions(this,perms)){

            ImagePickConfig config = new ImagePickConfig.Builder().setEnableCrop(true).build();
            ImagePicker.openCamera(1, config, new ImagePicker.ImagePickListener() {
                @Override
                public void onHanlderSuccess(int reqCode, List<ImageInfo> resultList) {
                    String localUrl = resultList.get(0).getPhotoPath();
                    EventBus2.getInstance().post(FaceUnlockDetectEvent.createEvent(5126L,localUrl,1));
                    ActionTracker.showLoading(context, 1,
                            "正在检测人脸，请稍候");
                }

                @Override
                public void onHanlderFailure(int requestCode, String errorMsg) {

                }
            });

        }else {
            PermissionHelper.requestPermissions(this,"需要相机及储存权限",2,perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results on to PermissionHelper together with this activity, the same pairing
        // used when requesting with codes 1 and 2.
        PermissionHelper.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
    }
}
