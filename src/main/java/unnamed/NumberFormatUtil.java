package unnamed;

import java.text.DecimalFormat;

/**
 * Number texts by a java.text.DecimalFormat pattern, e.g. formatNumber(5, "00") -> "05" (a count
 * of minutes or hours shown with two digits).
 */
public final class NumberFormatUtil {

    private NumberFormatUtil() {
    }

    public static String formatNumber(long number, String pattern) {
        return new DecimalFormat(pattern).format(number);
    }
}
