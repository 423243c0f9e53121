/*
 * Turns the numbered messages broadcast by SatelliteStatusManager back into listener callbacks: 1
 * is started, 2 is stopped, 3 is first fix and 4 is a satellite change.
 */
package gnss;

import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.gnss.AmapSatelliteStatusListener;

import util.listeners.ListenerEntry;

import java.util.List;

public class SatelliteStatusDispatcher extends ListenerEntry<AmapSatelliteStatusListener> {
    public SatelliteStatusDispatcher(AmapSatelliteStatusListener value, AmapLooper looper) {
        super(value, looper);
    }

    @Override
    public void onMessage(int what, int arg1, int arg2, Object obj) {
        if (what == 1) {
            getValue().onStarted();
        } else if (what == 2) {
            getValue().onStopped();
        } else if (what == 3) {
            getValue().onFirstFix(arg1);
        } else if (what == 4 && obj != null) {
            // arg2 carries the float as hundredths, so 1234 becomes 12.34. A change message with a
            // null list is dropped.
            getValue().onSatelliteChanged(arg1, arg2 / 100.0F, (List) obj);
        }
    }
}
