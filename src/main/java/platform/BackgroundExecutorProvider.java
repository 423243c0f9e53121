package platform;

import android.os.Looper;

import com.amap.location.support.handler.AmapLooper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for the signal sources' slow platform calls, and the Android looper under
 * an SDK looper.
 */
public final class BackgroundExecutorProvider {

    public static ExecutorService executor;

    public static synchronized Executor getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    public static Object unwrap(AmapLooper looper) {
        return looper != null ? looper.getAndroidLooperObject() : null;
    }

    /**
     * The main looper when the object is not a looper.
     */
    public static Looper toLooper(Object looper) {
        return looper instanceof Looper ? (Looper) looper : Looper.getMainLooper();
    }
}
