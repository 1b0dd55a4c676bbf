/*
 * Non-cancelable dialog showing a title and a NumberProgressBar that the caller advances with
 * setProgress. setupView, run from onCreate, inflates the layout, binds the views, sets the title
 * and reapplies the cancelable flag. A back press therefore cannot close it unless
 * setCancelable(true) is called.
 */
package com.fenvinex.ezhan.resident.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.fenvinex.ezhan.resident.R;

public class DownProgressDialog extends Dialog {

    @Bind(R.id.titleTextView)
    TextView mTitleTextView;
    @Bind(R.id.progress)
    NumberProgressBar mProgressBar;
    @Bind(R.id.msg)
    TextView mMsgTextView;

    private boolean cancelable = false;
    private String title;
    private Object tag;


    public DownProgressDialog(Context context, String title, Object tag) {
        super(context, R.style.ConfirmDialog);
        this.title = title;
        this.tag = tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
    }

    /**
     * 配置dialog样式
     */
    public void setupView() {
        View rootView = getLayoutInflater().inflate(
                R.layout.dialog_down_progress, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        mTitleTextView.setText(title);
        setCancelable(cancelable);
    }

    /**
     * Forwards directly to the bound bar, so calls must come after the dialog is shown; before
     * onCreate the field is null.
     */
    public void setProgress(int value) {
        mProgressBar.setProgress(value);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }

    public void setTag(Object mTag) {
        this.tag = mTag;
    }


}
