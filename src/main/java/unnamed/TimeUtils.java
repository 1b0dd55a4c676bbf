package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Converts between the server's time strings ("yyyy-MM-dd HH:mm:ss", or shorter forms such as
 * "yyyy-MM-dd") and epoch milliseconds, formats times for display and compares days, months and
 * years, all in the device's default time zone.
 */
public final class TimeUtils {

    /** The form the server sends and the app stores back into beans. */
    public static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** Tried in order by toMillis; the longest form first. */
    private static final String[] PARSE_PATTERNS = {
            TIME_PATTERN, "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM", "yyyy/MM/dd HH:mm:ss",
            "yyyy/MM/dd", "yyyy/MM"
    };

    private TimeUtils() {
    }

    /**
     * Parses a server time string into epoch milliseconds. A string of digits only is taken as
     * milliseconds already. Null, empty or unreadable text gives 0.
     */
    public static long toMillis(String time) {
        if (StringUtils.isBlank(time)) {
            return 0;
        }
        String text = time.trim();
        if (text.matches("\\d{9,}")) {
            return Long.parseLong(text);
        }
        for (String pattern : PARSE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            format.setLenient(false);
            try {
                Date date = format.parse(text);
                // parse accepts a prefix; only a pattern that covers the whole text counts
                if (date != null && format.format(date).length() == text.length()) {
                    return date.getTime();
                }
            } catch (ParseException e) {
                // try the next, shorter pattern
            }
        }
        return 0;
    }

    /**
     * The server's time string for epoch milliseconds, the inverse of toMillis: 0 in UTC+8 gives
     * "1970-01-01 08:00:00".
     */
    public static String toTimeString(long millis) {
        return format(millis, TIME_PATTERN);
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String format(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    /**
     * The month a time falls in, as "yyyy-MM"; used for month titles and chart labels.
     */
    public static String format(long millis) {
        return format(millis, "yyyy-MM");
    }

    /** The month number without a leading zero, e.g. "5" for May. */
    public static String formatMonth(long millis) {
        return format(millis, "M");
    }

    /** The time of day, "HH:mm". */
    public static String formatTime(long millis) {
        return format(millis, "HH:mm");
    }

    /** The day, "yyyy-MM-dd". */
    public static String formatDate(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    /** Day and time, "yyyy-MM-dd HH:mm". */
    public static String formatDateTime(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * A length in seconds as "mm:ss", or "H:mm:ss" from one hour on; negative lengths count as 0.
     */
    public static String formatDuration(long seconds) {
        long s = Math.max(0, seconds);
        long hours = s / 3600;
        long minutes = (s % 3600) / 60;
        long rest = s % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, rest);
    }

    /** Midnight at the start of the day the time falls in. */
    public static long toDayStartMillis(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * True when time falls on a later calendar day than reference (not merely a later instant on
     * the same day).
     */
    public static boolean isAfterDay(long time, long reference) {
        return toDayStartMillis(time) > toDayStartMillis(reference);
    }

    public static boolean isSameDay(long t1, long t2) {
        return toDayStartMillis(t1) == toDayStartMillis(t2);
    }

    public static boolean isSameMonth(long t1, long t2) {
        Calendar c1 = calendar(t1);
        Calendar c2 = calendar(t2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH);
    }

    public static boolean isSameYear(long t1, long t2) {
        return calendar(t1).get(Calendar.YEAR) == calendar(t2).get(Calendar.YEAR);
    }

    /** The number of days (28 to 31) of the month the time falls in. */
    public static int getDaysInMonth(long millis) {
        return calendar(millis).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }
}
