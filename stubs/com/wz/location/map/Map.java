// Stand-in for the wz map SDK's Map callbacks (map ready, marker drag); no map SDK here.
package com.wz.location.map;

import com.wz.location.map.model.Marker;

public interface Map {
    interface MapReadyListener {
        void onMapReady();
    }

    interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }
}
