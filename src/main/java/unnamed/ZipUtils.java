/*
 * Unpacks a zip archive into a target folder. unzip resolves the folder to its canonical path and
 * walks the entries in stream order, refusing any entry whose canonical path leaves that folder.
 * It creates folders as they are needed and streams each file's bytes through copy, reusing one
 * buffer for every entry.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip archives (the web content updates).
 */
public final class ZipUtils {

    private ZipUtils() {
    }

    /**
     * Unpacks every entry of the zip file into destDir, keeping the folders. With overwrite off,
     * files that already exist are left as they are. Entries that would land outside destDir
     * (such as "../x") are refused with an IOException.
     */
    public static void unzip(String zipPath, String destDir, boolean overwrite) throws IOException {
        // Canonical form resolves "..", "." and symbolic links, so the prefix test below compares
        // two paths of the same kind.
        File root = new File(destDir).getCanonicalFile();
        if (!root.isDirectory() && !root.mkdirs()) {
            throw new IOException("cannot create " + root);
        }
        ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath));
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(root, entry.getName()).getCanonicalFile();
                // The separator is appended so that a sibling folder sharing a prefix fails: with
                // root "/d/web", "/d/web2/x" does not start with "/d/web/". An entry named "."
                // resolves to root itself and is let through by the equals test.
                if (!out.getPath().startsWith(root.getPath() + File.separator)
                        && !out.equals(root)) {
                    throw new IOException("zip entry outside the target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!out.isDirectory() && !out.mkdirs()) {
                        throw new IOException("cannot create " + out);
                    }
                    continue;
                }
                // The entry's data is left unread; the next getNextEntry skips past it.
                if (out.exists() && !overwrite) {
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("cannot create " + parent);
                }
                OutputStream output = new FileOutputStream(out);
                try {
                    // ZipInputStream reports -1 at the end of the current entry, so copy writes
                    // exactly one file's bytes.
                    copy(zip, output, buffer);
                } finally {
                    output.close();
                }
            }
        } finally {
            // Closing the zip stream also closes the FileInputStream it wraps.
            zip.close();
        }
    }

    private static void copy(InputStream input, OutputStream output, byte[] buffer)
            throws IOException {
        int n;
        while ((n = input.read(buffer)) != -1) {
            output.write(buffer, 0, n);
        }
    }
}
