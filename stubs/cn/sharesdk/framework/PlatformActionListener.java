// Stand-in for ShareSDK (cn.sharesdk.*), which no package registry serves. It does nothing real
// beyond what the app's callers need: no SDK, no network, no other app is involved.
package cn.sharesdk.framework;

import java.util.HashMap;

/** Hears how an action on a platform (such as reading the user, action 8) ended. */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
