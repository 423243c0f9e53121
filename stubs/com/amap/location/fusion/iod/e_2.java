// Stand-in for an AMap location SDK internal (R8 name fusion.iod.e_2): the indoor/outdoor detector; not rebuilt, it keeps the latest fixes it is fed and whether it runs.
package com.amap.location.fusion.iod;

import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.handler.AmapLooper;

public final class e_2 {
    private static final e_2 INSTANCE = new e_2();
    private volatile AmapLocation lastLocation;
    private volatile AmapLocation lastGnss;
    private volatile AmapLocationNetwork lastNetwork;
    private volatile boolean running;

    public static e_2 a() {
        return INSTANCE;
    }

    /** A fused fix. */
    public void b(AmapLocation location) {
        lastLocation = location;
    }

    /** Starts on looper. */
    public void c(AmapLooper looper, boolean autoHandle) {
        running = true;
    }

    /** Stops. */
    public void e() {
        running = false;
    }

    /** A network fix. */
    public void f(AmapLocationNetwork location) {
        lastNetwork = location;
    }

    /** A GNSS fix. */
    public void h(AmapLocation location) {
        lastGnss = location;
    }

    public boolean isRunning() {
        return running;
    }
}
