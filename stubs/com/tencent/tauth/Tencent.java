// Stand-in for the Tencent QQ open SDK (com.tencent.tauth), which no package registry serves. It
// does nothing real beyond what the app's callers need: no QQ app or network is involved.
// shareToQQ keeps the share pending; a test finishes it with completeShare, failShare or
// cancelShare, which call the listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** The QQ SDK entry for one app id. */
public class Tencent {

    private static final Map<String, Tencent> INSTANCES = new HashMap<>();

    private final String appId;
    private Bundle lastShare;
    private IUiListener shareListener;

    private Tencent(String appId) {
        this.appId = appId;
    }

    /** The entry for that app id, always the same object. */
    public static synchronized Tencent createInstance(String appId, Context context) {
        Tencent tencent = INSTANCES.get(appId);
        if (tencent == null) {
            tencent = new Tencent(appId);
            INSTANCES.put(appId, tencent);
        }
        return tencent;
    }

    public String getAppId() {
        return appId;
    }

    /** Shares to QQ (keys of com.tencent.connect.share.QQShare); the result comes to the listener. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        lastShare = new Bundle(params);
        shareListener = listener;
    }

    /** Test hook: the parameters of the last share, or null. */
    public Bundle getLastShare() {
        return lastShare;
    }

    /** Test hook: the share went through. */
    public void completeShare() {
        IUiListener listener = takeListener();
        if (listener != null) {
            listener.onComplete(null);
        }
    }

    /** Test hook: the share failed. */
    public void failShare(int code, String message) {
        IUiListener listener = takeListener();
        if (listener != null) {
            listener.onError(new UiError(code, message, null));
        }
    }

    /** Test hook: the user cancelled the share. */
    public void cancelShare() {
        IUiListener listener = takeListener();
        if (listener != null) {
            listener.onCancel();
        }
    }

    private IUiListener takeListener() {
        IUiListener listener = shareListener;
        shareListener = null;
        return listener;
    }
}
