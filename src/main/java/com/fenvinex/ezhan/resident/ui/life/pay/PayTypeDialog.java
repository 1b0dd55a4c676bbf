/*
 * Builds its views in onCreate, when the dialog is first shown, so the title, adapter and amount
 * must be set before the first show() to reach the screen. Row taps only change the adapter's
 * marked position, and ok() later reads that position to report the choice through
 * PayTypeCallback.
 */
package com.fenvinex.ezhan.resident.ui.life.pay;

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
import unnamed.MoneyUtils;

/**
 * Lists pay types through an SelectableListAdapter. Tapping a row only marks it; the right text view
 * confirms the marked item and the back image cancels.
 */
public class PayTypeDialog<T> extends Dialog implements AdapterView.OnItemClickListener {

    @Bind(R.id.titleTextView)
    TextView mTitleTextView;

    @Bind(R.id.rightTextView)
    TextView mCancelTextView;

    @Bind(R.id.countTextView)
    TextView mCountTextView;

    @Bind(R.id.dialogRView)
    ListView mRViewList;

    private PayTypeCallback callback;

    private boolean cancelable = false;

    private String title;

    /**
     * Defaults to 0 until setAmount is called.
     */
    private float amount;

    private SelectableListAdapter<T> adapter;

    public interface PayTypeCallback<T> {
        void onSelect(T tag);

        void onCancel();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only changes the highlight; nothing is reported until ok().
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
    }

    public PayTypeDialog(Context context, String title, SelectableListAdapter<T> adapter) {
        super(context, R.style.ConfirmDialog);
        this.title = title;
        this.adapter = adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    public void setupViews() {
        View rootView = getLayoutInflater().inflate(R.layout.pay_mode_dialog, null);
        setContentView(rootView);
        // Must come after setContentView, because ButterKnife looks up the @Bind ids in the
        // dialog's content views.
        ButterKnife.bind(this);
        mTitleTextView.setText(title);
        mCancelTextView.setText(R.string.pay_dialog_btn);
        mRViewList.setAdapter(adapter);
        mRViewList.setOnItemClickListener(this);
        // The amount is formatted by MoneyUtils and inserted into the pay_dialog_count_value
        // template once, when the views are built.
        mCountTextView.setText(String.format(getContext().getString(R.string.pay_dialog_count_value),
                MoneyUtils.format(amount)));
    }

    @OnClick(R.id.backImageView)
    public void close() {
        // With no callback set, a tap on the back image does nothing.
        if (callback != null) {
            callback.onCancel();
        }
    }

    @OnClick(R.id.rightTextView)
    public void ok() {
        if (callback != null) {
            // Reports the item at the adapter's marked position, not the row passed to
            // onItemClick.
            callback.onSelect(adapter.getItem(adapter.getSelectedPosition()));
        }
    }

    public void setCancelable(boolean b) {
        // Also passes the flag to Dialog.setCancelable, so back presses and outside taps follow
        // it.
        super.setCancelable(b);
        cancelable = b;
    }

    public void setCallback(PayTypeCallback callBack) {
        this.callback = callBack;
    }

    public void dismiss() {
        super.dismiss();
    }

    /**
     * Read only in setupViews, so it must be set before the dialog is first shown.
     */
    public void setAmount(float count) {
        this.amount = count;
    }

}
