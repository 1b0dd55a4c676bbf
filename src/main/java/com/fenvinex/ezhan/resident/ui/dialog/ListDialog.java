/*
 * Shows a titled list from a SelectableListAdapter and reports the user's choice through a
 * ListDialogCallback. The constructor only stores the title text and the adapter. The views exist
 * after onCreate runs initView, which inflates the layout, binds the three views, attaches the
 * adapter and sets this dialog as the item-click listener. Tapping an item or the cancel view
 * dismisses the dialog first and then calls the callback. The callback must be set with
 * setCallback before the user acts, or the tap only closes the dialog.
 */
package com.fenvinex.ezhan.resident.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvinex.ezhan.resident.R;

import unnamed.SelectableListAdapter;

/**
 * 列表选择对话框，点击条目后回调选中项
 **/
public class ListDialog<T> extends Dialog implements AdapterView.OnItemClickListener{

    @Bind(R.id.titleTextView)
    TextView mTitleTextView;
    @Bind(R.id.rightTextView)
    TextView mCancelTextView;
    @Bind(R.id.dialogRView)
    ListView mRViewList;

    private String message;
    private ListDialogCallback callback;
    private boolean cancelable = true;
    private SelectableListAdapter<T> adapter;

    public interface ListDialogCallback<T>{
        public void onItemSelected(T item);
        public void onCancel();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        if(callback != null){
            // The selection is recorded in the adapter only when a callback is set; without one
            // the tap just dismisses.
            adapter.setSelectedPosition(position);
            callback.onItemSelected(adapter.getItem(position));
            return;
        }
    }

    public ListDialog(Context context, String msg, SelectableListAdapter<T> msgAdapter){
        super(context, R.style.ConfirmDialog);
        message = msg;
        adapter = msgAdapter;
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
        View contentView = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(contentView);
        ButterKnife.bind(this);
        mTitleTextView.setText(message);
        mCancelTextView.setText(R.string.general_cancel);
        mRViewList.setAdapter(adapter);
        mRViewList.setOnItemClickListener(this);
    }

    /**
     * 对话框布局，子类可重写
     */
    protected int getLayoutId(){
        // A subclass layout must still contain titleTextView, rightTextView and dialogRView,
        // because the binder requires all three.
        return R.layout.dialog_list;
    }

    @OnClick(R.id.rightTextView)
    @Override
    public void cancel() {
        dismiss();
        if(callback != null){
            callback.onCancel();
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }

    public void setCallback(ListDialogCallback callBack) {
        this.callback = callBack;
    }

    @Override
    public void dismiss(){
        super.dismiss();
    }

}
