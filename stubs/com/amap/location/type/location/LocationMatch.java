// Stand-in for the AMap location SDK's public LocationMatch (how well a fix matched the road network, and when).
package com.amap.location.type.location;

public class LocationMatch {
    private final long locationUtcTime;
    private final int linkScore;

    public LocationMatch(long locationUtcTime, int linkScore) {
        this.locationUtcTime = locationUtcTime;
        this.linkScore = linkScore;
    }

    public long getLocationUtcTime() {
        return locationUtcTime;
    }

    public int getLinkScore() {
        return linkScore;
    }
}
