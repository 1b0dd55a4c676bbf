// Stand-in for ShareSDK (cn.sharesdk.*), which no package registry serves. It does nothing real
// beyond what the app's callers need: no SDK, no network, no other app is involved.
// showUser only starts a pending authorization; a test finishes it with completeUser, which
// fills the platform's PlatformDb and calls the listener.
package cn.sharesdk.framework;

import java.util.HashMap;

/** One sign-in platform (QQ, Wechat ...). */
public class Platform {

    /** The action code of reading the user's profile (what showUser does). */
    public static final int ACTION_USER_INFOR = 8;
    /** The share type of a web page link (title, text, link and picture). */
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean authorizing;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Forgets the authorized user. */
    public void removeAccount(boolean removeCookie) {
        db.set(null, null, null);
    }

    /** Starts reading the user (authorizing first); the result comes through the listener. */
    public void showUser(String account) {
        authorizing = true;
    }

    /** Shares the content to this platform; nothing leaves the phone. */
    public void share(ShareParams params) {
    }

    /** Test hook: true while showUser waits for the user. */
    public boolean isAuthorizing() {
        return authorizing;
    }

    /** Test hook: the user authorized; res is the platform's answer (e.g. "openid", "unionid"). */
    public void completeUser(String userId, String userName, String userIcon, HashMap<String, Object> res) {
        authorizing = false;
        db.set(userId, userName, userIcon);
        if (listener != null) {
            listener.onComplete(this, ACTION_USER_INFOR, res == null ? new HashMap<String, Object>() : res);
        }
    }

    /** What is shared: the type (e.g. SHARE_WEBPAGE), title, text, link and picture. */
    public static class ShareParams {
        private int shareType;
        private String title;
        private String text;
        private String url;
        private String imageUrl;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
