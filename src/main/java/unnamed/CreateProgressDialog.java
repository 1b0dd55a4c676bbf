package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.app.ProgressDialog;

/**
 * Progress dialog shown while an invitation wave is being created; the screen dismisses it when
 * the create result arrives. The back key does not close it.
 */
public class CreateProgressDialog extends DialogFragment {

    private static final String MESSAGE = "正在生成...";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage(MESSAGE);
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }
}
