package app.location5;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateFormatter {

    /**
     * Local time as yyyy-MM-dd-HH-mm-ss, safe in a file name.
     */
    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(date);
    }
}
