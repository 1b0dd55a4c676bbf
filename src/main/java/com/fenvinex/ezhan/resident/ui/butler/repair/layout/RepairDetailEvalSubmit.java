/*
 * Lets the resident rate a finished repair and posts the rating as a comment request. bindData
 * stores the repair's id, and the submit button checks that id and the star count before posting.
 */
package com.fenvinex.ezhan.resident.ui.butler.repair.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.cynonex.o2o.resident.event.resident.RepairCommentEvent;
import com.cynonex.o2o.resident.event.resident.bean.RepairBean;
import com.fenvinex.ezhan.resident.R;

import unnamed.EventBus2;
import unnamed.ToastUtil;

/**
 * 评价提交: stars and words on a finished repair. Submitting posts a RepairCommentEvent; the
 * detail screen receives the reply and shows the repair it returns.
 */
public class RepairDetailEvalSubmit extends LinearLayout {

    /** Event id of the comment request. */
    public static final long EVENT_COMMENT = 23L;

    private RatingBar mRatingBar;
    private EditText mContentEdit;
    private Button mSubmitButton;
    private String repairId;

    public RepairDetailEvalSubmit(Context context) {
        this(context, null);
    }

    public RepairDetailEvalSubmit(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.repair_detail_eval_submit_layout, this, true);
        mRatingBar = findViewById(R.id.repairDetailEvalSubmitStars);
        mContentEdit = findViewById(R.id.repairDetailEvalSubmitContent);
        mSubmitButton = findViewById(R.id.repairDetailEvalSubmitBtn);
        mSubmitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    public void bindData(RepairBean repair) {
        // Null when the repair or its base is missing; submit then does nothing.
        repairId = repair == null || repair.getRepairBase() == null ? null : repair.getRepairBase().getRepairId();
    }

    private void submit() {
        if (repairId == null) {
            return;
        }
        // Rounded half up: 2.5 stars sends 3, while 0.4 rounds to 0 and is rejected.
        int stars = Math.round(mRatingBar.getRating());
        // Zero stars shows a toast and posts nothing.
        if (stars <= 0) {
            ToastUtil.showResId(getContext(), R.string.repair_eval_stars_empty);
            return;
        }
        // The text is trimmed and may be empty; only the stars are required.
        EventBus2.getInstance().post(RepairCommentEvent.create(EVENT_COMMENT, repairId, stars,
                mContentEdit.getText().toString().trim()));
    }
}
