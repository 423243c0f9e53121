/*
 * Base for the checks that VALocationDiscern runs on a location: each subclass returns a
 * LocationResult from discern and can do extra work between onStart and onStop. start and stop
 * check the running flag, so the hooks fire only on a real state change, and an exception from a
 * hook is logged, not thrown.
 */
package app.location.discern;

import com.amap.location.support.app.IModule;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.type.location.Location;

import app.log.LogHelper;
import result.LocationResult;

public abstract class AbstractDiscernModule implements IModule
{
    public int duration;
    public int type;
    public AmapLooper looper;
    public boolean running;

    public AbstractDiscernModule(AmapLooper looper, int duration, int type) {
        this.looper = looper;
        this.duration = duration;
        this.type = type;
    }

    /**
     * The result code comes from duration, not from value, so a module built with duration 2
     * reports code 2, and runModules treats any nonzero code as a result to return.
     */
    public void fillResult(LocationResult result, int value, String message) {
        result.code = duration;
        result.type = type;
        result.value = value;
        result.message = message;
    }

    @Override
    public void start() {
        try {
            if (!running) {
                onStart();
            }
            // If onStart throws, this line is skipped, so running stays false and a later start
            // calls onStart again.
            running = true;
        }catch (Exception e) {
            LogHelper.logError(e);
        }
    }

    public abstract void onStart();
    public abstract void onStop();

    @Override
    public void stop() {
        try {
            if (running) {
                onStop();
            }
            running = false;
        }catch (Exception e) {
            LogHelper.logError(e);
        }
    }

    public abstract LocationResult discern(Location location);

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void init() {

    }

    @Override
    public void release() {

    }

    /**
     * Calls stop and then logs; it goes through the same running check as a direct stop call.
     */
    public Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            stop();
            LogHelper.info("VALocationDiscern", "duration stop");
        }
    };
}
