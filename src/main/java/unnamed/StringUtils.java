package unnamed;

/**
 * Small string checks and joins used across the app.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null and for "" (a string of spaces is not empty; see isBlank).
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * True for null, "" and text made only of whitespace.
     */
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Joins the parts in order with nothing between them; null parts are left out, so
     * {"A", null, "B"} gives "AB" and a null array gives "".
     */
    public static String join(String[] parts) {
        StringBuilder builder = new StringBuilder();
        if (parts != null) {
            for (String part : parts) {
                if (part != null) {
                    builder.append(part);
                }
            }
        }
        return builder.toString();
    }
}
