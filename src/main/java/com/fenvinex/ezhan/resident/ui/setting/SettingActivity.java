/*
 * Runs the settings screen. It shows the cache size, VoIP account state, bound third-party
 * accounts, push switch and version, and turns taps into requests posted on EventBus2. Each
 * request carries a numeric event id, and the matching @Subscribe handler filters replies by that
 * id, hides the loading indicator tracked under the same id and updates the views. Several flows
 * chain through the bus: logout first releases the push token (id 4) and then posts the account
 * logout, and a third-party bind or unbind ends with an automatic login (id 2) whose reply
 * refreshes the bound-account labels. The activity is also the callback for the share-login result
 * and for the unbind confirmation dialogs.
 */
package com.fenvinex.ezhan.resident.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.cynonex.o2o.db.resident.ThirdPartyInfo;
import com.cynonex.o2o.resident.event.resident.APKUpdateEvent;
import com.cynonex.o2o.resident.event.resident.AccountLoginEvent;
import com.cynonex.o2o.resident.event.resident.AccountLogoutEvent;
import com.cynonex.o2o.resident.event.resident.AccountThirdPartBindEvent;
import com.cynonex.o2o.resident.event.resident.AccountThirdPartLoginEvent;
import com.cynonex.o2o.resident.event.resident.MonitorViopInfoEvent;
import com.cynonex.o2o.resident.event.resident.PushTokenEvent;
import com.cynonex.o2o.resident.event.resident.SettingClearCacheEvent;
import com.cynonex.o2o.resident.event.resident.VoipAccountStateEvent;
import com.cynonex.o2o.resident.event.resident.bean.VersionBean;
import com.cynonex.voip.sdk.EVVoipAccount;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.account.PwdUpdateActivity;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;
import com.fenvinex.ezhan.resident.ui.dialog.ConfirmDialog;
import com.kyleduo.switchbutton.SwitchButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiEvent;
import unnamed.ActionTracker;
import unnamed.AppConfig2;
import unnamed.VoipCallManager;
import unnamed.DialogCallback;
import unnamed.DeviceIdProvider;
import unnamed.DialogFactory;
import unnamed.DownloadPaths;
import unnamed.ErrorMessageUtil;
import unnamed.EventBus2;
import unnamed.PushManager;
import unnamed.FileSizeUtils;
import unnamed.IntentUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.ResidentSession;
import unnamed.ShareLoginHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ThirdPartyInfoRepository;
import unnamed.ToastUtil;
import unnamed.RunningRequests;

public class SettingActivity extends BaseTopbarActivity implements ShareLoginHelper.LoginCallback,DialogCallback {

    @Bind(R.id.cacheSize)
    TextView mTViewCache;
    @Bind(R.id.cynonexState)
    TextView mTViewCynonexState;
    @Bind(R.id.bind_qq_name)
    TextView mTViewBindQQ;
    @Bind(R.id.bind_wechat_name)
    TextView mTViewBindWechat;
    @Bind(R.id.addrAddActSwitchDef)
    SwitchButton mSwithBtnPush;
    @Bind(R.id.settingActTViewVersion)
    TextView mTViewVersion;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public void initContentView() {
        super.initContentView();
        // Adds the settings layout after the parent has set up its own content view.
        addContentLayout(R.layout.setting_activity);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.settingAct_title);
        refreshCacheSize();
        // The stored state is applied with setCheckedImmediately before any listener is attached,
        // so showing it on open does not fire a register or unregister request.
        mSwithBtnPush.setCheckedImmediately(PushManager.getInstance().isPushEnabled());
        checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // only one push register/unregister request may run at a time
                if (RunningRequests.getInstance().findRequest(2306L) == null && RunningRequests.getInstance().findRequest(2307L) == null) {
                    // Enabling only starts registration here. The switch is confirmed later by
                    // pushTokenEvent, which sets it without firing this listener again.
                    showLoading();
                    if (isChecked) {
                        PushManager.getInstance().registerPush(getApplicationContext());
                    } else {
                        PushManager.getInstance().unregisterPush(getApplicationContext());
                        // Unregistering is followed by a push-token logout request with id 2307,
                        // and pushTokenEvent matches that id to report the outcome.
                        EventBus2.getInstance().post(PushTokenEvent.createLoginOutRequest(2307L));
                    }
                } else {
                    ToastUtil.showResId(SettingActivity.this, R.string.push_too_often);
                    // setCheckedNoEvent puts the switch back to where it was before this toggle,
                    // without re-entering this listener, while the earlier request is still
                    // running.
                    mSwithBtnPush.setCheckedNoEvent(!isChecked);
                }
            }
        };

        mSwithBtnPush.setOnCheckedChangeListener(checkedChangeListener);
        mTViewVersion.setText(DeviceIdProvider.getVersionName(this));
        // The VoIP state is read once here; later changes arrive through voipAccountStateEvent.
        mTViewCynonexState.setText(getCynonexStateTextRes(VoipCallManager.getInstance().getVoipAccountState()));
        updateThirdPartyInfo();
    }

    /**
     * Sets each bound-account label from the session: the nickname when the session holds info for
     * that platform, otherwise the not-bound text. It runs when the screen opens and again after
     * the automatic login that follows a bind or unbind.
     */
    private void updateThirdPartyInfo() {
        ThirdPartyInfo thirdPartyQQinfo = ResidentSession.getInstance().getThirdPartyQQInfo();
        ThirdPartyInfo thirdPartyWechatinfo = ResidentSession.getInstance().getThirdPartyWechatInfo();
        if (thirdPartyQQinfo != null) {
            mTViewBindQQ.setText(thirdPartyQQinfo.getNickName());
        } else {
            mTViewBindQQ.setText(R.string.settingAct_thirdparty_no_bind);
        }
        if (thirdPartyWechatinfo != null) {
            mTViewBindWechat.setText(thirdPartyWechatinfo.getNickName());
        } else {
            mTViewBindWechat.setText(R.string.settingAct_thirdparty_no_bind);
        }
    }

    /**
     * Maps a VoIP account state to a string resource. Null and NONE give the none text, ONLINE
     * gives success and LOGINPROCESS gives in-progress. OFFLINE or any other value gives the error
     * text. For example, LOGINPROCESS returns settingAct_cynonex_state_process.
     */
    private int getCynonexStateTextRes(EVVoipAccount.AccountState state) {
        int stringRes = R.string.settingAct_cynonex_state_none;
        if (state != null) {
            if (state == EVVoipAccount.AccountState.ONLINE) {
                stringRes = R.string.settingAct_cynonex_state_success;
            } else if (state == EVVoipAccount.AccountState.LOGINPROCESS) {
                stringRes = R.string.settingAct_cynonex_state_process;
            } else if (state == EVVoipAccount.AccountState.OFFLINE) {
                stringRes = R.string.settingAct_cynonex_state_error;
            } else if (state == EVVoipAccount.AccountState.NONE) {
                stringRes = R.string.settingAct_cynonex_state_none;
            } else {
                stringRes = R.string.settingAct_cynonex_state_error;
            }
        }
        return stringRes;
    }

    private void refreshCacheSize() {
        String cache = calculateCacheSize();
        mTViewCache.setText(cache);
    }

    /**
     * Adds up the byte sizes of the image-loader disk cache, the sound download directory and the
     * www folder under the app's files directory, then formats the total. If a size lookup throws,
     * the sizes already read are kept and the rest count as zero. For example, a failure on the
     * sound directory still reports the picture size on its own.
     */
    private String calculateCacheSize() {
        File pictureDirectory = ImageLoader.getInstance().getDiskCache().getDirectory();
        File soundDirectory = new File(DownloadPaths.getSoundDirectory());
        File web = new File(getFilesDir().getAbsolutePath() + "/www");
        long pictureLength = 0;
        long soundLength = 0;
        long webLength = 0;
        try {
            pictureLength = FileSizeUtils.getDirectorySize(pictureDirectory);
            soundLength = FileSizeUtils.getDirectorySize(soundDirectory);
            webLength = FileSizeUtils.getDirectorySize(web);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return FileSizeUtils.formatSize(pictureLength + soundLength + webLength);
    }

    @Subscribe
    public void clearCacheEvent(SettingClearCacheEvent event) {
        // Only replies to the clear request posted with id 1025 are handled. The size is read
        // again only on success, so a failed clear leaves the old figure on screen.
        if (event.getEventId() == 1025L) {
            ActionTracker.hideLoading(1025);
            if (event.isSuccess()) {
                refreshCacheSize();
            }
        }
    }

    @Subscribe
    public void loginCynonex(MonitorViopInfoEvent event) {
    }

    @Subscribe
    public void voipAccountStateEvent(VoipAccountStateEvent voipAccountStateEvent) {
        // Maps the event's own State enum rather than the account state used by
        // getCynonexStateTextRes. A state other than the four listed leaves the label unchanged.
        if (voipAccountStateEvent.getState() == VoipAccountStateEvent.State.NONE) {
            mTViewCynonexState.setText(getString(R.string.settingAct_cynonex_state_none));
        } else if (voipAccountStateEvent.getState() == VoipAccountStateEvent.State.OFFLINE) {
            mTViewCynonexState.setText(getString(R.string.settingAct_cynonex_state_error));
        } else if (voipAccountStateEvent.getState() == VoipAccountStateEvent.State.ONLINE) {
            mTViewCynonexState.setText(R.string.settingAct_cynonex_state_success);
        } else if (voipAccountStateEvent.getState() == VoipAccountStateEvent.State.PROCESS) {
            mTViewCynonexState.setText(getString(R.string.settingAct_cynonex_state_process));
        }
    }

    @Subscribe
    public void pushTokenEvent(PushTokenEvent event) {
        // Loading is hidden for every push-token reply, before its id is checked.
        hideLoading();
        if (event.getEventId() == 4L) {
            // push token released during logout, continue with the account logout
            EventBus2.getInstance().post(AccountLogoutEvent.create(4L));
        } else if (event.getEventId() == 2307L) {
            // The result counts as success only when the event succeeded and carries a successful
            // response. Anything else is treated as a failed unregister and the switch is set back
            // on.
            if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
                mSwithBtnPush.setCheckedNoEvent(false);
                ToastUtil.showResId(this, R.string.push_logout_succuss);
            } else {
                mSwithBtnPush.setCheckedNoEvent(true);
                ErrorMessageUtil.showResultError(this, event, R.string.push_logout_error);
            }
        } else if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            mSwithBtnPush.setCheckedNoEvent(true);
            ToastUtil.showResId(this, R.string.push_register_succuss);
        } else {
            mSwithBtnPush.setCheckedNoEvent(false);
            ErrorMessageUtil.showResultError(this, event, R.string.push_register_error);
        }
    }

    @Subscribe
    public void checkApkUpdate(APKUpdateEvent event) {
        // Hides the loading shown under 1539 by checkApkUpdate(). The VersionBean from a
        // successful response is passed to IntentUtils.openApkUpdate.
        ActionTracker.hideLoading(1539);
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            VersionBean info = event.response().getResult();
            IntentUtils.openApkUpdate(this, info);
        } else {
            ErrorMessageUtil.showResultError(this, event, R.string.settingAct_check_apk_version_error);
        }
    }

    @OnClick(R.id.settingActLayoutCynonexState)
    public void initCynoNex(){
        // Posts a VoIP info request with id 54 only when not logged in; a tap while already logged
        // in does nothing.
        if (!VoipCallManager.getInstance().isVoipLoggedIn()) {
            EventBus2.getInstance().post(MonitorViopInfoEvent.createRequest(54L));
        }
    }

    @OnClick(R.id.settingActLayoutPrivacy)
    public void privacy() {
        IntentUtils.openBrowser(this, "https://privacy.example/privacy-policy/resident.html", "用户协议与隐私政策");
    }

    @OnClick(R.id.settingActLayoutVersion)
    public void checkApkUpdate() {
        // While EventBus2 still holds an event under id 1541, only the apk_downing toast is shown
        // and no new check is posted.
        ApiEvent event = EventBus2.getInstance().getEvent(1541L);
        if (event != null) {
            ToastUtil.showResId(this, R.string.apk_downing);
        } else {
            ActionTracker.showLoading(this, 1539);
            // Sends the current version code with the request. The reply arrives in the
            // checkApkUpdate(APKUpdateEvent) overload.
            EventBus2.getInstance().post(APKUpdateEvent.createRequest(1539L, DeviceIdProvider.getVersionCode(this)));
        }
    }

    @OnClick(R.id.settingActLayouShortCut)
    public void createShortCut() {
        IntentUtils.addUnlockShortcut(this, "unclock");
    }

    @OnClick(R.id.settingActLayoutUpdatePwd)
    public void updatePwd() {
        Intent intent = new Intent(SettingActivity.this, PwdUpdateActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.settingActLayoutAbout)
    public void about() {
        Intent intent = new Intent(SettingActivity.this, AbountActivity.class);
        startActivity(intent);
    }

    /**
     * Created by clear() on first use and kept afterwards, so repeated taps reuse one dialog and
     * one callback.
     */
    ConfirmDialog clearDialog;
    private DialogCallback clearCallback;

    @OnClick(R.id.settingActLayoutClear)
    public void clear() {
        if (clearDialog == null) {
            clearDialog = DialogFactory.createConfirmDialog(this, getString(R.string.settingAct_clear_msg), null);
        }
        if (clearCallback == null) {
            clearCallback = new DialogCallback() {
                @Override
                public void onConfirm(Object tag, Object data) {
                    // Loading is tracked under 1025 on the application context, and
                    // clearCacheEvent hides it when the reply with that id arrives.
                    ActionTracker.showLoading(getApplication(), 1025);
                    File pictureDirectory = ImageLoader.getInstance().getDiskCache().getDirectory();
                    File soundDirectory = new File(DownloadPaths.getSoundDirectory());
                    // Three directories are sent for deletion: the image cache, the sound
                    // directory and the sound-once directory, which is resolved from the
                    // application.
                    File soundDirectoryOnce = new File(DownloadPaths.getSoundOnceDirectory(getApplication()));
                    List<String> filePathList = new ArrayList<>();
                    filePathList.add(pictureDirectory.getAbsolutePath());
                    filePathList.add(soundDirectory.getAbsolutePath());
                    filePathList.add(soundDirectoryOnce.getAbsolutePath());
                    EventBus2.getInstance().post(SettingClearCacheEvent.create(1025L, filePathList));
                    clearDialog.dismiss();
                }

                @Override
                public void onCancel(Object tag) {

                }
            };
        }
        clearDialog.setCallback(clearCallback);
        clearDialog.show();
    }

    @OnClick(R.id.accountInfoActBtnLoginOut)
    public void loginOut() {
        // A new confirm dialog is built on each tap. Confirming starts the two-step logout.
        final ConfirmDialog dialog = DialogFactory.createConfirmDialog(this, getString(R.string.accountInfoAct_login_out_hint), null);
        dialog.setCallback(new DialogCallback() {
            @Override
            public void onConfirm(Object tag, Object data) {
                dialog.dismiss();
                ActionTracker.showLoading(SettingActivity.this, 4);
                // Logout starts by releasing the push token under id 4. pushTokenEvent then posts
                // AccountLogoutEvent with the same id, and loginOutEvent finishes the activity on
                // success.
                EventBus2.getInstance().post(PushTokenEvent.createLoginOutRequest(4L));
            }

            @Override
            public void onCancel(Object tag) {
            }
        });
        dialog.show();
    }

    @OnClick({R.id.settingActLayoutBindQQ, R.id.settingActLayoutBindWechat})
    public void thirdpartyBind(View view) {
        // A bound platform opens an unbind confirmation whose tag is the platform name, and
        // onConfirm switches on that tag. An unbound platform starts the share login, whose result
        // comes back to onLoginResult.
        switch (view.getId()) {
            case R.id.settingActLayoutBindQQ: {
                if (ResidentSession.getInstance().getThirdPartyQQInfo() != null) {
                    ConfirmDialog qq = ConfirmDialog.create(this, getString(R.string.settingAct_thirdparty_unbind_confirm), "QQ");
                    qq.setCallback(this);
                    qq.show();
                } else {
                    ShareLoginHelper.login(this, "QQ", this);
                }
            }
            break;
            case R.id.settingActLayoutBindWechat: {
                if (ResidentSession.getInstance().getThirdPartyWechatInfo() != null) {
                    ConfirmDialog wechat = ConfirmDialog.create(this, getString(R.string.settingAct_thirdparty_unbind_confirm), "Wechat");
                    wechat.setCallback(this);
                    wechat.show();
                } else {
                    ShareLoginHelper.login(this, "Wechat", this);
                }
            }
            break;
        }
    }

    @Override
    public boolean onLoginResult(String platformName, HashMap<String, Object> res) {
        ActionTracker.showLoading(this, 22);
        Platform platform = ShareSDK.getPlatform(platformName);
        PlatformDb db = platform.getDb();
        switch (platformName) {
            case "QQ":
                AppConfig2.getShareConfig().getQqShare();
                EventBus2.getInstance().post(AccountThirdPartLoginEvent.createQQLogin(22L, new AccountThirdPartLoginEvent.QQLoginRequest("1003", db.getUserId(), null, db.getUserName(), db.getUserIcon(), ResidentSession.getInstance().getAccountId())));
            break;
            case "Wechat":
                final String unionidWechat = (String) res.get("unionid");
                final String openidWechat = (String) res.get("openid");
                AppConfig2.getShareConfig().getQqShare();
                EventBus2.getInstance().post(AccountThirdPartLoginEvent.createWechatLogin(22L, new
                        AccountThirdPartLoginEvent.WechatLoginRequest("1003", unionidWechat, openidWechat, db.getUserName(), db.getUserIcon(), null, null, null, ResidentSession.getInstance().getAccountId())));
                break;
            default:
                break;
        }
        return false;
    }

    @Subscribe
    public void accountThirdLoginEvent(AccountThirdPartLoginEvent event) {
        // After a successful bind, an automatic login is posted under id 2, and
        // autoAccountLoginEvent refreshes the labels when its reply arrives.
        if (event.getEventId() == 22L) {
            ActionTracker.hideLoading(22);
            if (event.isSuccess()) {
                if (event.response().isSuccess()) {
                    ActionTracker.showLoading(this, 2);
                    EventBus2.getInstance().post(AccountLoginEvent.createAutoLogin(2L));
                } else {
                    ErrorMessageUtil.showResultError(this, event, R.string.login_auth_bind_error);
                }
            } else {
                ErrorMessageUtil.showResultError(this, event, R.string.login_auth_bind_error);
            }
        }
    }

    @Subscribe
    public void accountThirdUnBindEvent(AccountThirdPartBindEvent event) {
        // On a successful unbind, that platform's ThirdPartyInfo from the session is passed to
        // ThirdPartyInfoRepository.deleteInfo. Then the automatic login under id 2 is posted, and
        // its reply refreshes the labels.
        if (event.getEventId() == 32L) {
            ActionTracker.hideLoading(32);
            if (event.isSuccess() && event.response().isSuccess()) {
                switch (event.getPlatform()) {
                    case "QQ":
                        ThirdPartyInfoRepository.deleteInfo(ResidentSession.getInstance().getThirdPartyQQInfo());
                        ActionTracker.showLoading(this, 2);
                        EventBus2.getInstance().post(AccountLoginEvent.createAutoLogin(2L));
                        break;
                    case "Wechat":
                        ThirdPartyInfoRepository.deleteInfo(ResidentSession.getInstance().getThirdPartyWechatInfo());
                        ActionTracker.showLoading(this, 2);
                        EventBus2.getInstance().post(AccountLoginEvent.createAutoLogin(2L));
                        break;
                }
            } else {
                ToastUtil.showResId(this, R.string.settingAct_unbind_fail);
            }
        }
    }

    @Subscribe
    public void autoAccountLoginEvent(AccountLoginEvent event) {
        if (event.getEventId() == 2L) {
            ActionTracker.hideLoading(2);
            // The label refresh is posted to a new Handler, so it runs on a later pass of this
            // thread's message loop, after the current event delivery returns.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    updateThirdPartyInfo();
                }
            });
        }
    }

    @Subscribe
    public void loginOutEvent(AccountLogoutEvent event) {
        if (event.getEventId() == 4L) {
            ActionTracker.hideLoading(4);
            if (event.isSuccess()) {
                // On success the login screen opens and this activity finishes. On failure the
                // user stays here and sees an error message.
                IntentUtils.startLogin(this);
                finish();
            } else {
                ErrorMessageUtil.showResultError(this, event, R.string.loginOut_error);
            }
        }
    }

    @Override
    public void onConfirm(Object tag, Object data) {
        // The tag is the platform string given to ConfirmDialog.create in thirdpartyBind. The
        // matching session info supplies the union id, open id and phone number for the unbind
        // request with id 32, which accountThirdUnBindEvent handles.
        switch (tag.toString()) {
            case "QQ":
                ThirdPartyInfo thirdPartyQQinfo = ResidentSession.getInstance().getThirdPartyQQInfo();
                EventBus2.getInstance().post(AccountThirdPartBindEvent.createUnbindQQ(32L, thirdPartyQQinfo.getUnionId(), thirdPartyQQinfo.getOpenId(), thirdPartyQQinfo.getPhonenum()));
                ActionTracker.showLoading(this, 32);
                break;
            case "Wechat":
                ThirdPartyInfo thirdPartyWechatinfo = ResidentSession.getInstance().getThirdPartyWechatInfo();
                EventBus2.getInstance().post(AccountThirdPartBindEvent.createUnbindWechat(32L, thirdPartyWechatinfo.getUnionId(), thirdPartyWechatinfo.getOpenId(), thirdPartyWechatinfo.getPhonenum()));
                ActionTracker.showLoading(this, 32);
                break;
        }
    }


    @Override
    public void onCancel(Object tag) {
    }
}
