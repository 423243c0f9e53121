/*
 * Acts as a location provider that tests each incoming location against groups of fences read from
 * a file and reports entering and leaving to a checker for each group. Locations arrive through
 * onLocation, or through onStart when the last one is recent. checkFences stores the location,
 * passes it to the loader and matches it against each group's tracker. When a file is ready, the
 * loader parses it, keeps for each group the twenty fences that sort first once distances to the
 * last location are set, and installs them under the provider's lock. Checker results reach
 * FenceLocationListener, which forwards them through deliver only while the provider runs.
 */
package specific.fence;

import com.amap.location.fusion.original.specific.LocatorManager;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.location.IPluginLocator;
import com.amap.location.support.location.LocatorFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.device6.DeviceInfoHolder;
import app.icecream.PluginLoader;
import location.provider.LocationProvider;
import app.location3.BlueLocationProvider;
import app.location3.FusionLocationProvider;
import app.location3.WifiLocationProvider;
import app.log.LogHelper;
import app.util2.FileUtils;
import app.util2.ManufacturerUtils;
import app.util2.StringUtils;
import config.ConfigManager;
import geofence.FenceTracker;
import locator.BaseLocator;
import locator.LocationFilter;
import locator.PriorityCallback;
import platform.HandlerFactory;

import org.json.JSONObject;

public class SpecificFenceManager extends LocationProvider {

    private static final String TAG = "SpecificFenceManager";

    /**
     * When true, a local specific_fence.txt replaces the downloaded file in onFenceReady; it is
     * set false when the config does not list locator "2".
     */
    private static boolean localFileEnabled = false;

    private final AmapLooper looper;
    private final Map<Integer, FenceGroup> fenceGroups;
    private final SpecificFenceLoader fileLoader;
    private String cloudUrl = "http://fence-data.example/specific-fence_v3/";
    private FenceLocationListener locationListener;

    /**
     * Written by checkFences and read by the loader to compute fence distances when a file is
     * ready.
     */
    private volatile AmapLocation lastLocation;
    /**
     * Zero until the first file is parsed. onLocation skips its ten-minute check while it is zero,
     * whereas reset treats zero as long overdue.
     */
    private long lastLoadTime;
    private boolean running;

    /**
     * Static, so the plugin loader is created once and reused by later createFromConfig calls.
     */
    private static PluginLoader<IPluginLocator> pluginLocator;

    /**
     * Returns null when the "specific" config is disabled or reading it throws. The log line runs
     * either way, with a plugin cost of -1 if no plugin was initialised.
     */
    public static SpecificFenceManager createFromConfig(AmapLooper looper) {
        SpecificFenceManager provider = null;
        JSONObject config = null;
        long pTime = -1;
        try {
            config = ConfigManager.getInstance().getConfig("specific", new JSONObject());
            boolean enabled = config.optBoolean("enable", false);
            String url = config.optString("url", "");
            // A suffix is added only to a non-empty URL that ends in "/", so "base/" becomes
            // "base/other" on most devices. Any other URL passes through unchanged, and an empty
            // one leaves the built-in default in place.
            if (!StringUtils.isEmpty(url) && url.endsWith("/")) {
                if (ManufacturerUtils.isHonor()) {
                    url += "honor";
                } else if (ManufacturerUtils.isEmptyManufacturer()) {
                    url += "hw";
                } else {
                    url += "other";
                }
            }
            boolean city = config.optBoolean("city", false);
            if (enabled) {
                // Keys are matched wrapped in underscores, so "_3__5_" registers keys "3" and "5";
                // key "2" is removed unless "_2_" appears.
                String support = config.optString("locator", "");
                if (!support.contains("_2_")) {
                    LocatorFactory.getInstance().remove("2");
                    localFileEnabled = false;
                }
                if (support.contains("_3_")) {
                    LocatorFactory.getInstance().put("3", BlueLocationProvider.class);
                }
                if (support.contains("_5_")) {
                    LocatorFactory.getInstance().put("5", WifiLocationProvider.class);
                }
                if (support.contains("_6_")) {
                    LocatorFactory.getInstance().put("6", FusionLocationProvider.class);
                }

                // Plugin failures, Errors included, are only logged, so the provider is still
                // created.
                try {
                    long t1 = HandlerFactory.getClock().getElapsedRealtime();
                    if (pluginLocator == null) {
                        pluginLocator = new PluginLoader<>("locator");
                    }
                    IPluginLocator plugin = pluginLocator.loadPlugin("indoor");
                    if (plugin != null) {
                        plugin.init();
                        pTime = HandlerFactory.getClock().getElapsedRealtime() - t1;
                    }
                } catch (Throwable e) {
                    LogHelper.errorThrowable(TAG, e);
                }
                provider = new SpecificFenceManager(url, city, looper);
            }
        } catch (Exception e) {
            LogHelper.logError(e);
        }
        LogHelper.log(TAG, "init, plugin cost:" + pTime + ",cloud:" + (config == null ? "null" : config.toString()) + ", dic:" + DeviceInfoHolder.getChannelDic());
        return provider;
    }

    /**
     * autoSwitchUrl comes from the config's "city" flag and is passed to the loader, whose
     * usesCityDir returns it.
     */
    public SpecificFenceManager(String cloudUrl, boolean autoSwitchUrl, AmapLooper looper) {
        this.looper = looper;
        String dir = FileUtils.getBaseDir() + "/specific";
        if (!StringUtils.isEmpty(cloudUrl)) {
            this.cloudUrl = cloudUrl;
        }
        fenceGroups = new HashMap<>();
        fileLoader = new SpecificFenceLoader("specific", dir, looper, autoSwitchUrl);
        locationListener = new FenceLocationListener(looper);
    }

    @Override
    public synchronized void onStart() {
        LogHelper.log(TAG, "req spe loc");
        // A location under 20 seconds old, for example one stamped 15000 ms ago, is checked again
        // with forceInside, which resets each tracker's enter threshold before matching.
        if (lastLocation != null && HandlerFactory.getClock().getCurrentTimeMillis() - lastLocation.getLocationUtcTime() < 20 * 1000) {
            checkFences(lastLocation, true);
        }
        running = true;
    }

    @Override
    public synchronized void onStop() {
        LogHelper.log(TAG, "remove spe loc");
        running = false;
        // Every group's tracker is reset and its checker exited, so no group stays inside a fence
        // after a stop.
        for (FenceGroup fenceGroup : fenceGroups.values()) {
            fenceGroup.manager.reset();
            fenceGroup.checker.exit();
        }
    }

    @Override
    public synchronized void onLocation(AmapLocation location) {
        if (!isRunning()) {
            return;
        }
        checkFences(location, false);
        // Forces a reload once the last successful load is over ten minutes (600000 ms) old; each
        // later location repeats this until a load sets lastLoadTime again.
        if (lastLoadTime > 0 && HandlerFactory.getClock().getCurrentTimeMillis() - lastLoadTime > 10 * 60 * 1000) {
            LogHelper.info(TAG, "force load fence");
            fileLoader.scheduleLoad();
        }
    }

    @Override
    public void init() {
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setPaused(boolean paused) {
    }

    @Override
    public void release() {
        stop();
    }

    @Override
    public void reset() {
        // Schedules a reload when the last load is over 20 seconds old, which includes never
        // having loaded, because lastLoadTime is then zero.
        if (HandlerFactory.getClock().getCurrentTimeMillis() - lastLoadTime > 20 * 1000) {
            LogHelper.info(TAG, "foregroud notice load fence");
            fileLoader.scheduleLoad();
        }
        BaseLocator locator = LocatorManager.getInstance().get("2");
        // Stops locator "2" only when it is still running even though it is no longer marked
        // started.
        if (locator != null && !locator.isStarted() && locator.isRunning()) {
            locator.onStop();
        }
    }

    @Override
    public void setLowPower(boolean lowPower) {
    }

    @Override
    public void onTimeout() {
    }

    /**
     * Only states 2 and 5 lead to action; any other value from matchFence leaves the checker as it
     * is.
     */
    public final void checkFences(AmapLocation location, boolean forceInside) {
        if (location == null) {
            return;
        }
        lastLocation = location;
        fileLoader.onLocation(location);
        for (FenceGroup fenceGroup : fenceGroups.values()) {
            if (forceInside) {
                fenceGroup.manager.resetEnterThreshold();
            }
            // 2: entered a fence, 5: left the fence
            int state = fenceGroup.manager.matchFence(location.getLongitude(), location.getLatitude());
            if (state == 2) {
                Fence fence = (Fence) fenceGroup.manager.getCurrentFence();
                if (fence != null) {
                    com.amap.location.fusion.c.e_2.a().d(true);
                    LogHelper.log(TAG, fenceGroup.fenceId + " come in fence:" + fence.majorId + "#" + fence.minorId);
                    fenceGroup.checker.enter(fence);
                } else {
                    LogHelper.info(TAG, fenceGroup.fenceId + " come in fence?");
                }
            }
            if (state == 5) {
                com.amap.location.fusion.c.e_2.a().d(false);
                LogHelper.log(TAG, fenceGroup.fenceId + " come out of fence");
                fenceGroup.checker.exit();
            }
        }
    }

    public class FenceGroup {
        private final int fenceId;
        private final FenceTracker manager;
        private final FenceChecker checker;

        /**
         * Each group owns a tracker named after its id, and a checker that reports through a
         * PriorityCallback carrying the same id to the shared locationListener.
         */
        public FenceGroup(int id) {
            this.fenceId = id;
            this.manager = new FenceTracker("specific_" + id, 2, 3);
            this.checker = new FenceChecker(manager, new PriorityCallback(id, locationListener), looper);
        }
    }

    class SpecificFenceLoader extends geofence.FenceLoader {

        boolean autoReload;

        public SpecificFenceLoader(String name, String dir, AmapLooper looper, boolean autoReload) {
            super(name, dir, looper);
            this.autoReload = autoReload;
        }

        @Override
        public void onFenceReady(File file, AmapLocation location) {
            try {
                // a local fence file, when enabled, replaces the downloaded one
                if (localFileEnabled) {
                    // The first path tried is relative to the working directory; the log directory
                    // is tried next.
                    File fakeFile = new File("sdcard", "specific_fence.txt");
                    if (!fakeFile.exists()) {
                        fakeFile = new File(FileUtils.getLogDir(), "specific_fence.txt");
                    }
                    if (fakeFile.exists()) {
                        file = fakeFile;
                    }
                }
                List<String> lines = FileUtils.readLines(file);
                Map<Integer, List<Fence>> fences = new HashMap<>();
                // Distances are measured from lastLocation, not from the location argument; if
                // lastLocation is null, the catch below ends the load with nothing installed.
                double latitude = lastLocation.getLatitude();
                double longitude = lastLocation.getLongitude();
                Fence fence;
                boolean errorLogged = false;
                for (String line : lines) {
                    fence = Fence.parse(line);
                    if (fence == null) {
                        // Only the first unparsable line is logged, so a badly broken file adds
                        // one warning rather than one per line.
                        if (!errorLogged) {
                            errorLogged = true;
                            LogHelper.warn(TAG, "load error:" + line);
                        }
                        continue;
                    }
                    fence.computeDistance(latitude, longitude);
                    List<Fence> fs = fences.get(fence.groupId);
                    if (fs == null) {
                        fs = new ArrayList<>();
                        fences.put(fence.groupId, fs);
                    }
                    fs.add(fence);
                }
                // Installing under the provider's lock keeps onStart, onStop and onLocation from
                // walking fenceGroups while groups are added or changed.
                synchronized (SpecificFenceManager.this) {
                    for (int id : fences.keySet()) {
                        List<Fence> fs = fences.get(id);
                        // Sorts by Fence's natural order and keeps at most 20: a group of 35
                        // installs its first 20, and a group of 8 installs all of them.
                        Collections.sort(fs);
                        int count = Math.min(20, fs.size());
                        FenceGroup fenceGroup = fenceGroups.get(id);
                        if (fenceGroup == null) {
                            fenceGroup = new FenceGroup(id);
                            fenceGroups.put(id, fenceGroup);
                        }
                        List<Fence> currentFences = fs.subList(0, count);
                        fenceGroup.manager.setFences(currentFences);
                        LogHelper.info(TAG, id + " fence load over:" + currentFences.size());
                    }
                    // Groups missing from the new file get an empty fence list instead of being
                    // removed, so their tracker and checker remain for a later file.
                    for (int id : fenceGroups.keySet()) {
                        if (fences.get(id) == null) {
                            fenceGroups.get(id).manager.setFences(Collections.emptyList());
                        }
                    }
                }
                // Set only after a successful parse, so a failed load leaves the reload checks in
                // onLocation and reset still due.
                lastLoadTime = HandlerFactory.getClock().getCurrentTimeMillis();
            } catch (Exception e) {
                LogHelper.errorThrowable(TAG, e);
            }
        }

        @Override
        public String getBaseUrl() {
            return cloudUrl;
        }

        @Override
        public boolean usesCityDir() {
            return autoReload;
        }
    }

    private class FenceLocationListener extends LocationFilter {

        public FenceLocationListener(AmapLooper looper) {
            super(3000, looper);
        }

        /**
         * Only deliverReport forwards locations; timeouts and direct delivery are ignored.
         */
        @Override
        public void onTimeout() {
        }

        @Override
        public void deliverDirect(AmapLocation location) {
        }

        @Override
        public void deliverReport(AmapLocation location) {
            // Reports that arrive after onStop(), or null ones, are dropped.
            if (!SpecificFenceManager.this.isRunning() || location == null) {
                return;
            }
            SpecificFenceManager.this.deliver(location);
        }
    }
}
