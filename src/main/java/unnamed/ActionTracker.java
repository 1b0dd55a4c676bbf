/*
 * All show and hide work runs on the main thread. runOnMain runs it at once when already there and
 * posts it to the main looper otherwise, so the plain HashMap needs no lock on those paths. Each
 * id holds at most one dialog, and a second show for an id replaces the first. The dialog is built
 * in code, so no layout resource is involved.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Loading dialogs keyed by the id of the request they wait for: showLoading(context, id) shows
 * one over the context's activity when a request is sent, hideLoading(id) closes it when the
 * reply with that id arrives (from any screen), and hideLoading() closes all of them. A context
 * that is no activity shows the dialog over the current activity of ActivityStack.
 */
public class ActionTracker {

    /**
     * Text shown when showLoading gets a null message, including every call through the
     * two-argument overload.
     */
    private static final String DEFAULT_MESSAGE = "加载中...";

    /**
     * Keyed by request id. It is written only inside runOnMain; isShowing reads it directly.
     */
    private static final Map<Long, Dialog> dialogs = new HashMap<Long, Dialog>();
    /**
     * Bound to the main looper, so runnables posted from worker threads run on the UI thread in
     * the order they were posted.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ActionTracker() {
    }

    public static void showLoading(Context context, long id) {
        showLoading(context, id, null);
    }

    /**
     * When called off the main thread, the work is posted and the dialog appears later, so
     * isShowing(id) may still be false right after this returns.
     */
    public static void showLoading(final Context context, final long id, final String message) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Activity activity = findActivity(context);
                if (activity == null) {
                    activity = ActivityStack.getInstance().getCurrentActivity();
                }
                // A missing or finishing activity can't host a window. Nothing is stored then, so
                // a later hideLoading(id) finds nothing to close.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // Dismissing and removing any dialog already under this id means a repeated show
                // never leaves a dialog on screen that the map no longer references.
                dismiss(dialogs.remove(id));
                Dialog dialog = createDialog(activity, message == null ? DEFAULT_MESSAGE : message);
                // Stored before show so that a failed show can be rolled back by removing the same
                // key.
                dialogs.put(id, dialog);
                try {
                    dialog.show();
                } catch (RuntimeException e) {
                    // the activity's window is gone
                    dialogs.remove(id);
                }
            }
        });
    }

    public static void hideLoading(final long id) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // The entry is removed even when the dialog is not showing or its dismiss is
                // skipped, so the id is free for the next request.
                dismiss(dialogs.remove(id));
            }
        });
    }

    /**
     * Closes every loading dialog.
     */
    public static void hideLoading() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the values; afterwards the map is empty.
                Iterator<Dialog> it = dialogs.values().iterator();
                while (it.hasNext()) {
                    dismiss(it.next());
                    it.remove();
                }
            }
        });
    }

    /**
     * Whether the loading dialog with this id is showing.
     */
    public static boolean isShowing(long id) {
        Dialog dialog = dialogs.get(id);
        return dialog != null && dialog.isShowing();
    }

    private static void dismiss(Dialog dialog) {
        // Null covers an id that was never shown or was already removed.
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        Activity owner = dialog.getOwnerActivity();
        // Relies on setOwnerActivity in createDialog. A finishing owner's window is being torn
        // down, so the dismiss call is skipped.
        if (owner != null && owner.isFinishing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (RuntimeException e) {
            // the activity's window is gone
        }
    }

    private static Dialog createDialog(Activity activity, String message) {
        Dialog dialog = new Dialog(activity);
        // Cancelable with the back key but not by a touch outside. Cancelling does not remove the
        // map entry, which stays until hideLoading is called.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setOwnerActivity(activity);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        int padding = dp(activity, 20);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // Alpha 204 of 255 is 80 percent opaque black.
        background.setColor(Color.argb(204, 0, 0, 0));
        background.setCornerRadius(dp(activity, 8));
        content.setBackground(background);

        ProgressBar progressBar = new ProgressBar(activity);
        progressBar.setIndeterminate(true);
        content.addView(progressBar);

        TextView messageView = new TextView(activity);
        messageView.setText(message);
        messageView.setTextColor(Color.WHITE);
        messageView.setPadding(0, dp(activity, 10), 0, 0);
        content.addView(messageView);

        dialog.setContentView(content);
        if (dialog.getWindow() != null) {
            // A transparent window background lets only the rounded panel show, without the
            // default dialog frame around it.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    private static int dp(Context context, int value) {
        // Converts dp to pixels by the display density. At a density of 2.0, 20 dp gives 40 px;
        // the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private static Activity findActivity(Context context) {
        // Peels ContextWrapper layers, such as a themed wrapper around an activity, until an
        // Activity turns up. An application context unwraps to a non-wrapper base, which ends the
        // loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
