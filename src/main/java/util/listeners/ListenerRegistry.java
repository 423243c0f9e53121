/*
 * Keeps listener entries in insertion order, at most one per value, and fans messages out to them.
 * add wraps a new value with createListener, remove drops its entry, and both call onChanged.
 * broadcast and broadcastMessage send to every entry under the registry lock, so sends and
 * membership changes do not interleave.
 */
package util.listeners;

import com.amap.location.support.handler.AmapLooper;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class ListenerRegistry<T> {
    public final Set<ListenerEntry<T>> listeners = new LinkedHashSet<>();
    public volatile boolean active = false;

    public abstract ListenerEntry<T> createListener(T obj, AmapLooper amapLooper);

    public abstract void onChanged();

    public synchronized int size() {
        return this.listeners.size();
    }

    /**
     * Builds a new set on each call, so callers can iterate it while entries change.
     */
    public synchronized Set<T> getValues() {
        Set<T> values;
        values = new LinkedHashSet<>();
        for (ListenerEntry<T> listener : this.listeners) {
            values.add(listener.getValue());
        }
        return values;
    }

    public synchronized boolean add(T t, AmapLooper amapLooper) {
        boolean added = true;
        // A null value is rejected without calling onChanged.
        if (t == null) {
            added = false;
        } else {
            if (findListener(t) == null) {
                this.listeners.add(createListener(t, amapLooper));
            } else {
                added = false;
            }
            // This runs for duplicates as well, so adding a value that is already present still
            // notifies.
            onChanged();
        }
        return added;
    }

    public synchronized boolean remove(T t) {
        ListenerEntry<T> entry = findListener(t);
        if (entry == null) {
            return false;
        }
        this.listeners.remove(entry);
        onChanged();
        return true;
    }

    public final ListenerEntry<T> findListener(T t) {
        if (t == null) {
            return null;
        }
        for (ListenerEntry<T> next : this.listeners) {
            // This is an identity check: two distinct but equal objects get separate entries.
            if (next.getValue() == t) {
                return next;
            }
        }
        return null;
    }

    public synchronized void broadcast(int what, int arg1, int arg2, Object other) {
        for (ListenerEntry<T> listener : this.listeners) {
            listener.send(what, arg1, arg2, other);
        }
    }

    public synchronized void broadcastMessage(int what, Object other) {
        for (ListenerEntry<T> listener : this.listeners) {
            listener.sendSimple(what, other);
        }
    }
}
