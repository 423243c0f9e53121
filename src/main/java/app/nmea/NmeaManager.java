/*
 * Fans out NMEA sentences from GnssControl to registered listeners and remembers the latest GGA
 * sentence. It registers itself with GnssControl when the listener count becomes non-zero and
 * unregisters when it drops to zero, tracked by the active flag. Each received sentence is
 * broadcast as message 1 with its timestamp packed into two ints.
 */
package app.nmea;

import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.gnss.AmapNmeaListener;

import platform.GnssControl;
import platform.HandlerFactory;

import app.util2.DataFormat;
import app.util2.StringUtils;
import util.listeners.ListenerEntry;
import util.listeners.ListenerRegistry;

public class NmeaManager extends ListenerRegistry implements AmapNmeaListener {
    public String tag = "nmeamgr";
    /**
     * The last sentence containing GGA and its timestamp, both read by getRecentSentence.
     */
    public String lastGga;
    public long lastGgaTime = 0;

    @Override
    public ListenerEntry createListener(Object obj, AmapLooper amapLooper) {
        return this.createProxy((AmapNmeaListener) obj, amapLooper);
    }

    public ListenerEntry<AmapNmeaListener> createProxy(AmapNmeaListener amapNmeaListener, AmapLooper amapLooper) {
        return new NmeaListenerProxy(amapNmeaListener, amapLooper);
    }

    @Override
    public void onChanged() {
        if (this.size() > 0 && !this.active) {
            // active takes the result of addNmeaListener, so a failed registration is tried again
            // on the next change while listeners remain.
            this.active = GnssControl.getInstance().addNmeaListener((AmapNmeaListener) this, HandlerFactory.getLooper());
        } else if (this.size() == 0 && this.active) {
            this.active = false;
            GnssControl.getInstance().removeNmeaListener(this);
        }
    }

    // Fields of the last GGA sentence, if it was received within 1s of the given time
    public String[] getRecentSentence(long time) {
        if (!StringUtils.isEmpty(this.lastGga)) {
            // Example: a GGA received at 5000 and queried at 5800 gives 800 ≤ 1000, so its
            // comma-split fields are returned; queried at 6200 the result is null. The absolute
            // value also accepts query times before the GGA time.
            long deltaT = Math.abs(time - this.lastGgaTime);
            if (deltaT <= 1000) {
                return this.lastGga.split(",");
            }
        }
        return null;
    }

    @Override
    public void onNmeaReceived(long timestamp, String sentence) {
        if (!StringUtils.isEmpty(sentence)) {
            if (sentence.contains("GGA")) {
                this.lastGga = sentence;
                this.lastGgaTime = timestamp;
            }
        }
        // A long cannot travel in the int message arguments, so it is split into two ints, which
        // NmeaListenerProxy joins back together.
        int[] tmp = DataFormat.unpackIntPair(timestamp);
        int high32 = tmp[0];
        int low32 = tmp[1];
        this.broadcast(1, high32, low32, sentence);

    }
}
