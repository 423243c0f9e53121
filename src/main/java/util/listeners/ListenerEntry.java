/*
 * Pairs a value with a handler on a given looper, so messages sent through the entry are routed
 * back to its onMessage. send and sendSimple pass their arguments to the handler, which was built
 * with callback. callback forwards each delivered message to the subclass's onMessage.
 */
package util.listeners;

import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.handler.OnHandleMessage;

import platform.HandlerFactory;

public abstract class ListenerEntry<T> {
    /**
     * Initialized as a field so it exists before the constructor passes it to createHandler.
     */
    public OnHandleMessage callback = new OnHandleMessage() {
        @Override
        public void handleMessage(int what, int arg1, int arg2, Object other) {
            ListenerEntry.this.onMessage(what, arg1, arg2, other);
        }
    };
    public AmapHandler handler;
    public T value;

    public ListenerEntry(T t, AmapLooper looper) {
        this.value = t;
        this.handler = HandlerFactory.getInstance().createHandler(looper, this.callback);
    }

    public abstract void onMessage(int what, int arg1, int arg2, Object other);

    public void send(int what, int arg1, int arg2, Object obj) {
        this.handler.sendMessage(what, arg1, arg2, obj);
    }

    public void sendSimple(int what, Object obj) {
        this.handler.sendMessage(what, obj);
    }

    public T getValue() {
        return this.value;
    }
}
