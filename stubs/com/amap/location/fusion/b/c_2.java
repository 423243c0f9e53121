// Stand-in for an AMap location SDK internal (R8 name fusion.b.c_2): the sensor fusion engine; not rebuilt, it keeps its sensor listener and mode only.
package com.amap.location.fusion.b;

import com.amap.location.support.signal.sensor.ISensorListener;

public final class c_2 {
    private static final c_2 INSTANCE = new c_2();
    private ISensorListener sensorListener;
    private int mode;
    private boolean started;

    public static c_2 b() {
        return INSTANCE;
    }

    /** Sets the listener that gets the processed sensor readings. */
    public void g(ISensorListener listener) {
        sensorListener = listener;
    }

    /** Starts the engine. */
    public void i() {
        started = true;
    }

    /** Sets the engine's mode. */
    public void e(int mode) {
        this.mode = mode;
    }

    public ISensorListener getSensorListener() {
        return sensorListener;
    }
}
