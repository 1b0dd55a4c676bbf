package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps downloaded and captured files. Folders sit under the app's external files
 * folder (its internal files folder when there is no external one), are created on first use,
 * and are returned with a trailing "/" so a file name can be appended. The methods without a
 * context use the application context given to ResidentSession.
 */
public final class DownloadPaths {

    private DownloadPaths() {
    }

    /** Door bell and face unlock sound (wave) files of the signed-in owner. */
    public static String getWavePath(Context context) {
        return folder(context, "wave");
    }

    /** The owner's sound files; the same folder as getWavePath. */
    public static String getSoundDirectory() {
        return getWavePath(ResourceStringUtil.context());
    }

    /** One-time visitor sound files (invitations limited by count or time). */
    public static String getSoundOnceDirectory(Context context) {
        return folder(context, "wave_once");
    }

    /** Where visitor waves are cached; the same folder as getSoundOnceDirectory. */
    public static String getCacheDir() {
        return getSoundOnceDirectory(ResourceStringUtil.context());
    }

    /** Pictures taken or picked for upload. */
    public static String getImageDir() {
        return folder(ResourceStringUtil.context(), "image");
    }

    /** Snapshots taken from the door camera during a call. */
    public static String getSnapshotPath() {
        return folder(ResourceStringUtil.context(), "snapshot");
    }

    /** Files the user downloads (images, app updates). */
    public static String getDownloadDir() {
        return folder(ResourceStringUtil.context(), "download");
    }

    /** The folder holding the unpacked web content ("www" inside it); no trailing "/". */
    public static String getWebDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    private static String folder(Context context, String name) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, name);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
