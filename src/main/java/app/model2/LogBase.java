/*
 * Base for classes that log under one module tag fixed at construction. Each message goes to
 * BleCenter's log listener and, for WRIST and CENTER tags, also to the file log listener.
 */
package app.model2;

import com.dravanex.struct.blecenter.abstraction.LibLogListener;
import com.dravanex.struct.blecenter.constant.LogLevel;
import com.dravanex.struct.blecenter.constant.ModuleTag;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ble.core.BleCenter;

public abstract class LogBase {
    public ModuleTag moduleTag;
    /**
     * Shared by every instance and by BleLogger. While it is false, messages sent through
     * logIfDebug are dropped.
     */
    public static boolean debugEnabled;

    public LogBase(ModuleTag tag) {
        this.moduleTag = tag;
    }

    public void error(String... message) {
        log(LogLevel.E, message);
    }

    public void debug(String... message) {
        log(LogLevel.D, message);
    }

    public void logIfDebug(String... message) {
        if (debugEnabled) {
            debug(message);
        }
    }

    public static String currentTime() {
        Date now = new Date();
        // A new formatter is made on each call. The output is year-month-day
        // hours:minutes:seconds.milliseconds followed by four spaces.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
        return dateFormat.format(now) + "    ";
    }

    /**
     * Final, so subclasses cannot change the message format or its routing.
     */
    public final void log(LogLevel logLevel, String... message) {
        final String msg = String.join(" ",currentTime(), logLevel.getDescription(),"QN-BLE", moduleTag.tag, String.join(" ", message));
        LibLogListener logListener= BleCenter.getLogListener();

        if (logListener != null){
            logListener.onLog(msg);
        }
        if (moduleTag==ModuleTag.WRIST
         || moduleTag==ModuleTag.CENTER) {
            logListener=BleCenter.getFileLogListener();
            if (logListener != null) {
                logListener.onLog(msg);
            }
        }


    }
}
