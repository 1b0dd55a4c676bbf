/*
 * Receives named actions from the Cordova web layer and turns them into native work. execute hands
 * each call to excuteActions, which matches the action string against a chain of literals and
 * reads positional arguments from the JSONArray. Navigation actions open a browser, a native
 * bulletin or repair flow, or a new CordovaActivity carrying a page name, or they close the
 * current screen. Share actions pass text, link and cover to ShareHelper by channel name. Only
 * fetchBulletinListFromDb, getRequestArgs and hidingLoading send a result through the
 * CallbackContext.
 */
package org.apache.cordova.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.cynonex.o2o.resident.event.resident.BulletinUrlEvent;
import com.cynonex.o2o.resident.event.resident.RepairListUrlEvent;
import com.cynonex.o2o.resident.event.resident.bean.AdvertisementBean;
import com.cynonex.o2o.resident.event.resident.bean.AppConfigBean;
import com.cynonex.o2o.resident.event.resident.bean.ModuleGroupBean;
import com.google.gson.Gson;
import com.fenvinex.ezhan.resident.ui.cordova.CordovaActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.tonell.xsy.yezhu.R;

import java.util.ArrayList;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.apache.cordova.bean.RequestArgs;
import org.json.JSONArray;
import org.json.JSONException;

import unnamed.ActionTracker;
import unnamed.AppConfig2;
import unnamed.BulletinStore;
import unnamed.EventBus2;
import unnamed.EventBus2;
import unnamed.IntentUtils;
import unnamed.JsonParser;
import unnamed.Log2;
import unnamed.AuthFailEvent;
import unnamed.ResidentSession;
import unnamed.ShareHelper;
import unnamed.StringUtils;
import unnamed.ToastUtil;

public class ViewPlugin extends CordovaPlugin {
    /**
     * Intent extra key under which newView hands its page argument to the CordovaActivity it
     * starts.
     */
    public static final String INTENT_NEW_PAGE = "newPage";

    private static final String TAG = "ViewPlugin";
    private static ArrayList<Activity> activityList = new ArrayList<Activity>();
    public static String pageData;

    @Override
    public boolean execute(String action, JSONArray args,
                           CallbackContext callbackContext) throws JSONException {

        return excuteActions(action, args, callbackContext);
    }

    /**
     * Each branch compares the action against a literal and reads arguments by index. A missing
     * index makes getString throw JSONException, which propagates out of execute.
     */
    private Boolean excuteActions(String action, JSONArray args,
                                  CallbackContext callbackContext) throws JSONException {
        // refreshViewHeader only prints the arguments to standard output. This test sits outside
        // the else-if chain, so the chain below still runs and matches nothing for it.
        if ("refreshViewHeader".equals(action)) {
            System.out.println(args);
        }
        if ("fetchBulletinListFromDb".equals(action)) {
            // Serializes with Gson what BulletinStore.queryAllBulletins returns for the session's
            // current house id, and sends that JSON string as an OK result.
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, new Gson().toJson(BulletinStore.queryAllBulletins(ResidentSession.getInstance().getHouseId()))));
        } else if ("getRequestArgs".equals(action)) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, new Gson().toJson(new RequestArgs())));
            return true;
        } else if ("toView".equals(action)) {
            // toView expects the target kind at index 0 and that target's JSON object, as a
            // string, at index 1.
            String type = args.getString(0);
            String data = args.getString(1);

            Gson gson = new Gson();
            // An unrecognized kind does nothing, yet the branch still returns true.
            switch (type) {
                case "brower":
                    // Gson fills BrowerBean by matching the JSON keys linkUrl and name to its
                    // fields.
                    BrowerBean browerBean = gson.fromJson(data, BrowerBean.class);
                    Log2.debug("view--go to brower ,name : " + browerBean.name + " url : " + browerBean.linkUrl);
                    IntentUtils.openBrowser(cordova.getActivity(), browerBean.linkUrl, browerBean.name);
                    break;
                case "butlerView":
                    ModuleGroupBean moduleGroupBean = JsonParser.fromJson(data, ModuleGroupBean.class);
                    Log2.debug("view--go to butlerView : " + moduleGroupBean.getName());
                    // The sn values "1001" and "1003" open native screens only when
                    // getCustomVendor() is 1. Otherwise they fall through to the generic handling
                    // below.
                    if ("1001".equals(moduleGroupBean.getSn()) && ResidentSession.getInstance().getCustomVendor() == 1) {
                        //物业通知
                        jumpToBulletin(cordova.getActivity());
                        return true;
                    } else if ("1003".equals(moduleGroupBean.getSn()) && ResidentSession.getInstance().getCustomVendor() == 1) {
                        //报修、投诉、建议
                        jumpToRepair(cordova.getActivity());
                        return true;
                    }
                    // When no native screen was chosen, a module whose url is non-null and
                    // non-empty opens in the browser; otherwise its sn and name go to
                    // handleServiceAction. For example, sn "1001" with getCustomVendor() 0 and an
                    // empty url ends in handleServiceAction.
                    if (!TextUtils.isEmpty(moduleGroupBean.getUrl())) {
                        IntentUtils.openBrowser(cordova.getActivity(), moduleGroupBean.getUrl(), moduleGroupBean.getName());
                    } else {
                        IntentUtils.handleServiceAction(cordova.getActivity(), moduleGroupBean.getSn(), moduleGroupBean.getName());
                    }
                    break;
                case "adlink":
                    AdvertisementBean advertisementBean = gson.fromJson(data, AdvertisementBean.class);
                    Log2.debug("view--go to brower ,  url : " + advertisementBean.getAdLinkUrl());
                    IntentUtils.openBrowser(cordova.getActivity(), advertisementBean.getAdLinkUrl(), advertisementBean.getName());
                    break;
                default:
                    break;
            }
            return true;
        } else if ("newView".equals(action)) {
            Log.d(TAG, "excuteActions: newView " + args.getString(0));

            // Each newView starts a fresh CordovaActivity rather than reusing the current one,
            // with the page string from index 0 as its extra.
            Intent intent = new Intent(cordova.getActivity(), CordovaActivity.class);
            intent.putExtra(INTENT_NEW_PAGE, args.getString(0));
            IntentUtils.startActivity(cordova.getActivity(), intent);

            return true;
        } else if ("finishView".equals(action)) {
            // "goDestop" finishes the screen when it is a CordovaActivity; otherwise it launches
            // the home screen, which backgrounds the app without finishing anything. Any other
            // value finishes only a CordovaActivity and does nothing elsewhere.
            if (args.getString(0).equals("goDestop")) {
                if (cordova.getActivity() instanceof CordovaActivity) {
                    cordova.getActivity().finish();
                } else {
                    // android 模拟点击home键实现
                    Intent home = new Intent(Intent.ACTION_MAIN);
                    home.addCategory(Intent.CATEGORY_HOME);
                    cordova.getActivity().startActivity(home);
                }
            } else if (cordova.getActivity() instanceof CordovaActivity) {
                cordova.getActivity().finish();
            }
            return true;
        } else if ("authFail".equals(action)) {
            // Posts an AuthFailEvent with an empty string on EventBus2; this branch itself does
            // nothing else.
            EventBus2.getInstance().post(new AuthFailEvent(""));
            return true;
        } else if ("hidingLoading".equals(action)) {
            // The success callback is sent before the loading view is hidden, and the hide itself
            // happens later on the UI thread after setLoadingVisible's delay.
            callbackContext.success();
            setLoadingVisible(View.INVISIBLE);
        } else if ("share".equals(action)) {

            String type = args.getString(0);
            // share needs six entries: channel at 0, title at 2, slogan at 3, cover image URL at 4
            // and page URL at 5. With fewer entries the action reports unhandled.
            if (args.length() < 6) {
                return false;
            }
            String title = "";
            String slogan = "";
            String coverUrl = "";
            String webpageUrl;
            args.getString(1);
            title = args.getString(2);
            slogan = args.getString(3);

            coverUrl = args.getString(4);
            webpageUrl = args.getString(5);

            // Channels are matched by exact lowercase names. message and clipboard take no cover
            // image, and an unknown channel does nothing but still returns true.
            switch (type) {
                case "wechat":
                    ShareHelper.shareWechat(cordova.getActivity(), title, slogan,
                            webpageUrl, coverUrl);
                    break;
                case "moment":
                    ShareHelper.shareMoment(cordova.getActivity(), title, slogan,
                            webpageUrl, coverUrl);
                    break;
                case "qq":
                    // The QQ listener calls cordova.getActivity() when each callback fires and
                    // shows a success, error or cancel toast; errors are also logged with their
                    // message.
                    ShareHelper.shareQq(cordova.getActivity(), title, slogan,
                            webpageUrl, coverUrl, new IUiListener() {
                                @Override
                                public void onComplete(Object o) {
                                    ToastUtil.showResId(cordova.getActivity(), R.string.discovery_invitation_errcode_success);
                                }

                                @Override
                                public void onError(UiError uiError) {
                                    Log2.error(uiError.errorMessage);
                                    ToastUtil.showResId(cordova.getActivity(), R.string.discovery_invitation_errcode_unknown);
                                }

                                @Override
                                public void onCancel() {
                                    ToastUtil.showResId(cordova.getActivity(), R.string.discovery_invitation_errcode_cancel);
                                }
                            });
                    break;
                case "message":
                    ShareHelper.shareSms(cordova.getActivity(), title, slogan, webpageUrl);
                    break;
                case "clipboard":
                    ShareHelper.shareClipboard(cordova.getActivity(), title, slogan, webpageUrl);
                    break;
                default:
                    break;
            }
            return true;
        } else if ("shareGoods".equals(action)) {
            String type = args.getString(0);
            // shareGoods needs five entries: channel at 0, goods id at 1, name at 2, slogan at 3
            // and cover at 4. The link is built from the id rather than passed in.
            if (args.length() < 5) {
                return false;
            }
            String id = "";
            String goodsName = "";
            String goodsSlogan = "";
            String goodsCover = "";
            String url = "";
            id = args.getString(1);
            goodsName = args.getString(2);

            goodsSlogan = args.getString(3);
            goodsCover = args.getString(4);

            // The share link is the share_url string resource formatted with the goods id.
            url = String.format(cordova.getActivity().getString(com.example.xsyres.R.string.share_url),
                    id);

            AppConfigBean.Share share = AppConfig2.getShareConfig();
            // When the share config has a webmall domain, everything before the first "?" in the
            // link is swapped for it, so "X/goods?id=42" with domain "Y" becomes "Y?id=42". The
            // link must contain "?", since otherwise substring(0, -1) throws. replace swaps every
            // occurrence of that prefix.
            if (share != null && !StringUtils.isEmpty(share.getWebmallDomain())) {
                String domain = url.substring(0, url.indexOf("?"));
                if (!StringUtils.isEmpty(domain)) {
                    url = url.replace(domain, share.getWebmallDomain());
                }
            }

            switch (type) {
                case "wechat":
                    ShareHelper.shareWechat(cordova.getActivity(), goodsName, goodsSlogan,
                            url, goodsCover);
                    break;
                case "moment":
                    ShareHelper.shareMoment(cordova.getActivity(), goodsName, goodsSlogan,
                            url, goodsCover);
                    break;
                case "qq":
                    ShareHelper.shareQq(cordova.getActivity(), goodsName, goodsSlogan,
                            url, goodsCover, new IUiListener() {
                                @Override
                                public void onComplete(Object o) {
                                    ToastUtil.showResId(cordova.getActivity(), R.string.discovery_invitation_errcode_success);
                                }

                                @Override
                                public void onError(UiError uiError) {
                                    Log2.error(uiError.errorMessage);
                                    ToastUtil.showResId(cordova.getActivity(), R.string.discovery_invitation_errcode_unknown);
                                }

                                @Override
                                public void onCancel() {
                                    ToastUtil.showResId(cordova.getActivity(), R.string.discovery_invitation_errcode_cancel);
                                }
                            });
                    break;
                case "message":
                    ShareHelper.shareSms(cordova.getActivity(), goodsName, goodsSlogan, url);
                    break;
                case "clipboard":
                    ShareHelper.shareClipboard(cordova.getActivity(), goodsName, goodsSlogan, url);
                    break;
                default:
                    break;
            }
            return true;
        }
        return false;
    }

    /**
     * Needs a current house; without one it only shows the house_not_exist toast. Hyphens are
     * stripped from the construction id, so "ab-12" is sent as "ab12". The same number 2054 goes
     * to showLoading and to the posted BulletinUrlEvent request. Nothing opens here directly.
     */
    private void jumpToBulletin(Context context) {
        if (ResidentSession.getInstance().getHouse() != null) {
            String constructionId = ResidentSession.getInstance().getHouse().getConstruction().getId()
                    .replace("-", "");
            String phone = ResidentSession.getInstance().getPhoneNumber();
            ActionTracker.showLoading(context, 2054);

            EventBus2.getInstance().post(
                    BulletinUrlEvent.createRequest(2054L, constructionId, phone));
        } else {
            ToastUtil.showResId(context, R.string.house_not_exist);
        }
    }

    /**
     * Same flow as jumpToBulletin, with 27 for both the loading call and the RepairListUrlEvent
     * request.
     */
    private void jumpToRepair(Context context) {
        if (ResidentSession.getInstance().getHouse() != null) {
            String constructionId = ResidentSession.getInstance().getHouse().getConstruction().getId()
                    .replace("-", "");
            String phone = ResidentSession.getInstance().getPhoneNumber();
            ActionTracker.showLoading(context, 27);

            EventBus2.getInstance().post(
                    RepairListUrlEvent.createRequest(27L, constructionId, phone));
        } else {
            ToastUtil.showResId(context, R.string.house_not_exist);
        }
    }

    /**
     * Static, so one loading view is shared by every ViewPlugin instance; while it is null,
     * setLoadingVisible changes nothing.
     */
    private static View loading;

    /**
     * Work is posted to the UI thread. View.VISIBLE applies at once, and any other value applies
     * 600 ms later through the view's postDelayed. A show issued inside that pause is overridden
     * when the delayed hide fires.
     */
    public void setLoadingVisible(final int i) {
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loading != null) {
                    if (i == View.VISIBLE) {
                        loading.setVisibility(i);
                    } else {
                        loading.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loading.setVisibility(i);
                            }
                        }, 600);
                    }

                }
            }
        });
    }

    @Override
    public Object onMessage(String id, Object data) {
        return super.onMessage(id, data);
    }

    class BrowerBean {
        String linkUrl;
        String name;
    }

}
