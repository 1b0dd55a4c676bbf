// Stand-in for ShareSDK (cn.sharesdk.*), which no package registry serves. It does nothing real
// beyond what the app's callers need: no SDK, no network, no other app is involved.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/** The QQ sign-in platform. */
public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}
