// Stand-in for MobSDK (com.mob.*), which no package registry serves. It does nothing real beyond
// what the app's callers need.
package com.mob;

import android.app.Application;

/** An Application that starts MobSDK when it is created. */
public class MobApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MobSDK.init(this);
    }
}
