/*
 * Adapts an Android Handler to AmapHandler. Each send call becomes a pooled Message, and handled
 * messages reach an OnHandleMessage callback as what, arg1, arg2 and obj. Every post, send and
 * remove call first checks the AmapLooper. If that looper is null or marked quit, the call does
 * nothing and returns false where a result is expected.
 */
package app.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.handler.OnHandleMessage;

public class HandlerWrapper implements AmapHandler {

    public Handler androidHandler; //android handler
    /**
     * The looper whose quit flag gates every post, send and remove call.
     */
    public AmapLooper looper;

    public HandlerWrapper(AmapLooper amapLooper, final OnHandleMessage handleMessage) {
        looper = amapLooper;
        Looper l = null;
        // Only a LooperWrapper yields an Android looper. Any other AmapLooper, a null one, or a
        // wrapper around null makes the handler run on the main looper.
        if (amapLooper instanceof LooperWrapper) {
            l = ((LooperWrapper) amapLooper).getLooper();
        }
        if (l == null) {
            l = Looper.getMainLooper();
        }
        androidHandler = new Handler(l) {
            @Override
            public void handleMessage(Message msg) {
                // With a null callback, messages are still taken off the queue and then dropped.
                if (handleMessage != null) {
                    handleMessage.handleMessage(msg.what, msg.arg1, msg.arg2, msg.obj);
                }
            }
        };
    }

    public HandlerWrapper(Looper androidLooper, final OnHandleMessage handleMessage) {
        // A fresh LooperWrapper is built here, so its quit flag starts false and is set only
        // through this wrapper, not through other wrappers of the same Looper.
        looper = new LooperWrapper(androidLooper);
        androidHandler = new Handler(androidLooper) {
            @Override
            public void handleMessage(Message msg) {
                if (handleMessage != null) {
                    handleMessage.handleMessage(msg.what, msg.arg1, msg.arg2, msg.obj);
                }
            }
        };
    }

    @Override
    public boolean post(Runnable runnable) {
        // Returns false without queuing once the looper is marked quit; otherwise returns the
        // result of Handler.post.
        if (looper == null || looper.isQuit()) {
            return false;
        } else {
            return androidHandler.post(runnable);
        }
    }

    @Override
    public boolean postDelayed(Runnable runnable, long delay) {
        if (looper == null || looper.isQuit()) {
            return false;
        } else {
            return androidHandler.postDelayed(runnable, delay);
        }
    }

    @Override
    public void removeCallbacks(Runnable runnable) {
        if (looper != null && !looper.isQuit()) {
            androidHandler.removeCallbacks(runnable);
        }
    }

    @Override
    public void removeCallbacks(Runnable r, Object token) {
        if (looper != null && !looper.isQuit()) {
            androidHandler.removeCallbacks(r, token);
        }
    }

    @Override
    public void removeCallbacksAndMessages(Object token) {
        if (looper != null && !looper.isQuit()) {
            androidHandler.removeCallbacksAndMessages(token);
        }
    }

    @Override
    public void removeMessages(int what) {
        if (looper != null && !looper.isQuit()) {
            androidHandler.removeMessages(what);
        }
    }

    @Override
    public boolean hasMessages(int what) {
        // Queried without the quit check, so it still answers after the looper is marked quit.
        return androidHandler.hasMessages(what);
    }

    @Override
    public boolean sendEmptyMessageDelayed(int what, long delay) {
        if (looper == null || looper.isQuit()) {
            return false;
        } else {
            // Message.obtain hands out a pooled, cleared Message; only what is set, so arg1 and
            // arg2 stay 0 and obj stays null.
            Message message = Message.obtain();
            message.what = what;
            return androidHandler.sendMessageDelayed(message, delay);
        }
    }

    @Override
    public boolean sendMessage(int what, int arg0, int arg1) {
        if (looper == null || looper.isQuit()) {
            return false;
        } else {
            Message message = Message.obtain();
            message.what = what;
            message.arg1 = arg0;
            message.arg2 = arg1;
            return androidHandler.sendMessage(message);
        }
    }

    @Override
    public boolean sendMessage(int what, Object object) {
        if (looper == null || looper.isQuit()) {
            return false;
        } else {
            Message message = Message.obtain();
            message.what = what;
            message.obj = object;
            return androidHandler.sendMessage(message);
        }
    }

    @Override
    public boolean sendMessage(int what) {
        if (looper == null || looper.isQuit()) {
            return false;
        } else {
            Message message = Message.obtain();
            message.what = what;
            return androidHandler.sendMessage(message);
        }
    }

    @Override
    public boolean sendMessage(int what, int arg1, int arg2, Object object) {
        if (looper == null || looper.isQuit()) {
            return false;
        } else {
            Message message = Message.obtain();
            message.what = what;
            message.arg1 = arg1;
            message.arg2 = arg2;
            message.obj = object;
            return androidHandler.sendMessage(message);
        }
    }

    @Override
    public boolean sendMessageDelayed(int what, int arg1, int arg2,
            Object object, long delayedTime) {
        if (looper == null || looper.isQuit()) {
            return false;
        } else {
            Message message = Message.obtain();
            message.what = what;
            message.arg1 = arg1;
            message.arg2 = arg2;
            message.obj = object;
            return androidHandler.sendMessageDelayed(message, delayedTime);
        }
    }

    @Override
    public AmapLooper getLooper() {
        return looper;
    }

    @Override
    public Object getAndroidHandlerObject() {
        return androidHandler;
    }
}
