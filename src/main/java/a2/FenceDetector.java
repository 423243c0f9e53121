package a2;

import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.handler.AmapLooper;

import org.json.JSONObject;

import java.util.List;

import geofence.FenceTracker;
import geofence.GeoRect;

/**
 * Which GNSS fence, if any, a fix lies in. A fence is a rectangle with its id, whether it is
 * confirmed, what to report from it and its collection config.
 */
public class FenceDetector {

    /**
     * One fence.
     */
    public static class Fence extends GeoRect {
        public String fenceId = "";
        public boolean confirmed;
        public String reportInfo = "";
        public GeoRect region = this;
        public JSONObject config = new JSONObject();

        public Fence(double minLng, double minLat, double maxLng, double maxLat) {
            super(minLng, minLat, maxLng, maxLat);
        }
    }

    public final AmapLooper looper;
    public final FenceTracker tracker = new FenceTracker("gnssfence");

    public FenceDetector(AmapLooper looper) {
        this.looper = looper;
    }

    public void setFences(List<Fence> fences) {
        tracker.setFences(fences);
    }

    public boolean isInFence(AmapLocation location) {
        return tracker.isInside(location.getLongitude(), location.getLatitude());
    }

    public Fence getCurrentFence() {
        return (Fence) tracker.getCurrentFence();
    }

    /**
     * Forgets the current fence; with all set, the fences too.
     */
    public void reset(boolean all) {
        tracker.reset();
        if (all) {
            tracker.fences.clear();
        }
    }
}
