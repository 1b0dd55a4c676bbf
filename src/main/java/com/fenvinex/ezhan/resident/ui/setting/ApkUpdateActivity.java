/*
 * Takes the user from an update offer to the installer: afterInit closes at once when the extra
 * has no URL or EventBus2 already returns download 1541, and otherwise shows a non-cancelable
 * offer dialog. Confirming posts a DownLoadEvent. A forced update keeps the screen open while
 * downloadEvent turns posted progress into the progress dialog, then opens the installer or offers
 * a retry. A normal update downloads in the background and the screen closes. savePath is set once
 * in afterInit and reused by every retry.
 */
package com.fenvinex.ezhan.resident.ui.setting;

import android.os.Bundle;

import com.cynonex.o2o.resident.event.resident.DownLoadEvent;
import com.cynonex.o2o.resident.event.resident.bean.VersionBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.dialog.ConfirmWithTitleDialog;
import com.fenvinex.ezhan.resident.ui.dialog.DownErrorDialog;
import com.fenvinex.ezhan.resident.ui.dialog.DownProgressDialog;

import org.greenrobot.eventbus.Subscribe;

import unnamed.BaseActivity;
import unnamed.DialogCallback;
import unnamed.DialogFactory;
import unnamed.DownloadPaths;
import unnamed.EventBus2;
import unnamed.FileNameUtils;
import unnamed.IntentUtils;
import unnamed.StringUtils;
import unnamed.ToastUtil;

/**
 * Offers the newer version in the "versionInfo" extra (its title and notes). Accepting downloads
 * the APK as event 1541: a forced update in front of the user with DownProgressDialog, then the
 * installer (a failed download offers to try again); otherwise in the background with the
 * notification, and the screen closes. Declining closes the screen.
 */
public class ApkUpdateActivity extends BaseActivity implements DialogCallback {

    /**
     * One id ties the posted download request to its progress events and to the check for a
     * download already under way.
     */
    private static final long DOWNLOAD_ID = 1541L;

    private VersionBean versionInfo;
    private String savePath;
    private DownProgressDialog progressDialog;
    private ConfirmWithTitleDialog offerDialog;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().hasExtra("versionInfo")) {
            versionInfo = (VersionBean) getIntent().getSerializableExtra("versionInfo");
        }
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        if (versionInfo == null || StringUtils.isEmpty(versionInfo.getUrl())) {
            finish();
            return;
        }
        // When EventBus2 still returns an event for this id, the screen only shows a toast and
        // closes instead of posting a second download.
        if (EventBus2.getInstance().getEvent(DOWNLOAD_ID) != null) {
            ToastUtil.showResId(this, R.string.apk_downing);
            finish();
            return;
        }
        savePath = DownloadPaths.getDownloadDir() + FileNameUtils.getFileName(versionInfo.getUrl());
        String title = StringUtils.isEmpty(versionInfo.getTitle())
                ? getString(R.string.apkUpdateAct_title, versionInfo.getVersionName()) : versionInfo.getTitle();
        offerDialog = DialogFactory.createConfirmWithTitleDialog(this, title, versionInfo.getNotes(), "update");
        // Not cancelable, so the offer closes only through onConfirm or onCancel.
        offerDialog.setCancelable(false);
        offerDialog.setCallback(this);
        offerDialog.show();
    }

    @Override
    public void onConfirm(Object tag, Object data) {
        if ("update".equals(tag)) {
            offerDialog.dismiss();
            startDownload();
        }
    }

    @Override
    public void onCancel(Object tag) {
        finish();
    }

    private void startDownload() {
        if (versionInfo.isForceUpdate()) {
            // The progress dialog is created once and reused, so a retry after a failed download
            // shows the same dialog reset to 0.
            if (progressDialog == null) {
                progressDialog = new DownProgressDialog(this, versionInfo.getTitle(), null);
            }
            progressDialog.show();
            progressDialog.setProgress(0);
            EventBus2.getInstance().post(DownLoadEvent.createDownLoadFroDialogEvent(DOWNLOAD_ID,
                    versionInfo.getUrl(), savePath, true, versionInfo));
        } else {
            EventBus2.getInstance().post(DownLoadEvent.createDownLoadEvent(DOWNLOAD_ID,
                    versionInfo.getUrl(), savePath, true, versionInfo));
            finish();
        }
    }

    @Subscribe
    public void downloadEvent(DownLoadEvent event) {
        // Only events for this download that were posted for dialog display count. Background
        // downloads are ignored, and so is anything that arrives before a forced download has
        // created the dialog.
        if (event.getEventId() != DOWNLOAD_ID || !event.isShowDialog() || progressDialog == null) {
            return;
        }
        if (event.isSuccess() && event.response() != null) {
            if (event.response().isDowning() && event.response().getTotleLength() > 0) {
                // Percent is bytes downloaded times 100 over the total, e.g. 512000 of 2048000
                // gives 25. A total of 0 never reaches this division.
                progressDialog.setProgress((int) (event.response().getCurdown() * 100 / event.response().getTotleLength()));
            } else if (event.response().isFinish()) {
                progressDialog.setProgress(100);
                progressDialog.dismiss();
                startActivity(IntentUtils.createInstallIntent(event.request().getSavePath()));
                finish();
            }
        } else {
            progressDialog.dismiss();
            // A failure, or a success without a response, replaces the progress dialog with an
            // error dialog. Confirming there restarts the same download; cancelling closes the
            // screen.
            final DownErrorDialog errorDialog = DialogFactory.createDownErrorDialog(this,
                    getString(R.string.downLoad_error_notification), null);
            errorDialog.setCallback(new DialogCallback() {
                @Override
                public void onConfirm(Object tag, Object data) {
                    errorDialog.dismiss();
                    startDownload();
                }

                @Override
                public void onCancel(Object tag) {
                    finish();
                }
            });
            errorDialog.show();
        }
    }
}
