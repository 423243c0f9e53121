/*
 * Process-wide fan-out of SDK log lines: log calls every registered listener, in registration
 * order, on the caller's thread.
 */
package bluetooth;

import com.dravanex.struct.blecenter.abstraction.LibLogListener;

import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the scale SDK's log lines to the listeners the app registered. */
public final class LogRelay {

    private static final LogRelay INSTANCE = new LogRelay();
    /**
     * Copy-on-write lets a listener add or remove listeners during log without a
     * ConcurrentModificationException; that dispatch still sees the old list.
     */
    private final CopyOnWriteArrayList<LibLogListener> listeners = new CopyOnWriteArrayList<>();

    private LogRelay() {
    }

    public static LogRelay getInstance() {
        return INSTANCE;
    }

    public void addListener(LibLogListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(LibLogListener listener) {
        listeners.remove(listener);
    }

    public void log(String message) {
        for (LibLogListener l : listeners) {
            l.onLog(message);
        }
    }
}
