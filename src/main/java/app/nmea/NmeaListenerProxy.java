/*
 * Delivers broadcast NMEA messages to one wrapped AmapNmeaListener, rebuilding the long timestamp
 * from the two int halves it was split into.
 */
package app.nmea;

import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.gnss.AmapNmeaListener;

import app.util2.DataFormat;
import util.listeners.ListenerEntry;

public class NmeaListenerProxy extends ListenerEntry<AmapNmeaListener> {

    public NmeaListenerProxy(AmapNmeaListener amapNmeaListener, AmapLooper amapLooper) {
        super(amapNmeaListener, amapLooper);
    }

    @Override
    public void onMessage(int what, int arg1, int arg2, Object obj) {
        // Only message 1 is handled; a null sentence is dropped here, although NmeaManager
        // broadcasts null sentences too.
        if (what == 1) {
            long timestamp = DataFormat.packIntPair(arg1, arg2);
            if (obj != null) {
                ((AmapNmeaListener) this.getValue()).onNmeaReceived(timestamp, (String) obj);
            }
        }
    }
}
