package com.fenvinex.ezhan.resident;

import android.app.Application;
import android.content.Intent;

import com.fenvinex.ezhan.resident.ui.services.ListenerService;
import com.fenvinex.ezhan.resident.ui.services.PushService;

import unnamed.DbManager;
import unnamed.EventBus2;
import unnamed.ImageLoader2;
import unnamed.ResidentSession;

/**
 * The app's start: gives the session its context, readies the database manager and the image
 * loader, and lets the session hear the bus (an auth failure ends it).
 */
public class MainApplication extends Application {
    private static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ResidentSession.getInstance().setContext(this);
        DbManager.init(this);
        ImageLoader2.getLoader(this);
        EventBus2.getInstance().register(ResidentSession.getInstance());
        // the app-wide listeners: pushed messages to notifications, incoming calls and downloads
        startService(new Intent(this, PushService.class));
        startService(new Intent(this, ListenerService.class));
    }
}
