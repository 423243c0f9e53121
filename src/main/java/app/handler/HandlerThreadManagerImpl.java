/*
 * Implements the handler abstraction on Android's Looper and Handler by wrapping them in
 * LooperWrapper, HandlerWrapper and HandlerThreadWrapper. The main looper wrapper is built once
 * under a class lock, while each thread's own looper wrapper is cached in a ThreadLocal.
 */
package app.handler;

import android.os.Looper;

import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapHandlerThread;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.handler.HandlerThreadManager;
import com.amap.location.support.handler.OnHandleMessage;
import com.amap.location.support.handler.OnLooperPrepared;

public class HandlerThreadManagerImpl implements HandlerThreadManager {
    /**
     * Holds one LooperWrapper per thread, so repeated calls on a thread return the same object and
     * the same quit flag.
     */
    public static final ThreadLocal<AmapLooper> looperHolder = new ThreadLocal<AmapLooper>();

    public volatile LooperWrapper mainLooper;

    @Override
    public AmapLooper getMainAmapLooper() {
        if (mainLooper == null) {
            synchronized (HandlerThreadManagerImpl.class) {
                if (mainLooper == null) {
                    mainLooper = new LooperWrapper(Looper.getMainLooper());
                }
            }
        }
        return mainLooper;
    }

    @Override
    public Object getMainLooperObject() {
        return Looper.getMainLooper();
    }

    @Override
    public AmapLooper getMyAmapLooper() {
        // On a thread without a looper, Looper.myLooper returns null and the cached wrapper holds
        // null; HandlerWrapper then falls back to the main looper.
        if (looperHolder.get() == null) {
            LooperWrapper looper = new LooperWrapper(Looper.myLooper());
            looperHolder.set(looper);
            return looper;
        } else {
            return looperHolder.get();
        }
    }

    @Override
    public Object getMyLooperObject() {
        return Looper.myLooper();
    }

    public HandlerThreadWrapper newHandlerThread(String name, int priority,
            OnLooperPrepared callback) {
        return new HandlerThreadWrapper(name, priority, callback);
    }

    @Override
    public AmapHandlerThread createHandlerThread(String name, int priority,
            OnLooperPrepared callback) {
        return newHandlerThread(name, priority, callback);
    }

    @Override
    public AmapHandler createHandler(AmapLooper looper, OnHandleMessage handleMessage) {
        return new HandlerWrapper(looper, handleMessage);
    }

    @Override
    public AmapHandler createHandlerBySystemLooper(Object looper, OnHandleMessage handleMessage) {
        // Any object that is not an android.os.Looper, null included, yields null instead of a
        // handler.
        if (looper instanceof Looper) {
            return new HandlerWrapper((Looper) looper, handleMessage);
        } else {
            return null;
        }
    }
}
