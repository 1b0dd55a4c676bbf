/*
 * A background service that is subscribed to EventBus2 from onCreate until onDestroy and reacts to
 * three events. An incoming call opens InComingCallActivity after waking the screen and disabling
 * the keyguard; if that screen is already open, the call is hung up. A call push posts a
 * notification. Download events with id 1541 drive one download notification through the
 * preparing, progress, finished and error states. Tapping the error notification sends
 * APK_DOWN_TRY_AGAIN, which CustomBroadcastReceiver turns into a new download event. The keyguard
 * lock taken here is re-enabled on destroy.
 */
package com.fenvinex.ezhan.resident.ui.services;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.view.View;
import android.widget.RemoteViews;

import com.cynonex.o2o.resident.event.resident.DownLoadEvent;
import com.cynonex.o2o.resident.event.resident.bean.VersionBean;
import com.cynonex.voip.sdk.EVVoipException;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.community.monitor.InComingCallActivity;
import com.fenvinex.ezhan.resident.ui.community.monitor.MonitorCallingActivity;

import unnamed.ActivityStack;
import unnamed.VoipCallManager;
import unnamed.IncomingCallEvent;
import unnamed.EventBus2;
import unnamed.IntentUtils;
import unnamed.Log2;
import android.support.v4.app.NotificationCompat;
import org.greenrobot.eventbus.Subscribe;
import unnamed.CallPushEvent;
import unnamed.StringUtils;
import unnamed.ToastUtil;

/**
 * 监听service，用户监听一些事件，例如新的来电来到的时候。
 *
 */
public class ListenerService extends Service {
    /**
     * This tag is used both for log lines and as the name of the wake lock and the keyguard lock.
     */
    private String logTag = "ListenerService";
    /**
     * Created on the first wake-up and reused, so onDestroy re-enables the same lock that was
     * disabled.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onCreate() {
        super.onCreate();
        Log2.error("ListenerService onCreate");
        EventBus2.getInstance().register(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Subscribe
    public void callCommingEvent(IncomingCallEvent event){
        // Only one incoming-call screen is allowed at a time, so a call that arrives while it is
        // open is hung up instead of shown.
        if (ActivityStack.getInstance().contains(InComingCallActivity.class)){
            //已经有了通话界面
            Log2.error(logTag, "ready to hangup");
            try {
                VoipCallManager.getInstance().getVoipManager().hangup();
            } catch (EVVoipException e) {
                e.printStackTrace();
            }
        } else {

            // Any monitoring call screen is closed first so the incoming call takes over the
            // foreground.
            ActivityStack.getInstance().finishActivity(MonitorCallingActivity.class);
            wakeUpScreen(this);
            Intent intent = new Intent(this, InComingCallActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If an activity is on top, it is removed from ActivityStack and then launches the
            // call screen. Otherwise the service starts the screen itself, which needs NEW_TASK
            // because a service has no task.
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if(activity!=null){
                ActivityStack.getInstance().removeTopActivity();
                activity.startActivity(intent);
            } else {
                // setFlags replaces all flags with NEW_TASK alone, the same flag that was already
                // added above.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        }
    }

    private void wakeUpScreen(Context context) {
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A wake lock is taken only while the screen is not interactive.
            boolean isScreenOn = powerManager.isInteractive();
            if (!isScreenOn) {
                //获取唤醒锁，点亮屏幕
                PowerManager.WakeLock mWakelock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, logTag);
                // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire time. The 1000 ms timeout
                // bounds the lock even if the release below were skipped.
                mWakelock.acquire(1000);
                mWakelock.release();
            }
            //解锁键盘
            KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            if (mKeyguardLock == null) {
                mKeyguardLock = mKeyguardManager.newKeyguardLock(logTag);
            }
            mKeyguardLock.disableKeyguard();
        }catch (Exception e){
            Log2.error(logTag,e.getMessage());
        }
    }

    @Subscribe
    public void callNotificationEvent(CallPushEvent event){
        VoipCallManager.getInstance().getVoipManager();
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplication());
        mBuilder.setSmallIcon(R.mipmap.ic_launcher).setContentTitle(event.getPushCallBean().getTitle()).
                setContentText(event.getPushCallBean().getDesc()).setAutoCancel(true).setOngoing(true).setWhen(System.currentTimeMillis());
        final Notification n = mBuilder.build();
        // The fixed id means a new call push replaces the previous one instead of stacking.
        mNotificationManager.notify(R.id.notification_hangup_call,n);
    }

    @Subscribe
    public void downloadEvent(DownLoadEvent event){
        handleDownloadEvent(event);
    }

    private void handleDownloadEvent(DownLoadEvent event) {
        // Only events with id 1541 and showNotification set are handled; CustomBroadcastReceiver
        // posts exactly that combination.
        if (event.isShowNotification() && event.getEventId() == 1541L) {
            showDownloadNotification(event);
        }
    }

    private void showDownloadNotification(DownLoadEvent event) {
        // This default title stays when the request carries no VersionBean or its title is empty.
        String showTitle = "新版本";
        if (event.request() != null && event.request().getObj() != null && event.request().getObj() instanceof VersionBean) {
            VersionBean info = (VersionBean) event.request().getObj();
            if (!StringUtils.isEmpty(info.getTitle())) {
                showTitle = info.getTitle();
            }
        }

        if (event.isSuccess() && event.response() != null) {
            // Preparing and downloading are checked independently, so one event can post both; the
            // later post replaces the earlier one under the shared id.
            if (event.response().isPreper()) {
                showDownloadPreparingNotification(showTitle);
            }
            if (event.response().isDowning()) {
                // The percentage is curdown * 100 / total, or 0 when total is 0. For 350 of 700
                // bytes it is 50, and 699 of 1000 truncates to 69.
                showDownloadProgressNotification(showTitle,
                        event.response().getTotleLength() == 0 ? 0 : (int) (event.response().getCurdown() * 100 / event.response().getTotleLength()), event.request().getSavePath(), false);

            } else if (event.response().isFinish()) {
                showDownloadFinishedNotification(showTitle, event.request().getSavePath());
            }

        } else {
            // Only result code -13 adds a toast; every failure still posts the error notification.
            if (event.getResult() != null && event.getResult().getResultCode() == -13) {
                ToastUtil.showResId(this, R.string.downLoad_error_url);
            }
            // The VersionBean goes into the retry intent so CustomBroadcastReceiver can restart
            // the same download.
            VersionBean info = (VersionBean) event.request().getObj();
            showDownloadErrorNotification(showTitle,info);
        }
    }

    /**
     * Shared builder for the download notifications; each caller then sets its own RemoteViews as
     * the content view.
     */
    private Notification buildNotification(String showTitle, boolean autoCancle, boolean soundEnable, boolean ongoing) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplication());
        mBuilder.setSmallIcon(R.mipmap.ic_launcher).setContentTitle(showTitle).setAutoCancel(autoCancle).setOngoing(ongoing).setWhen(System.currentTimeMillis());

        if (soundEnable) {
            mBuilder.setDefaults(Notification.DEFAULT_SOUND);
        }

        return mBuilder.build();
    }
    private void showDownloadErrorNotification(String showTitle,VersionBean info) {
        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Auto-cancel and sound are on and ongoing is off, so the user can dismiss the error.
        final Notification n = buildNotification(showTitle, true, true, false);
        final RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.general_notification_progress);
        // GONE removes the progress bar and collapses its space in the layout.
        remoteView.setViewVisibility(R.id.notificaitonProgress, View.GONE);
        remoteView.setImageViewResource(R.id.image, R.mipmap.ic_launcher);
        remoteView.setTextViewText(R.id.notificaitonTitle, showTitle);
        remoteView.setTextViewText(R.id.notificaitonMsg, this.getString(R.string.downLoad_error_notification));
        n.contentView = remoteView;
        Intent intent = new Intent("APK_DOWN_TRY_AGAIN");
        intent.putExtra("versionInfo",info);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every error notification share one
        // PendingIntent, whose extras are replaced by the latest VersionBean.
        PendingIntent mPI = PendingIntent.getBroadcast(this,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        n.contentIntent = mPI;
        mNotificationManager.notify(R.id.notification_apk_down, n);

    }

    private void showDownloadPreparingNotification(String showTitle) {
        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Ongoing and not auto-cancelled, so it stays until a later state replaces it under the
        // same id.
        Notification n = buildNotification(showTitle, false, true, true);
        RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.general_notification_progress);
        remoteView.setImageViewResource(R.id.image, R.mipmap.ic_launcher);
        remoteView.setTextViewText(R.id.notificaitonTitle, showTitle);
        remoteView.setTextViewText(R.id.notificaitonMsg, this.getString(R.string.downLoad_prepare_notification));
        n.contentView = remoteView;
        // All download states share notification_apk_down, so each state overwrites the one before
        // it.
        mNotificationManager.notify(R.id.notification_apk_down, n);

    }

    private void showDownloadFinishedNotification(String showTitle, String filePath) {
        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = buildNotification(showTitle, true, true, true);
        RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.general_notification_progress);
        // INVISIBLE hides the bar but keeps its space, unlike the error layout, which uses GONE.
        remoteView.setViewVisibility(R.id.notificaitonProgress, View.INVISIBLE);
        remoteView.setImageViewResource(R.id.image, R.mipmap.ic_launcher);
        remoteView.setTextViewText(R.id.notificaitonTitle, showTitle);
        remoteView.setTextViewText(R.id.notificaitonMsg, this.getString(R.string.downLoad_sucess_notification));
        n.contentView = remoteView;
        // The request code is the app_name resource id, so the finished and progress paths reuse
        // the same PendingIntent slot.
        android.app.PendingIntent contentIntent = android.app.PendingIntent.getActivity(this, R.string.app_name, IntentUtils.createInstallIntent(filePath), PendingIntent.FLAG_UPDATE_CURRENT);
        n.contentIntent = contentIntent;
        // With a current activity, the installer is launched directly and the notification is
        // removed. Otherwise the notification is posted, and tapping it launches the installer.
        Activity activity = ActivityStack.getInstance().getCurrentActivity();
        if (activity != null) {
            mNotificationManager.cancel(R.id.notification_apk_down);
            Intent intent = IntentUtils.createInstallIntent(filePath);
            activity.startActivity(intent);
            mNotificationManager.cancel(R.id.notification_apk_down);
        } else {
            n.contentIntent = contentIntent;
            mNotificationManager.notify(R.id.notification_apk_down, n);
        }

    }

    private void showDownloadProgressNotification(String showTitle, int curPercentage, String filePath, boolean needInstall) {
        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // No sound, so repeated progress updates stay silent.
        Notification n = buildNotification(showTitle, false, false, true);
        RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.general_notification_progress);
        // Maximum 100 and determinate, matching the percentage the caller computes.
        remoteView.setProgressBar(R.id.notificaitonProgress, 100, curPercentage, false);
        remoteView.setImageViewResource(R.id.image, R.mipmap.ic_launcher);
        remoteView.setTextViewText(R.id.notificaitonTitle, showTitle);
        remoteView.setTextViewText(R.id.notificaitonMsg, curPercentage + "%");
        n.contentView = remoteView;
        // showDownloadNotification passes false here, so progress updates from it take the plain
        // notify branch.
        if (needInstall) {
            android.app.PendingIntent contentIntent = android.app.PendingIntent.getActivity(this, R.string.app_name, IntentUtils.createInstallIntent(filePath), PendingIntent.FLAG_UPDATE_CURRENT);
            n.contentIntent = contentIntent;
            Activity activity = ActivityStack.getInstance().getCurrentActivity();
            if (activity != null) {
                mNotificationManager.cancel(R.id.notification_apk_down);
                Intent intent = IntentUtils.createInstallIntent(filePath);
                activity.startActivity(intent);
            } else {
                n.contentIntent = contentIntent;
                mNotificationManager.notify(R.id.notification_apk_down, n);
            }
        } else {
            mNotificationManager.notify(R.id.notification_apk_down, n);

        }

    }


    @Override
    public void onDestroy() {
        Log2.error("ListenerService onDestroy");
        // Unregistering stops event delivery to the destroyed service. Re-enabling the keyguard
        // undoes the disable done in wakeUpScreen.
        EventBus2.getInstance().unregister(this);
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
        }
        super.onDestroy();
    }
}
