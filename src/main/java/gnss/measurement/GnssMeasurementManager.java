/*
 * Shares one GnssControl measurement registration among many listeners. It throttles incoming
 * batches, caches the latest one, and fans it out as message 1, with status changes sent as
 * message 2. createListener wraps each registered value in a GnssMeasurementDispatcher, which
 * decodes those messages.
 */
package gnss.measurement;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.gnss.AmapGnssMeasurementListener;

import platform.GnssControl;
import platform.HandlerFactory;
import config.ConfigManager;

import java.util.List;

import util.listeners.ListenerEntry;
import util.listeners.ListenerRegistry;

public class GnssMeasurementManager extends ListenerRegistry implements AmapGnssMeasurementListener {
    /**
     * Minimum gap between forwarded batches. It is reloaded from config key maxrgminter (default
     * 500) each time registration starts, and a value of zero or less turns throttling off.
     */
    public long minInterval = 500L; //ms
    public long lastReportTime;
    /**
     * This one array is overwritten in place by each forwarded batch: index 0 holds the list and
     * index 1 the clock.
     */
    public Object[] lastData = new Object[2];
    @Override
    public ListenerEntry createListener(Object value, AmapLooper looper) {
        return createDispatcher((AmapGnssMeasurementListener)value, looper);
    }

    @Override
    public void onChanged() {
        // Registers with GnssControl for the first listener and unregisters after the last one
        // leaves. A failed registration leaves active false, so the next change tries again.
        if (size() > 0 && !active) {
            minInterval = ConfigManager.getInstance().getInt("maxrgminter", 500);
            active = GnssControl.getInstance().registerGnssMeasurementsCallback(this, HandlerFactory.getLooper());
        } else if (size() == 0 && active) {
            active = false;
            GnssControl.getInstance().unregisterGnssMeasurementsCallback(this);
        }
    }

    public Object[] getLastData() {
        //超过5s, 就不获取了
        if (HandlerFactory.getClock().getElapsedRealtime() - lastReportTime > 5 * 1000) {
            return null;
        }
        return lastData;
    }

    @Override
    public void onGnssMeasurementsReceived(List<AmapGnssMeasurement> list, AmapGnssClock amapGnssClock) {
        long now = HandlerFactory.getClock().getElapsedRealtime();
        // A lastReportTime of 0 means nothing has been forwarded yet, so the first batch always
        // passes. Example with minInterval 500 and the last report at 1000: a batch at 1300 is
        // dropped, and one at 1500 is forwarded.
        if (minInterval > 0 && lastReportTime > 0) {
            if (now - lastReportTime < minInterval) {
                return;
            }
        }
        lastData[0] = list;
        lastData[1] = amapGnssClock;
        lastReportTime = now;
        // A new array is sent, so later batches that overwrite lastData do not change what was
        // broadcast.
        broadcastMessage(1, new Object[]{list, amapGnssClock});
    }

    public ListenerEntry<AmapGnssMeasurementListener> createDispatcher(final AmapGnssMeasurementListener amapGnssMeasurementListener, AmapLooper looper) {
        return new GnssMeasurementDispatcher(amapGnssMeasurementListener, looper);
    }

    @Override
    public void onStatusChanged(int status) {
        //broadcast status changed
        broadcast(2, status, 0, null);
    }
}
