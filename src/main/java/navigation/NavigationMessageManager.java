/*
 * Fans GNSS navigation messages out to registered listeners. It registers itself with GnssControl
 * when the first listener arrives and unregisters when the last one leaves, and active records
 * whether it is currently registered. Each incoming callback is broadcast with a numeric code.
 * Each listener's entry, built with that listener and its looper, turns the code back into the
 * matching listener call.
 */
package navigation;

import com.amap.location.support.bean.gnss.AmapGnssNavigation;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.gnss.AmapGnssNavigationListener;

import platform.GnssControl;
import platform.HandlerFactory;
import util.listeners.ListenerEntry;
import util.listeners.ListenerRegistry;

/**
 * Hands the GNSS navigation messages on to every registered listener, on its own looper. It
 * listens to the GNSS source only while it has listeners.
 */
public class NavigationMessageManager extends ListenerRegistry<AmapGnssNavigationListener> implements AmapGnssNavigationListener {

    @Override
    public ListenerEntry<AmapGnssNavigationListener> createListener(AmapGnssNavigationListener listener, AmapLooper looper) {
        return new ListenerEntry<AmapGnssNavigationListener>(listener, looper) {
            @Override
            public void onMessage(int what, int arg1, int arg2, Object obj) {
                // Code 1 carries a navigation object in obj and code 2 carries the status in arg1;
                // other codes are ignored. These must match the codes the two callbacks below
                // broadcast.
                if (what == 1) {
                    getValue().onGnssNavigationMessageReceived((AmapGnssNavigation) obj);
                } else if (what == 2) {
                    getValue().onStatusChanged(arg1);
                }
            }
        };
    }

    @Override
    public void onChanged() {
        // active takes the return value of the register call, so a failed registration leaves it
        // false, and the next change that still has listeners tries again.
        if (size() > 0 && !active) {
            active = GnssControl.getInstance().registerGnssNavigationMessageCallback(this, HandlerFactory.getLooper());
        } else if (size() == 0 && active) {
            // Cleared before unregistering, so the flag already reads false when GnssControl is
            // told to drop this callback.
            active = false;
            GnssControl.getInstance().unregisterGnssNavigationMessageCallback(this);
        }
    }

    @Override
    public void onGnssNavigationMessageReceived(AmapGnssNavigation navigation) {
        // Sent with code 1; the listener's entry casts obj back to AmapGnssNavigation.
        broadcastMessage(1, navigation);
    }

    @Override
    public void onStatusChanged(int status) {
        broadcast(2, status, 0, null);
    }
}
