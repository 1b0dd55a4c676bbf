/*
 * Non-cancelable dialog with a title and two buttons. setupView, run from onCreate, inflates the
 * layout, sets the title and reapplies the cancelable flag. The left button dismisses and reports
 * onCancel with the tag; the right button reports onConfirm and keeps the dialog open.
 */
package com.fenvinex.ezhan.resident.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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
public class DownErrorDialog extends Dialog {

    @Bind(R.id.titleTextView)
    TextView mTitleTextView;
    @Bind(R.id.leftTextView)
    TextView mCancelTextView;
    @Bind(R.id.rightTextView)
    TextView mOKTextView;

    /**
     * Defaults to false and is reapplied in setupView, so a back press cannot close the dialog
     * unless setCancelable(true) is called; a call made before show is stored here and still holds
     * after setupView.
     */
    private boolean cancelable = false;
    private DialogCallback callback;
    private String title;
    private Object tag;


    public DownErrorDialog(Context context, String title, Object tag) {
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
                R.layout.dialog_down_error, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        mTitleTextView.setText(title);

        setCancelable(cancelable);

    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }

    /**
     * Overrides Dialog.cancel(), but with cancelable false a back press does not call it, so only
     * the left button reports onCancel.
     */
    @Override
    @OnClick(R.id.leftTextView)
    public void cancel() {
        dismiss();
        if (callback != null) {
            callback.onCancel(tag);
        }
    }

    @OnClick(R.id.rightTextView)
    public void ok() {
        if (callback != null) {
            callback.onConfirm(tag, null);
        }
    }

    /**
     * 设置OK文本颜色
     */
    public void setOkTextColor(int color) {
        mOKTextView.setTextColor(color);
    }

    /**
     * 设置OK文本内容
     */
    public void setOkText(String okText) {
        mOKTextView.setText(okText);
    }

    /**
     * 设置取消文本内容
     */
    public void setCancelText(String cancelText) {
        mCancelTextView.setText(cancelText);
    }

    public void setCallback(DialogCallback callBack) {
        this.callback = callBack;
    }

}
