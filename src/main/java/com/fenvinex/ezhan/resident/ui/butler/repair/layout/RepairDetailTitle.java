/*
 * Shows a repair's header: its type name, its state text in the state's highlight colour, and when
 * it was submitted. bindData takes all of these from the repair's base and does nothing without
 * one.
 */
package com.fenvinex.ezhan.resident.ui.butler.repair.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynonex.o2o.resident.event.resident.bean.RepairBase;
import com.cynonex.o2o.resident.event.resident.bean.RepairBean;
import com.fenvinex.ezhan.resident.R;

import unnamed.RepairColorUtil;
import unnamed.RepairStateUtil;
import unnamed.TimeUtils;

/**
 * 报修详情标题: the repair type, its state in the state's colour and the submit time.
 */
public class RepairDetailTitle extends LinearLayout {

    private TextView mTypeView;
    private TextView mStateView;
    private TextView mTimeView;

    public RepairDetailTitle(Context context) {
        this(context, null);
    }

    public RepairDetailTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.repair_detail_title_layout, this, true);
        mTypeView = findViewById(R.id.repairDetailTitleType);
        mStateView = findViewById(R.id.repairDetailTitleState);
        mTimeView = findViewById(R.id.repairDetailTitleTime);
    }

    public void bindData(RepairBean repair) {
        RepairBase base = repair == null ? null : repair.getRepairBase();
        if (base == null) {
            return;
        }
        // A missing type shows an empty name.
        mTypeView.setText(base.getRepairType() == null ? "" : base.getRepairType().getName());
        // Text and colour both come from the same state value, so they stay in step.
        mStateView.setText(RepairStateUtil.getStateText(base.getRepairState()));
        mStateView.setTextColor(getResources().getColor(RepairColorUtil.getRepairHighlightColor(base.getRepairState())));
        // The create time goes from string to milliseconds to formatted text, then into the
        // create-time template.
        mTimeView.setText(getContext().getString(R.string.repair_detail_create_time,
                TimeUtils.formatDateTime(TimeUtils.toMillis(base.getCreateTime()))));
    }
}
