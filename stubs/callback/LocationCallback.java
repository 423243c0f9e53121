// Stand-in for the AMap location SDK's LocationCallback (where fixes and provider events go), under the package the code names.
package callback;

import com.amap.location.support.bean.location.AmapLocation;

public abstract class LocationCallback {
    private final String name;
    private volatile boolean active = true;
    private long minTime;
    private double minDistance;
    private boolean ignoreDiagnosis;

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

    /** The least time between fixes the receiver asks for, in milliseconds. */
    public long getMinTime() {
        return minTime;
    }

    public void setMinTime(long minTime) {
        this.minTime = minTime;
    }

    /** The least distance between fixes the receiver asks for, in metres. */
    public double getMinDistance() {
        return minDistance;
    }

    public void setMinDistance(double minDistance) {
        this.minDistance = minDistance;
    }

    /** Whether fixes reach the receiver without being marked for diagnosis. */
    public boolean isIgnoreDiagnosis() {
        return ignoreDiagnosis;
    }

    public void setIgnoreDiagnosis(boolean ignoreDiagnosis) {
        this.ignoreDiagnosis = ignoreDiagnosis;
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

    /** The source failed (why, and its code). */
    public void onError(String reason, int errorCode) {
    }
}
