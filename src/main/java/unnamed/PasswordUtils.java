package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns a password into the form sent to the server: the lower-case hex MD5 of its UTF-8 bytes,
 * so "123456" gives "e10adc3949ba59abbe56e057f20f883e". The plain password never leaves the
 * device. Null stays null.
 */
public final class PasswordUtils {

    private PasswordUtils() {
    }

    public static String encrypt(String password) {
        if (password == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16));
                hex.append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // every Java platform has MD5 and UTF-8
            throw new IllegalStateException(e);
        }
    }
}
