/*
 * Exposes four image actions to the web page: picking images from the gallery or camera, uploading
 * local files, opening a full-size viewer, and downloading one image. Picked paths reach the page
 * through the JavaScript action "images" rather than the callback context, while upload results
 * answer through the callback context. A download shows a loading indicator and posts a
 * DownLoadEvent with id 1542 on the event bus; downImg reacts to DownLoadEvents carrying that id
 * by hiding the indicator and showing a toast. The plugin registers on the bus in initialize and
 * unregisters in onDestroy, so downImg can only fire between those two calls.
 */
package org.apache.cordova.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cynonex.o2o.resident.event.resident.DownLoadEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvinex.ezhan.resident.MainApplication;
import com.fenvinex.ezhan.resident.utils.CordovaUtils;
import com.qiniu.android.http.ResponseInfo;
import com.tonell.xsy.yezhu.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

import unnamed.ActionTracker;
import unnamed.DownloadPaths;
import unnamed.FileNameUtils;
import unnamed.ImageInfo;
import unnamed.ImagePickConfig;
import unnamed.ImagePicker;
import unnamed.IntentUtils;
import unnamed.EventBus2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;
import unnamed.UploadHelper;
import unnamed.UploadManager;

public class ImagePlugin extends CordovaPlugin {
    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        switch (action) {
            case "getImages":
                //选择图片，返回图片列表
                cordova.setActivityResultCallback(this);

                // The first argument is a string holding an integer select mode, and a non-numeric
                // value makes parseInt throw NumberFormatException.
                ImagePickConfig config = new ImagePickConfig.Builder()
                        .setSelectMode(Integer.parseInt(args.getString(0)))
                        .setShowCamera(true)
                        .setSelectedPaths(new ArrayList<String>())
                        .build();
                // Request code 1 matches the case 1 branch in onActivityResult, so results
                // arriving by either route are sent to the page as "images".
                ImagePicker.openGallery(1, config, new ImagePicker.ImagePickListener() {
                    @Override
                    public void onHanlderSuccess(int requestCode, List<ImageInfo> mResultPaths) {
                        ArrayList<String> paths = new ArrayList<String>();
                        // Only the photo path of each ImageInfo is kept, and an empty selection
                        // sends "[]".
                        for (ImageInfo path : mResultPaths) {
                            paths.add(path.getPhotoPath());
                        }
                        String json = new Gson().toJson(paths);
                        CordovaUtils.excJSAction(webView, "images", json);
                    }

                    // A picker failure is ignored, and the page receives nothing.
                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {

                    }
                });
                // Returns without answering callbackContext, because results go to the page
                // through the "images" JavaScript action.
                return true;
            case "uploadImages":
                //上传图片
                Type type = new TypeToken<List<String>>() {}.getType();
                // The first argument is a JSON array string of local file paths, and one fresh key
                // is made per path, so keys.get(i) pairs with paths.get(i).
                List<String> paths = new Gson().fromJson(args.getString(0), type);

                List<String> keys = new ArrayList<>();
                for (String path : paths) {
                    String key = UploadHelper.newFileKey();
                    keys.add(key);
                }

                UploadManager.getInstance().upload(
                        paths, keys, UploadHelper.getUploadToken(),
                        new UploadManager.UploadCallback() {
                            @Override
                            public void oneComplete(ResponseInfo info, String key, String token) {

                            }

                            @Override
                            public void complete(boolean isAllOk, ArrayList<String> urls) {
                                // Success is reported only when every file uploaded; for example,
                                // two paths that both succeed send a JSON array string holding the
                                // two returned URLs. Per-file completions are ignored.
                                if (isAllOk){
                                    callbackContext.success(new Gson().toJson(urls));
                                }else{
                                    callbackContext.error("upload imgs failed");
                                }
                            }
                        }, null);
                return true;
            case "showImages":
                //显示大图, 传入当前位置，和url列表
                Gson gson=new Gson();
                // The first argument is a JSON array of image URLs, and the second is the index of
                // the image to show first.
                ArrayList<String> urlList = gson.fromJson(args.get(0).toString(), ArrayList.class);
                IntentUtils.showImages(cordova.getActivity(), urlList,args.getInt(1));
                return true;
            case "downloadImages":
                //下载图片
                ActionTracker.showLoading(cordova.getActivity(), 1542);
                String url = args.getString(0);
                // The target file is the download directory followed by the file name taken from
                // the URL.
                EventBus2.getInstance().post(DownLoadEvent.createDownLoadEvent(1542L, url, DownloadPaths.getDownloadDir() + FileNameUtils
                        .getFileName(url)));
                return true;
            // Unknown actions fall through to the base plugin.
            default:
                return super.execute(action, args, callbackContext);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled results, results without data and results without extras are all dropped here,
        // and none of them reach super.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            Bundle bundle = intent.getExtras();
            if (null == bundle) {
                return;
            }
            switch (requestCode) {
                case 1:
                    // Reads the "urls" string list from the extras and sends it to the page in the
                    // same form as the picker listener does.
                    ArrayList<String> mResultPaths = bundle.getStringArrayList("urls");
                    String json = new Gson().toJson(mResultPaths);
                    CordovaUtils.excJSAction(webView, "images", json);
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, intent);
                    break;
            }
        }
    }

    @Subscribe
    public void downImg(DownLoadEvent event) {
        // Every DownLoadEvent on the bus arrives here, so those not started by this plugin are
        // skipped by their id.
        if (event.getEventId() != 1542L) {
            return;
        }
        ActionTracker.hideLoading(1542);
        if (event.isSuccess()) {
            ToastUtil.showResId(cordova.getActivity(), R.string.imageDown_success);
        } else {
            ToastUtil.showResId(cordova.getActivity(), R.string.imageDown_error);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        //禁用事件总线
        EventBus2.getInstance().unregister(this);
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        //启用事件总线
        EventBus2.getInstance().register(this);
    }
}
