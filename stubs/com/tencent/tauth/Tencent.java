// Stand-in for the Tencent QQ open SDK (com.tencent.tauth), which no package registry serves. It
// does nothing real beyond what the app's callers need: no QQ app or network is involved, and
// shareToQQ never calls its listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/** The QQ SDK entry for one app id. */
public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Shares to QQ (keys of com.tencent.connect.share.QQShare); nothing leaves the phone. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
    }
}
