/*
 * Collects a phone number and password for a new account and, once both pass local checks, opens
 * MsgVerifyActivity with them as "phone" and "password" extras, where the message code and
 * registration requests are made. Nothing is posted to EventBus2 from this screen.
 */
package com.fenvinex.ezhan.resident.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import java.util.regex.Pattern;

import unnamed.StringUtils;
import unnamed.ToastUtil;

public class RegisterActivity extends BaseTopbarActivity {

    @Bind(R.id.registerActETextAccount)
    EditText mETextAccount;
    @Bind(R.id.registerActETextPwd)
    EditText mETextPwd;

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutResID() {
        return R.layout.base_topbar_gray_activity;
    }

    /**
     * The base content is built first, then register_activity is added into it, inside the gray
     * top-bar layout returned by getLayoutResID.
     */
    @Override
    public void initContentView() {
        super.initContentView();
        addContentLayout(R.layout.register_activity);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitleColor(getResources().getColor(R.color.topbar_title_text_color_light));
        setTitle(R.string.launcherAct_register);
    }

    @SuppressWarnings("UnusedDeclaration")
    @OnClick(R.id.registerActBtnRegister)
    public void register() {
        if (validateInputs()) {
            String phone = mETextAccount.getText().toString().trim();
            String password = mETextPwd.getText().toString().trim();

            Intent intent = new Intent(this, MsgVerifyActivity.class);
            intent.putExtra("phone", phone);
            intent.putExtra("password", password);
            startActivity(intent);
        }
    }

    /**
     * Checks stop at the first failure and show one toast: an empty phone, then a phone whose
     * trimmed length differs from the phone_number_length integer, then a password failing the
     * rule of 6 to 20 letters and digits that is neither all digits nor all letters. Example:
     * "a1b2c3" passes, "password" fails. Both values are trimmed, as in register.
     */
    private boolean validateInputs() {
        String phone = mETextAccount.getText().toString().trim();
        String password = mETextPwd.getText().toString().trim();

        boolean isValid = true;
        if (StringUtils.isEmpty(phone)) {
            isValid = false;
            ToastUtil.showResId(this, R.string.loginAct_input_phone_null_hint);
        } else {
            int phone_number_length = getResources().getInteger(R.integer.phone_number_length);
            if (phone.length() != phone_number_length) {
                isValid = false;
                ToastUtil.showResId(this, R.string.loginAct_input_phone_error_hint);
            } else {
                if (!Pattern.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[a-zA-Z0-9]{6,20}$", password)) {
                    isValid = false;
                    ToastUtil.showText(this, getString(R.string.loginAct_input_password_error_hint));
                }
            }
        }
        return isValid;
    }
}
