package unnamed;

import java.io.File;
import java.text.DecimalFormat;

/**
 * File sizes: the bytes under a folder (counted through every sub-folder) and a short text for a
 * byte count such as "0B", "512B", "1.50KB", "12.30MB" or "1.02GB".
 */
public class FileSizeUtils {

    private static final long KB = 1024L;
    private static final long MB = KB * 1024L;
    private static final long GB = MB * 1024L;

    /**
     * The summed length of every file under the folder; a plain file gives its own length, and a
     * missing path gives 0.
     */
    public static long getDirectorySize(File directory) {
        if (directory == null || !directory.exists()) {
            return 0;
        }
        if (directory.isFile()) {
            return directory.length();
        }
        long size = 0;
        File[] children = directory.listFiles();
        if (children != null) {
            for (File child : children) {
                size += child.isDirectory() ? getDirectorySize(child) : child.length();
            }
        }
        return size;
    }

    public static String formatSize(long size) {
        DecimalFormat format = new DecimalFormat("#.00");
        if (size <= 0) {
            return "0B";
        } else if (size < KB) {
            return size + "B";
        } else if (size < MB) {
            return format.format((double) size / KB) + "KB";
        } else if (size < GB) {
            return format.format((double) size / MB) + "MB";
        }
        return format.format((double) size / GB) + "GB";
    }
}
