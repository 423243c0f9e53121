package pipeline;

import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.handler.AmapLooper;

import callback.LocationCallback;
import gnss.GnssProcessor;

/**
 * The GPS locator's pipeline: it follows the accepted GPS fixes, and when they stop (timeout) it
 * switches to the soft GNSS algorithm, whose fixes would go to the soft listener, until GPS comes
 * back. Without a soft GNSS engine in this build, the soft side gives no fixes.
 */
public class LocationPipeline {

    public final GnssProcessor processor;
    public final LocationCallback softListener;
    public final AmapLooper looper;
    public boolean running;
    public boolean softActive;
    public AmapLocation lastFix;

    public LocationPipeline(GnssProcessor processor, LocationCallback softListener, AmapLooper looper) {
        this.processor = processor;
        this.softListener = softListener;
        this.looper = looper;
    }

    public void start() {
        running = true;
    }

    public void process(AmapLocation location) {
        lastFix = location;
        softActive = false;
    }

    public void onTimeout() {
        if (running) {
            softActive = true;
        }
    }

    public void stopSoftAlgo() {
        softActive = false;
    }

    public void stop() {
        running = false;
        softActive = false;
    }

    public void release() {
        stop();
        lastFix = null;
    }
}
