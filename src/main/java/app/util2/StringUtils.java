package app.util2;

/**
 * Text checks and the one-line descriptions of location results that the location code logs and
 * reports.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** Null or no characters. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Null, empty or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    /** The result's own description, "null" for none. */
    public static String toLogString(Object result) {
        return String.valueOf(result);
    }

    public static String toText(Object result) {
        return toLogString(result);
    }

    /** The result's description, or [fallback] when there is no result. */
    public static String toReportString(Object result, String fallback) {
        return result == null ? fallback : result.toString();
    }

    public static String locationToString(Object location, String fallback) {
        return toReportString(location, fallback);
    }

    /** The result's description followed by [extra], e.g. the locator's status. */
    public static String formatLocation(Object result, String extra) {
        return toLogString(result) + (isEmpty(extra) ? "" : " " + extra);
    }
}
