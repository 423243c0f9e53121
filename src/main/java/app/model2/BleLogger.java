/*
 * Static logging helpers that take the module tag on each call and use the same message format and
 * routing as LogBase instances.
 */
package app.model2;

import com.dravanex.struct.blecenter.abstraction.LibLogListener;
import com.dravanex.struct.blecenter.constant.LogLevel;
import com.dravanex.struct.blecenter.constant.ModuleTag;

import ble.core.BleCenter;

public final class BleLogger {

    public static void error(ModuleTag tag,String... message) {
        log(LogLevel.E, tag, message);
    }

    public static void debug(ModuleTag tag,String... message) {
        log(LogLevel.D, tag, message);
    }

    public static void info(ModuleTag tag,String... message) {
        log(LogLevel.I, tag, message);
    }

    /**
     * Logs at debug level only while LogBase.debugEnabled is set.
     */
    public static void logIfDebug(ModuleTag tag,String... message) {
        if (LogBase.debugEnabled) {
            debug(tag, message);
        }
    }



    public static void log(LogLevel logLevel, ModuleTag moduleTag, String... message) {

        // Joins the time, the level description, the fixed library tag, the module tag and the
        // message parts, all separated by spaces.
        final String msg = String.join(" ", LogBase.currentTime(), logLevel.getDescription(), "QN-BLE", moduleTag.tag, String.join(" ", message));
        LibLogListener logListener = BleCenter.getLogListener();

        if (logListener != null) {
            logListener.onLog(msg);
        }
        // Only WRIST and CENTER messages are also passed to the file log listener, when one is
        // set.
        if (moduleTag == ModuleTag.WRIST
                || moduleTag == ModuleTag.CENTER) {
            logListener = BleCenter.getFileLogListener();
            if (logListener != null) {
                logListener.onLog(msg);
            }
        }
    }
}
