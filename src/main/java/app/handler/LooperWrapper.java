/*
 * Wraps an Android Looper and records in a volatile flag whether quit or quitSafely was called
 * through it; HandlerWrapper reads that flag before queuing work.
 */
package app.handler;

import android.os.Looper;

import com.amap.location.support.handler.AmapLooper;

public class LooperWrapper implements AmapLooper {

    public Looper looper;
    public volatile boolean quitFlag;

    public LooperWrapper(Looper androidLooper) {
        looper = androidLooper;
    }

    @Override
    public void quit() {
        // With a null looper neither quit method does anything, so isQuit stays false.
        if (looper != null) {
            quitFlag = true;
            looper.quit();
        }
    }

    @Override
    public void quitSafely() {
        if (looper != null) {
            quitFlag = true;
            looper.quitSafely();
        }
    }

    public Looper getLooper() {
        return looper;
    }

    @Override
    public boolean isQuit() {
        return quitFlag;
    }

    @Override
    public Object getAndroidLooperObject() {
        return looper;
    }
}
