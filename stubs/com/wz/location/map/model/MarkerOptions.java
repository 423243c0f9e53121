// Stand-in for the wz map SDK's MarkerOptions; no map SDK here.
package com.wz.location.map.model;

import android.graphics.Bitmap;

public class MarkerOptions {
    String title;
    LatLng position;
    Bitmap icon;

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(Bitmap icon) {
        this.icon = icon;
        return this;
    }
}
