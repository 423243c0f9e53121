package specific.fence;

import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.handler.AmapLooper;

import geofence.FenceTracker;
import locator.PriorityCallback;
import platform.HandlerFactory;

/**
 * On entering a specific fence, reports a fix at the fence's centre, as accurate as half its
 * diagonal, through the group's priority callback; on leaving, reports nothing more.
 */
public class FenceChecker {

    public final FenceTracker manager;
    public final PriorityCallback callback;
    public final AmapLooper looper;
    public Fence current;

    public FenceChecker(FenceTracker manager, PriorityCallback callback, AmapLooper looper) {
        this.manager = manager;
        this.callback = callback;
        this.looper = looper;
    }

    public void enter(Fence fence) {
        current = fence;
        AmapLocation location = new AmapLocation("specific", 0, 0);
        location.setLatitude(fence.centerLatitude());
        location.setLongitude(fence.centerLongitude());
        double diagonal = filter.LocationFilter.distance(fence.minLat, fence.minLng, fence.maxLat, fence.maxLng);
        location.setAccuracy((float) (diagonal / 2));
        location.setLocationUtcTime(HandlerFactory.getClock().getCurrentTimeMillis());
        callback.onLocationChanged(location);
    }

    public void exit() {
        current = null;
    }
}
