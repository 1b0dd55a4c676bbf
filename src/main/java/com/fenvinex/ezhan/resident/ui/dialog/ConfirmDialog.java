/*
 * Two-button dialog that shows either a title or, when no title is set, a message that may hold
 * clickable links. Texts are stored at construction or by setButtonTexts and are pushed into the
 * views by setupView, which onCreate runs on first show; the later setters write to the views
 * directly. Both buttons dismiss first and then report the stored tag to the DialogCallback,
 * onCancel for the left button and onConfirm for the right.
 */
package com.fenvinex.ezhan.resident.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvinex.ezhan.resident.R;

import unnamed.DialogCallback;
import unnamed.StringUtils;

/**
 * 标题提示，取消，确定
 */
public class ConfirmDialog extends Dialog {

    @Bind(R.id.titleTextView)
    TextView mTitleTextView;
    @Bind(R.id.leftTextView)
    TextView mCancelTextView;
    @Bind(R.id.rightTextView)
    TextView mOKTextView;

    private boolean cancelable = true;
    private String okText, cancelText;
    private DialogCallback callback;
    private CharSequence message;
    private String title;
    private Object tag;

    /**
     * A String argument selects this constructor over the CharSequence one because String is the
     * more specific type, so only a value typed as CharSequence, such as a Spanned, reaches the
     * message form.
     */
    public ConfirmDialog(Context context, String title, Object tag) {
        super(context, R.style.ConfirmDialog);
        this.title = title;
        this.tag = tag;
    }

    public ConfirmDialog(Context context, CharSequence message, Object tag) {
        super(context, R.style.ConfirmDialog);
        this.message = message;
        // Message dialogs default their OK label to this literal; setButtonTexts can still replace
        // it before show.
        this.okText = "同意";
        this.tag = tag;
    }

    public static ConfirmDialog create(Context context, String title, Object tag) {
        return new ConfirmDialog(context, title, tag);
    }

    public ConfirmDialog setButtonTexts(String okText, String cancelText) {
        this.okText = okText;
        this.cancelText = cancelText;
        return this;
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
                R.layout.dialog_confirm, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        mTitleTextView.setText(title);
        // A null or empty stored text falls back to the shared general_cancel or general_ok
        // string.
        mCancelTextView.setText(StringUtils.isEmpty(cancelText) ? getContext().getString(R.string.general_cancel) : cancelText);
        mOKTextView.setText(StringUtils.isEmpty(okText) ? getContext().getString(R.string.general_ok) : okText);
        // The message is used only when title is null or empty; LinkMovementMethod makes link
        // spans in the message clickable.
        if (TextUtils.isEmpty(title)) {
            mTitleTextView.setText(this.message);
            mTitleTextView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            mTitleTextView.setText(title);
        }
    }

    /**
     * Because this overrides Dialog.cancel(), a back press on a cancelable dialog also lands here
     * and reports onCancel.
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
        dismiss();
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
     * 设置OK文本颜色
     */
    public void setOkTextColor(int color) {
        // Writes straight to the bound view, so this and the two setters below must run after the
        // dialog is shown; before onCreate the field is still null.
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

    public ConfirmDialog setCallback(DialogCallback callBack) {
        this.callback = callBack;
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
