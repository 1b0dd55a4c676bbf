/*
 * Turns PushEvent posts on EventBus2 into system notifications for as long as the service is
 * registered, from onCreate to onDestroy. pushEvent parses the event's push string into a PushBean
 * and skips it when parsing gives null or PushIntents reports it as a duplicate. Otherwise it
 * passes the title, detail, time and target intent to showPushNotification. That method builds one
 * sound-enabled, auto-cancelling notification per push.
 */
package com.fenvinex.ezhan.resident.ui.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.cynonex.o2o.resident.event.resident.PushEvent;
import com.cynonex.o2o.resident.event.resident.bean.PushBean;
import com.fenvinex.ezhan.resident.R;

import unnamed.EventBus2;
import unnamed.JsonParser;
import unnamed.Log2;
import android.support.v4.app.NotificationCompat;
import org.greenrobot.eventbus.Subscribe;
import unnamed.PushIntents;
import unnamed.StringUtils;
import unnamed.TimeUtils;

public class PushService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        Log2.error("PushService onCreate");
        EventBus2.getInstance().register(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Subscribe
    public void pushEvent(PushEvent event){
        Log.e("-------","have push event");
        // Parsing happens before the duplicate check, so an unparsable string is dropped without
        // PushIntents seeing it.
        PushBean pushBean = JsonParser.fromJson(event.request().getPushStr(), PushBean.class);
        if (pushBean != null && !PushIntents.isDuplicate(this,event.request().getPushStr())){
            String pushStr = event.request().getPushStr();
            // The raw push string is the notification tag and the PushBean type is its id. A push
            // with the same string and type replaces the earlier notification, while different
            // types stay separate.
            showPushNotification(getApplicationContext(),
                    pushStr,pushBean.getType(),pushBean.getTitle(),
                    PushIntents.getDetail(this, pushStr),pushBean.getTime(),PushIntents.buildIntent(this,pushStr));
        }

    }

    private void showPushNotification(Context context, String tag, int id, String title, String detail,String time, Intent notificationIntent) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Bitmap appIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_logo);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setLargeIcon(appIcon).setSmallIcon(R.mipmap.ic_logo_small).setContentTitle(title).
                setContentText(detail).setTicker(title).setAutoCancel(true).setColor(getResources().getColor(R.color.app_basic)).
                setWhen(StringUtils.isEmpty(time)? System.currentTimeMillis():TimeUtils.toMillis(time))
        .setDefaults(Notification.DEFAULT_SOUND);

        // Uptime in milliseconds, cast to int, serves as a request code that usually differs
        // between calls. This keeps a new PendingIntent from overwriting an earlier notification's
        // extras under FLAG_UPDATE_CURRENT.
        int requestCode = (int) SystemClock.uptimeMillis();
        if (notificationIntent != null) {
            PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(contentIntent);
        } else {
            // Without a target intent, the notification gets an immutable intent limited to this
            // package.
            mBuilder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent().setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE));
        }

        Notification n = mBuilder.build();
        mNotificationManager.notify(tag, id, n);
    }



    @Override
    public void onDestroy() {
        EventBus2.getInstance().unregister(this);
        Log2.error("PushService onDestroy");

        super.onDestroy();

    }
}
