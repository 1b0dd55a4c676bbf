// Stand-in for MobSDK (com.mob.*), which no package registry serves. It does nothing real beyond
// what the app's callers need.
package com.mob;

import android.content.Context;

/** Keeps the context it was started with. */
public class MobSDK {
    private static Context context;

    private MobSDK() {
    }

    public static synchronized void init(Context context) {
        MobSDK.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized Context getContext() {
        return context;
    }
}
