/*
 * Runs third-party login through ShareSDK for a named platform and delivers the user info to a
 * callback on the main thread. login initializes the SDK once, registering QQ and Wechat
 * credentials from AppConfig2, then builds a LoginSession, clears any stored account and calls
 * authorize. The session's listener turns SDK results into Messages for its main-looper Handler.
 * handleMessage toasts failures and cancels and passes successes to the callback.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.MobApplication;
import com.mob.MobSDK;

import java.util.HashMap;

public class ShareLoginHelper {
    /**
     * Set true at the end of initShareSdk, so later logins skip setup.
     */
    public static Boolean sdkInitialized = false;

    public static interface LoginCallback {
        /**
         * Receives the platform name and the SDK's user-info map on the main thread; handleMessage
         * does not read the boolean it returns.
         */
        boolean onLoginResult(String platform, HashMap<String, Object> res);
    }

    public static LoginSession login(Context context, String platform, LoginCallback onLoginListener) {
        if (!sdkInitialized) {
            initShareSdk(context);
        }
        LoginSession loginApi = null;
        loginApi = new LoginSession();
        loginApi.setPlatformName(platform);
        loginApi.setLoginCallback(onLoginListener);
        // Dropping the stored account first makes each login go through a fresh authorization
        // instead of reusing a cached one.
        ShareLoginHelper.removeAccount(platform);
        loginApi.authorize(context);

        return loginApi;
    }

    private static void initShareSdk(Context context) {
        // Both configure methods read AppConfig2.getShareConfig() and its QQ or Wechat sub-config,
        // which must be non-null by the first login.
        MobSDK.init(context.getApplicationContext());
        configureQq();
        configureWechat();
        sdkInitialized = true;
    }

    private static void configureWechat() {
        HashMap<String, Object> platInfo = new HashMap<String, Object>();
        platInfo.put("Id", "1");
        platInfo.put("SortId", "1");
        platInfo.put("AppId", AppConfig2.getShareConfig().getWxShare().getAppId());
        platInfo.put("AppSecret", AppConfig2.getShareConfig().getWxShare().getAppSecret());
        platInfo.put("BypassApproval", "false");
        platInfo.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(Wechat.NAME, platInfo);
    }

    private static void configureQq() {
        HashMap<String, Object> platInfo = new HashMap<String, Object>();
        platInfo.put("Id", "4");
        platInfo.put("SortId", "4");
        platInfo.put("AppId", AppConfig2.getShareConfig().getQqShare().getAppId());
        platInfo.put("AppKey", AppConfig2.getShareConfig().getQqShare().getAppKey());
        platInfo.put("ShareByAppClient", "true");
        platInfo.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(QQ.NAME, platInfo);
    }

    public static void removeAccount(String platformName) {
        Platform plat = ShareSDK.getPlatform(platformName);
        if (plat != null) {
            plat.removeAccount(true);
        }
    }

    public static class LoginSession implements Handler.Callback {
        private Context appContext;
        private String platformName;
        private Handler handler;
        private LoginCallback loginCallback;

        public LoginSession() {
            // The Handler is bound to the main looper, so handleMessage, its toasts and the login
            // callback run on the main thread whichever thread the SDK reports from.
            handler = new Handler(Looper.getMainLooper(), this);
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }

        public void setLoginCallback(LoginCallback login) {
            loginCallback = login;
        }

        public void authorize(Context context) {
            // The application context is kept for the toasts shown later in handleMessage.
            appContext = context.getApplicationContext();
            if (platformName != null) {
                if (!(context instanceof MobApplication)) {
                    MobSDK.init(context.getApplicationContext());
                }
                final Platform plat = ShareSDK.getPlatform(platformName);
                // With an unknown platform name the method returns quietly and the callback is
                // never invoked; a null platformName likewise does nothing.
                if (plat == null) {
                    return;
                }
                plat.SSOSetting(false);
                plat.setPlatformActionListener(new PlatformActionListener() {
                    public void onComplete(Platform plat, int action, final HashMap<String, Object> res) {
                        // Only action 8 is forwarded. Success posts what 3 with the platform name
                        // and result map packed into an Object array.
                        if (action == 8) {
                            Message msg = new Message();
                            msg.what = 3;
                            msg.arg2 = action;
                            msg.obj = new Object[]{plat.getName(), res};
                            handler.sendMessage(msg);
                        }
                    }

                    public void onError(Platform plat, int action, final Throwable t) {
                        // For action 8, failures post what 2 carrying the throwable. The stack
                        // trace is printed for every action.
                        if (action == 8) {
                            Message msg = new Message();
                            msg.what = 2;
                            msg.arg2 = action;
                            msg.obj = t;
                            handler.sendMessage(msg);
                        }
                        t.printStackTrace();
                    }

                    public void onCancel(Platform plat, int action) {
                        if (action == 8) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.arg2 = action;
                            msg.obj = plat;
                            handler.sendMessage(msg);
                        }
                    }
                });
                plat.showUser(null);
            }
        }

        //可以添加一些自定义的处理流程
        @Override
        public boolean handleMessage(Message msg) {
            // what 2 shows the throwable's message in a toast, 1 shows a fixed "canceled" toast,
            // and 3 unpacks the name and map for the callback. Other values are ignored.
            switch (msg.what) {
                case 2: { //失败
                    final Throwable t = (Throwable) msg.obj;
                    String err = "caught error: " + t.getMessage();
                    Toast.makeText(appContext, err, Toast.LENGTH_SHORT).show();
                    t.printStackTrace();
                }
                break;
                case 1: { //取消
                    Toast.makeText(appContext, "canceled", Toast.LENGTH_SHORT).show();
                }
                break;
                case 3: { //成功
                    //以下是用户信息
                    Object[] objs = (Object[]) msg.obj;
                    String plat = (String) objs[0];
                    HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
                    if (loginCallback != null) {
                        loginCallback.onLoginResult(plat, res);
                    }

                }
                break;
            }
            // Returning false lets the Handler's own handleMessage run afterwards, which does
            // nothing for a plain Handler.
            return false;
        }

    }
}
