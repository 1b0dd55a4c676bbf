/*
 * Loads album folders by posting AlbumEvent id 65 and fills a 3-column grid with the first folder,
 * and the folder popup swaps the grid's data. Taps toggle image paths in selectedImgs, a list the
 * adapter shares to draw its checkmarks, and the cell at position 0 with no data opens the camera.
 * Camera capture and cropping leave through startActivityForResult and come back in
 * onActivityResult. cameraPath and cropPath survive activity recreation through the saved instance
 * state.
 */
package com.fenvinex.ezhan.resident.ui.album;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynonex.o2o.resident.event.resident.AlbumEvent;
import com.cynonex.o2o.resident.event.resident.bean.AlbumBean;
import com.cynonex.o2o.resident.event.resident.bean.AlbumFolder;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.CropIntentBuilder;
import unnamed.DownloadPaths;
import unnamed.EventBus2;
import unnamed.FileSizeUtils;
import unnamed.FolderPopupWindow;
import unnamed.ImagePickConfig;
import unnamed.IntentUtils;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.Subscribe;

/**
 * Album grid picker. With operate SELECT_MODE_MULTI it returns up to limitCount paths under "urls".
 * With operate SELECT_MODE_CROP it crops the first pick, and with operate SELECT_MODE_SINGLE it
 * returns a single path under "urls". The crop and single modes end on the first pick.
 */
public class SelectImgActivity extends BaseTopbarActivity implements BaseQuickAdapter.OnItemClickListener {

    @Bind(R.id.bottomContainer)
    View mBottomContainer;

    @Bind(R.id.folderTextView)
    TextView mFolderTextView;

    @Bind(R.id.previewTextView)
    TextView mPreviewTextView;

    @Bind(R.id.sizeTextView)
    TextView mSizeTextView;

    @Bind(R.id.selectImgActTViewSend)
    TextView mSendTextView;

    @Bind(R.id.selectImgActRView)
    RecyclerView mRViewAlbum;

    // adapter
    private SelectImgAdapter adapter;

    // folder popup
    private FolderPopupWindow folderPopup;

    // data
    private ArrayList<String> selectedImgs;
    private List<AlbumFolder> folderList;
    /**
     * This is the selection cap, defaulting to 9 and overridden by the "limit_count" extra.
     */
    private int limitCount = 9;
    private int operate = ImagePickConfig.SELECT_MODE_MULTI;
    /**
     * cameraPath and cropPath hold the output file of a running capture or crop until its result
     * arrives.
     */
    private String cameraPath = null;
    private String cropPath = null;
    @Override
    public void beforeInit(Bundle savedInstanceState) {
        if (getIntent().hasExtra("limit_count"))
            limitCount = getIntent().getIntExtra("limit_count", 9);

        if (getIntent().hasExtra("operate"))
            operate = getIntent().getIntExtra("operate", ImagePickConfig.SELECT_MODE_MULTI);

        // The activity can be recreated while the camera or crop screen is open, so the pending
        // output paths are restored here.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("camera_path");
            cropPath = savedInstanceState.getString("crop_path");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("camera_path", cameraPath);
        outState.putString("crop_path", cropPath);
    }

    @Override
    public void initContentView() {
        super.initContentView();
        addContentLayout(R.layout.select_img_activity);
        addOperationLayout(R.layout.select_img_top_right);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        // 设置标题
        setTitle(R.string.selectImgAct_title);

        mPreviewTextView.setEnabled(false);

        selectedImgs = new ArrayList<>();
        // The adapter starts with no data and receives the same list instance as selectedImgs, so
        // changes to the selection show on the next redraw.
        adapter = new SelectImgAdapter(null, selectedImgs);
        mRViewAlbum.setLayoutManager(new GridLayoutManager(this, 3));
        mRViewAlbum.setAdapter(adapter);

        adapter.setOnItemClickListener(this);

        // Calling this before anything is selected leaves the send and preview labels disabled,
        // with the plain label text.
        updateSendState();

        initFolderPopup();

        loadAlbums();
    }

    public void updateSendState() {
        if (selectedImgs == null || selectedImgs.size() == 0) {
            mSendTextView.setText(getString(R.string.general_done));
            mSendTextView.setEnabled(false);
            mPreviewTextView.setEnabled(false);
        } else {
            // For example, with 2 of 9 selected the label reads the done text followed by "(2/9)".
            mSendTextView.setText(getString(R.string.general_done) + "(" + selectedImgs.size() + "/" + limitCount + ")");
            mSendTextView.setEnabled(true);
            mPreviewTextView.setEnabled(true);
        }

        // 计算图片大小
        int len = selectedImgs == null ? 0 : selectedImgs.size();
        long totalLen = 0;
        // This sums the on-disk sizes of the selected files. File.length returns 0 for a missing
        // file, so such a file adds nothing.
        for (int i = 0; i < len; i ++) {
            File file = new File(selectedImgs.get(i));
            totalLen += file.length();
        }
        switch (operate){
            // Size and send are hidden in the crop and single modes, because a single pick ends the
            // screen.
            case ImagePickConfig.SELECT_MODE_CROP:
            case ImagePickConfig.SELECT_MODE_SINGLE:
                mSizeTextView.setText(FileSizeUtils.formatSize(0));
                mSizeTextView.setVisibility(View.INVISIBLE);
                mSendTextView.setVisibility(View.INVISIBLE);
                break;
            default:
                mSizeTextView.setText(FileSizeUtils.formatSize(totalLen));
                break;
        }
    }

    public void initFolderPopup() {
        // init
        DisplayMetrics outMetrics = new DisplayMetrics();
        // The popup height is 70% of the screen height, so a 1920-pixel screen gives 1344.
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int mScreenHeight = outMetrics.heightPixels;
        folderPopup = new FolderPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, (int) (mScreenHeight * 0.7)
                , null, LayoutInflater.from(getApplicationContext()).inflate(R.layout.album_folder, null));
        // restore window alpha on dismiss
        folderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // This restores full opacity, undoing the 0.3 dimming applied in showPopupWindow.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

        folderPopup.setOnFolderSelectedListener(folderSelectListener);
    }

    public void loadAlbums() {
        // The matching hideLoading runs in albumEvent for any AlbumEvent received, before its id
        // is checked.
        showLoading();
        EventBus2.getInstance().post(AlbumEvent.create(65, getApplication()));
    }

    @OnClick(R.id.selectImgActTViewSend)
    public void finishSelectImg() {
        // The live list is passed on, so crop mode's clear empties the shared selection too.
        finishWithImages(selectedImgs);
    }

    @OnClick(R.id.folderTextView)
    public void showPopupWindow() {

        folderPopup.setAnimationStyle(R.style.anim_popup_dir);
        // The popup drops down from the bottom container, and the window is then dimmed until the
        // popup is dismissed.
        folderPopup.showAsDropDown(mBottomContainer, 0, 0);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = .3f;
        getWindow().setAttributes(lp);
    }


    @OnClick(R.id. previewTextView)
    void preImags(){
        IntentUtils.showImagesWithType(this, selectedImgs, 0, 15);
    }

    private FolderPopupWindow.OnFolderSelectedListener folderSelectListener = new FolderPopupWindow.OnFolderSelectedListener() {
        @Override
        public void onFolderSelected(AlbumFolder folder) {
            // Dismissing the popup also triggers the listener that restores the window's opacity.
            folderPopup.dismiss();

            // setNewData in the adapter inserts the null camera cell at the front of this folder's
            // list.
            adapter.setNewData(folder.getImgList());
            mFolderTextView.setText(folder.getName());
        }
    };

    @Subscribe
    public void albumEvent(AlbumEvent event) {
        hideLoading();
        // Only responses with id 65 are used. A failed load leaves the grid and popup empty.
        if (event.getEventId() == 65L) {
            if (event.isSuccess()) {

                folderList = ((AlbumEvent.Response) event.response()).getFolderList();

                folderPopup.setFolders(folderList);

                // default
                if (folderList != null && folderList.size() > 0) {
                    adapter.setNewData(folderList.get(0).getImgList());
                    mFolderTextView.setText(folderList.get(0).getName());
                }
            }
        }
    }

    /**
     * The crop and single modes read imgs.get(0), so the list must not be empty. In crop mode the
     * crop result comes back later through onActivityResult.
     */
    private void finishWithImages(ArrayList<String> imgs) {

        // In crop mode the crop starts on the first path and the selection is then cleared. The
        // result arrives later in onActivityResult.
        switch (operate){
            case ImagePickConfig.SELECT_MODE_CROP:
                startCrop(imgs.get(0));
                imgs.clear();
                break;
            case ImagePickConfig.SELECT_MODE_SINGLE:
                finishWithPath(imgs.get(0));
                break;
            default:
                Bundle bundle = new Bundle();
                // In multi mode "urls" holds an ArrayList of paths, while the crop and single
                // modes put a single String under the same key, so callers must read it with the
                // getter that matches the mode.
                bundle.putStringArrayList("urls", imgs);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
    private void finishWithPath(String imgs) {
        // Only the crop and single modes return a path here, and in multi mode this does nothing.
        switch (operate){
            case ImagePickConfig.SELECT_MODE_CROP:
            case ImagePickConfig.SELECT_MODE_SINGLE:
                Bundle bundle = new Bundle();
                bundle.putString("urls", imgs);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:

                break;
        }


    }


    public void openCamera() {
        // The output path is created before launch and kept in a field, because the camera writes
        // to the EXTRA_OUTPUT location and onActivityResult reads it back under request code 1.
        cameraPath = createImageFilePath();
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentFromCapture.addCategory(Intent.CATEGORY_DEFAULT);
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(cameraPath)));
        startActivityForResult(intentFromCapture, 1);
    }

    public void startCrop(String path){
        // The crop output goes to a new image path with a square aspect, and onActivityResult
        // checks for that file.
        cropPath = createImageFilePath();
        new CropIntentBuilder(Uri.fromFile(new File(path)))
                .withOutput(Uri.fromFile(new File(cropPath)))
                .withSquareAspect().start(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results other than RESULT_OK are ignored entirely, and super.onActivityResult is called
        // only for RESULT_OK.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1){
                // Whether the camera wrote a photo is decided by checking that the file exists. In
                // crop mode the photo is then cropped, and otherwise it is appended to the
                // selection and the screen finishes.
                File curFile = new File(cameraPath);
                if (curFile == null || !curFile.exists()){
                    cameraPath = null;
                } else {
                    if (operate==ImagePickConfig.SELECT_MODE_CROP){
                        startCrop(cameraPath);
                    } else {
                        selectedImgs.add(cameraPath);
                        finishWithImages(selectedImgs);
                    }
                }
            } else if (requestCode == 6709){
                // This branch handles the crop output. The cropped file is returned only if it
                // exists, and otherwise the path is forgotten.
                File curFile = new File(cropPath);
                if (curFile == null || !curFile.exists()){
                    cropPath = null;
                } else {
                    finishWithPath(cropPath);
                }
            } else {
                // For any other request code, both pending paths are dropped.
                cameraPath = null;
                cropPath = null;
            }
           super.onActivityResult(requestCode, resultCode, data);
        }


    }

    private String createImageFilePath() {
        Date date = new Date(System.currentTimeMillis());
        // Names are built from the current time down to the second and placed in the image
        // directory with a ".png" suffix.
        SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyy-MM-dd HH:mm:ss");
        return DownloadPaths.getImageDir() +format.format(date) +  ".png";
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Position 0 holds the null camera cell, so data is null there and the camera branch below
        // runs.
        AlbumBean data = (AlbumBean) adapter.getItem(position);
        if (data != null) {
            String path = data.getUrl();
            // The cap applies only to adding a path, so removing one is always allowed. With
            // limitCount 9 and 9 selected, tapping a selected image removes it, while tapping a
            // new one shows the limit toast.
            if (!selectedImgs.contains(path) && selectedImgs.size() >= limitCount) {
                ToastUtil.showText(getBaseContext(), String.format(getString(R.string.selectImgAct_to_more), limitCount));
                return;
            }

            if (selectedImgs.contains(path)) {
                selectedImgs.remove(path);
            } else {
                selectedImgs.add(path);
            }
            // In the crop and single modes the first tap finishes the selection immediately, so no
            // redraw is needed.
            switch (operate) {
                case ImagePickConfig.SELECT_MODE_CROP:
                case ImagePickConfig.SELECT_MODE_SINGLE:
                    finishSelectImg();
                    break;
                default:
                    adapter.notifyDataSetChanged();
                    // send state change
                    updateSendState();
                    break;
            }
        } else if (position == 0) {
            // 打开相机
            if (selectedImgs == null || !(selectedImgs.size() < limitCount)) {
                ToastUtil.showText(getBaseContext(), String.format(getString(R.string.selectImgAct_to_more), limitCount));
                return;
            }
            // The camera opens only while the selection is below the limit, because the photo is
            // added to it.
            openCamera();
        }
    }
}
