// Stand-in for the AMap location SDK's LocationCallback (where fixes and provider events go), under the package the code names.
package callback;

import com.amap.location.support.bean.location.AmapLocation;

public abstract class LocationCallback {
    private final String name;
    private volatile boolean active = true;

    public LocationCallback() {
        this(null);
    }

    public LocationCallback(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Whether fixes are wanted now. */
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void onLocationChanged(AmapLocation location) {
    }

    public void onSubLocationChanged(AmapLocation location) {
    }

    public void onStatusChanged(String provider, int status) {
    }

    public void onProviderEnabled(String provider) {
    }

    public void onProviderDisabled(String provider) {
    }
}
