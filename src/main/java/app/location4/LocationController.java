/*
 * Base class for controllers driven by a fixed-rate timer. start may register the controller with
 * ScreenStateReceiver; if the screen is on, it creates a single-thread executor that runs a
 * TickRunnable, which calls tick and then process. stop cancels the task, shuts the executor down
 * and clears the running flag. A later start builds a new executor. Subclasses supply tick, and
 * several override start and stop around these steps.
 */
package app.location4;

import com.tallano.location.toolkit.control.Controller;
import com.tallano.location.toolkit.model.AppConfig;

import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.location.report.NetworkState;

import app.location5.CommonUtils;

public abstract class LocationController implements Controller {

    /**
     * Each successful start creates a new executor, and stop shuts it down and clears it, so start
     * after stop schedules afresh.
     */
    public ScheduledExecutorService scheduler;
    public ScheduledFuture<?> scheduledTask;
    public volatile boolean running = false;
    public volatile Timer timer = new Timer();

    public NetworkState locationListener;
    public AppConfig config;

    @Override
    public void init(NetworkState locationListener) {
        this.locationListener = locationListener;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void start(int millis, int delay, AppConfig appConfig) {
        millis = CommonUtils.clamp(millis, 2000, Integer.MAX_VALUE);
        if (running) {
            return; 
        }
        // A locate-once Wifi controller, a config allowing lock, or a null config is not
        // registered; registration happens before the screen check, so it also happens with the
        // screen off.
        if (this instanceof WifiLocationController && appConfig != null && appConfig.isLocateOnce) { 
            // 单次定位
        } else if (appConfig != null && !appConfig.isCanLockLocation) {
            ScreenStateReceiver.getInstance().addController(this, millis, delay); 
        }
        // With the screen off nothing is scheduled and running stays false.
        if (!ScreenStateReceiver.getInstance().isScreenOn()) {
            running = false;
            return;
        }
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // The first tick runs after delay ms, and later ticks follow every millis ms.
        scheduledTask = scheduler.scheduleAtFixedRate(new TickRunnable(this), delay, millis, TimeUnit.MILLISECONDS);
        running = true;
    }

    @Override
    public void stop() {
        if (!running) {
            return;
        }
        if (scheduledTask != null) {
            // Passing true interrupts a tick that is running at that moment.
            scheduledTask.cancel(true); 
            scheduledTask = null;
        }
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        scheduler = null;
        running = false;
    }

    public abstract void tick();
}
