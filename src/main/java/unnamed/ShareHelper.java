package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;

import com.cynonex.o2o.resident.event.resident.bean.AppConfigBean;
import com.fenvinex.ezhan.resident.R;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Shares a link (title, text, link, picture) from a page: to a WeChat friend or the WeChat
 * moments through ShareSDK, to QQ through the QQ SDK (with the QQ app id of the server's share
 * settings, AppConfig2), by text message (the messaging app opens with the text), or to the
 * clipboard.
 */
public final class ShareHelper {

    private ShareHelper() {
    }

    public static void shareWechat(Activity activity, String title, String text, String url, String imageUrl) {
        shareWebpage(Wechat.NAME, title, text, url, imageUrl);
    }

    public static void shareMoment(Activity activity, String title, String text, String url, String imageUrl) {
        shareWebpage(WechatMoments.NAME, title, text, url, imageUrl);
    }

    /**
     * The listener hears how the share ended; without a QQ app id in the share settings it gets
     * an error at once.
     */
    public static void shareQq(Activity activity, String title, String text, String url, String imageUrl,
                               IUiListener listener) {
        AppConfigBean.Share share = AppConfig2.getShareConfig();
        String appId = share != null && share.getQqShare() != null ? share.getQqShare().getAppId() : null;
        if (StringUtils.isEmpty(appId)) {
            listener.onError(new UiError(-1, "no QQ app id", null));
            return;
        }
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, text);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
        Tencent.createInstance(appId, activity.getApplicationContext()).shareToQQ(activity, params, listener);
    }

    public static void shareSms(Activity activity, String title, String text, String url) {
        IntentUtils.sendSms(activity, "", joinText(title, text, url));
    }

    public static void shareClipboard(Activity activity, String title, String text, String url) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(title, joinText(title, text, url)));
        ToastUtil.showResId(activity, R.string.share_clipboard_done);
    }

    private static void shareWebpage(String platformName, String title, String text, String url, String imageUrl) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(title);
        params.setText(text);
        params.setUrl(url);
        params.setImageUrl(imageUrl);
        ShareSDK.getPlatform(platformName).share(params);
    }

    /** The non-empty parts, one per line. */
    private static String joinText(String title, String text, String url) {
        StringBuilder builder = new StringBuilder();
        for (String part : new String[]{title, text, url}) {
            if (!StringUtils.isEmpty(part)) {
                if (builder.length() > 0) {
                    builder.append('\n');
                }
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
