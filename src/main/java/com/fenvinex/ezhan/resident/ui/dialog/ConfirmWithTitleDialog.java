/*
 * Dialog with a title, a scrollable message body and cancel/OK buttons. Title and message are
 * taken at construction and applied in setupView when onCreate runs, and the button labels are set
 * there to the general strings. The left button dismisses and then reports onCancel with the tag.
 * The right button only reports onConfirm and leaves the dialog open.
 */
package com.fenvinex.ezhan.resident.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvinex.ezhan.resident.R;

import unnamed.DialogCallback;

/**
 * 标题提示，取消，确定
 */
public class ConfirmWithTitleDialog extends Dialog {

    @Bind(R.id.titleTextView)
    TextView mTitleTextView;
    @Bind(R.id.contentView)
    TextView mContentTextView;
    @Bind(R.id.leftTextView)
    TextView mCancelTextView;
    @Bind(R.id.rightTextView)
    TextView mOKTextView;

    private boolean cancelable = true;
    private DialogCallback callback;
    private String title;
    private Object tag;
    private String message;


    public ConfirmWithTitleDialog(Context context, String title, String msg, Object tag) {
        super(context, R.style.ConfirmDialog);
        this.title = title;
        this.message = msg;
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
                R.layout.dialog_confirm_with_title, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        mTitleTextView.setText(title);
        mContentTextView.setText(message);
        mCancelTextView.setText(R.string.general_cancel);
        mOKTextView.setText(R.string.general_ok);
        // ScrollingMovementMethod lets the content TextView scroll its text when the text is
        // taller than the view.
        mContentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    @OnClick(R.id.leftTextView)
    public void cancel() {
        dismiss();
        if (callback != null) {
            callback.onCancel(tag);
        }
    }

    /**
     * There is no dismiss here, so the dialog stays on screen after OK unless the callback
     * dismisses it.
     */
    @OnClick(R.id.rightTextView)
    public void ok() {
        if (callback != null) {
            callback.onConfirm(tag, null);
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }

    /**
     * Writes to the bound view directly, so this and setOkText must follow onCreate; earlier calls
     * hit a null field.
     */
    public void setOkTextColor(int color) {
        mOKTextView.setTextColor(color);
    }

    public void setOkText(String okText) {
        mOKTextView.setText(okText);
    }

    public void setCallback(DialogCallback callBack) {
        this.callback = callBack;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
