/*
 * Changes the account password. onClick validates the three fields, shows the loader and posts an
 * update request with id 16; updatePwdEvent hides the loader and handles the reply. On a
 * successful response the password saved in AppPreferences is set to an empty string, a success
 * toast is shown and the screen closes; any other outcome shows an error and leaves the fields as
 * typed.
 */
package com.fenvinex.ezhan.resident.ui.account;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.AccountPwdUpdateEvent;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import java.util.regex.Pattern;

import unnamed.ErrorMessageUtil;
import unnamed.EventBus2;
import unnamed.AppPreferences;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;

public class PwdUpdateActivity extends BaseTopbarActivity {

    @Bind(R.id.pwdUpdateActETextOldPwd)
    EditText mETextCurPwd;
    @Bind(R.id.pwdUpdateActETextNewPwd)
    EditText mETextNewPwd;
    @Bind(R.id.pwdUpdateActETextConfirmPwd)
    EditText mETextConfirmPwd;

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public void initContentView() {
        addContentLayout(R.layout.pwd_update_activity);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.pwdUpdateAct_title);
    }

    @Subscribe
    public void updatePwdEvent(AccountPwdUpdateEvent event) {
        hideLoading();
        if (event.isSuccess()) {
            if (event.response() != null && event.response().isSuccess()) {
                AppPreferences.getInstance().setPassword("");
                ToastUtil.showResId(PwdUpdateActivity.this, R.string.AddrAddAct_edit_success);
                finish();
            } else {
                if (event.response() != null) {
                    String errorPrefix = ErrorMessageUtil.extractErrorPrefix(event.response().getErrorCode());
                }
                ErrorMessageUtil.showResultError(this, event, R.string.pwdUpdateAct_error);
            }
        } else {
            ErrorMessageUtil.showResultError(this, event, R.string.pwdUpdateAct_error);
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    @OnClick(R.id.pwdUpdateActBtnUpdate)
    public void onClick() {
        if (validateInputs()) {
            String curPwd = mETextCurPwd.getText().toString();
            String newPwd = mETextNewPwd.getText().toString();

            showLoading();
            EventBus2.getInstance().post(AccountPwdUpdateEvent.createRequest(16L, curPwd, newPwd));
        }
    }

    /**
     * Checks stop at the first failure and show one toast: an empty current password; then new or
     * confirm failing the password rule; then the two differing. Example: "abc123" twice passes,
     * "123456" fails the rule, and "abc123" with "abc124" fails equality. The current password is
     * only checked for being non-empty.
     */
    public boolean validateInputs() {
        String curPwd = mETextCurPwd.getText().toString();
        String newPwd = mETextNewPwd.getText().toString();
        String trdPwd = mETextConfirmPwd.getText().toString();

        boolean isValid = true;
        if (StringUtils.isEmpty(curPwd)) {
            isValid = false;
            ToastUtil.showResId(this, R.string.pwdUpdateAct_input_curPwd);
        } else {
            // (?![0-9]+$) and (?![a-zA-Z]+$) reject all-digit and all-letter strings, and
            // [a-zA-Z0-9]{6,20} limits length and characters, so "ab1" is too short and "abc_123"
            // holds a disallowed character.
            if (!Pattern.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[a-zA-Z0-9]{6,20}$", trdPwd)
                    || !Pattern.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[a-zA-Z0-9]{6,20}$", newPwd)) {
                ToastUtil.showText(this, getString(R.string.loginAct_input_password_error_hint));
                isValid = false;
            } else {
                if (!newPwd.equals(trdPwd)) {
                    isValid = false;
                    ToastUtil.showResId(this, R.string.pwdUpdateAct_input_error);
                }
            }
        }
        return isValid;
    }
}
