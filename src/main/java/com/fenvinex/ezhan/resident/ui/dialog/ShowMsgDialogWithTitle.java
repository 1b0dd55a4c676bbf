/*
 * Displays a dialog with a title, a scrollable message and one OK button. On OK it passes the
 * constructor's tag to a DialogCallback, so a page can share one callback among several dialogs.
 * initView, run from onCreate, inflates the layout, binds the views, fills the texts and makes the
 * message scroll. setOkText and setOkTextColor write to the bound OK view, so they work only after
 * the dialog has been created, for example after show(); called earlier, they hit a null field.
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
 * 带标题和可滚动内容的消息对话框
 **/
public class ShowMsgDialogWithTitle extends Dialog {

    @Bind(R.id.titleTextView)
    TextView mTitleTextView;
    @Bind(R.id.contentTextView)
    TextView mContentTextView;
    @Bind(R.id.rightTextView)
    TextView mOKTextView;
    private String title;
    private String message;
    private DialogCallback callback;
    private boolean cancelable = true;
    private Object tag;//支持在一个页面中，使用多个不同的弹出框

    public ShowMsgDialogWithTitle(Context context,String title, String msg,Object tag){
        super(context, R.style.ConfirmDialog);
        message = msg;
        this.tag = tag;
        this.title = title;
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
        View contentView = getLayoutInflater().inflate(R.layout.dialog_show_msg_with_title, null);
        setContentView(contentView);
        ButterKnife.bind(this);

        mTitleTextView.setText(title);
        mContentTextView.setText(message);
        mOKTextView.setText(R.string.general_ok);

        //按钮默认显示"确定"
        //每次弹出更改显示效果，需要主动调用set方法

        mContentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @OnClick(R.id.rightTextView)
    public void ok() {
        // OK does not dismiss the dialog itself; the callback receives the tag and a null data
        // argument and decides what follows.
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

    public void setOkTextColor(int color) {
        mOKTextView.setTextColor(color);
    }

    public void setOkText(String text) {
        // This replaces the general_ok text that initView set.
        mOKTextView.setText(text);
    }

    @Override
    public void dismiss(){
        super.dismiss();
    }
}
