/*
 * Provides one shared Handler on the main looper, created on the first getInstance call, so
 * anything posted to it runs on the main thread.
 */
package ui.handler;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler extends Handler {

    public static Handler instance;

    public static Handler getInstance() {
        if (instance == null) {
            instance = new MainThreadHandler();
        }
        return instance;
    }

    public MainThreadHandler() {
        super(Looper.getMainLooper());
    }
}
