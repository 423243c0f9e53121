package logging;

import android.util.Log;

/**
 * The A series' Bluetooth log.
 */
public class LogUtil {
    public static final String TAG = "YCBT";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
