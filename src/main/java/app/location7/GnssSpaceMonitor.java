package app.location7;

import com.amap.location.support.bean.location.AmapLocation;

import platform.HandlerFactory;

/**
 * Whether the device is in open sky: a GPS fix of 15 m or better within the last 5 s. The scene is
 * kept beside it.
 */
public class GnssSpaceMonitor {

    public long lastGoodFixTime;
    public int scene = -1;

    public void updateStatus(AmapLocation location) {
        if (location != null && "gps".equals(location.getProvider()) && location.getAccuracy() > 0 && location.getAccuracy() <= 15f) {
            lastGoodFixTime = HandlerFactory.getClock().getElapsedRealtime();
        }
    }

    public void updateScene(int scene) {
        this.scene = scene;
    }

    public boolean isOpenSpace() {
        return lastGoodFixTime > 0 && HandlerFactory.getClock().getElapsedRealtime() - lastGoodFixTime <= 5000L;
    }
}
