/*
 * Handles the APK_DOWN_TRY_AGAIN broadcast, which ListenerService attaches to its download-error
 * notification. It restarts the download by reading the VersionBean from the "versionInfo" extra
 * and posting a DownLoadEvent with id 1541 on EventBus2. Forced updates use the dialog variant of
 * the event and others use the plain one.
 */
package com.fenvinex.ezhan.resident.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cynonex.o2o.resident.event.resident.DownLoadEvent;
import com.cynonex.o2o.resident.event.resident.bean.VersionBean;

import unnamed.DownloadPaths;
import unnamed.EventBus2;
import unnamed.FileNameUtils;

/**
 * 自定的广播
 */
public class CustomBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "APK_DOWN_TRY_AGAIN": {
                handleRetryIntent(intent);
                break;
            }
        }
    }

    private void handleRetryIntent(Intent intent) {
        // Intents without the extra are ignored.
        if (intent.hasExtra("versionInfo")) {
            VersionBean info = (VersionBean) intent.getSerializableExtra("versionInfo");
            downloadVersion(info);

        }
    }

    private void downloadVersion(VersionBean versionInfo) {

        // The target path is the download directory joined with the file name taken from the
        // version URL.
        String savePath = DownloadPaths.getDownloadDir() + FileNameUtils.getFileName(versionInfo.getUrl());
        if (versionInfo.isForceUpdate()) {
            // Id 1541 with showNotification set to true is the combination ListenerService needs
            // before it shows download notifications.
            EventBus2.getInstance().post(DownLoadEvent.createDownLoadFroDialogEvent(1541L, versionInfo.getUrl(), savePath, true,versionInfo));
        }else {
            EventBus2.getInstance().post(DownLoadEvent.createDownLoadEvent(1541L, versionInfo.getUrl(), savePath, true,versionInfo));

        }

    }

}
