// Stand-in for AMap's soft RTK locator: its engine is not part of this build, so it runs but produces no fixes.
package com.amap.ams.gnss;

import locator.BaseLocator;

public class GnssSoftLocator extends BaseLocator {

    @Override
    public void init() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void release() {
        stop();
        callback = null;
    }

    @Override
    public boolean isRunning() {
        return isStarted();
    }
}
