/*
 * Compound view holding one phone number field: the constructor inflates
 * repair_submit_phone_layout into itself and keeps its EditText, which setReairPhone fills and
 * getRepairPhone reads back as typed.
 */
package com.fenvinex.ezhan.resident.ui.butler.repair.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenvinex.ezhan.resident.R;

/**
 * 联系电话: the phone number the repair staff call back, filled in from the account.
 */
public class RepairSubmitPhone extends LinearLayout {

    private EditText mPhoneEdit;

    public RepairSubmitPhone(Context context) {
        this(context, null);
    }

    public RepairSubmitPhone(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.repair_submit_phone_layout, this, true);
        mPhoneEdit = findViewById(R.id.repairSubmitPhoneEdit);
    }

    public void setReairPhone(String phone) {
        // A null phone clears the field instead of being passed to setText, so getRepairPhone then
        // returns an empty string.
        mPhoneEdit.setText(phone == null ? "" : phone);
    }

    public String getRepairPhone() {
        return mPhoneEdit.getText().toString();
    }
}
