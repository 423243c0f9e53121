package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date checks of the scale SDK. */
public final class DateHelper {

    private DateHelper() {
    }

    /** Positive when the date is in the past, 0 now, negative in the future (or null). */
    public static int compare(Date date) {
        if (date == null) {
            return -1;
        }
        return Long.signum(System.currentTimeMillis() - date.getTime());
    }

    /** "yyyy-MM-dd" (empty for null). */
    public static String format(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
