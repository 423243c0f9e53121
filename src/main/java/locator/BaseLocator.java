/*
 * Base for locator modules. start and stop call onStart and onStop only on a real change of the
 * started flag. checkLocation classifies a result by comparing the locator's interval and scene
 * key with the current app state, and logs it only when that class changes or at least 5000 has
 * passed. deliver hands results to the registered callback, if one is set.
 */
package locator;

import com.amap.location.support.app.IModule;
import com.amap.location.support.bean.location.AmapLocation;

import app.log.LogHelper;
import platform.HandlerFactory;
import location.state.LocationStatus;
import app.util2.StringUtils;

public abstract class BaseLocator implements IModule {

    public LocatorCallback callback;
    public boolean started = false;

    public int priority;
    public int interval;
    public int lastState = 0;
    public long lastStateTime;

    public String sceneKey;


    public abstract void onStart();

    public abstract void onStop();


    /**
     * Status 1 means the interval does not match the app's, and 2 means the scene does not match.
     * Example: interval 5, app iod 5 and sceneKey "_3_" with scene 3 give 0, so the call returns
     * false.
     */
    public boolean checkLocation(AmapLocation result) {
        int status = 0;
        if (isInMode()) {
            status = 1;
        } else if (isOutOfScene()) {
            status = 2;
        }

        long now = HandlerFactory.getClock().getElapsedRealtime();

        // Logs at most once per 5000 unless the status changes; lastState is updated either way.
        if ((lastState != status) || (now - lastStateTime > 5000)) {
            lastStateTime = now;
            LogHelper.log("AbstractLocator", "get loc:" + StringUtils.formatLocation(result, String.valueOf(status)));
        }
        lastState = status;

        return status == 0 ? false : true;
    }

    public void deliver(AmapLocation result) {
        if (callback != null) {
            callback.onLocationChanged(result);
        }
    }

    @Override
    public void start() {
        // onStart runs only on the first start; repeated calls leave the locator started.
        if (!started) {
            onStart();
        }
        started = true;
    }

    @Override
    public void stop() {
        if (started) {
            onStop();
        }
        started = false;
    }

    public int getInterval() {
        return interval;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isInMode() {
        // An interval of -2 matches any app interval.
        return getInterval() != -2 && getInterval() != LocationStatus.getAppIod();
    }

    public boolean isOutOfScene() {
        // sceneKey must be set first. A key containing "_0_" matches every scene, and otherwise
        // the current scene must appear between underscores.
        return !sceneKey.contains("_0_") && !sceneKey.contains("_" + LocationStatus.getLocScene() + "_");
    }


    public void setCallback(LocatorCallback callback) {
        this.callback = callback;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setSceneKey(String key) {
        this.sceneKey = key;
    }
}
