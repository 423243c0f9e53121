/*
 * Holds one shared OfflineLocator engine and controls all access to it. initialize stores the
 * settings and a DelegatingLocationConfig, then builds and starts the engine. Locate and report
 * calls pass through only while isEnabled holds, and they build the engine on demand.
 * locateAndMerge wraps a locate call with stats reports and copies address fields over from an
 * earlier result. release drops the settings, so the manager stays disabled until initialize runs
 * again.
 */
package app.location6;

import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.location.AmapLocationNetwork;

import location.offline.OfflineLocator;
import platform.HandlerFactory;
import stats.StatsReporter;

/**
 * Lazily created singleton wrapping the offline locator engine.
 */
public class LocationNetworkManager {

    /**
     * Marked volatile so that the double-checked creation in getInstance publishes a fully built
     * object to other threads.
     */
    public static volatile LocationNetworkManager instance;

    public OfflineLocator engine;
    public com.amap.location.e.c_2 locationSettings;
    public DelegatingLocationConfig switchConfig;

    public static LocationNetworkManager getInstance() {
        if (instance == null) {
            synchronized (LocationNetworkManager.class) {
                if (instance == null) instance = new LocationNetworkManager();
            }
        }
        return instance;
    }

    /**
     * Settings and config are kept from the first call that sets them, and later calls leave them
     * in place but still stop and rebuild the engine. A null config leaves the delegate unset, so
     * the defaults in DelegatingLocationConfig apply.
     */
    public synchronized void initialize(com.amap.location.e.c_2 settings, com.amap.location.e.a_2 config) {
        if (locationSettings == null) {
            locationSettings = settings != null ? settings : new com.amap.location.e.c_2();
        }
        if (switchConfig == null) {
            switchConfig = new DelegatingLocationConfig();
            if (config != null) {
                switchConfig.delegate = config;
            }
        }
        createEngine();
    }

    public synchronized void prefetchLocation(AmapFps motion) {
        locateNetwork(motion, 0, true);
    }

    public synchronized AmapLocationNetwork locateAndMerge(AmapFps motion, boolean isOnline, AmapLocationNetwork fresh) {
        AmapLocationNetwork prev = fresh;
        // The timeout comes from e() only when online and is 0 offline. With no delegate, e()
        // gives 8.
        int timeoutMs = (isOnline && switchConfig != null) ? switchConfig.e() : 0;

        if (isOnline) {
            StatsReporter.report(100033);
            StatsReporter.report(100081);
        } else {
            StatsReporter.report(100034);
            StatsReporter.report(100082);
        }

        AmapLocationNetwork loc = locateNetwork(motion, timeoutMs, false);
        if (loc != null && loc.isCorrect()) {
            if (isOnline) {
                StatsReporter.report(100083);
            } else {
                StatsReporter.report(100084);
            }
        } else {
            if (isOnline) {
                StatsReporter.report(100085);
            } else {
                StatsReporter.report(100086);
            }
        }

        // fresh is the source and the new result is the target, so address fields move from the
        // given earlier result onto loc. A null loc, as returned when disabled, copies nothing.
        copyNetworkFields(loc, prev);
        return loc;
    }

    /** Copies address fields from {@code source} when it is at most one minute old. */
    public void copyNetworkFields(AmapLocationNetwork target, AmapLocationNetwork source) {
        // The age test is inclusive: a source stamped exactly 60,000 ms before now still
        // qualifies, but one 60,001 ms old does not. Any exception from a setter stops the copy
        // partway and is swallowed.
        if (source != null && target != null && HandlerFactory.getClock().getCurrentTimeMillis() - source.getLocationUtcTime() <= 60_000L) {
            try {
                target.setRdesc(source.getRdesc());
                target.setCitycode(source.getCitycode());
                target.setDesc(source.getDesc());
                target.setAdcode(source.getAdcode());
                target.setCountry(source.getCountry());
                target.setProvince(source.getProvince());
                target.setCity(source.getCity());
                target.setDistrict(source.getDistrict());
                target.setRoad(source.getRoad());
                target.setStreet(source.getStreet());
                target.setNumber(source.getNumber());
                target.setPoiid(source.getPoiid());
                target.setAoiname(source.getAoiname());
            } catch (Exception ignored) {}
        }
    }

    public synchronized void reportNetwork(AmapFps motion, AmapLocationNetwork loc, String nearbyInfo) {
        if (!isEnabled()) return;
        // When no engine exists, this call only builds one and does not pass the given location
        // on.
        if (engine == null) createEngine();
        else engine.correctLocation(motion, loc, nearbyInfo);
    }

    public synchronized AmapLocationNetwork locateNetwork(AmapFps motion, int timeout, boolean prefetch) {
        if (!isEnabled()) return null;
        if (engine == null) createEngine();
        return engine.locateOffline(motion, timeout, prefetch);
    }

    public synchronized void resume() {
        if (engine != null) engine.resumeCollection();
    }

    public synchronized void pause() {
        if (engine != null) engine.pauseCollection();
    }

    public synchronized void release() {
        locationSettings = null;
        switchConfig = null;
        if (engine != null) {
            engine.stop();
            engine = null;
        }
    }

    public synchronized boolean isEnabled() {
        // Needs both the j flag of the settings and switchConfig.a(). After release both objects
        // are null, so this returns false.
        if (locationSettings != null && locationSettings.j && switchConfig != null && switchConfig.a()) {
            return true;
        }
        return false;
    }

    public final void createEngine() {
        // Holds no lock of its own; the callers in this class hold the monitor. Stops and
        // replaces any existing engine.
        if (engine != null) engine.stop();
        engine = new OfflineLocator(locationSettings, switchConfig);
        engine.start6();
    }

    public float getConfidence() { return switchConfig.j(); }
    public int getSampleLimit() { return switchConfig.k(); }
    public int getTimeoutSeconds() { return switchConfig.m(); }
    public int getBufferSize() { return switchConfig.n(); }
}
