package app.log2;

import app.model.TimeData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dates as the watch SDK passes them around: text in the form yyyy-MM-dd, and TimeData.
 */
public class DataHelper {

    public static final Pattern NUMBERS = Pattern.compile("\\d+");

    public static SimpleDateFormat dayFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        format.setLenient(false);
        return format;
    }

    /**
     * Today moved by offset days, e.g. -1 gives yesterday.
     */
    public static String getDateByOffset(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return dayFormat().format(calendar.getTime());
    }

    public static String getToday() {
        return getDateByOffset(0);
    }

    public static String getTodayDate() {
        return getDateByOffset(0);
    }

    public static String getCurrentDate() {
        return getDateByOffset(0);
    }

    public static String getYesterdayDate() {
        return getDateByOffset(-1);
    }

    public static String getTwoDaysAgoDate() {
        return getDateByOffset(-2);
    }

    /**
     * The date moved by offset days; text that is not a date comes back unchanged.
     */
    public static String offsetDate(String date, int offset) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dayFormat().parse(date));
            calendar.add(Calendar.DAY_OF_MONTH, offset);
            return dayFormat().format(calendar.getTime());
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * Negative, zero or positive as the first date lies before, on or after the second. Text that
     * is not a date compares as its text.
     */
    public static int compareDate(String first, String second) {
        try {
            Date a = dayFormat().parse(first);
            Date b = dayFormat().parse(second);
            return a.compareTo(b);
        } catch (ParseException e) {
            return first.compareTo(second);
        }
    }

    public static int compareDates(String first, String second) {
        return compareDate(first, second);
    }

    /**
     * The numbers of a date text (yyyy-MM-dd, optionally followed by hour, minute and second) as
     * TimeData; missing parts stay 0.
     */
    public static TimeData parseTimeData(String text) {
        TimeData time = new TimeData();
        if (text == null) return time;
        Matcher matcher = NUMBERS.matcher(text);
        int[] parts = new int[6];
        int count = 0;
        while (count < parts.length && matcher.find()) {
            parts[count++] = Integer.parseInt(matcher.group());
        }
        time.setYear(parts[0]);
        time.setMonth(parts[1]);
        time.setDay(parts[2]);
        time.setHour(parts[3]);
        time.setMinute(parts[4]);
        time.setSecond(parts[5]);
        return time;
    }

    public static TimeData parseDate(String text) {
        return parseTimeData(text);
    }

    public static TimeData toTimeData(String text) {
        return parseTimeData(text);
    }

    /**
     * A real calendar day with a time of day in range.
     */
    public static boolean isValidTime(TimeData time) {
        if (time == null) return false;
        if (time.getMonth() < 1 || time.getMonth() > 12 || time.getDay() < 1) return false;
        if (time.getHour() < 0 || time.getHour() > 23 || time.getMinute() < 0 || time.getMinute() > 59
                || time.getSecond() < 0 || time.getSecond() > 59) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(time.getYear(), time.getMonth() - 1, 1);
        return time.getDay() <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Whether the text starts with a real calendar day (yyyy-MM-dd) and any time after it is in
     * range, as in 2024-05-01-23:30 or 2024-05-01 23:30:00.
     */
    public static boolean isValidDate(String text) {
        if (text == null || !text.matches("\\d{4}-\\d{1,2}-\\d{1,2}.*")) return false;
        return isValidTime(parseTimeData(text));
    }
}
