/*
 * Asks the Android system for runtime permissions on behalf of an activity or fragment, and turns
 * the answer into callbacks and annotated method calls. A request goes through requestPermissions,
 * which may first show a rationale dialog and then calls executeRequest. The system later delivers
 * the answer to the host, which must pass it on to onRequestPermissionsResult so the granted and
 * denied lists are built and the receivers told. The helper keeps no state between these calls, so
 * only the request code links a request to the marked methods run afterwards, and it must match
 * the annotation's requestCode.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions for activities and support fragments: check them, ask for them (with a
 * rationale dialog first when the system says the user should be told why), and route the
 * result to the host's PermissionCallbacks and, when all were granted, to its methods marked
 * {@link OnPermissionsGranted} with the same request code.
 */
public class PermissionHelper {

    /**
     * Log tag for failures while calling marked methods by reflection.
     */
    private static final String TAG = "PermissionHelper";

    /**
     * Implemented by a host or receiver to learn the split outcome; each list holds only the
     * permissions of its kind from one answer, and a callback is skipped when its list is empty.
     */
    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * Only static methods; no instances are made.
     */
    private PermissionHelper() {
    }

    /**
     * Whether every permission is granted; always true before Android 6.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        // Before Android 6 permissions are granted at install time, so nothing is checked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            // Stops at the first missing permission; an empty perms array skips the loop, so the
            // result is true.
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions. host is an Activity or a support Fragment, and the answer comes
     * to its onRequestPermissionsResult, which hands it to onRequestPermissionsResult here.
     */
    public static void requestPermissions(final Object host, String rationale, final int requestCode,
                                          final String... perms) {
        // The rationale is wanted if the system advises it for at least one permission; once true,
        // the || short-circuits and no further permissions are queried.
        boolean showRationale = false;
        for (String perm : perms) {
            showRationale = showRationale || shouldShowRationale(host, perm);
        }
        // The dialog needs an Activity; a fragment not attached to one gives null, and the request
        // then goes out without a dialog.
        Activity activity = getActivity(host);
        // A null or empty rationale skips the dialog even when the system advises one.
        if (showRationale && activity != null && rationale != null && rationale.length() > 0) {
            // Not cancelable, so the user has to press one of the two buttons, and exactly one of
            // the two paths runs.
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // OK sends the real request; its answer then arrives through the
                            // host's onRequestPermissionsResult as usual.
                            executeRequest(host, requestCode, perms);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel sends no request, so the system never answers; the host hears
                            // of the refusal only here, with every asked permission listed as
                            // denied, and only if it implements PermissionCallbacks. Marked
                            // methods are not run.
                            if (host instanceof PermissionCallbacks) {
                                List<String> denied = new ArrayList<String>();
                                for (String perm : perms) {
                                    denied.add(perm);
                                }
                                ((PermissionCallbacks) host).onPermissionsDenied(requestCode, denied);
                            }
                        }
                    })
                    .show();
        } else {
            // No rationale is needed or possible, so the request goes out at once.
            executeRequest(host, requestCode, perms);
        }
    }

    /**
     * Sorts the answer into granted and denied permissions, tells each receiver that is a
     * PermissionCallbacks, and when nothing was denied calls the receivers' methods marked with
     * this request code.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        // Example: permissions {CAMERA, RECORD_AUDIO} with grantResults {GRANTED, DENIED} give
        // granted [CAMERA] and denied [RECORD_AUDIO].
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching entry in a shorter grantResults array counts as
            // denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Every receiver sees the same two lists; one that is not a PermissionCallbacks can still
        // have its marked methods run.
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                // Both callbacks fire for one answer when some permissions were granted and others
                // denied.
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
            // Marked methods run only when everything was granted; an answer with no permissions
            // runs nothing, since granted is then empty.
            if (!granted.isEmpty() && denied.isEmpty()) {
                runAnnotatedMethods(receiver, requestCode);
            }
        }
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        // Walks the class and its superclasses up to, but not including, Object, so marked methods
        // declared in a base class are found too.
        for (Class<?> c = receiver.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                OnPermissionsGranted ann = method.getAnnotation(OnPermissionsGranted.class);
                // Methods marked for another request code are skipped.
                if (ann == null || ann.requestCode() != requestCode) {
                    continue;
                }
                // A marked method with parameters aborts the whole run with an exception instead
                // of being skipped.
                if (method.getParameterTypes().length > 0) {
                    throw new IllegalStateException("@OnPermissionsGranted method "
                            + method.getName() + " must take no arguments");
                }
                try {
                    // Needed to call private or package-private marked methods.
                    method.setAccessible(true);
                    method.invoke(receiver);
                } catch (IllegalAccessException e) {
                    Log.e(TAG, "cannot call " + method.getName(), e);
                } catch (InvocationTargetException e) {
                    // The cause is the exception thrown inside the marked method; it is logged,
                    // and the remaining marked methods still run.
                    Log.e(TAG, method.getName() + " failed", e.getCause());
                }
            }
        }
    }

    /**
     * Chooses the request API by host type; a support Fragment's answer comes back to that
     * fragment's own onRequestPermissionsResult.
     */
    private static void executeRequest(Object host, int requestCode, String... perms) {
        if (host instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
        } else if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        } else if (host instanceof android.app.Fragment) {
            // The platform Fragment has requestPermissions only from Android 6.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((android.app.Fragment) host).requestPermissions(perms, requestCode);
            } else {
                // Before Android 6 every permission is already granted, so a full grant is
                // reported straight to the host, before this call returns.
                int[] grantResults = new int[perms.length];
                Arrays.fill(grantResults, PackageManager.PERMISSION_GRANTED);
                onRequestPermissionsResult(requestCode, perms, grantResults, host);
            }
        } else {
            // Any other host type is rejected.
            throw new IllegalArgumentException("host must be an Activity or a Fragment: " + host);
        }
    }

    /**
     * Only Activity and support Fragment hosts are asked; any other host, a platform Fragment
     * included, gets false, so no rationale dialog is shown for it.
     */
    private static boolean shouldShowRationale(Object host, String perm) {
        if (host instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) host, perm);
        } else if (host instanceof Fragment) {
            return ((Fragment) host).shouldShowRequestPermissionRationale(perm);
        }
        return false;
    }

    /**
     * Supplies the Activity that owns the rationale dialog; null for an unknown host type or an
     * unattached fragment.
     */
    private static Activity getActivity(Object host) {
        if (host instanceof Activity) {
            return (Activity) host;
        } else if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        } else if (host instanceof android.app.Fragment) {
            return ((android.app.Fragment) host).getActivity();
        }
        return null;
    }
}
