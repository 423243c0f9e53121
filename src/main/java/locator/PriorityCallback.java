/*
 * Stamps each location with this callback's fixed priority and sends it into a LocationFilter.
 * onLocationChanged goes through the filter's priority arbitration via report, while onLocation
 * skips it through deliverDirect. Status changes are ignored.
 */
package locator;

import com.amap.location.support.bean.location.AmapLocation;

public class PriorityCallback extends LocatorCallback {

    public int priority;
    public LocationFilter filter;

    public PriorityCallback(int priority, LocationFilter filter) {
        this.priority = priority;
        this.filter = filter;
    }

    @Override
    public void onLocation(AmapLocation location) {
        filter.deliverDirect(location);
    }

    @Override
    public void onStatusChanged(String type, int errorCode) {

    }

    @Override
    public void onLocationChanged(AmapLocation location) {
        // A null location or a null filter is dropped. The location object itself is tagged before
        // it is reported.
        if (location != null && filter != null) {
            location.setPriority(priority);
            filter.report(location);
        }
    }
}
