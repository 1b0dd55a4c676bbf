/*
 * Runs the message-code step of registration with the phone and password passed in as intent
 * extras. Each server call is an event posted to EventBus2 and answered by an @Subscribe method
 * here: refreshImg fetches the image code, the image field's text and focus listeners check it,
 * requestMsgCode asks for a message code, and registerAndLogin submits the registration. A
 * successful registration triggers an app config request, and only its success opens the main
 * screen. A Handler-driven countdown keeps the resend button disabled between requests.
 */
package com.fenvinex.ezhan.resident.ui.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.cynonex.o2o.resident.event.resident.AccountRegisterEvent;
import com.cynonex.o2o.resident.event.resident.AppConfigEvent;
import com.cynonex.o2o.resident.event.resident.ImgCodeCheckEvent;
import com.cynonex.o2o.resident.event.resident.ImgVerifyEvent;
import com.cynonex.o2o.resident.event.resident.MCodeEvent;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;
import com.fenvinex.ezhan.resident.ui.dialog.ConfirmDialog;

import unnamed.ActionTracker;
import unnamed.ActivityStack;
import unnamed.DialogFactory;
import unnamed.DialogCallback;
import unnamed.ErrorMessageUtil;
import unnamed.EventBus2;
import unnamed.IntentUtils;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;

public class MsgVerifyActivity extends BaseTopbarActivity {

    @Bind(R.id.msgVerifyActTextVAccount)
    TextView mTextVAccount;
    @Bind(R.id.msgVerifyActETextMsg)
    EditText mETextMsg;
    @Bind(R.id.msgVerifyActBtnReSend)
    Button mBtnVerifyMsgSend;

    @Bind(R.id.resetPwdActIViewResult)
    ImageView mIViewCodeResult;
    @Bind(R.id.resetPwdActETextImgValue)
    EditText mETextImg;
    @Bind(R.id.resetPwdActIViewImg)
    ImageView mIViewVerify;

    /**
     * Set from the "phone" and "password" extras in beforeInit; null if the starting intent lacks
     * them.
     */
    private String phone;
    private String password;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        phone = getIntent().getStringExtra("phone");
        password = getIntent().getStringExtra("password");
    }

    @Override
    public int getLayoutResID() {
        return R.layout.msg_verify_activity;
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.msgVerifyAct_title);
        mTextVAccount.setText(phone);
        refreshImg();
    }

    /**
     * When the length equals the img_mcode integer a check with id 20 is posted, answered in
     * imgCodeCheckEvent. The result icon is hidden on every change so a result for earlier text
     * never shows beside edited input.
     */
    @SuppressWarnings("UnusedDeclaration")
    @OnTextChanged(R.id.resetPwdActETextImgValue)
    public void imgCodeInputChange(CharSequence s) {
        int mImgMCodeLength = getResources().getInteger(R.integer.img_mcode);
        if (s.length() == mImgMCodeLength) {
            EventBus2.getInstance().post(ImgCodeCheckEvent.createImgModeEvent(20L, s.toString()));
        }
        mIViewCodeResult.setVisibility(View.GONE);
    }

    /**
     * Acts only on focus loss: an empty field gets a toast and the icon in its unselected state;
     * otherwise the text is posted for the same check as in imgCodeInputChange.
     */
    @SuppressWarnings("UnusedDeclaration")
    @OnFocusChange(R.id.resetPwdActETextImgValue)
    public void checkImgCode(boolean hasFocus) {
        if (!hasFocus) {
            String mImgeCode = mETextImg.getText().toString();
            if (StringUtils.isEmpty(mImgeCode)) {
                ToastUtil.showResId(this, R.string.msgVerifyAct_input_img_mode_null);
                mIViewCodeResult.setVisibility(View.VISIBLE);
                mIViewCodeResult.setSelected(false);
            } else {
                EventBus2.getInstance().post(ImgCodeCheckEvent.createImgModeEvent(20L, mImgeCode));
            }
        }
    }

    private int countdown = 0;
    // 重发按钮倒计时，每秒刷新一次
    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            countdownHandler.removeMessages(60);
            countdown--;
            if (countdown <= 0) {
                mBtnVerifyMsgSend.setText(R.string.msgVerifyAct_btn_resend);
                mBtnVerifyMsgSend.setEnabled(true);
            } else {
                mBtnVerifyMsgSend.setText(getString(R.string.msgVerifyAct_btn_resend) + "(" + countdown + ")");
                countdownHandler.sendEmptyMessageDelayed(60, 1000);
            }
        }
    };

    /**
     * Also loads a fresh image code for the next request.
     */
    private void startCountdown() {
        refreshImg();
        countdown = 60;
        countdownHandler.sendEmptyMessage(60);
    }

    /**
     * The next tick turns -1 into -2, at or below 0, so the button is restored and enabled at
     * once.
     */
    private void stopCountdown() {
        countdown = -1;
        countdownHandler.sendEmptyMessage(60);
    }

    /**
     * Empty or wrong-length image codes only get a toast. A valid one disables the button and
     * posts a request with id 1; the button stays disabled until msgVerifyEvent starts or stops
     * the countdown.
     */
    private void requestMsgCode() {

        String mImgeCode = mETextImg.getText().toString();
        if (StringUtils.isEmpty(mImgeCode)) {
            ToastUtil.showResId(this, R.string.msgVerifyAct_input_img_mode_null);
        } else {
            int mImgMCodeLength = getResources().getInteger(R.integer.img_mcode);
            if (mImgeCode.length() != mImgMCodeLength) {
                ToastUtil.showResId(this, R.string.msgVerifyAct_input_mode_error);
            } else {
                mBtnVerifyMsgSend.setText(R.string.resetPwdAct_btn_text_sending);
                mBtnVerifyMsgSend.setEnabled(false);
                EventBus2.getInstance().post(MCodeEvent.createDefModeEvent(1L, phone, mImgeCode));
            }
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    @OnClick(R.id.msgVerifyActBtnReSend)
    public void resendMsg() {
        requestMsgCode();
    }

    @SuppressWarnings("UnusedDeclaration")
    @OnClick(R.id.msgVerifyActBtnRegisterAndLogin)
    public void registerAndLogin() {
        if (isMsgCodeInputValid()) {
            String msgVerify = mETextMsg.getText().toString().trim();
            String imgMCode = mETextImg.getText().toString().trim();
            ActionTracker.showLoading(this, 8);
            EventBus2.getInstance().post(AccountRegisterEvent.createRequest(8L, phone, password, msgVerify));
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    @OnClick(R.id.resetPwdActIViewImg)
    public void refreshImg() {
        EventBus2.getInstance().post(ImgVerifyEvent.createEvent(19L));
    }

    private boolean isMsgCodeInputValid() {
        String mCode = mETextMsg.getText().toString();

        boolean isValid = true;
        if (StringUtils.isEmpty(mCode)) {
            isValid = false;
            ToastUtil.showResId(this, R.string.msgVerifyAct_input_mode_null);
        }

        return isValid;
    }

    /**
     * On failure or no response an error is shown and the previous image stays.
     */
    @Subscribe
    public void imgVerifyEvent(ImgVerifyEvent event) {
        if (event.isSuccess() && event.response() != null) {
            mIViewVerify.setImageBitmap(BitmapFactory.decodeStream(event.response().getInputStream()));
        } else {
            ErrorMessageUtil.showResultError(this, event, R.string.img_verify_error);
        }
    }

    /**
     * Replies whose requested code differs from the current field text are dropped, so answers for
     * earlier input cannot mark the current one. Failed events leave the icon untouched.
     */
    @Subscribe
    public void imgCodeCheckEvent(ImgCodeCheckEvent event) {
        if (!event.request().getImgCode().equals(mETextImg.getText().toString())) {
            return;
        }
        if (event.isSuccess() && (event.response() != null)) {
            if (!mIViewCodeResult.hasFocus()) {
                mIViewCodeResult.setVisibility(View.VISIBLE);
                mIViewCodeResult.setSelected(event.response().isSuccess());
            }
        }
    }

    /**
     * A successful response starts the countdown; every other outcome stops it, re-enabling
     * resend. Error prefix "WS_AUTH_1005" opens the account dialog, "WS_SYS_2" shows a toast and
     * closes the screen, and anything else, including a missing response or failed event, loads a
     * new image code and shows the error.
     */
    @Subscribe
    public void msgVerifyEvent(MCodeEvent event) {
        if (event.isSuccess()) {
            if (event.response() != null && event.response().isSuccess()) {
                startCountdown();
            } else {
                stopCountdown();
                String error = event.response() != null ? ErrorMessageUtil.extractErrorPrefix(event.response().getErrorCode()) : null;
                if ("WS_AUTH_1005".equals(error)) {
                    showAccountExitDialog();
                } else if ("WS_SYS_2".equals(error)) {
                    ToastUtil.showResId(this, R.string.msgVerifyAct_failed_account_error);
                    finish();
                } else {
                    refreshImg();
                    ErrorMessageUtil.showResultError(this, event, R.string.msgVerify_failed);
                }
            }
        } else {
            refreshImg();
            stopCountdown();
            ErrorMessageUtil.showResultError(this, event, R.string.msgVerify_failed);
        }
    }

    /**
     * The loader is hidden before the id check, so any AccountRegisterEvent clears it. Success
     * posts an app config request with id 1544 under its own loader; otherwise, for a successful
     * event, handleSysParamError runs first, and if it returns false, prefix "WS_AUTH_1005" opens
     * the account dialog and anything else shows the register error.
     */
    @Subscribe
    public void registerEvent(AccountRegisterEvent event) {
        ActionTracker.hideLoading(8);
        if (event.getEventId() == 8L) {
            if (event.isSuccess()) {
                if (event.response() != null && event.response().isSuccess()) {
                    ActionTracker.showLoading(this, 1544);
                    EventBus2.getInstance().post(AppConfigEvent.createEvent(1544L));
                } else if (!ErrorMessageUtil.handleSysParamError(this, event, R.string.msgVerifyAct_error)) {
                    if (event.response() != null && "WS_AUTH_1005".equals(ErrorMessageUtil.extractErrorPrefix(event.response().getErrorCode()))) {
                        showAccountExitDialog();
                    } else {
                        ErrorMessageUtil.showResultError(this, event, R.string.msgVerifyAct_register_error);
                    }
                }
            } else {
                if (event.response() != null && "WS_AUTH_1005".equals(ErrorMessageUtil.extractErrorPrefix(event.response().getErrorCode()))) {
                    showAccountExitDialog();
                } else {
                    ErrorMessageUtil.showResultError(this, event, R.string.msgVerifyAct_register_error);
                }
            }
        }
    }

    /**
     * Confirming dismisses the dialog, finishes RegisterActivity and LoginActivity on the activity
     * stack, starts a new LoginActivity and closes this screen; cancel does nothing.
     */
    public void showAccountExitDialog() {
        final ConfirmDialog dialog = DialogFactory.createConfirmDialog(this, getString(R.string.msgVerifyAct_failed_account_exit), null);
        dialog.setCallback(new DialogCallback() {
            @Override
            public void onConfirm(Object o, Object o2) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ActivityStack.getInstance().finishActivity(RegisterActivity.class);
                ActivityStack.getInstance().finishActivity(LoginActivity.class);
                Intent intent = new Intent(MsgVerifyActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onCancel(Object o) {
            }
        });
        dialog.show();
        dialog.setOkTextColor(getResources().getColor(R.color.general_text_base_color));
        dialog.setOkText(getString(R.string.msgVerifyAct_dialog_right));
    }

    /**
     * Queued ticks are removed so none runs after the main screen starts and this one finishes.
     */
    private void finishRegistration() {
        countdownHandler.removeMessages(60);
        IntentUtils.startMain(this);
        finish();
    }

    /**
     * Drops queued ticks so none reaches the button after destruction.
     */
    @Override
    protected void onDestroy() {
        countdownHandler.removeMessages(60);
        super.onDestroy();
    }

    /**
     * Replies with other ids are ignored; anything short of a successful response shows
     * login_general_error and keeps the user here.
     */
    @Subscribe
    public void appConfigEvent(AppConfigEvent event) {
        if (event.getEventId() == 1544L) {
            ActionTracker.hideLoading(1544);
            if (event.isSuccess()) {
                if (event.response() != null && event.response().isSuccess()) {
                    finishRegistration();
                } else {
                    ErrorMessageUtil.showResultError(this, event, R.string.login_general_error);
                }
            } else {
                ErrorMessageUtil.showResultError(this, event, R.string.login_general_error);
            }
        }
    }
}
