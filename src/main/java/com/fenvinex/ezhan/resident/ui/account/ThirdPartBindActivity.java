/*
 * Lets a user who signed in through QQ or Wechat tie that identity to a phone number, checked with
 * an image captcha and an SMS code. Clicks and input changes post request events on EventBus2 with
 * fixed ids, and the @Subscribe methods handle the matching replies: captcha image, captcha check,
 * SMS send and bind result. The countDown field and its handler hold the shared resend state: a
 * successful SMS send starts a countdown that keeps resend disabled, and a failed one ends it. A
 * reply that reports QQ or Wechat as bound opens the main screen and closes this one.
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

import com.cynonex.o2o.resident.event.resident.AccountThirdPartBindEvent;
import com.cynonex.o2o.resident.event.resident.AccountThirdPartLoginEvent;
import com.cynonex.o2o.resident.event.resident.ImgCodeCheckEvent;
import com.cynonex.o2o.resident.event.resident.ImgVerifyEvent;
import com.cynonex.o2o.resident.event.resident.MCodeEvent;
import com.cynonex.o2o.resident.event.resident.bean.AccountBean;
import com.cynonex.o2o.resident.event.resident.bean.ThirdPartyInfoBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import org.greenrobot.eventbus.Subscribe;
import unnamed.EventBus2;
import unnamed.StringUtils;
import unnamed.IntentUtils;
import unnamed.ActionTracker;
import unnamed.ToastUtil;
import unnamed.ErrorMessageUtil;

public class ThirdPartBindActivity extends BaseTopbarActivity {

    @Bind(R.id.bindActETextAccount)
    EditText mETextAccount;
    @Bind(R.id.bindActETextMsg)
    EditText mETextMsg;
    @Bind(R.id.bindActBtnReSend)
    Button mBtnReSendMsg;
    @Bind(R.id.bindActETextImgValue)
    EditText mETextImgCode;

    @Bind(R.id.bindActIViewImg)
    ImageView mIViewCodeVerify;
    @Bind(R.id.bindActIViewResult)
    ImageView mIViewCodeResult;

    /**
     * Captured when resend is pressed and used for the SMS request; the bind request reads the
     * account field again instead.
     */
    private String phoneNumber;
    private AccountBean accountInfo;
    /**
     * Both are filled from the launching intent in beforeInit; platformType picks which
     * third-party info list the bind uses, and an unmatched string makes the bind click post
     * nothing.
     */
    private String platformType = "";

    /**
     * Seconds left before resend is allowed again: 0 at first, 60 when a countdown starts, and -1
     * to force it to end.
     */
    private int countDown = 0;

    private Handler countDownHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Each tick first drops any queued message with what 60, so an extra send from
            // startCountDown or stopCountDown while a tick is pending does not leave two ticks
            // running.
            countDownHandler.removeMessages(60);
            // Decrement comes before the test. From stopCountDown, -1 becomes -2 and ends at once.
            // From startCountDown, 60 shows 59 on the first tick, then drops one per second until
            // the tick reaching 0 restores the button about 59 seconds later.
            -- countDown;
            if (countDown <= 0) {
                mBtnReSendMsg.setText(R.string.msgVerifyAct_btn_resend);
                mBtnReSendMsg.setEnabled(true);
                // The account field, locked when resend was pressed, becomes editable again only
                // once the countdown ends.
                mETextAccount.setEnabled(true);
            } else {
                mBtnReSendMsg.setText(String.format(getString(R.string.msgVerifyAct_btn_cutdown), countDown));
                mBtnReSendMsg.setEnabled(false);
                countDownHandler.sendEmptyMessageDelayed(60, 1000);
            }
        }
    };

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        // getExtras() is read without a null check, so the launching intent must carry the
        // ACCOUNT_INFO and PLATFORM_TYPE extras.
        accountInfo = (AccountBean) getIntent().getExtras().getSerializable("ACCOUNT_INFO");
        platformType = getIntent().getExtras().getString("PLATFORM_TYPE");
    }

    @Override
    public int getLayoutResID() {
        return R.layout.base_topbar_gray_activity;
    }

    @Override
    public void initContentView() {
        super.initContentView();
        addContentLayout(R.layout.activity_thirdparty_binding);
    }

    @OnClick({R.id.bindActIViewImg, R.id.bindActBtnReSend, R.id.bindActBtnBind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bindActIViewImg:
                // Requests a new captcha image, which arrives in imgVerifyEvent; other methods
                // trigger this through mIViewCodeVerify.callOnClick().
                EventBus2.getInstance().post(ImgVerifyEvent.createEvent(EVENT_ID_IMG_VERIFY));
                break;
            case R.id.bindActBtnReSend:
                // The account field is locked until the countdown ends, so the number the SMS went
                // to cannot be edited; sendMsgCode then rechecks the captcha before posting.
                if (validateInput()) {
                    phoneNumber = mETextAccount.getText().toString();
                    mETextAccount.setEnabled(false);
                    sendMsgCode();
                }
                break;
            case R.id.bindActBtnBind:
                // The bind request carries this SMS code together with the current account text.
                String mCode = mETextMsg.getText().toString();
                //noinspection ConstantConditions
                String imgCode = mETextImgCode.getText().toString();
                // The tracker opened here is closed in bindEvent when the bind result arrives.
                ActionTracker.showLoading(this, EVENT_ID_BIND);
                switch (platformType) {
                    case "QQ":
                        // Only the first entry of the QQ list is used, so the list must not be
                        // empty; the Wechat branch below has the same requirement.
                        ThirdPartyInfoBean thirdPartyQQInfoBean = accountInfo.getQqInfoList().get(0);
                        EventBus2.getInstance().post(AccountThirdPartBindEvent.createQQBind(EVENT_ID_BIND, thirdPartyQQInfoBean.getUnionId(),thirdPartyQQInfoBean.getOpenId(), mETextAccount.getText().toString(),thirdPartyQQInfoBean.getNickName(),thirdPartyQQInfoBean.getHeadimgurl(),mCode));
                        break;
                    case "Wechat":
                        ThirdPartyInfoBean thirdPartyWechatInfoBean = accountInfo.getWxInfoList().get(0);
                        EventBus2.getInstance().post(AccountThirdPartBindEvent.createWechatBind(EVENT_ID_BIND, thirdPartyWechatInfoBean.getUnionId(), thirdPartyWechatInfoBean.getOpenId(),mETextAccount.getText().toString(), thirdPartyWechatInfoBean.getNickName(), thirdPartyWechatInfoBean.getHeadimgurl(),mCode));
                        break;
                }
                break;
        }
    }

    private void startCountDown() {
        // callOnClick runs onClick for the image view, so a new captcha image is requested as soon
        // as the SMS code has been sent.
        mIViewCodeVerify.callOnClick();
        countDown = 60;
        // Sending with no delay makes the first tick run right away.
        countDownHandler.sendEmptyMessage(60);
    }

    private void stopCountDown() {
        // -1 rather than 0, so the next tick's decrement still lands below zero and restores the
        // resend button.
        countDown = -1;
        countDownHandler.sendEmptyMessage(60);
    }
    /**
     * Checks in order that the phone is not empty, the phone length equals phone_number_length,
     * the captcha is not empty, and the captcha length equals img_mcode. The first failing check
     * shows its toast and returns false. The account text is stored in phoneNumber either way.
     */
    private boolean validateInput() {

        phoneNumber = mETextAccount.getText().toString();
        if (StringUtils.isEmpty(phoneNumber)) {
            ToastUtil.showResId(ThirdPartBindActivity.this,R.string.loginAct_input_phone_null_hint);
        } else if (phoneNumber.length() != getResources().getInteger(R.integer.phone_number_length)) {
            ToastUtil.showResId(ThirdPartBindActivity.this,R.string.loginAct_input_phone_error_hint);
        } else {
            //noinspection ConstantConditions
            String mImgeCode = mETextImgCode.getText().toString();
            if (StringUtils.isEmpty(mImgeCode)) {
                ToastUtil.showResId(ThirdPartBindActivity.this,R.string.msgVerifyAct_input_img_mode_null);
            } else {
                int mImgMCodeLength =
                        getResources().getInteger(R.integer.img_mcode);
                if (mImgeCode.length() != mImgMCodeLength) {
                    ToastUtil.showResId(ThirdPartBindActivity.this,R.string.msgVerifyAct_input_mode_error);
                } else {
                    return true;
                }
            }
        }

        return false;
    }

    private void sendMsgCode() {
        //noinspection ConstantConditions
        String mImgeCode = mETextImgCode.getText().toString();
        if (StringUtils.isEmpty(mImgeCode)) {
            ToastUtil.showResId(ThirdPartBindActivity.this,R.string.msgVerifyAct_input_img_mode_null);
        } else {
            int mImgMCodeLength = getResources().getInteger(R.integer.img_mcode);
            if (mImgeCode.length() != mImgMCodeLength) {
                ToastUtil.showResId(ThirdPartBindActivity.this,R.string.msgVerifyAct_input_mode_error);
            } else {
                // The button shows a sending state and stays disabled until mCodeEvent either
                // starts or stops the countdown.
                mBtnReSendMsg.setText(R.string.resetPwdAct_btn_text_sending);
                mBtnReSendMsg.setEnabled(false);
                // The request uses the phone captured in onClick and the current captcha text; the
                // reply arrives in mCodeEvent.
                EventBus2.getInstance().post(MCodeEvent.createForgetModeEvent(EVENT_ID_MCODE, phoneNumber, mImgeCode));
            }

        }
    }

    @OnFocusChange(R.id.bindActETextImgValue)
    public void checkImgCode(boolean hasFocus) {
        // Checking runs only when focus is lost; an empty field shows the result icon in its
        // unselected state without sending a request.
        if (!hasFocus) {
            //noinspection ConstantConditions
            String mImgeCode = mETextImgCode.getText().toString();
            if (StringUtils.isEmpty(mImgeCode)) {
                ToastUtil.showResId(ThirdPartBindActivity.this,R.string.msgVerifyAct_input_img_mode_null);
                mIViewCodeResult.setVisibility(View.VISIBLE);
                mIViewCodeResult.setSelected(false);
            } else {
                EventBus2.getInstance().post(ImgCodeCheckEvent.createImgModeEvent(EVENT_ID_IMG_MODE, mImgeCode));
            }
        }
    }

    @OnTextChanged(R.id.bindActETextImgValue)
    public void imgCodeInputChange(CharSequence s) {
        int mImgMCodeLength = getResources().getInteger(R.integer.img_mcode);
        // A check is posted only when the text reaches exactly the img_mcode length, while any
        // edit hides the old result icon until a matching reply arrives.
        if (s.length() == mImgMCodeLength) {
            EventBus2.getInstance().post(ImgCodeCheckEvent.createImgModeEvent(EVENT_ID_IMG_MODE, s.toString()));
        }
        mIViewCodeResult.setVisibility(View.GONE);
    }

    @Subscribe
    public void mCodeEvent(MCodeEvent event) {
        // Only when both the event and its response report success does the countdown start. Any
        // other outcome stops it and refreshes the captcha; a server rejection also clears the
        // typed captcha.
        if (event.isSuccess()) {
            if (event.response() != null && event.response().isSuccess()) {
                startCountDown();
            } else {
                stopCountDown();
                mIViewCodeVerify.callOnClick();
                mETextImgCode.setText("");
                // Error codes are matched by substring, each with its own toast; any other
                // rejection falls back to the general message.
                if (null != event.response() &&
                        event.response().getErrorCode().contains("WS_AUTH_1007")
                        ) {
                    ToastUtil.showResId(ThirdPartBindActivity.this,R.string.msgVerifyAct_failed_aacount_not_exit);
                } else if (null != event.response() &&
                        event.response().getErrorCode().contains("WS_SYS_2")) {
                    ToastUtil.showResId(ThirdPartBindActivity.this,R.string.msgVerifyAct_failed_account_error);
                } else {
                    ErrorMessageUtil.showResultError(ThirdPartBindActivity.this, event, R.string.msgVerify_failed);
                }
            }
        } else {
            // When the event itself fails, the captcha image is refreshed but the typed captcha
            // text is kept.
            stopCountDown();
            mIViewCodeVerify.callOnClick();
            ErrorMessageUtil.showResultError(ThirdPartBindActivity.this, event, R.string.msgVerify_failed);
        }
    }

    @Subscribe
    public void imgVerifyEvent(ImgVerifyEvent event) {
        if (event.isSuccess() && event.response() != null) {
            // The response's input stream is decoded straight into the captcha view.
            mIViewCodeVerify.setImageBitmap(
                    BitmapFactory.decodeStream(event.response().getInputStream()));
        } else {
            ErrorMessageUtil.showResultError(ThirdPartBindActivity.this, event, R.string.img_verify_error);
        }
    }

    @Subscribe
    public void imgCodeEvent(ImgCodeCheckEvent event) {
        //noinspection ConstantConditions
        if (event.request().getImgCode().equals(mETextImgCode.getText().toString())) {
            if (event.isSuccess() && event.response() != null) {
                if (!mIViewCodeResult.hasFocus()) {
                    mIViewCodeResult.setVisibility(View.VISIBLE);
                    // The selected state of the result icon reflects whether the server accepted
                    // the captcha.
                    mIViewCodeResult.setSelected(event.response().isSuccess());
                }
            }
        }
    }
    static final long EVENT_ID_LOGIN = 22L;
    private final static long EVENT_ID_BIND = 23L;

    static final long EVENT_ID_IMG_VERIFY = 19;
    static final long EVENT_ID_IMG_MODE = 20;
    static final long EVENT_ID_MCODE = 9;

    @Subscribe
    public void bindEvent(AccountThirdPartBindEvent event) {
        // Only replies with this screen's bind id are handled, and the loading shown in onClick is
        // hidden before any outcome is checked.
        if (event.getEventId() == EVENT_ID_BIND) {
            ActionTracker.hideLoading(EVENT_ID_BIND);
            if (event.isSuccess()) {
                if (event.response().isSuccess()) {
                    // Even a successful response counts as bound only if the user info reports QQ
                    // or Wechat as bound.
                    if (event.response().getResult().getUserInfo().isBindQQ() ||
                            event.response().getResult().getUserInfo().isBindWechat()) {
                      finishBinding() ;
                    } else {
                        ErrorMessageUtil.showResultError(ThirdPartBindActivity.this, event, R.string.login_auth_bind_error);
                    }
                } else {
                   // A server rejection shows the response's own error message rather than a
                   // resource string.
                   ToastUtil.showText(ThirdPartBindActivity.this,event.response().getErrorMsg());
                }
            } else {
                ErrorMessageUtil.showResultError(ThirdPartBindActivity.this, event, R.string.login_auth_bind_error);
            }
        }
    }

    @Subscribe
    public void thirdpartyEvent(AccountThirdPartLoginEvent event) {
        // Third-party login replies with id 22 follow the bind pattern. A reply with no bound
        // account goes to handleSysParamError first, and a failed event shows nothing.
        if (event.getEventId() == EVENT_ID_LOGIN) {
            ActionTracker.hideLoading(EVENT_ID_LOGIN);
            if (event.isSuccess()) {
                if (event.response().isSuccess()) {
                    if (event.response().getResult().getUserInfo().isBindQQ() ||
                            event.response().getResult().getUserInfo().isBindWechat()) {
                        finishBinding() ;
                    } else {
                        if (!ErrorMessageUtil.handleSysParamError(ThirdPartBindActivity.this, event, R.string.loginAct_request_failed))
                        {
                            ErrorMessageUtil.showResultError(ThirdPartBindActivity.this, event, R.string.login_general_error);
                        }
                    }
                } else {
                    ErrorMessageUtil.showResultError(ThirdPartBindActivity.this, event, R.string.login_general_error);
                }
            }
        }
    }

    private void finishBinding() {
        // Queued countdown ticks are removed before leaving, so none runs against the closed
        // screen.
        countDownHandler.removeMessages(60);
        IntentUtils.startMain(ThirdPartBindActivity.this);
        finish();
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitleColor(getResources().getColor(R.color.topbar_title_text_color_light));
        setTitle(R.string.launcherAct_login);
        // The first captcha image is requested as soon as the screen is set up.
        mIViewCodeVerify.callOnClick();
     }

    @Override
    protected void onDestroy() {
        // Removing queued ticks keeps the handler from updating views after the activity is gone.
        countDownHandler.removeMessages(60);
        super.onDestroy();
    }
}
