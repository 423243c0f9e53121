// Stand-in for the AMap location SDK's public LocationMatch (how a fix matched the road network: the road's class, link type and form of way, and a score).
package com.amap.location.type.location;

public class LocationMatch {
    private final long locationUtcTime;
    private final int linkScore;
    private final byte roadClass;
    private final byte linkType;
    private final byte formWay;

    public LocationMatch(long locationUtcTime, int linkScore, byte roadClass, byte linkType, byte formWay) {
        this.locationUtcTime = locationUtcTime;
        this.linkScore = linkScore;
        this.roadClass = roadClass;
        this.linkType = linkType;
        this.formWay = formWay;
    }

    public long getLocationUtcTime() {
        return locationUtcTime;
    }

    public int getLinkScore() {
        return linkScore;
    }

    public byte getRoadClass() {
        return roadClass;
    }

    public byte getLinkType() {
        return linkType;
    }

    public byte getFormWay() {
        return formWay;
    }
}
