/*
 * Static registries for plugin listeners, plus two dispatch helpers. notifyParamChanged passes a
 * non-empty key to every param listener while holding that set's lock. notifySignal passes a
 * signal to each signal listener whose type mask contains every bit of the signal type, but only
 * when a config flag is on; the flag is read once and then cached. No code in this file reads or
 * writes locationListeners or broadcastListeners.
 */
package app.icecream;

import com.amap.location.support.icecream.IcecreamBroadcastListener;
import com.amap.location.support.icecream.IcecreamParamListener;
import com.amap.location.support.icecream.IcecreamSignalListener;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.util2.StringUtils;
import callback.LocationCallback;
import config.ConfigManager;

public class IcecreamListeners {

    /**
     * A copy-on-write set can be iterated while other threads add or remove entries, without
     * ConcurrentModificationException.
     */
    public static Set<LocationCallback> locationListeners = new CopyOnWriteArraySet<LocationCallback>();
    public static void notifyParamChanged(String key) {
        if (StringUtils.isEmpty(key)) {
            return;
        }
        // The loop is over a plain HashSet, so code that changes paramListeners must lock the same
        // set for this to prevent concurrent modification. Listener callbacks run while the lock
        // is held.
        synchronized (paramListeners) {
            Iterator<IcecreamParamListener> it = paramListeners.iterator();

            while (it.hasNext()) {
                IcecreamParamListener listener = it.next();
                if (listener != null) {
                    listener.onParamChanged(key);
                }
            }
        }
    }
    public static Set<IcecreamParamListener> paramListeners = new HashSet<IcecreamParamListener>();
    public static Set<IcecreamBroadcastListener> broadcastListeners = new HashSet<IcecreamBroadcastListener>();
    /**
     * Null means the flag has not been read yet. The first notifySignal loads config key
     * "signalCol", defaulting to false, and later calls reuse that value, so a later config change
     * goes unseen unless this is set back to null.
     */
    public static Boolean cachedSignalCollect = null;

    public static void notifySignal(long type, Object... obj) {
        if (cachedSignalCollect == null) {
            cachedSignalCollect = ConfigManager.getInstance().getBoolean("signalCol", false);
        }

        // Unboxing is safe here because the block above makes sure the field is non-null.
        if (cachedSignalCollect) {
            Iterator it = signalListeners.iterator();

            while (it.hasNext()) {
                IcecreamSignalListener listener = (IcecreamSignalListener) it.next();
                // Delivery needs every bit of type to be present in the listener's mask. A mask of
                // 0b0110 with type 0b0010 gives 0b0010, which matches; the same mask with type
                // 0b1010 gives 0b0010, which does not. A type of 0 matches every listener.
                if (listener != null && (listener.getType() & type) == type) {
                    listener.onSignalReceive(type, obj);
                }
            }

        }
    }

    public static Set<IcecreamSignalListener> signalListeners = new CopyOnWriteArraySet<IcecreamSignalListener>();
}
