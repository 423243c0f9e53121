// Stand-in for AMap's CameraUpdate (a change of the map camera's target or zoom); no map SDK here.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final Float zoomTo;
    final float zoomBy;

    CameraUpdate(LatLng target, Float zoomTo, float zoomBy) {
        this.target = target;
        this.zoomTo = zoomTo;
        this.zoomBy = zoomBy;
    }
}
