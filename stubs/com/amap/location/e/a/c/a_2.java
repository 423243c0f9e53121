// Stand-in for an AMap location SDK internal (R8 name e.a.c.a_2): the offline locating engine; not rebuilt, it only keeps whether it runs and collects.
package com.amap.location.e.a.c;

public class a_2 {
    private final com.amap.location.e.c_2 provider;
    private final com.amap.location.e.a_2 settings;
    private boolean running;
    private boolean collecting = true;

    public a_2(com.amap.location.e.c_2 provider, com.amap.location.e.a_2 settings) {
        this.provider = provider;
        this.settings = settings;
    }

    /** Starts. */
    public void b() {
        running = true;
    }

    /** Stops. */
    public void i() {
        running = false;
    }

    /** Pauses collection. */
    public void l() {
        collecting = false;
    }

    /** Resumes collection. */
    public void n() {
        collecting = true;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isCollecting() {
        return collecting;
    }
}
