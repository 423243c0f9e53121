// Stand-in for AMap's BitmapDescriptor (a marker image, kept as its resource id); no map SDK here.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
