/*
 * Static hub shared by the BLE code. It holds a Handler on the main looper for posting, delaying
 * and cancelling runnables, two timeout settings objects, scan-listener maps, the application
 * context and log listeners. Nothing is per instance, and the fields are public and static, so any
 * caller can read or replace them.
 */
package ble.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.dravanex.struct.blecenter.abstraction.BleCenterScanListener;
import com.dravanex.struct.blecenter.abstraction.LibLogListener;
import com.dravanex.struct.blecenter.constant.ModuleTag;

import app.model2.BleLogger;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public final class BleCenter {

    /**
     * Created when the class loads, bound to the main looper, so everything posted through post or
     * postDelayed runs on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
  
    public static boolean initialized = false;

    public static final TaskTimeouts timeouts = new TaskTimeouts();

    public static final DeviceTimeouts deviceTimeouts = new DeviceTimeouts();

    /**
     * Keyed by listener class name and holding weak references, so a listener can be collected
     * while still mapped, and get() may then return null.
     */
    public static final ConcurrentHashMap<String, WeakReference<BleCenterScanListener>> scanListeners =
            new ConcurrentHashMap<>();

    public static final ConcurrentHashMap<String, WeakReference<BleCenterScanListener>> secondaryScanListeners =
            new ConcurrentHashMap<>();

    public static LibLogListener logListener;

    /**
     * A second listener of the same class replaces the first, because the class name is the key.
     */
    public static void addScanListener(BleCenterScanListener scanner) {
        BleLogger.logIfDebug(ModuleTag.CENTER, "addScanListener " + scanner.getClass().getName());
        scanListeners.put(scanner.getClass().getName(), new WeakReference<>(scanner));
    }

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    /**
     * Returns false when getApplicationContext throws, including for a null context, and when it
     * returns null. In both cases appContext is overwritten with null, dropping any earlier value.
     */
    public static boolean initAppContext(Context context) {
        Context ax = null;
        try {
            ax = context.getApplicationContext();
        } catch (Exception e) {
            BleLogger.error(ModuleTag.CENTER, "获取 application context 失败 " + e);
        }
        if (ax == null) {
            BleLogger.error(ModuleTag.CENTER, "获取 application context 为空");
        }
        appContext = ax;
        return appContext != null;
    }


    public static Context getAppContext() {
        return appContext;
    }

    public static LibLogListener getLogListener() {
        return logListener;
    }

    /**
     * delay goes to Handler.postDelayed, so it is in milliseconds.
     */
    public static void postDelayed(@NonNull Runnable r, long delay) {
        mainHandler.postDelayed(r, delay);
    }

    public static void post(@NonNull Runnable r) {
        mainHandler.post(r);
    }

    /**
     * Removes every pending post of this runnable from the main handler, not only the latest.
     */
    public static void removeCallback(@NonNull Runnable r) {
        mainHandler.removeCallbacks(r);
    }

    public static void setLogListener(LibLogListener logListener) {
        BleCenter.logListener = logListener;
    }

    public static LibLogListener fileLogListener;

    public static LibLogListener getFileLogListener() {
        return fileLogListener;
    }
}
