// Stand-in for the AMap location SDK support layer's background executor (R8 name util.a_2): a(task) runs a task; d is the executor itself.
package com.amap.location.support.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class a_2 {
    public static final Executor d = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "amap-bg");
        t.setDaemon(true);
        return t;
    });

    private a_2() {
    }

    public static void a(Runnable task) {
        d.execute(task);
    }
}
