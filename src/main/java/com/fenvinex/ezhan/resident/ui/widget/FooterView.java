package com.fenvinex.ezhan.resident.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvinex.ezhan.resident.R;

/**
 * List footer telling the user that more items are loaded by pulling up: a small progress bar and
 * a "loading" text. The list screens show or hide it by visibility; reset() puts it back to its
 * initial look.
 */
public class FooterView extends LinearLayout {

    private ProgressBar mProgressBar;
    private TextView mTextView;

    public FooterView(Context context) {
        this(context, null);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setIndeterminate(true);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mTextView = new TextView(context);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = padding / 2;
        addView(mTextView, textParams);
        reset();
    }

    /**
     * Back to the initial state: progress bar shown, loading text.
     */
    public void reset() {
        mProgressBar.setVisibility(VISIBLE);
        mTextView.setText(R.string.general_footer_loading);
    }
}
