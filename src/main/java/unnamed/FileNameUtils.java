package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File names from URLs, and writing or reading whole streams.
 */
public final class FileNameUtils {

    private static final int BUFFER_SIZE = 8192;

    /** Told how far a save has come. */
    public interface ProgressListener {
        /** Bytes written so far. */
        void progress(long curSize);

        /** The whole stream is written and the file closed. */
        void finish();
    }

    private FileNameUtils() {
    }

    /**
     * The last path segment of a URL or path, without query or fragment:
     * "http://h/a/w.mp3?time=1" gives "w.mp3". Null gives "".
     */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).isFile();
    }

    /** Reads the stream to its end as UTF-8 text, trimmed, and closes it. */
    public static String readText(InputStream input) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            int n;
            while ((n = input.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), "UTF-8").trim();
        } finally {
            input.close();
        }
    }

    /**
     * Writes the stream to the file (creating its folders, replacing an old file) and closes
     * both; a listener, if given, hears finish() at the end.
     */
    public static void saveStream(InputStream input, File file, ProgressListener listener)
            throws IOException {
        saveStreamWithProgress(input, file, 0, listener);
    }

    /**
     * Like saveStream, and also calls progress(written) each time at least perSize more bytes
     * were written since the last call (perSize 0 or less: no progress calls).
     */
    public static void saveStreamWithProgress(InputStream input, File file, long perSize,
            ProgressListener listener) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            input.close();
            throw new IOException("cannot create " + parent);
        }
        long written = 0;
        long reported = 0;
        OutputStream output;
        try {
            output = new FileOutputStream(file);
        } catch (IOException e) {
            input.close();
            throw e;
        }
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int n;
            while ((n = input.read(buffer)) != -1) {
                output.write(buffer, 0, n);
                written += n;
                if (listener != null && perSize > 0 && written - reported >= perSize) {
                    reported = written;
                    listener.progress(written);
                }
            }
        } finally {
            try {
                output.close();
            } finally {
                input.close();
            }
        }
        if (listener != null) {
            listener.finish();
        }
    }
}
