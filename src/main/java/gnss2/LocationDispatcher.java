/*
 * Forwards messages broadcast by the provider registry to one registered callback, on that entry's
 * looper. Location messages are dropped when null, or when the callback ignores diagnosis and the
 * location's diagnosis type is above zero. Otherwise a location goes straight through if the
 * callback asks for at most 1000 time and 1 distance, and is throttled against this entry's last
 * report otherwise. Status and provider enable and disable messages are passed on unchanged.
 */
package gnss2;

import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.handler.AmapLooper;

import callback.LocationCallback;
import util.listeners.ListenerEntry;
import platform.HandlerFactory;

public class LocationDispatcher extends ListenerEntry<LocationCallback> {

    /**
     * Per-entry throttle state, used and updated only in the throttled branch; it starts at 0 and
     * null.
     */
    public long lastReportTime;
    public AmapLocation lastLocation;

    public LocationDispatcher(LocationCallback value, AmapLooper looper) {
        super(value, looper);
    }

    @Override
    public void onMessage(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case LocationProvider.ON_LOCATION:
                if (obj == null) {
                    return;
                }

                AmapLocation location = (AmapLocation) obj;
                if (getValue().isIgnoreDiagnosis()) {
                    if (location.getDiagnosisType() > 0) {
                        return;
                    }
                }

                if (getValue().getMinTime() <= 1000 && getValue().getMinDistance() <= 1) {
                    getValue().onLocationChanged(location);
                } else {
                    // Throttle by the callback's minimum time and distance
                    long now = HandlerFactory.getClock().getElapsedRealtime();
                    long timeCost = now - lastReportTime;
                    // With no earlier report the distance is Float.MAX_VALUE, so the first
                    // throttled location is always delivered.
                    float distance = lastLocation == null ? Float.MAX_VALUE : location.distanceTo(lastLocation);
                    // Either condition is enough: with minTime 5000 and minDistance 50, a fix 20 m
                    // away after 6000 is delivered because the time test passes.
                    if (distance > getValue().getMinDistance() || timeCost > getValue().getMinTime()) {
                        lastReportTime = HandlerFactory.getClock().getElapsedRealtime();
                        lastLocation = location;
                        getValue().onLocationChanged(location);
                    }
                }
                break;
            case LocationProvider.ON_STATUS_CHANGED:
                // The status code arrives in arg1 and the name in obj, matching how the provider
                // broadcasts it.
                getValue().onStatusChanged((String) obj, arg1);
                break;
            case LocationProvider.ON_PROVIDER_ENABLED:
                getValue().onProviderEnabled((String) obj);
                break;
            case LocationProvider.ON_PROVIDER_DISABLED:
                getValue().onProviderDisabled((String) obj);
                break;
        }

    }
}
