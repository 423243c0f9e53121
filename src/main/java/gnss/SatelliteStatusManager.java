/*
 * Registered with GnssControl as the single satellite-status callback, it relays each event to the
 * registered listeners as numbered messages that SatelliteStatusDispatcher decodes. It registers
 * when the first listener appears and unregisters when the last one leaves, tracking this in
 * active. It also caches the latest satellite list with its elapsed-realtime stamp, so callers can
 * query it without a listener of their own.
 */
package gnss;

import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.gnss.AmapSatelliteStatusListener;

import platform.GnssControl;
import platform.HandlerFactory;
import util.listeners.ListenerEntry;
import util.listeners.ListenerRegistry;

import java.util.List;

public class SatelliteStatusManager extends ListenerRegistry implements AmapSatelliteStatusListener {

    public List<AmapSatellite> satellites;
    public long lastUpdateTime = 0;

    @Override
    public void onChanged() {
        if (size() > 0 && !active) {
            // active takes the registration result, so a failed registration is tried again on the
            // next change.
            active = GnssControl.getInstance().registerSatelliteStatusCallback(this, HandlerFactory.getLooper());
        } else if (size() == 0 && active) {
            active = false;
            GnssControl.getInstance().unregisterSatelliteStatusCallback(this);
        }
    }

    /**
     * 返回指定条件下的卫星数
     * @param cn0 信噪比
     * @param maxTimeout 过期时间
     */
    public int countActiveSatellites(int cn0, int maxTimeout) {
        // abs also rejects a stamp that lies ahead of the clock. Before any update lastUpdateTime
        // is 0, so the list counts as stale once uptime exceeds maxTimeout.
        if (Math.abs(HandlerFactory.getClock().getElapsedRealtime() - lastUpdateTime) > maxTimeout) {
            return 0;
        }
        int count = 0;
        List<AmapSatellite> list = satellites;
        if (list != null) {
            for (AmapSatellite as : list) {
                // The comparison is strict, so a satellite exactly at the threshold is not
                // counted.
                if (as.getCn0() > cn0) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 返回卫星信息列表
     */
    public List<AmapSatellite> getSatellites() {
        // Uses a fixed five-second freshness window rather than a caller-chosen one.
        if (HandlerFactory.getClock().getElapsedRealtime() - lastUpdateTime > 5000) {
            return null;
        }
        return satellites;
    }

    @Override
    public void onFirstFix(int ttffMills) {
        broadcast(3, ttffMills, 0, null);
    }

    @Override
    public void onSatelliteChanged(int g, float s, List<AmapSatellite> sv) {
        satellites = sv;
        lastUpdateTime = HandlerFactory.getClock().getElapsedRealtime();
        // The float is packed into an int argument as hundredths.
        broadcast(4, g, (int)(s * 100), sv);
    }

    @Override
    public void onStarted() {
        broadcastMessage(1, null);
    }

    @Override
    public void onStopped() {
        broadcastMessage(2, null);
    }

    @Override
    public ListenerEntry createListener(Object value, AmapLooper looper) {
        return createProxy((AmapSatelliteStatusListener)value, looper);
    }

    public ListenerEntry<AmapSatelliteStatusListener> createProxy(AmapSatelliteStatusListener listener, AmapLooper looper) {
        return new SatelliteStatusDispatcher(listener, looper);
    }
}
