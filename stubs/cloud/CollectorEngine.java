// Stand-in for the AMap collection SDK's CollectorEngine (the background collector): it starts and does nothing.
package cloud;

import com.amap.location.support.handler.AmapLooper;

public class CollectorEngine {

    private final boolean logEnabled;
    private final AmapLooper looper;
    private boolean started;

    public CollectorEngine(boolean logEnabled, AmapLooper looper) {
        this.logEnabled = logEnabled;
        this.looper = looper;
    }

    public void start() {
        started = true;
    }
}
