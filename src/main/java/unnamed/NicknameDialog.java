/*
 * Builds an AlertDialog around a padded single-line EditText, reading every text and the limit
 * from the arguments bundle given to newInstance. The listener lives only in a field set by
 * setListener, not in the arguments, so a dialog the system recreates has none until it is set
 * again; each callback checks for null first. Both callbacks get getTag(), so one listener can
 * tell several dialogs apart.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Dialog to type a nickname: title (".title"), the current name filled in (".nickname"), a hint
 * (".hint") and a length limit (".maxlength", none when absent). OK hands the trimmed text to the
 * listener's onConfirm as data (the listener closes the dialog); Cancel and the back key call
 * onCancel. The fragment's tag is passed as the callback tag.
 */
public class NicknameDialog extends DialogFragment {

    private DialogCallback listener;
    private EditText inputView;

    public static NicknameDialog newInstance(Bundle args) {
        NicknameDialog dialog = new NicknameDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    /**
     * Null when there are no arguments or the key is absent; the hint and title then stay empty.
     */
    private String arg(String key) {
        Bundle args = getArguments();
        return args == null ? null : args.getString(key);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        inputView = new EditText(getActivity());
        inputView.setSingleLine(true);
        inputView.setHint(arg(".hint"));
        // Zero, a negative value or a missing key leaves the field without a length filter.
        int maxLength = getArguments() == null ? 0 : getArguments().getInt(".maxlength", 0);
        if (maxLength > 0) {
            inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        String nickname = arg(".nickname");
        if (nickname != null) {
            inputView.setText(nickname);
            // Puts the cursor after the filled-in name so typing continues it.
            inputView.setSelection(inputView.getText().length());
        }
        FrameLayout container = new FrameLayout(getActivity());
        // 20 dp in pixels: at density 2.0 this is 40, giving 40 px at the sides, 20 at the top and
        // none below.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
        container.setPadding(padding, padding / 2, padding, 0);
        container.addView(inputView);

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(arg(".title"))
                .setView(container)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (listener != null) {
                            listener.onConfirm(getTag(), inputView.getText().toString().trim());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (listener != null) {
                            listener.onCancel(getTag());
                        }
                    }
                })
                .create();
        // Touching outside does nothing; only the back key cancels the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel(getTag());
        }
    }
}
