// Stand-in for a vivo push SDK internal (R8 name util.g_2): the SDK's background executor.
package com.vivo.push.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class g_2 {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "vivo-push");
        t.setDaemon(true);
        return t;
    });

    private g_2() {
    }

    public static Executor a() {
        return EXECUTOR;
    }
}
