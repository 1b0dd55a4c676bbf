/*
 * Resets a forgotten password through a chain of event-bus requests and their results. The user
 * first passes an image code check and asks for a message code for the phone number. The user then
 * submits that code with a new password. A successful reset triggers an automatic login with the
 * new credentials, and a successful login either goes to the main screen or first loads the app
 * configuration. Request ids are matched by the result handlers and by the loading indicators they
 * hide. A Handler-driven countdown locks the resend button and phone field for about a minute
 * after a code is sent.
 */
package com.fenvinex.ezhan.resident.ui.account;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.cynonex.o2o.resident.event.resident.AccountLoginEvent;
import com.cynonex.o2o.resident.event.resident.AccountRetakeEvent;
import com.cynonex.o2o.resident.event.resident.AppConfigEvent;
import com.cynonex.o2o.resident.event.resident.ImgCodeCheckEvent;
import com.cynonex.o2o.resident.event.resident.ImgVerifyEvent;
import com.cynonex.o2o.resident.event.resident.MCodeEvent;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import java.util.regex.Pattern;

import unnamed.AppConfig2;
import unnamed.ActionTracker;
import unnamed.ErrorMessageUtil;
import unnamed.EventBus2;
import unnamed.IntentUtils;
import unnamed.AppPreferences;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;

public class ForgetPwdActivity extends BaseTopbarActivity {

    @Bind(R.id.resetPwdActETextAccount)
    EditText mETextAccount;
    @Bind(R.id.resetPwdActETextNewPwd)
    EditText mETextNewPwd;
    @Bind(R.id.resetPwdActETextMsg)
    EditText mETextMsg;
    @Bind(R.id.resetPwdActBtnReSend)
    Button mBtnReSendMsg;
    @Bind(R.id.resetPwdActETextImgValue)
    EditText mETextImgCode;
    @Bind(R.id.resetPwdActIViewImg)
    ImageView mIViewCodeVerify;
    @Bind(R.id.resetPwdActIViewResult)
    ImageView mIViewCodeResult;

    /**
     * Seconds left on the resend lock; the handler decrements it before each display, and any
     * value at or below zero releases the lock.
     */
    private int countdown = 0;

    /**
     * Starts as the intent's "phone" extra and is overwritten with the field's text each time a
     * code is sent, so resetPwd submits the number the last code went to.
     */
    private String phone;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    public void initContentView() {
        super.initContentView();
        addContentLayout(R.layout.reset_pwd_activity);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.base_topbar_gray_activity;
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.resetPwdAct_title);

        mETextAccount.setText(phone);

        // A fresh image code is requested on open because sending a message code needs one.
        refreshImgCode();
    }

    @OnTextChanged(R.id.resetPwdActETextImgValue)
    public void imgCodeInputChange(CharSequence s) {
        int mImgMCodeLength = getResources().getInteger(R.integer.img_mcode);
        // Asks the server to check the code as soon as the typed length equals the configured code
        // length; for example, with a length of 4 the fourth character triggers the check. The
        // result icon is hidden on every change, since any earlier verdict was for older text.
        if (s.length() == mImgMCodeLength) {
            EventBus2.getInstance().post(ImgCodeCheckEvent.createImgModeEvent(20L, s.toString()));
        }
        mIViewCodeResult.setVisibility(View.GONE);
    }

    @OnFocusChange(R.id.resetPwdActETextImgValue)
    public void checkImgCode(boolean hasFocus) {
        // Only losing focus matters: an empty field shows the result icon unselected at once,
        // otherwise the same server check as on typing is posted.
        if (!hasFocus) {
            String mImgeCode = mETextImgCode.getText().toString();
            if (StringUtils.isEmpty(mImgeCode)) {
                ToastUtil.showResId(this, R.string.msgVerifyAct_input_img_mode_null);
                mIViewCodeResult.setVisibility(View.VISIBLE);
                mIViewCodeResult.setSelected(false);
            } else {
                EventBus2.getInstance().post(ImgCodeCheckEvent.createImgModeEvent(20L, mImgeCode));
            }
        }
    }

    private void startCountdown() {
        refreshImgCode();
        // Trace: 60 here, the first message drops it to 59 and shows it, then one message per
        // second follows until the decrement reaches 0 about 59 seconds later and the button
        // unlocks.
        countdown = 60;
        countdownHandler.sendEmptyMessage(60);
    }

    private void resetCountdown() {
        // -1 makes the next message decrement to -2, so the button and phone field unlock at once
        // instead of counting down.
        countdown = -1;
        countdownHandler.sendEmptyMessage(60);
    }

    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The value 60 is only this handler's message id. Clearing pending messages first
            // keeps one chain running when start or reset is called during an active countdown.
            countdownHandler.removeMessages(60);
            countdown--;
            if (countdown <= 0) {
                mBtnReSendMsg.setText(R.string.msgVerifyAct_btn_resend);
                mBtnReSendMsg.setEnabled(true);
                // The phone field locked in sendMsg is released only here, so the number cannot be
                // edited while a code request is pending or counting down.
                mETextAccount.setEnabled(true);
            } else {
                mBtnReSendMsg.setText(String.format(getString(R.string.msgVerifyAct_btn_cutdown), countdown));
                mBtnReSendMsg.setEnabled(false);
                countdownHandler.sendEmptyMessageDelayed(60, 1000);
            }
        }
    };

    @OnClick(R.id.resetPwdActBtnReSend)
    public void sendMsg() {
        // Validation runs before the phone is captured, so a rejected attempt leaves the previous
        // number in phone.
        if (checkSendInput()) {
            phone = mETextAccount.getText().toString();
            mETextAccount.setEnabled(false);
            requestMsgCode();
        }
    }

    @OnClick(R.id.resetPwdActIViewImg)
    public void refreshImgCode() {
        EventBus2.getInstance().post(ImgVerifyEvent.createEvent(19L));
    }

    private boolean checkSendInput() {
        String phone = mETextAccount.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.showResId(this, R.string.loginAct_input_phone_null_hint);
            return false;
        }

        // Only the length is compared against the configured phone length; the characters
        // themselves are not checked here.
        if (phone.length() != getResources().getInteger(R.integer.phone_number_length)) {
            ToastUtil.showResId(this, R.string.loginAct_input_phone_error_hint);
            return false;
        }

        String mImgeCode = mETextImgCode.getText().toString();
        if (StringUtils.isEmpty(mImgeCode)) {
            ToastUtil.showResId(this, R.string.msgVerifyAct_input_img_mode_null);
            return false;
        } else {
            int mImgMCodeLength = getResources().getInteger(R.integer.img_mcode);
            if (mImgeCode.length() != mImgMCodeLength) {
                ToastUtil.showResId(this, R.string.msgVerifyAct_input_mode_error);
                return false;
            }
        }

        return true;
    }

    private void requestMsgCode() {
        String mImgeCode = mETextImgCode.getText().toString();
        // Repeats the image-code checks already made by checkSendInput. When they pass, the button
        // shows the sending text and stays disabled until mCodeEvent starts or resets the
        // countdown.
        if (StringUtils.isEmpty(mImgeCode)) {
            ToastUtil.showResId(this, R.string.msgVerifyAct_input_img_mode_null);
        } else {
            int mImgMCodeLength = getResources().getInteger(R.integer.img_mcode);
            if (mImgeCode.length() != mImgMCodeLength) {
                ToastUtil.showResId(this, R.string.msgVerifyAct_input_mode_error);
            } else {
                mBtnReSendMsg.setText(R.string.resetPwdAct_btn_text_sending);
                mBtnReSendMsg.setEnabled(false);
                EventBus2.getInstance().post(MCodeEvent.createForgetModeEvent(9L, phone, mImgeCode));
            }
        }
    }

    @OnClick(R.id.resetPwdActBtnResetPwd)
    public void resetPwd() {
        if (checkResetInput()) {
            String newPasswrod = mETextNewPwd.getText().toString();
            String mCode = mETextMsg.getText().toString();
            String mImgeCode = mETextImgCode.getText().toString();
            EventBus2.getInstance().post(AccountRetakeEvent.createSetPwd(5L, phone, newPasswrod, mCode));
        }
    }

    private boolean checkResetInput() {
        String newPasswrod = mETextNewPwd.getText().toString();
        String mCode = mETextMsg.getText().toString();
        if (StringUtils.isEmpty(mCode)) {
            ToastUtil.showResId(this, R.string.msgVerifyAct_input_mode_null);
            return false;
        }

        // The password must be 6 to 20 ASCII letters or digits and must not be all digits or all
        // letters: "abc123" passes, while "123456", "abcdef" and "abc_12" fail.
        if (!Pattern.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[a-zA-Z0-9]{6,20}$", newPasswrod)) {
            ToastUtil.showText(this, getString(R.string.loginAct_input_password_error_hint));
            return false;
        }
        return true;
    }

    @Subscribe
    public void mCodeEvent(MCodeEvent event) {
        // Only a present response that itself reports success starts the countdown. Every other
        // outcome unlocks the button and fetches a new image code, and when a response exists the
        // typed image code is also cleared.
        if(event.isSuccess()){
            if(event.response() != null && event.response().isSuccess()){
                startCountdown();
            }else{
                resetCountdown();
                refreshImgCode();
                mETextImgCode.setText("");
                // Two error codes, matched by substring, get their own messages; any other error
                // uses the generic failure message.
                if(event.response() != null && event.response().getErrorCode().contains("WS_AUTH_1007")){
                    ToastUtil.showResId(this, R.string.msgVerifyAct_failed_aacount_not_exit);
                }else if(event.response() != null && event.response().getErrorCode().contains("WS_SYS_2")){
                    ToastUtil.showResId(this, R.string.msgVerifyAct_failed_account_error);
                }else{
                    ErrorMessageUtil.showResultError(this, event, R.string.msgVerify_failed);
                }
            }
        }else{
            resetCountdown();
            refreshImgCode();
            ErrorMessageUtil.showResultError(this, event, R.string.msgVerify_failed);
        }
    }

    @Subscribe
    public void accountResetPwd(AccountRetakeEvent event) {
        if(event.isSuccess()){
            if(event.response() != null && event.response().isSuccess()){
                // The id 5 is used for both the login request and its loading indicator, so
                // loginEvent can tell this login apart from others on the bus.
                ActionTracker.showLoading(this, 5);
                EventBus2.getInstance().post(AccountLoginEvent.createLogin(5L, event.request().getPhonenum(), mETextNewPwd.getText().toString()));
            }else if(event.response() != null){
                String errorCode = ErrorMessageUtil.extractErrorPrefix(event.response().getErrorCode());
                if (!StringUtils.isEmpty(errorCode) && errorCode.equals("WS_AUTH_1006")) {
                    ToastUtil.showResId(this, R.string.resetPwdAct_verityCode_failed);
                } else {
                    ErrorMessageUtil.showResultError(this, event, R.string.resetPwdAct_verityCode_failed);
                }
            }
        }else{
            ErrorMessageUtil.showResultError(this, event, R.string.resetPwdAct_verityCode_failed);
        }
    }

    @Subscribe
    public void loginEvent(AccountLoginEvent event) {
        // Logins posted with any other id are ignored here.
        if (event.getEventId() == 5L) {
            ActionTracker.hideLoading(5);

            if (event.isSuccess()) {
                if (event.response() != null && event.response().isSuccess()) {
                    // Saves the phone from the login request and the trimmed new password as the
                    // stored account credentials.
                    AppPreferences.getInstance().setAccount(event.request().getPhonenum());
                    AppPreferences.getInstance().setPassword(mETextNewPwd.getText().toString().trim());

                    // When the config is not ready, finishing waits for appConfigEvent to receive
                    // the result for id 1545.
                    if (AppConfig2.isReady()) {
                        finishPage();
                    } else {
                        ActionTracker.showLoading(this, 1545);
                        EventBus2.getInstance().post(AppConfigEvent.createEvent(1545L));
                    }
                } else {
                    ErrorMessageUtil.showResultError(this, event, R.string.login_general_error);
                }
            } else {
                ErrorMessageUtil.showResultError(this, event, R.string.login_general_error);
            }
        }
    }

    @Subscribe
    public void appConfigEvent(AppConfigEvent event) {
        if (event.getEventId() == 1545L) {
            ActionTracker.hideLoading(1545);

            if (event.isSuccess()) {
                if (event.response() != null && event.response().isSuccess()) {
                    finishPage();
                } else {
                    ErrorMessageUtil.showResultError(this, event, R.string.login_general_error);
                }
            } else {
                ErrorMessageUtil.showResultError(this, event, R.string.login_general_error);
            }
        }
    }

    @Subscribe
    public void imgVerifyEvent(ImgVerifyEvent event) {
        if (event.isSuccess() && event.response() != null) {
            mIViewCodeVerify.setImageBitmap(BitmapFactory.decodeStream(event.response().getInputStream()));
        } else {
            ErrorMessageUtil.showResultError(this, event, R.string.img_verify_error);
        }
    }

    @Subscribe
    public void imgCodeEvent(ImgCodeCheckEvent event) {
        // Results for text the user has since changed are dropped, so a slow reply cannot mark the
        // current input right or wrong.
        if (event.request().getImgCode().equals(mETextImgCode.getText().toString())) { // validate old value
            if (event.isSuccess() && event.response() != null) {
                if(!mIViewCodeResult.hasFocus()){
                    mIViewCodeResult.setVisibility(View.VISIBLE);
                    mIViewCodeResult.setSelected(event.response().isSuccess());
                }
            }
        }
    }

    private void finishPage() {
        // Pending countdown messages are cancelled before leaving so the handler does not update
        // the views of a finished screen.
        countdownHandler.removeMessages(60);
        IntentUtils.startMain(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Applies the same cancellation when the screen is destroyed without going through
        // finishPage.
        countdownHandler.removeMessages(60);
        super.onDestroy();
    }
}
