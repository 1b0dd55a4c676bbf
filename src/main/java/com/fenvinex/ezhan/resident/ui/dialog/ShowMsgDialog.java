/*
 * Displays a one-button message dialog and forwards the OK tap to a DialogCallback together with
 * the tag given at construction, so one callback can tell several dialogs on a page apart. The
 * views are bound in initView, which onCreate calls, and unbound again in dismiss.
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
 * 只带确定按钮的消息对话框
 **/
public class ShowMsgDialog extends Dialog {

    @Bind(R.id.titleTextView)
    TextView mTitleTextView;
    @Bind(R.id.rightTextView)
    TextView mOKTextView;
    private String message;
    private DialogCallback callback;
    private boolean cancelable = true;
    private Object tag;//支持在一个页面中，使用多个不同的弹出框

    public ShowMsgDialog(Context context, String msg,Object tag){
        super(context, R.style.ConfirmDialog);
        message = msg;
        this.tag = tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * 由onCreate调用
     */
    public void initView(){
        View contentView = getLayoutInflater().inflate(R.layout.dialog_show_msg, null);
        setContentView(contentView);
        ButterKnife.bind(this);
        mTitleTextView.setText(message);
        mOKTextView.setText(R.string.general_ok);
    }

    @OnClick(R.id.rightTextView)
    public void ok() {
        // Tapping OK does not dismiss the dialog here; closing it is left to the callback or the
        // caller, and with no callback ok() does nothing.
        if (callback != null) {
            callback.onConfirm(tag,null);
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }

    public void setCallback(DialogCallback callBack) {
        this.callback = callBack;
    }

    @Override
    public void dismiss(){
        // Unbinding first nulls mTitleTextView and mOKTextView, so nothing may use them after
        // dismiss.
        ButterKnife.unbind(this);
        super.dismiss();
    }
}
