/*
 * Shows the resident's rating of a repair: the stars, the optional comment text and the comment
 * time. bindData reads the repair's comment and returns early when there is none.
 */
package com.fenvinex.ezhan.resident.ui.butler.repair.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cynonex.o2o.resident.event.resident.bean.RepairBean;
import com.cynonex.o2o.resident.event.resident.bean.RepairComment;
import com.fenvinex.ezhan.resident.R;

import unnamed.StringUtils;
import unnamed.TimeUtils;

/**
 * 评价结果: the stars and words the resident gave a finished repair.
 */
public class RepairDetailEvalResult extends LinearLayout {

    private RatingBar mRatingBar;
    private TextView mContentView;
    private TextView mTimeView;

    public RepairDetailEvalResult(Context context) {
        this(context, null);
    }

    public RepairDetailEvalResult(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.repair_detail_eval_result_layout, this, true);
        mRatingBar = findViewById(R.id.repairDetailEvalResultStars);
        mContentView = findViewById(R.id.repairDetailEvalResultContent);
        mTimeView = findViewById(R.id.repairDetailEvalResultTime);
    }

    public void bindData(RepairBean repair) {
        RepairComment comment = repair == null ? null : repair.getRepairComment();
        if (comment == null) {
            // Without a comment nothing changes, so an earlier binding stays on screen.
            return;
        }
        mRatingBar.setRating(comment.getCommentStars());
        mContentView.setText(comment.getCommentContent() == null ? "" : comment.getCommentContent());
        // The text view is removed from the layout when the comment is empty, leaving only the
        // stars and the time.
        mContentView.setVisibility(StringUtils.isEmpty(comment.getCommentContent()) ? View.GONE : View.VISIBLE);
        // The time string is converted to milliseconds and formatted again; an empty time shows
        // blank.
        mTimeView.setText(StringUtils.isEmpty(comment.getCommentTime()) ? ""
                : TimeUtils.formatDateTime(TimeUtils.toMillis(comment.getCommentTime())));
    }
}
