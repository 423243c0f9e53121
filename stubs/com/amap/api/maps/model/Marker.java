// Stand-in for AMap's Marker: a point kept by the map stand-in, not drawn; no map SDK here.
package com.amap.api.maps.model;

public final class Marker {
    private LatLng position;
    private final BitmapDescriptor icon;
    private float zIndex;

    public Marker(MarkerOptions options) {
        this.position = options.position;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    /** Raises the marker above the others. */
    public void setToTop() {
        zIndex = Float.MAX_VALUE;
    }

    public float getZIndex() {
        return zIndex;
    }
}
