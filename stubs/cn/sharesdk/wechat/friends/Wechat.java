// Stand-in for ShareSDK (cn.sharesdk.*), which no package registry serves. It does nothing real
// beyond what the app's callers need: no SDK, no network, no other app is involved.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/** The Wechat sign-in platform. */
public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
