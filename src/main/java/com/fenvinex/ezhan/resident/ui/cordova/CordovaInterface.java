package com.fenvinex.ezhan.resident.ui.cordova;

/**
 * A screen hosting Cordova web views: it receives the web views' messages, such as
 * "onPageFinished" and "onReceivedError", through CordovaInterfaceEx.
 */
public interface CordovaInterface {
    void onMessage(String id, Object data);
}
