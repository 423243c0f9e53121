/*
 * Shared singleton that tracks the fixes of a session. record counts each non-null location, notes
 * the clock time of the first one and keeps the latest. reset starts over. Both methods are
 * synchronized, so counts from several threads are not lost.
 */
package monitor;

import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.handler.AmapLooper;

import platform.HandlerFactory;

/**
 * The GPS fixes of the current session: how many, the first one's time and the last one.
 */
public final class GnssStatusRecorder {

    public static final GnssStatusRecorder INSTANCE = new GnssStatusRecorder();

    /**
     * Stored by init for callers to use; record and reset do not read it.
     */
    public AmapLooper looper;
    public int count;
    public long firstFixTime;
    public AmapLocation last;

    public static GnssStatusRecorder getInstance() {
        return INSTANCE;
    }

    public void init(AmapLooper looper) {
        this.looper = looper;
    }

    public synchronized void record(AmapLocation location) {
        if (location == null) {
            return;
        }
        // count is zero only for the first fix after creation or reset, so firstFixTime marks that
        // fix in elapsed real time, not wall-clock time.
        if (count == 0) {
            firstFixTime = HandlerFactory.getClock().getElapsedRealtime();
        }
        count++;
        last = location;
    }

    public synchronized void reset() {
        count = 0;
        firstFixTime = 0;
        last = null;
    }
}
