/*
 * A HandlerThread that exposes its looper as a lazily created LooperWrapper and reports it to an
 * optional callback once the thread's looper is ready.
 */
package app.handler;

import android.os.HandlerThread;

import com.amap.location.support.handler.AmapHandlerThread;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.handler.OnLooperPrepared;

public class HandlerThreadWrapper extends HandlerThread implements AmapHandlerThread {

    public OnLooperPrepared preparedCallback;
    public volatile AmapLooper amapLooper;
    public Object lock = new Object();

    public HandlerThreadWrapper(String name, int priority, final OnLooperPrepared callback) {
        super(name, priority);
        preparedCallback = callback;
    }

    @Override
    public void onLooperPrepared() {
        // Runs on the new thread before its loop starts, so the callback receives the wrapper
        // before any posted work runs.
        this.amapLooper = getAmapLooper();
        if (preparedCallback != null) {
            preparedCallback.onAmapLooperPrepared(amapLooper);
        }
    }

    @Override
    public AmapLooper getAmapLooper() {
        if (amapLooper == null) {
            synchronized (lock) {
                if (amapLooper == null) {
                    // HandlerThread.getLooper waits for the thread's looper to exist and returns
                    // null if the thread is not alive.
                    amapLooper = new LooperWrapper(getLooper());
                }
            }
        }
        return amapLooper;
    }

    @Override
    public boolean quitThread() {
        return super.quit();
    }

    @Override
    public void start() {
        super.start();
    }
}
