// Stand-in for a vivo push SDK internal (R8 name m): spaces out calls that come too quickly.
package com.vivo.push;

import android.os.SystemClock;

public final class m {
    private static final long MIN_INTERVAL_MS = 2000;

    private m() {
    }

    /** Prepares the check. */
    public static void a() {
    }

    /** Whether enough time has passed since lastCallElapsed (elapsed-realtime ms). */
    public static boolean a(long lastCallElapsed) {
        return lastCallElapsed == 0 || SystemClock.elapsedRealtime() - lastCallElapsed >= MIN_INTERVAL_MS;
    }
}
