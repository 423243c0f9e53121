/*
 * Splits long strings into several Logcat entries of at most maxLength characters each. Each entry
 * is tagged with its segment index and the thread name.
 */
package app.location5;

import android.util.Log;

public final class LogUtils {
    public static int maxLength = 2 * 1000;
    public static int maxSegments = 200;
    public static boolean enabled = true;

    /**
     * Example with maxLength 2000: a 4500-char message is logged as [0,2000), [2000,4000) and
     * [4000,4500), with segment indices 0, 1 and 2. At most maxSegments pieces are written, and
     * anything beyond them is not logged.
     */
    public static void logLong(String tag, String logs) {
        if (!enabled) {
            return;
        }
        int logl = 0;
        int start = 0;
        int max = start + maxLength;
        int all = logs.length();
        int total = 0;
        while (total < maxSegments) {
            if (all <= max) {
                logl = all;
                Log.i(buildTag(tag, total), logs.substring(start, logl));
                break;
            } else {
                logl = max;
                Log.i(buildTag(tag, total), logs.substring(start, logl));
            }
            start = logl;
            max += maxLength;
            total++;
        }
    }

    /**
     * Produces tags such as "[tag-2 on Thread:main]".
     */
    public static String buildTag(String tag, int total) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append(tag).append("-").append(total);
        sb.append(" on Thread:" + Thread.currentThread().getName());
        sb.append("]");
        return sb.toString();
    }
}
