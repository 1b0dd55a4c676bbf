/*
 * Holds the editable repair address: setRepairAddr fills it in, the resident may change it, and
 * getRepairAddr reads back what is there.
 */
package com.fenvinex.ezhan.resident.ui.butler.repair.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenvinex.ezhan.resident.R;

/**
 * 报修地址: where the repair is needed, filled in from the current house.
 */
public class RepairSubmitAddr extends LinearLayout {

    private EditText mAddrEdit;

    public RepairSubmitAddr(Context context) {
        this(context, null);
    }

    public RepairSubmitAddr(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.repair_submit_addr_layout, this, true);
        mAddrEdit = findViewById(R.id.repairSubmitAddrEdit);
    }

    public void setRepairAddr(String addr) {
        // Null clears the field.
        mAddrEdit.setText(addr == null ? "" : addr);
    }

    public String getRepairAddr() {
        // Returned as typed, untrimmed and possibly empty.
        return mAddrEdit.getText().toString();
    }
}
