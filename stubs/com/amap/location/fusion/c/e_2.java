// Stand-in for an AMap location SDK internal (R8 name fusion.c.e_2): the indoor fence switch of the fusion engine.
package com.amap.location.fusion.c;

public final class e_2 {
    private static final e_2 INSTANCE = new e_2();
    private volatile boolean inFence;

    public static e_2 a() {
        return INSTANCE;
    }

    /** Whether the user is inside a special fence. */
    public void d(boolean inFence) {
        this.inFence = inFence;
    }

    public boolean isInFence() {
        return inFence;
    }
}
