package com.fenvinex.ezhan.resident.ui.cordova;

import android.app.Activity;
import android.content.Intent;

import org.apache.cordova.CordovaPlugin;

/**
 * The Cordova host for one screen: gives plugins the activity, delivers the activity result a
 * plugin waits for (the screen forwards onActivityResult here), and passes web view messages on
 * to the activity when it is a {@link CordovaInterface}.
 */
public class CordovaInterfaceEx implements org.apache.cordova.CordovaInterface {

    private final Activity activity;
    private CordovaPlugin activityResultCallback;

    public CordovaInterfaceEx(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        this.activityResultCallback = plugin;
    }

    /**
     * Hands the result to the plugin that asked for it, once. False when no plugin was waiting.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        CordovaPlugin callback = activityResultCallback;
        if (callback == null) {
            return false;
        }
        activityResultCallback = null;
        callback.onActivityResult(requestCode, resultCode, intent);
        return true;
    }

    @Override
    public Object onMessage(String id, Object data) {
        if (activity instanceof CordovaInterface) {
            ((CordovaInterface) activity).onMessage(id, data);
        }
        return null;
    }
}
