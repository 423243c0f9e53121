// Stand-in for AMap's MyLocationStyle (how and how often the own position is shown); no map SDK here.
package com.amap.api.maps.model;

public final class MyLocationStyle {
    long interval = 2000;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public MyLocationStyle interval(long intervalMs) {
        interval = intervalMs;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
