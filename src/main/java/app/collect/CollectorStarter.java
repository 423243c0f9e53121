/*
 * Creates and starts one shared CollectorEngine on the first call; later calls find the static
 * field already set and do nothing.
 */
package app.collect;

import cloud.CollectorEngine;

import com.amap.location.support.handler.AmapLooper;

public class CollectorStarter {
    public static volatile CollectorEngine collector;

    public static void start(boolean isLogEnable, AmapLooper amapLooper) {
        if (collector == null) {
            collector = new CollectorEngine(isLogEnable, amapLooper);
            collector.start();
        }
    }
}
