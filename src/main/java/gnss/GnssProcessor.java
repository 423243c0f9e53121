package gnss;

import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;

import location.gnss.FenceCallback;
import z1.FixCollector;

/**
 * The GPS locator's fix processor: while running and not paused it hands each GPS fix to the
 * collector of the GNSS fence the device is in, and keeps the latest network fix beside it.
 */
public class GnssProcessor implements FenceCallback {

    public boolean softMode;
    public boolean paused;
    public boolean running;
    public FixCollector collector;
    public AmapLocationNetwork lastNetwork;

    public void setSoftMode(boolean softMode) {
        this.softMode = softMode;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public void release() {
        running = false;
        collector = null;
        lastNetwork = null;
    }

    public void onGpsLocation(AmapLocation location) {
        if (running && !paused && collector != null) {
            collector.onFix(location);
        }
    }

    @Override
    public void onNetworkLocation(AmapLocationNetwork location) {
        lastNetwork = location;
    }

    @Override
    public void onFenceEnter(int type, FixCollector collector) {
        this.collector = collector;
    }

    @Override
    public void onFenceExit(int type) {
        collector = null;
    }
}
