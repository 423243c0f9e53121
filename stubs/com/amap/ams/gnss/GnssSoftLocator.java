// Stand-in for AMap's soft RTK locator: its engine is not part of this build, so it runs but produces no fixes.
package com.amap.ams.gnss;

import callback.LocationCallback;

public class GnssSoftLocator {
    private LocationCallback callback;
    private boolean started;

    public void init() {
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void release() {
        started = false;
        callback = null;
    }

    public boolean isStarted() {
        return started;
    }
}
