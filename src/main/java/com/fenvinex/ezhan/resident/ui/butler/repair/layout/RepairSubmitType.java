package com.fenvinex.ezhan.resident.ui.butler.repair.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cynonex.o2o.resident.event.resident.RepairTypeBean;
import com.cynonex.o2o.resident.event.resident.RepairTypeEvent;
import com.fenvinex.ezhan.resident.R;

/**
 * 报修类型: the repair types loaded from the server, one radio button each. No type is picked
 * until the resident taps one.
 */
public class RepairSubmitType extends LinearLayout {

    private RadioGroup mTypeGroup;

    public RepairSubmitType(Context context) {
        this(context, null);
    }

    public RepairSubmitType(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.repair_submit_type_layout, this, true);
        mTypeGroup = findViewById(R.id.repairSubmitTypeGroup);
    }

    /**
     * Shows the types of the reply, replacing those shown before; a reply without a list shows
     * none.
     */
    public void setRepairTypes(RepairTypeEvent.Response response) {
        mTypeGroup.removeAllViews();
        if (response == null || response.getResult() == null) {
            return;
        }
        for (RepairTypeBean type : response.getResult()) {
            if (type == null) {
                continue;
            }
            RadioButton button = (RadioButton) LayoutInflater.from(getContext())
                    .inflate(R.layout.repair_submit_type_item, mTypeGroup, false);
            button.setId(generateViewId());
            button.setText(type.getName());
            button.setTag(type);
            mTypeGroup.addView(button);
        }
    }

    /**
     * The type picked, or null while none is.
     */
    public RepairTypeBean getCurrentItem() {
        int checkedId = mTypeGroup.getCheckedRadioButtonId();
        if (checkedId == -1) {
            return null;
        }
        RadioButton checked = mTypeGroup.findViewById(checkedId);
        return checked == null ? null : (RepairTypeBean) checked.getTag();
    }
}
