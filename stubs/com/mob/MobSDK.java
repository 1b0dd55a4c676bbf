// Stand-in for MobSDK (com.mob.*), which no package registry serves. It does nothing real beyond
// what the app's callers need.
package com.mob;

import android.content.Context;

/** Started with the application context; it keeps nothing. */
public class MobSDK {

    private MobSDK() {
    }

    public static void init(Context context) {
    }
}
