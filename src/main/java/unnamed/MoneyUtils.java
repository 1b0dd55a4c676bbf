package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money texts: an amount in yuan shown with two decimals ("12.5" -> "12.50"), rounded half up.
 */
public final class MoneyUtils {

    private MoneyUtils() {
    }

    public static String format(float amount) {
        // Float.toString keeps the short decimal form (0.1f -> "0.1"), so no binary tail rounds up.
        return new BigDecimal(Float.toString(amount)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
