/*
 * Stand-in for Apache Cordova's CordovaPlugin (the served cordova-android needs AndroidX, which no
 * registry here serves): base of a native service the page calls by name through CordovaWebView.
 */
package org.apache.cordova;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;

public class CordovaPlugin {

    public CordovaWebView webView;
    public CordovaInterface cordova;

    /** Called once, when the web view creates the plugin; the fields are already set. */
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        this.cordova = cordova;
        this.webView = webView;
    }

    /** The page's call with its arguments as a JSON array text. */
    public boolean execute(String action, String rawArgs, CallbackContext callbackContext) throws JSONException {
        return execute(action, new JSONArray(rawArgs), callbackContext);
    }

    /**
     * Handles the action and answers through callbackContext. False means the action is unknown;
     * the page then gets an "invalid action" error.
     */
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return false;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onPause(boolean multitasking) {
    }

    public void onResume(boolean multitasking) {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    /** A web view message; a non-null answer is not passed on to the host. */
    public Object onMessage(String id, Object data) {
        return null;
    }
}
