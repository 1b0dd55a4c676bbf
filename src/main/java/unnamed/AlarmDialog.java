package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinex.ezhan.resident.R;

/**
 * An alarm shown to the resident: the kind of alarm (its icon on the kind's colour and its name)
 * and where it went off, under a title. Built by DialogFactory.createAlarmDialog from the
 * arguments ".title", ".alarmAddress", ".alarmTypeNAME" and ".alarmTypeId"; the setters change
 * those arguments, and refreshViews redraws a dialog already shown. OK dismisses and calls onConfirm(tag, null), Cancel
 * (and the back key) dismisses and calls onCancel(tag).
 */
public class AlarmDialog extends BaseDialogFragment implements View.OnClickListener {

    private DialogCallback callback;

    private TextView titleTextView;
    private ImageView typeImageView;
    private TextView typeTextView;
    private TextView addressTextView;

    public static AlarmDialog newInstance(Bundle args) {
        AlarmDialog dialog = new AlarmDialog();
        dialog.setArguments(args == null ? new Bundle() : args);
        return dialog;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.dialog_alarm;
    }

    @Override
    public void afterInit(Bundle arguments) {
        View view = getContentView();
        titleTextView = view.findViewById(R.id.alarmDialogTitleTextView);
        typeImageView = view.findViewById(R.id.alarmDialogTypeImageView);
        typeTextView = view.findViewById(R.id.alarmDialogTypeTextView);
        addressTextView = view.findViewById(R.id.alarmDialogAddressTextView);
        view.findViewById(R.id.alarmDialogCancelTextView).setOnClickListener(this);
        view.findViewById(R.id.alarmDialogOkTextView).setOnClickListener(this);
        refreshViews();
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public void setAddress(String address) {
        getArguments().putString(".alarmAddress", address);
    }

    public void setAlarmTypeId(int alarmTypeId) {
        getArguments().putInt(".alarmTypeId", alarmTypeId);
    }

    public void setAlarmTypeName(String alarmTypeName) {
        getArguments().putString(".alarmTypeNAME", alarmTypeName);
    }

    /**
     * Shows the current values; does nothing before the dialog's views exist (they are filled
     * when it is shown).
     */
    public void refreshViews() {
        if (titleTextView == null) {
            return;
        }
        Bundle args = getArguments();
        int alarmTypeId = args.getInt(".alarmTypeId");
        TextViewUtil.setTextOrEmpty(titleTextView, args.getString(".title"));
        typeImageView.setBackgroundColor(getResources().getColor(AlarmIconUtil.getAlarmTypeColor(alarmTypeId)));
        typeImageView.setImageResource(AlarmIconUtil.getAlarmTypeIcon(alarmTypeId));
        TextViewUtil.setTextOrEmpty(typeTextView, args.getString(".alarmTypeNAME"));
        TextViewUtil.setTextOrEmpty(addressTextView, args.getString(".alarmAddress"));
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (callback == null) {
            return;
        }
        if (v.getId() == R.id.alarmDialogOkTextView) {
            callback.onConfirm(getTag(), null);
        } else {
            callback.onCancel(getTag());
        }
    }

    @Override
    public void onCancel(android.content.DialogInterface dialog) {
        super.onCancel(dialog);
        if (callback != null) {
            callback.onCancel(getTag());
        }
    }

    @Override
    public void onDestroyView() {
        titleTextView = null;
        typeImageView = null;
        typeTextView = null;
        addressTextView = null;
        super.onDestroyView();
    }
}
