/*
 * Gathers the app's navigation helpers. Each one builds an explicit Intent for one screen, fills
 * it with string-keyed extras that the target screen reads, and then starts it or returns it to
 * the caller. handleServiceAction is the central dispatcher: it turns a service code string into a
 * screen, a web page, a Cordova page, an event or a toast. It depends on ResidentSession holding a
 * bound house and the module groups that resolve the 7001 to 7008 codes. handleSchemeIntent serves
 * deep links by turning a URI's query into JSON page data for the Cordova screen. Shortcut pinning
 * chooses between ShortcutManager and the older launcher broadcast according to the API level.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.cynonex.o2o.resident.event.resident.SmartWatchEvent;
import com.cynonex.o2o.resident.event.resident.bean.ModuleGroupBean;
import com.cynonex.o2o.resident.event.resident.bean.VersionBean;
import com.fenvinex.ezhan.resident.ui.account.LoginActivity;
import com.fenvinex.ezhan.resident.ui.album.ImageShowActivity;
import com.fenvinex.ezhan.resident.ui.album.SelectImgActivity;
import com.fenvinex.ezhan.resident.ui.browser.BrowserActivity;
import com.fenvinex.ezhan.resident.ui.butler.armingsetting.ArmingSettingActivity;
import com.fenvinex.ezhan.resident.ui.butler.propertycosts.PropertyCostsActivity;
import com.fenvinex.ezhan.resident.ui.butler.repair.RepairActivity;
import com.fenvinex.ezhan.resident.ui.community.bulletin.CommunityBulletinActivity;
import com.fenvinex.ezhan.resident.ui.community.estateevaluation.EstateEvaluationActivity;
import com.fenvinex.ezhan.resident.ui.community.invitation.InvitationWaveActivity;
import com.fenvinex.ezhan.resident.ui.community.monitor.MonitorListActivity;
import com.fenvinex.ezhan.resident.ui.community.photofamily.PhotoFamilyActivity;
import com.fenvinex.ezhan.resident.ui.community.photosquare.PhotoSquareActivity;
import com.fenvinex.ezhan.resident.ui.community.record.alarm.AlarmActivity;
import com.fenvinex.ezhan.resident.ui.community.record.arriverd.ArrivedActivity;
import com.fenvinex.ezhan.resident.ui.community.record.visite.VisiteActivity;
import com.fenvinex.ezhan.resident.ui.cordova.CordovaActivity;
import com.fenvinex.ezhan.resident.ui.credits.CreditsRedPacketActivity;
import com.fenvinex.ezhan.resident.ui.faceUnlock.FaceUnlockActivity;
import com.fenvinex.ezhan.resident.ui.life.area.SelectCityActivity;
import com.fenvinex.ezhan.resident.ui.life.pay.FakePayActivity;
import com.fenvinex.ezhan.resident.ui.main.MainActivity;
import com.fenvinex.ezhan.resident.ui.setting.ApkUpdateActivity;
import com.fenvinex.ezhan.resident.ui.user.UnlockShortCutActivity;
import com.fenvinex.ezhan.resident.utils.CordovaUtils;
import com.tonell.xsy.yezhu.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.cordova.bean.NewPage;

public class IntentUtils {

    /**
     * 启动城市选择界面
     *
     * @param activity
     */
    public static void startCitySelect(Activity activity) {
        Intent intent = new Intent(activity, SelectCityActivity.class);
        intent.putExtra("citySelect", false);

        // Request code 1 identifies the city picker's result in the caller's onActivityResult; the
        // citySelect extra is passed as false.
        activity.startActivityForResult(intent, 1);
    }

    public static void startLogin(Activity activity) {
        // The activity stack is cleared through ActivityStack, with the current activity's class
        // as the argument, before the login screen is started.
        ActivityStack.getInstance().finishAll(activity.getClass());

        Intent loginIntent = new Intent(activity, LoginActivity.class);
        activity.startActivity(loginIntent);
    }

    public static void startMain(Activity activity) {
        // Same order as startLogin, except that MainActivity's class is passed to finishAll before
        // MainActivity itself is started.
        ActivityStack.getInstance().finishAll(MainActivity.class);

        Intent mainIntent = new Intent(activity, MainActivity.class);
        activity.startActivity(mainIntent);
    }

    /**
     * 选取单张照片
     *
     * @param activity
     */
    public static Intent createSelectImageIntent(Activity activity) {
        Intent intent = new Intent(activity, SelectImgActivity.class);
        // A limit of 1 restricts the picker to a single picture.
        intent.putExtra("limit_count", 1);
        // The operate mode is set to ImagePickConfig.SELECT_MODE_SINGLE together with the count;
        // the Intent is returned unstarted so the caller can choose the request code.
        intent.putExtra("operate", ImagePickConfig.SELECT_MODE_SINGLE);

        return intent;
    }

    /**
     * The intent a screen hands back with its result (setResult). It carries the extras the screen
     * was started with, so the caller gets its own values back beside the result's.
     */
    public static Intent createResultIntent(Activity activity) {
        Intent result = new Intent();
        // Both checks matter, because a screen may have been started without extras. In that case
        // nothing is copied and the caller receives an empty Intent.
        if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
            result.putExtras(activity.getIntent().getExtras());
        }
        return result;
    }

    public static void showImages(Context context, ArrayList<String> imgs, int curItem) {
        // A null or empty list starts nothing, so callers need not check it first. curItem is
        // passed on as the start index without a range check; for example, 5 for a three-image
        // list is sent unchanged.
        if (imgs != null && imgs.size() > 0) {
            Intent intent = new Intent(context, ImageShowActivity.class);
            intent.putExtra("images", imgs);
            intent.putExtra("index", curItem);
            context.startActivity(intent);
        }
    }

    /**
     * 显示带有类型的图片预览
     *
     * @param context
     * @param imgs    图片地址
     * @param curItem 当前显示页
     * @param type    图片类型
     */
    public static void showImagesWithType(Context context, ArrayList<String> imgs, int curItem, int type) {
        // Same empty-list guard as showImages; the type value is passed on to ImageShowActivity as
        // it is.
        if (imgs != null && imgs.size() > 0) {
            Intent intent = new Intent(context, ImageShowActivity.class);
            intent.putExtra("images", imgs);
            intent.putExtra("index", curItem);
            intent.putExtra("type", type);
            context.startActivity(intent);
        }
    }

    /**
     * times and areas are sent as they are and may be null. Nothing checks that they have the same
     * length as imgs.
     */
    public static void showImagesWithInfo(Context context, ArrayList<String> imgs, ArrayList<String> times, ArrayList<String> areas, int curItem) {
        if (imgs != null && imgs.size() > 0) {
            Intent intent = new Intent(context, ImageShowActivity.class);
            intent.putExtra("images", imgs);
            intent.putExtra("areas", areas);
            intent.putExtra("times", times);
            intent.putExtra("index", curItem);
            context.startActivity(intent);
        }
    }

    /**
     * 拨打电话
     *
     * @param context
     * @param phoneNumber
     */
    public static void dialPhone(Context context, String phoneNumber) {
        try {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call,
            // so no call permission is needed. FLAG_ACTIVITY_NEW_TASK allows starting from a
            // non-activity Context.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // When no app can handle the intent, startActivity throws; the exception is caught
            // here and shown as a toast instead of crashing.
            ToastUtil.showResId(context, R.string.life_yellowpage_call_activity_is_null);
        }
    }

    /**
     * 发短信
     *
     * @param context
     * @param phonNumber
     * @param body
     */
    public static void sendSms(Context context, String phonNumber, String body) {
        try {
            // ACTION_SENDTO with an smsto: URI targets messaging apps, and the sms_body extra
            // fills in the message text.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
            sendIntent.setData(Uri.parse("smsto:" + phonNumber));
            sendIntent.putExtra("sms_body", body);
            context.startActivity(sendIntent);
        } catch (Exception e) {
            // As in dialPhone, a missing messaging app is reported with a toast rather than an
            // exception.
            ToastUtil.showResId(context, R.string.life_sms_call_activity_is_null);
        }
    }

    public static void openBrowser(Context context, String url, String title) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("browser_url", url);
        intent.putExtra("browser_title", title);
        context.startActivity(intent);
    }

    /**
     * The title is still passed, but browser_is_show_title is false and browser_is_show_nav is
     * true, so BrowserActivity gets both display flags explicitly.
     */
    public static void openBrowserWithoutTitle(Context context, String url, String title) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("browser_url", url);
        intent.putExtra("browser_title", title);
        intent.putExtra("browser_is_show_title", false);
        intent.putExtra("browser_is_show_nav", true);
        context.startActivity(intent);
    }

    /**
     * 获取安装Apk的意图
     *
     * @param appPath
     * @return
     */
    public static Intent createInstallIntent(String appPath) {
        Intent install = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets the returned Intent be started from a non-activity Context.
        // The MIME type marks the file as an APK, so the package installer handles it.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setAction(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(new File(appPath)),
                "application/vnd.android.package-archive");
        return install;
    }

    public static void openApkUpdate(Context context, VersionBean bean) {
        Intent intent = new Intent(context, ApkUpdateActivity.class);
        // The bean is stored as whichever Serializable or Parcelable extra VersionBean implements,
        // and ApkUpdateActivity reads it back under versionInfo.
        intent.putExtra("versionInfo", bean);
        context.startActivity(intent);
    }

    public static void openFakePay(Context context, Integer channelCode, String sn) {
        Intent intent = new Intent(context, FakePayActivity.class);
        // An Integer argument matches the Serializable overload of putExtra before any unboxing is
        // tried, so a null channel code is stored as null rather than throwing.
        intent.putExtra("channelCode", channelCode);
        intent.putExtra("snCode", sn);
        context.startActivity(intent);
    }

    public static void openCreditsRedPacket(Context context) {
        Intent intent = new Intent(context, CreditsRedPacketActivity.class);
        context.startActivity(intent);
    }

    /**
     * A thin wrapper; handleSchemeIntent starts its Cordova screen through it.
     */
    public static void startActivity(Activity context, Intent intent) {
        context.startActivity(intent);
    }

    public static void handleServiceAction(Activity context, String action, String title) {
        // A bound house is required for every service code, null included; without one, only the
        // unbound-community toast is shown.
        if (ResidentSession.getInstance().getHouse() == null) {
            ToastUtil.showResId(context, R.string.general_unbind_community);
        } else {
            if (context != null) {
                Intent intent = null;
                if (action == null) {
                    ToastUtil.showResId(context, R.string.service_not_implemented);
                } else {
                    // Each code either builds an Intent, which is started after the switch, or
                    // acts at once and leaves intent null. Unlisted codes reach default and do
                    // nothing at all.
                    switch (action) {
                        case "1001":// 小区公告
                            intent = new Intent(context, CommunityBulletinActivity.class);
                            break;
                        case "2001":
                            intent = new Intent(context, ArrivedActivity.class);
                            break;
                        case "2002":
                            intent = new Intent(context, VisiteActivity.class);
                            break;
                        case "2003":
                            intent = new Intent(context, AlarmActivity.class);
                            break;
                        case "3001":// 远程探访
                            intent = new Intent(context, InvitationWaveActivity.class);
                            break;
                        case "2006":
                            intent = new Intent(context, PhotoFamilyActivity.class);
                            break;
                        case "6005":// 照片广场
                            intent = new Intent(context, PhotoSquareActivity.class);
                            break;
                        case "2004":// 监控
                            intent = new Intent(context, MonitorListActivity.class);
                            break;
                        case "1003":
                            intent = new Intent(context, RepairActivity.class);
                            break;
                        case "1002":
                            intent = new Intent(context, PropertyCostsActivity.class);
                            break;
                        case "2005":
                            intent = new Intent(context, ArmingSettingActivity.class);
                            break;
                        // 1004 dials the community's consultation number. When there is no
                        // community or the number is empty, a toast is shown instead. It returns
                        // at once because no Intent is built.
                        case "1004":
                            String phone = null;
                            if (ResidentSession.getInstance().getHouse().getCommunity() != null) {
                                phone = ResidentSession.getInstance().getHouse().getCommunity().getConsultationTel();
                            }

                            if (StringUtils.isEmpty(phone)) {
                                ToastUtil.showResId(context, R.string.butlerFrg_item_describe);
                            } else {
                                IntentUtils.dialPhone(context, phone);
                            }
                            return;
                        case "3002":// 社区评价
                            intent = new Intent(context, EstateEvaluationActivity.class);
                            break;
                        case "3004":
                            // 3004 returns after opening the Cordova page, while 6003 and 6004
                            // break. Since intent stays null, all three end the same way.
                            CordovaUtils.newPage(context, "chamberList");
                            return;
                        case "6003":
                            CordovaUtils.newPage(context, "yellowPage");
                            break;
                        case "6004":
                            CordovaUtils.newPage(context, "activityMain");
                            break;
                        case "6013":
                            // 6013 posts a smart-watch event on EventBus2 with 4195L and the
                            // account's phone number. An empty string is used when there is no
                            // account.
                            EventBus2.getInstance().post(SmartWatchEvent.createSmartWatchEvent(4195L,
                                    ResidentSession.getInstance().getAccount() != null ? ResidentSession.getInstance().getAccount().getPhonenum() : ""));
                            break;
                        case "1009":// 人脸识别
                            intent = new Intent(context, FaceUnlockActivity.class);
                            break;
                        case "6024":// 社保查询
                            // 6024 opens a fixed external page in the in-app browser with its own
                            // fixed title; the title argument is not used.
                            openBrowser(context, "http://cqjy.cqhrss.gov.cn/cqwx/wx/socialSecurity/login.shtml?userVo.type=sbwx_03&cityid=500000", "社保查询");
                            break;
                        // Each of these ten codes shows the same not-implemented toast and starts
                        // nothing.
                        case "6009"://即将推出
                            ToastUtil.showResId(context, R.string.service_not_implemented);
                            break;
                        case "3003"://即将推出
                            ToastUtil.showResId(context, R.string.service_not_implemented);
                            break;
                        case "6002"://即将推出
                            ToastUtil.showResId(context, R.string.service_not_implemented);
                            break;
                        case "6012"://即将推出
                            ToastUtil.showResId(context, R.string.service_not_implemented);
                            break;
                        case "6011"://即将推出
                            ToastUtil.showResId(context, R.string.service_not_implemented);
                            break;
                        case "6020"://即将推出
                            ToastUtil.showResId(context, R.string.service_not_implemented);
                            break;
                        case "6008"://即将推出
                            ToastUtil.showResId(context, R.string.service_not_implemented);
                            break;
                        case "6022"://即将推出
                            ToastUtil.showResId(context, R.string.service_not_implemented);
                            break;
                        case "6021"://即将推出
                            ToastUtil.showResId(context, R.string.service_not_implemented);
                            break;
                        case "6025"://即将推出
                            ToastUtil.showResId(context, R.string.service_not_implemented);
                            break;
                        case "7001":
                        case "7002":
                        case "7003":
                        case "7004":
                        case "7005":
                        case "7006":
                        case "7007":
                        case "7008":
                            // 模块地址由模块分组配置提供
                            String url = findModuleUrl(action);
                            // A missing or empty module URL shows the not-implemented toast.
                            // Otherwise the page opens with a null title, for BrowserActivity to
                            // handle.
                            if (!TextUtils.isEmpty(url)) {
                                openBrowser(context, url, null);
                            } else {
                                ToastUtil.showResId(context, R.string.service_not_implemented);
                            }
                            break;
                        default:
                            break;
                    }

                    // The title argument is attached only to Intents built in the switch; the
                    // browser, Cordova, dial and event paths never see it.
                    if (intent != null) {
                        intent.putExtra("title", title);
                        context.startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Searches the session's module groups in order and returns the URL of the first one whose sn
     * equals the code, or null when none matches. The list is iterated directly, so it must be
     * non-null, and sn must be non-null because equals is called on it.
     */
    private static String findModuleUrl(String sn) {
        List<ModuleGroupBean> list = ResidentSession.getInstance().getModuleGroups();
        for (ModuleGroupBean bean : list) {
            if (sn.equals(bean.getSn())) {
                return bean.getUrl();
            }
        }
        return null;
    }

    /**
     * Same lookup as findModuleUrl, but returns the module's name instead of its URL.
     */
    public static String findModuleName(String sn) {
        List<ModuleGroupBean> list = ResidentSession.getInstance().getModuleGroups();
        for (ModuleGroupBean bean : list) {
            if (sn.equals(bean.getSn())) {
                return bean.getName();
            }
        }
        return null;
    }

    /**
     * Asks the launcher to add a home-screen shortcut that opens UnlockShortCutActivity, with name
     * passed as the action extra.
     */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    public static void addUnlockShortcut(Context context, String name) {
        // Starting from the app's launch intent keeps its package and launcher category; setClass
        // then redirects it to the unlock screen.
        Intent launcherIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        launcherIntent.setClass(context, UnlockShortCutActivity.class);
        launcherIntent.addCategory(Intent.CATEGORY_DEFAULT);
        launcherIntent.putExtra("action", name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
            // When the launcher cannot pin shortcuts, nothing happens and the caller is not told.
            if (shortcutManager.isRequestPinShortcutSupported()) {
                // On this path the action becomes VIEW; the pre-O broadcast keeps the launch
                // intent's own action.
                launcherIntent.setAction(Intent.ACTION_VIEW);
                // A fixed shortcut id means repeated requests refer to the same shortcut instead
                // of adding new ones.
                ShortcutInfo info = new ShortcutInfo.Builder(context, "com.android.launcher.action.xzj.unlock")
                        .setIcon(Icon.createWithResource(context, com.example.xsyres.R.mipmap.ic_unlock_short_cut))
                        .setShortLabel(context.getString(R.string.userFrg_item_text_unclock))
                        .setIntent(launcherIntent)
                        .build();
                // The PendingIntent lets the system notify ShortcutReceiver once pinning
                // completes. Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent
                // across calls.
                PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(context, 0,
                        new Intent(context, ShortcutReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
                shortcutManager.requestPinShortcut(info, shortcutCallbackIntent.getIntentSender());
            }
        } else {
            Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            // duplicate=false asks launchers that honour the legacy broadcast not to add a second
            // icon for the same intent.
            addShortcutIntent.putExtra("duplicate", false);
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.userFrg_item_text_unclock));
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, com.example.xsyres.R.mipmap.ic_unlock_short_cut));
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcherIntent);
            context.sendBroadcast(addShortcutIntent);
        }
    }

    /**
     * Receives the pin-confirmation callback and only logs it.
     */
    static class ShortcutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log2.error("ShortCutReceiver onReceive");
        }
    }

    public static void handleSchemeIntent(Activity context, Intent intent) {
        if (intent != null) {
            String scheme = intent.getScheme();
            // Only intents that carry a scheme, such as deep links, are handled; a plain launch
            // intent has none and is ignored.
            if (scheme != null) {
                Uri uri = intent.getData();
                intent.getDataString();
                // Each query parameter becomes one map entry. For a repeated key,
                // getQueryParameter returns the first value, so ?id=7&id=8 yields {id=7}.
                Map<String, String> param = new HashMap<>();
                Set<String> keys = uri.getQueryParameterNames();
                if (keys != null) {
                    for (String key : keys) {
                        param.put(key, uri.getQueryParameter(key));
                    }
                }

                String urlPath = uri.getPath();
                if (urlPath != null) {
                    // /good is the only path handled; any other path is ignored.
                    switch (urlPath) {
                        case "/good":
                            Intent startIntent = new Intent(context, CordovaActivity.class);
                            NewPage newPage = new NewPage();
                            // The query parameters reach the Cordova page as a single JSON object
                            // string.
                            newPage.setPageData(JsonParser.toJson(param));
                            // Every slash is removed, so "/good" becomes "good" before
                            // CordovaUtils.getUrl turns it into the page URL.
                            urlPath = CordovaUtils.getUrl(urlPath.replace("/", ""));
                            newPage.setUrl(urlPath);
                            // The whole NewPage is serialized to JSON and passed under newPage for
                            // CordovaActivity to read.
                            startIntent.putExtra("newPage", JsonParser.toJson(newPage));
                            IntentUtils.startActivity(context, startIntent);
                            break;
                    }
                }
            }
        }
    }
}
