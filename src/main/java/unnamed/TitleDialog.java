/*
 * Built through newInstance with an arguments bundle, then given a callback; the callback lives
 * only in a field, so a dialog the system recreates has none until setCallback runs again, and its
 * buttons then report nothing. The field is made in onCreateDialog and read by getInputText when
 * OK is pressed.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Dialog with a title (argument ".title") and a password field. OK hands the typed text to the
 * callback's onConfirm as data; Cancel and the back key call onCancel. The dialog closes itself in
 * both cases; the fragment's tag is passed as the callback tag.
 */
public class TitleDialog extends DialogFragment {

    /**
     * Hint shown in the empty password field.
     */
    private static final String HINT = "请输入密码";

    private DialogCallback callback;
    private EditText inputView;

    public static TitleDialog newInstance(Bundle args) {
        TitleDialog dialog = new TitleDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public String getTitle() {
        Bundle args = getArguments();
        return args == null ? null : args.getString(".title");
    }

    /**
     * The text typed so far, "" before the dialog is shown.
     */
    public String getInputText() {
        return inputView == null ? "" : inputView.getText().toString();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fresh field each time the dialog is built.
        inputView = new EditText(getActivity());
        // Text class with the password variation, so typed characters are masked.
        inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        inputView.setHint(HINT);
        inputView.setSingleLine(true);
        FrameLayout container = new FrameLayout(getActivity());
        // 20 dp in pixels for the sides and half of it for the top: at density 2 that is 40 px
        // sides, 20 px top, none at the bottom.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
        container.setPadding(padding, padding / 2, padding, 0);
        container.addView(inputView);

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(getTitle())
                .setView(container)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (callback != null) {
                            // getTag is the tag given when the fragment was shown, null if none
                            // was given.
                            callback.onConfirm(getTag(), getInputText());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (callback != null) {
                            callback.onCancel(getTag());
                        }
                    }
                })
                .create();
        // A touch outside does not close the dialog; the back key still cancels it, which reaches
        // onCancel below.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (callback != null) {
            callback.onCancel(getTag());
        }
    }
}
