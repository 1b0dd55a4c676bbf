/*
 * Draws a repair's three progress steps and their times from its state, plus the handling result
 * once the repair is done. Step colours, times and the result line are all recomputed on each
 * bindData call.
 */
package com.fenvinex.ezhan.resident.ui.butler.repair.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynonex.o2o.resident.event.resident.bean.RepairBase;
import com.cynonex.o2o.resident.event.resident.bean.RepairBean;
import com.fenvinex.ezhan.resident.R;

import unnamed.RepairColorUtil;
import unnamed.StringUtils;
import unnamed.TimeUtils;

/**
 * 维修结果: the repair's progress in three steps - submitted, handled (state 1), done (state 2) -
 * each with its time; the steps reached are highlighted in the current state's colour. Once done,
 * the handling result is shown below.
 */
public class RepairDetailResult extends LinearLayout {

    private TextView[] mStepViews;
    private TextView[] mStepTimeViews;
    private TextView mResultView;

    public RepairDetailResult(Context context) {
        this(context, null);
    }

    public RepairDetailResult(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.repair_detail_result_layout, this, true);
        mStepViews = new TextView[]{
                (TextView) findViewById(R.id.repairDetailResultStep0),
                (TextView) findViewById(R.id.repairDetailResultStep1),
                (TextView) findViewById(R.id.repairDetailResultStep2)};
        mStepTimeViews = new TextView[]{
                (TextView) findViewById(R.id.repairDetailResultTime0),
                (TextView) findViewById(R.id.repairDetailResultTime1),
                (TextView) findViewById(R.id.repairDetailResultTime2)};
        mResultView = findViewById(R.id.repairDetailResultText);
    }

    public void bindData(RepairBean repair) {
        RepairBase base = repair == null ? null : repair.getRepairBase();
        if (base == null) {
            return;
        }
        // Step i counts as reached when i is at most this state: state 0 marks only the submit
        // step, state 1 the first two, and state 2 all three.
        int state = base.getRepairState();
        // Indexed like the step views: create time, accept time and finish time.
        String[] times = {base.getCreateTime(), base.getAcceptTime(), base.getFinishTime()};
        // Both colours come from the current state, so reached and unreached steps change colour
        // together as the state moves.
        int reached = getResources().getColor(RepairColorUtil.getRepairHighlightColor(state));
        int notReached = getResources().getColor(RepairColorUtil.getRepairNormalColor(state));
        for (int i = 0; i < mStepViews.length; i++) {
            boolean done = i <= state;
            mStepViews[i].setTextColor(done ? reached : notReached);
            // Unreached steps get a blank time even if one is set; e.g. at state 1 the finish time
            // stays empty. Reached steps with no time also show blank.
            mStepTimeViews[i].setText(done && !StringUtils.isEmpty(times[i])
                    ? TimeUtils.formatDateTime(TimeUtils.toMillis(times[i])) : "");
        }
        // The result line appears only at state 2 with a non-empty result; otherwise it is GONE.
        if (state == 2 && !StringUtils.isEmpty(base.getResult())) {
            mResultView.setVisibility(View.VISIBLE);
            mResultView.setText(getContext().getString(R.string.repair_detail_result, base.getResult()));
        } else {
            mResultView.setVisibility(View.GONE);
        }
    }
}
