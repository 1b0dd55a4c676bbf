/*
 * Runs the login screen: checks a phone number and password, posts an account login request on the
 * event bus and, on success, saves the credentials and posts an app config request that leads to
 * the main screen. The QQ and Wechat buttons post the same config request with a platform name;
 * when it returns with type 2, ShareLoginHelper runs the platform login and onLoginResult turns
 * its user data into a third-party login request, whose reply opens either the main screen or the
 * bind screen. Each request carries a fixed event id (3, 1537 or 22) that also keys its loading
 * indicator, and each @Subscribe handler ignores events with other ids.
 */
package com.fenvinex.ezhan.resident.ui.account;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.cynonex.o2o.resident.event.resident.AccountLoginEvent;
import com.cynonex.o2o.resident.event.resident.AccountThirdPartLoginEvent;
import com.cynonex.o2o.resident.event.resident.AppConfigEvent;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;
import com.fenvinex.ezhan.resident.ui.main.MainActivity;

import java.util.HashMap;

import unnamed.ActionTracker;
import unnamed.AppConfig2;
import unnamed.ErrorMessageUtil;
import unnamed.EventBus2;
import unnamed.AppPreferences;
import unnamed.ShareLoginHelper;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;

/**
 * Implements ShareLoginHelper.LoginCallback so startThirdPartLogin can pass this activity and get
 * onLoginResult back.
 */
public class LoginActivity extends BaseTopbarActivity implements ShareLoginHelper.LoginCallback {

  /**
   * Set by LoginActivity$$ViewBinder.bind and nulled by its unbind, so they are usable only
   * between the two.
   */
  @Bind(R.id.loginActETextAccount) EditText mETextAccount;
  @Bind(R.id.loginActETextPwd) EditText mETextPwd;
  @Bind(R.id.icon) ImageView mIViewIcon;

  @Override public void beforeInit(final Bundle savedInstanceState) {

  }

  @Override public int getLayoutResID() {
    return R.layout.base_topbar_gray_activity;
  }

  @Override public void initContentView() {
    super.initContentView();
    addContentLayout(R.layout.login_activity);
  }

  @Override public void afterInit(final Bundle savedInstanceState) {
    setTitleColor(getResources().getColor(R.color.topbar_title_text_color_light));
    setTitle(R.string.launcherAct_login);
    // The account is filled before the password because, once the binder's text watcher is on the
    // account field, any account change empties the password.
    mETextAccount.setText(AppPreferences.getInstance().getAccount());
    mETextPwd.setText(AppPreferences.getInstance().getPassword());
    hideBackButton();
    // Runtime permissions exist only from API 23; the request fires when any of four permissions
    // is missing, but then asks for all eight at once with request code 1.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (
        checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
          != PackageManager.PERMISSION_GRANTED
          ||
          checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
            != PackageManager.PERMISSION_GRANTED
          ||
          checkSelfPermission(Manifest.permission.DISABLE_KEYGUARD)
            != PackageManager.PERMISSION_GRANTED
          ||
          checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
          ) {
        requestPermissions(new String[] {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.DISABLE_KEYGUARD, Manifest.permission.CAMERA,
            Manifest.permission.WAKE_LOCK, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
          }, 1);
      }
    }
  }

  @OnClick(R.id.loginActBtnLogin) public void login() {
    // The fields are read again after validateInput, trimmed the same way, so the posted values
    // are the ones just checked; loading id 3 pairs with the hideLoading in accountLoginEvent.
    if (validateInput()) {
      String phone = mETextAccount.getText().toString().trim();
      String password = mETextPwd.getText().toString().trim();
      ActionTracker.showLoading(this, 3);
      EventBus2.getInstance().post(AccountLoginEvent.createLogin(3L, phone, password));
    }
  }

  @OnClick(R.id.loginActBtnRegister)
  public void register(){
    Intent intent = new Intent(this, RegisterActivity.class);
    startActivity(intent);

  }

  /**
   * Checks in order and stops at the first failure with one toast: empty phone, phone length
   * different from R.integer.phone_number_length, then empty password. Example: a phone one digit
   * short shows the phone error hint even when the password is blank.
   */
  private boolean validateInput() {
    boolean result = false;
    String phone = mETextAccount.getText().toString().trim();
    String password = mETextPwd.getText().toString().trim();
    if (StringUtils.isEmpty(phone)) {
      ToastUtil.showResId(this, R.string.loginAct_input_phone_null_hint);
    } else if (phone.length() != getResources().getInteger(R.integer.phone_number_length)) {
      ToastUtil.showResId(this, R.string.loginAct_input_phone_error_hint);
    } else if (StringUtils.isEmpty(password)) {
      ToastUtil.showResId(this, R.string.loginAct_input_password_null_hint);
    } else {
      result = true;
    }
    return result;
  }

  /**
   * Two checks guard success: event.isSuccess() and then response().isSuccess(); failing either
   * shows an error, and credentials are saved only when both pass.
   */
  @Subscribe public void accountLoginEvent(AccountLoginEvent event) {
    if (event.getEventId() == 3L) {
      ActionTracker.hideLoading(3);
      if (event.isSuccess()) {
        if (event.response().isSuccess()) {
          // The account comes from the sent request, but the password is reread from the field, so
          // an edit made while the request was pending is what gets stored.
          AppPreferences.getInstance().setAccount(event.request().getPhonenum());
          AppPreferences.getInstance().setPassword(mETextPwd.getText().toString().trim());
          ActionTracker.showLoading(this, 1537);
          // A successful login chains into an app config request under id 1537; appConfigEvent
          // chooses the next screen.
          EventBus2.getInstance().post(AppConfigEvent.createEvent(1537L));
        } else {
          // handleSysParamError gets the first chance; the general error toast appears only when
          // it returns false.
          if (!ErrorMessageUtil.handleSysParamError(this, event, R.string.loginAct_request_failed)) {
            ErrorMessageUtil.showResultErrorIgnoringSys(this, event, R.string.login_general_error);
          }
        }
      } else {
        ErrorMessageUtil.showResultErrorIgnoringSys(this, event, R.string.login_general_error);
      }
    }
  }

  /**
   * Reached from both the password login and the third-party buttons, since both post id 1537;
   * getType picks the follow-up: 1 opens the main screen, 2 starts the platform login named in the
   * event, and any other type only hides the loading.
   */
  @Subscribe public void appConfigEvent(AppConfigEvent event) {
    if (event.getEventId() == 1537L) {
      ActionTracker.hideLoading(1537);
      if (event.isSuccess()) {
        if (event.response() != null && event.response().isSuccess()) {
          if (event.getType() == 1) {
            navigateToMain();
          }
          if (event.getType() == 2) {
            startThirdPartLogin(event.getThirdPartPlatform());
          }
        } else {
          ErrorMessageUtil.showResultErrorIgnoringSys(this, event, R.string.login_general_error);
        }
      } else {
        ErrorMessageUtil.showResultErrorIgnoringSys(this, event, R.string.login_general_error);
      }
    }
  }

  public void navigateToMain() {
    Intent mainIntent = new Intent(this, MainActivity.class);
    startActivity(mainIntent);
    // Finishing drops the login screen, so going back from the main screen does not return here.
    this.finish();
  }

  @OnClick(R.id.loginActBtnForgetPwd)
  public void forgetPwd(){
    Intent intent = new Intent(this, ForgetPwdActivity.class);
    // The account text goes through untrimmed, unlike in login and validateInput.
    String phone = mETextAccount.getText().toString();
    intent.putExtra("phone", phone);
    startActivity(intent);
  }

  @OnCheckedChanged(R.id.loginActCBoxPwdVisible) public void togglePwdVisible(boolean checked) {
    if (checked) {
      mETextPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    } else {
      mETextPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
  }

  @OnTextChanged(R.id.loginActETextAccount) public void textChnage() {
    // Runs on every account text change, programmatic ones included, so the password can never
    // stay filled in for a different account.
    mETextPwd.setText("");
  }

  @Override public boolean onKeyDown(final int keyCode, final KeyEvent event) {
    boolean ret = true;
    // Back sends the whole task to the background instead of finishing this screen, and returning
    // true skips the default back handling; other keys fall through to the base class.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      moveTaskToBack(true);
    } else {
      ret = super.onKeyDown(keyCode, event);
    }
    return ret;
  }

  @OnClick({ R.id.loginActBtnWechatLogin, R.id.loginActBtnQQLogin })
  public void thirdLoginClick(View view) {
    // Loading starts before the switch under id 1537; appConfigEvent hides it.
    ActionTracker.showLoading(this, 1537);
    switch (view.getId()) {
      case R.id.loginActBtnQQLogin:
        EventBus2.getInstance().post(AppConfigEvent.createEvent(1537L, "QQ"));
        break;
      case R.id.loginActBtnWechatLogin:
        EventBus2.getInstance().post(AppConfigEvent.createEvent(1537L, "Wechat"));
        break;
      default:
        break;
    }
  }

  public void startThirdPartLogin(String platform) {
    ShareLoginHelper.login(this, platform, this);
  }

  /**
   * Called by ShareLoginHelper with the platform name and its result map. The request is built
   * from the platform's stored PlatformDb data: the QQ case sends the db user id, while the Wechat
   * case reads unionid and openid from res. Loading id 22 is hidden in accountThirdLoginEvent.
   */
  @Override public boolean onLoginResult(final String platformName, final HashMap<String, Object> res) {
    ActionTracker.showLoading(this, 22);
    Platform platform = ShareSDK.getPlatform(platformName);
    PlatformDb db = platform.getDb();
    switch (platformName) {
      case "QQ":
        AppConfig2.getShareConfig().getQqShare();
        EventBus2.getInstance().post(AccountThirdPartLoginEvent.createQQLogin(22L,
          new AccountThirdPartLoginEvent.QQLoginRequest("1003", db.getUserId(), null, db.getUserName(),
            db.getUserIcon())));
        break;
      case "Wechat":
        String unionId = (String) res.get("unionid");
        String openId = (String) res.get("openid");
        AppConfig2.getShareConfig().getQqShare();
        EventBus2.getInstance().post(AccountThirdPartLoginEvent.createWechatLogin(22L,
          new AccountThirdPartLoginEvent.WechatLoginRequest("1003", unionId, openId, db.getUserName(),
            db.getUserIcon(), null, null, null)));
        break;
    }
    return false;
  }

  @Subscribe public void accountThirdLoginEvent(AccountThirdPartLoginEvent event) {
    if (event.getEventId() == 22L) {
      ActionTracker.hideLoading(22);
      if (event.isSuccess()) {
        if (event.response().isSuccess()) {
          // A user flagged as bound to either platform goes to the main screen; otherwise the
          // returned user info and platform go to ThirdPartBindActivity.
          if (event.response().getResult().getUserInfo().isBindQQ() || event.response().getResult()
            .getUserInfo().isBindWechat()) {
            navigateToMain();
          } else {
            navigateToThirdPartBind(event);
          }

        } else {
          ErrorMessageUtil.showResultErrorIgnoringSys(this, event, R.string.login_general_error);
        }
      } else {
        ErrorMessageUtil.showResultErrorIgnoringSys(this, event, R.string.login_general_error);
      }
    }
  }

  /**
   * The receiving screen must read the extras under these exact keys, ACCOUNT_INFO and
   * PLATFORM_TYPE; unlike navigateToMain, this screen stays open underneath.
   */
  private void navigateToThirdPartBind(final AccountThirdPartLoginEvent even) {
    Intent intent = new Intent(this, ThirdPartBindActivity.class);
    intent.putExtra("ACCOUNT_INFO", even.response().getResult().getUserInfo());
    intent.putExtra("PLATFORM_TYPE", even.getPlatform());
    startActivity(intent);
  }
}
