/*
 * Stand-in for Apache Cordova's CordovaInterface (the served cordova-android needs AndroidX, which
 * no registry here serves): what a plugin and the web view need from their host - the activity,
 * where an activity result goes, and the host's share of web view messages.
 */
package org.apache.cordova;

import android.app.Activity;

public interface CordovaInterface {

    Activity getActivity();

    /** The next activity result the host receives goes to this plugin. */
    void setActivityResultCallback(CordovaPlugin plugin);

    /** A message from the web view (e.g. "onPageFinished"), after the plugins have seen it. */
    Object onMessage(String id, Object data);
}
