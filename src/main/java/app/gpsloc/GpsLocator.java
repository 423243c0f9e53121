/*
 * Receives raw GNSS locations, filters them, passes the accepted ones on, and runs the optional
 * soft RTK locator and hmsLocator alongside. onStart registers gnssListener, whose locations go to
 * processLocation. There each location must pass mock detection, the restrictor, the fence check
 * and the indoor check before it goes through locationPipeline, deliver and the heartbeat upload
 * in cacheLocation. Two delayed tasks on handler watch for missing locations, and every accepted
 * location re-arms them. rtkSceneListener starts and stops softLocator and hmsLocator as the
 * location scene changes, and onStop removes what onStart registered.
 */
package app.gpsloc;

import com.amap.ams.gnss.GnssSoftLocator;
import com.amap.location.api.listener.IGnssSatelliteListener;
import com.amap.location.fusion.iod.e_2;
import com.amap.location.protocol.aos.RecentLocCache;
import com.amap.location.support.app.MessageCenterListener;
import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.location.LocatorFactory;
import com.amap.location.support.signal.gnss.AmapSatelliteStatusListener;
import com.amap.location.type.location.Location;

import config.ConfigManager;
import config.ScheduledTask;
import app.device6.DeviceInfoHolder;
import location.gnss.FenceLocator;
import gnss.GnssProcessor;
import location.gnss.GnssRestrictor;
import location.gnss.GnssSignalCollector;
import gnss.GnssIodState;
import callback.LocationCallback;
import locator.BaseLocator;
import locator.LocatorCallback;
import app.log.LogHelper;
import app.location.GnssLossMonitor;
import monitor.GnssStatusRecorder;
import location.listener.NetworkLocationListener;
import pipeline.LocationPipeline;
import platform.HandlerFactory;
import location.provider.LocationProvider;
import runtime.RuntimeFlags;
import location.state.LocationStatus;
import stats.StatsReporter;
import util.DistanceUtils;
import app.util2.ManufacturerUtils;
import app.util2.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GpsLocator extends LocationProvider {

    public int fixTimeout = 1000 * 10;   // time without a valid fix before the fix timeout task runs, in ms
    public int gnssTimeout = 1000 * 2; // delay of the soft GNSS timeout check, in ms
    public AmapLooper looper;
    public BaseLocator softLocator;
    public boolean softExpansion;
    /**
     * Heartbeat settings, overwritten by the "heartbeat" config JSON. While heartbeatEnabled is
     * false, cacheLocation returns at once and no upload is made.
     */
    public boolean heartbeatEnabled = false;
    public int defaultHeartbeatTime = 5 * 60 * 1000;
    /**
     * Takes over as uploadInterval when a network location lies at least disThreshold away from
     * the current GPS location; otherwise defaultHeartbeatTime is used.
     */
    public int highFreqInterval = 10 * 1000;
    public int disThreshold = 2 * 1000;
    /**
     * Minimum elapsed time between two heartbeat uploads. It starts equal to defaultHeartbeatTime,
     * and cacheLocation applies its speed and accuracy limits only while the two values are equal.
     */
    public int uploadInterval = 5 * 60 * 1000;
    /**
     * Last measured distance between the GPS position and a network position, sent as the final
     * field of the gpscache attribute; set back to 0 when below disThreshold.
     */
    public int lastDistance = 0;
    public final LocationPipeline locationPipeline;
    public HmsLocator hmsLocator;
    public IGnssSatelliteListener satelliteListener;
    /**
     * Scene ids wrapped in '#' delimiters so isInRtkScene can match whole ids by substring; the
     * constructor may replace it from "rtk_type_soft_scene".
     */
    public String rtkScenes = "#5#1#2#";
    /**
     * Elapsed-realtime of the last heartbeat upload; starting at 0 lets the first upload go as
     * soon as elapsed time reaches uploadInterval.
     */
    public long lastCacheTime = 0;

    public final GnssLossMonitor gpsRequester;
    public final GnssSignalCollector trackController;
    public final FenceLocator spoofChecker;
    public final IndoorChecker indoorChecker;
    public final MockDetector forgeryDetector;
    public final GnssProcessor rtkEngine;
    public AmapHandler handler;
    public boolean softMode;
    /**
     * Static, so shared by every GpsLocator instance; read from config only for product id 8. When
     * true, processLocation leaves the soft algorithm running and onStart schedules the first soft
     * timeout check after 100 ms.
     */
    public static boolean keepSoftAlgo;
    /**
     * Reacts to scene changes (action 2, sub-action 2) while started: it is added in onStart and
     * removed in onStop. Other sub-actions are ignored.
     */
    public MessageCenterListener rtkSceneListener = new MessageCenterListener() {
        @Override
        public long getAction() {
            return 2L;
        }

        @Override
        public void onChange(int subAction) {
            switch (subAction) {
                case 2:
                    try {
                        // softLocator runs only while the current scene id appears in rtkScenes,
                        // so a scene change can start or stop it mid-session.
                        boolean scropted = isInRtkScene(LocationStatus.getLocScene());
                        if (scropted) {
                            if (softLocator != null) {
                                softLocator.start();
                            }
                        } else {
                            if (softLocator != null) {
                                softLocator.stop();
                            }
                        }
                        // Scene 5 alone drives hmsLocator, independent of rtkScenes;
                        // HmsLocator.start returns early once it is started and stop returns early
                        // while it is not.
                        if (LocationStatus.getLocScene() == 5) {
                            if (hmsLocator != null) {
                                hmsLocator.start();
                            }
                        } else {
                            if (hmsLocator != null) {
                                hmsLocator.stop();
                            }
                        }
                        LogHelper.info("gpsloc",
                                "rtk scene:" + LocationStatus.getLocScene() + "," + scropted);
                    } catch (Exception e) {
                        LogHelper.errorThrowable("gpsloc", e);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Receives the one-off forced network location requested by cacheLocation and adapts the
     * upload rate. With disThreshold 2000, a distance of 2500 sets uploadInterval to
     * highFreqInterval (10000 by default). A distance of 800 restores defaultHeartbeatTime and
     * clears lastDistance.
     */
    public NetworkLocationListener cacheRequestListener = new NetworkLocationListener(2) {
        @Override
        public void onNetworkLocation(AmapLocationNetwork location, AmapFps fps) {
            e_2.a()
                    .f(location);
            // Without a stored GPS location or a network result, the interval and distance stay
            // unchanged.
            if (LocationStatus.getGpsLocation() != null && location != null) {
                lastDistance = (int) DistanceUtils
                        .distance(LocationStatus.getGpsLocation().getLatitude(),
                                LocationStatus.getGpsLocation().getLongitude(),
                                location.getLatitude(), location.getLongitude());
                if (lastDistance >= disThreshold) {
                    uploadInterval = highFreqInterval;
                } else {
                    uploadInterval = defaultHeartbeatTime;
                    lastDistance = 0;
                }
            }
        }
    };

    /**
     * Main GNSS callback, registered in onStart with min time getInterval(); provider status
     * changes pass straight through to callback.
     */
    public LocationCallback gnssListener = new LocationCallback("location") {

        @Override
        public void onStatusChanged(String provider, int status) {
            if (callback != null) {
                callback.onStatusChanged(provider, status);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            // Only the "gps" provider is counted, but a disable of any provider is reported.
            if ("gps".equals(provider)) {
                LogHelper.info("gpsloc", "gps closed");
                StatsReporter.count(111);
            }
            StatsReporter.report(
                    110146,
                    ("provider disable:" + provider).getBytes());
        }

        @Override
        public void onProviderEnabled(String provider) {
            StatsReporter.report(
                    110145,
                    ("provider enable:" + provider).getBytes());
        }

        @Override
        public void onLocationChanged(AmapLocation location) {
            // Catching here keeps an exception thrown while processing one location from escaping
            // into the GNSS callback dispatch; it is logged instead.
            try {
                processLocation(location);
            } catch (Exception e) {

                LogHelper.errorThrowable("gpsloc", e);
            }
        }
    };

    /**
     * Callback set on softLocator in the constructor; only onLocationChanged acts, the other
     * methods ignore their input.
     */
    public LocatorCallback rtkLocationListener = new LocatorCallback() {

        @Override
        public void onLocation(AmapLocation location) {
        }

        @Override
        public void onStatusChanged(String provider, int status) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onLocationChanged(AmapLocation location) {
            if (!AmapLocation.isLocationCorrect(location)) {
                LogHelper.warn("gpsloc", "rtk loc is null");
                return;
            }
            // Only "gps" provider locations of type 14 or 15 are forwarded; other soft results are
            // dropped without logging.
            if ("gps".equals(location.getProvider())
                    && (location.getType() == 14 || location.getType() == 15)) {
                // a recent HMS fix takes precedence over the soft RTK result
                if (hmsLocator != null && hmsLocator.hasValidCache()) {
                    return;
                }
                if (callback != null) {
                    callback.onLocation(location);
                }
            }
        }
    };

    /**
     * Handed to LocationPipeline in the constructor, so whatever the pipeline emits reaches
     * callback unchanged.
     */
    public LocationCallback softLocationListener = new LocationCallback() {

        @Override
        public void onStatusChanged(String provider, int status) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onLocationChanged(AmapLocation location) {
            if (callback != null) {
                callback.onLocation(location);
            }
        }
    };

    /**
     * Runs only when fixTimeout passes with no accepted location, because onStart and
     * processLocation both remove and repost it. It starts gpsRequester, which the next accepted
     * location stops again, and removes the heartbeat network request.
     */
    public Runnable fixTimeoutTask = new Runnable() {

        @Override
        public void run() {
            StatsReporter.report(
                    110103, null);
            gpsRequester.start();
            removeHeartbeat();
        }
    };

    /**
     * Runs gnssTimeout after onStart or after the last accepted location. GnssIodState 2 and 3 are
     * the values processLocation sets on acceptance; in those states nothing happens, otherwise
     * the pipeline is told to time out.
     */
    public Runnable gnssTimeoutTask = new Runnable() {

        @Override
        public void run() {
            if (2 == GnssIodState.getState() || GnssIodState.getState() == 3) {
                return;
            }
            LogHelper.info("gpsloc", "soft gnss timeout");
            locationPipeline.onTimeout();
        }
    };

    public AmapSatelliteStatusListener satelliteStatusListener = new AmapSatelliteStatusListener() {
        @Override
        public void onFirstFix(int timeToFirstFixMilliSecs) {

        }

        @Override
        public void onSatelliteChanged(int totalSignal, float avgSignal,
                                       List<AmapSatellite> result) {
            // Reading the field once into a local means the null check and the call use the same
            // reference, even if setSatelliteListener replaces it in between.
            IGnssSatelliteListener listener = satelliteListener;
            if (listener != null) {
                // The copy gives the listener its own ArrayList, so keeping or changing it does
                // not affect the list passed in.
                listener.onSatelliteChanged(totalSignal, avgSignal,
                        new ArrayList<>(result));
            }
        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onStopped() {

        }
    };

    /**
     * @param softMode whether is soft rtk mode
     */
    public GpsLocator(boolean softMode, AmapLooper looper) {
        // The order matters: handler and GnssStatusRecorder need the looper, and rtkEngine must
        // exist before LocationPipeline and FenceLocator, which both take it.
        this.softMode = softMode;
        this.looper = looper;
        this.handler = HandlerFactory.getHandlerCreator()
                .createHandler(this.looper, null);
        GnssStatusRecorder.getInstance()
                .init(this.looper);
        trackController = new GnssSignalCollector(looper);
        gpsRequester = new GnssLossMonitor(looper);
        rtkEngine = new GnssProcessor();
        rtkEngine.setSoftMode(softMode);
        GnssRestrictor.getInstance()
                .start(looper, softMode);
        locationPipeline = new LocationPipeline(rtkEngine,
                softLocationListener, looper);
        spoofChecker = new FenceLocator(looper, rtkEngine);
        forgeryDetector = new MockDetector();
        indoorChecker = new IndoorChecker();
        // Initial update settings; onStart overwrites the min time with getInterval() before
        // requesting updates.
        gnssListener.setMinTime(1000L);
        gnssListener.setMinDistance(0d);
        // Soft RTK, hmsLocator, heartbeat config and keepSoftAlgo are set up only in soft mode and
        // when the product id is not 12; otherwise softLocator and hmsLocator stay null.
        if (softMode && DeviceInfoHolder.getProductId() != 12) {
            String soft = ConfigManager.getInstance().getString(
                    "rtk_type_soft", "amap");
            rtkScenes = ConfigManager.getInstance().getString(
                    "rtk_type_soft_scene", rtkScenes);
            // Any non-empty value creates the soft locator, whatever it says; because the default
            // is "amap", an absent key still creates it.
            if (!StringUtils.isEmpty(soft)) {
                softLocator = new GnssSoftLocator();
                softLocator.init();
                softLocator.setCallback(rtkLocationListener);// rtk to receive data
            }
            softExpansion = ConfigManager.getInstance().getBoolean(
                    "softrtk_expansion", true);

            String hms = ConfigManager.getInstance().getString("rtk_type_sys", "");
            // hmsLocator exists only when "rtk_type_sys" is exactly "hms" and one of the two
            // manufacturer checks passes; every later use is null-guarded.
            boolean hms_enabled = "hms".equals(hms);
            if (hms_enabled) {
                if (ManufacturerUtils.isEmptyManufacturer()
                        || ManufacturerUtils.isHonor()) {
                    hmsLocator = new HmsLocator();
                }
            }
            // Runs on looper whenever the heartbeat config changes. Each key falls back to the
            // current field value, so a missing key keeps the previous setting, and parse errors
            // are swallowed, leaving the fields as they were.
            ConfigManager.getInstance().register(
                    new ScheduledTask("heartbeat") {

                        @Override
                        public void onConfigChanged() {
                            JSONObject jconfig = ConfigManager.getInstance().getJson(
                                    "heartbeat", new JSONObject());
                            try {
                                heartbeatEnabled = jconfig.optBoolean(
                                        "enable",
                                        heartbeatEnabled);
                                defaultHeartbeatTime = jconfig.optInt("default_time",
                                        defaultHeartbeatTime);
                                highFreqInterval = jconfig.optInt("high_frequency",
                                        highFreqInterval);
                                disThreshold = jconfig.optInt("dis_threshold",
                                        disThreshold);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onConfigRemoved() {

                        }
                    }, looper);
            if (DeviceInfoHolder.getProductId() == 8) {
                keepSoftAlgo =
                        ConfigManager.getInstance()
                                .getBoolean("keepAlgoSoft",
                                        keepSoftAlgo);
            }
        }
    }

    @Override
    public void init() {
        // location providers during initialization don't directly start the location.
    }

    @Override
    public boolean isRunning() {
        // Delegates to the base class started flag.
        return isStarted();
    }

    /**
     * Each stage can end processing early. The second argument to GnssIodState.setFiltered
     * identifies the rejecting stage: 1 mock detector, 2 restrictor, 3 fence, 5 indoor check. Only
     * a location that passes all of them reaches the pipeline, deliver, the cache, the heartbeat
     * and the timeout re-arm.
     */
    public final void processLocation(AmapLocation location) {
        if (!AmapLocation.isLocationCorrect(location)) {
            LogHelper.warn("gpsloc", "gps loc is null");
            return;
        }
        // Counted before any filter runs; the matching counts further down are reached only by
        // locations that pass every filter.
        StatsReporter.count(LocationStatus
                .isStarted() ? 102212
                : 102207);
        if (LocationStatus.isOutOfFence()) {
            StatsReporter.count(LocationStatus
                    .isStarted() ? 102312
                    : 102307);
        }
        GnssStatusRecorder.getInstance().record(location);
        String locStr =
                StringUtils.locationToString(location, null);
        // -1 means no mock rule matched; any other value names the rule that fired and is appended
        // after '#' in the report.
        int code = forgeryDetector.detectMock(location);
        if (code != -1) {
            GnssIodState.setFiltered(1,
                    1,
                    softMode);
            StatsReporter.count(100261);
            StatsReporter.report(
                    110102,
                    (locStr + "#" + code).getBytes());
            return;
        }
        // Only code 1 rejects; a code of 3 is kept and later selects GnssIodState 3.
        int restrictCode = GnssRestrictor.getInstance().checkLocation(location);
        if (restrictCode == 1) {
            GnssIodState.setFiltered(1,
                    2,
                    softMode);
            StatsReporter.report(
                    110100,
                    locStr.getBytes());
            return;
        }
        // rtkEngine receives the location before the fence and indoor checks, so it also sees
        // locations that those checks reject afterwards.
        rtkEngine.onGpsLocation(location);
        int fenceCode = spoofChecker.handleLocation(location);
        if (fenceCode == 1) {
            GnssIodState.setFiltered(1, 3, softMode);
            StatsReporter.report(
                    110101,
                    locStr.getBytes());
            return;
        }
        e_2.a()
                .h(location);
        // checkIndoor can start or stop a network location request as a side effect, even when it
        // returns -1.
        if (indoorChecker.checkIndoor(location) == 1) {
            GnssIodState.setFiltered(1, 5, softMode);
            return;
        }
        // Fence or restrictor code 3 selects state 3, anything else state 2; either one makes
        // gnssTimeoutTask skip its timeout.
        if (fenceCode == 3
                || restrictCode == 3) {
            GnssIodState
                    .setState(3, softMode);
        } else {
            GnssIodState.setState(2, softMode);
        }
        // Undoes the gpsRequester start made by fixTimeoutTask now that a location has been
        // accepted.
        gpsRequester.stop();
        locationPipeline.process(location);
        deliver(location);
        StatsReporter.count(LocationStatus
                .isStarted() ? 102213
                : 102208);
        if (LocationStatus.isOutOfFence()) {
            StatsReporter.count(LocationStatus
                    .isStarted() ? 102313
                    : 102308);
        }
        // GPS location cache to RecentLocCache
        RecentLocCache.getInstance()
                .add(location);
        StatsReporter.count(106);
        cacheLocation(location);
        // Unless keepSoftAlgo is set, every accepted location stops the pipeline's soft algorithm.
        if (!keepSoftAlgo) {
            locationPipeline.stopSoftAlgo();
        }
        // Removing before posting keeps at most one pending copy of each task. With the default
        // fixTimeout of 10000, fixTimeoutTask fires 10 s after the last accepted location unless
        // another one arrives first.
        handler.removeCallbacks(fixTimeoutTask);
        handler.postDelayed(fixTimeoutTask, fixTimeout);
        handler.removeCallbacks(gnssTimeoutTask);
        handler.postDelayed(gnssTimeoutTask, gnssTimeout);
    }

    /**
     * With rtkScenes "#5#1#2#", scene 1 searches for "#1#" and matches, while scene 12 searches
     * for "#12#" and does not, so the delimiters stop partial id matches.
     */
    public final boolean isInRtkScene(int locScene) {
        return rtkScenes.contains("#" + locScene + "#");
    }

    /**
     * sends the GPS location as a heartbeat along with a one-off network location request
     *
     * @param location original GPS location
     */
    public final void cacheLocation(AmapLocation location) {
        // The early returns keep the heartbeat off when disabled, for invalid locations and for
        // locations with a positive PCD type.
        if (!heartbeatEnabled) {
            return;
        }
        if (!AmapLocation.isLocationCorrect(location)) {
            return;
        }
        if (location.getPcdType() > 0) {
            return;
        }
        // The speed and accuracy limits apply only at the default interval; at highFreqInterval
        // every location passes. Speed 30 gives 30 × 3.6 = 108 > 100 and is skipped; accuracy 25 >
        // 20 is skipped.
        if (uploadInterval == defaultHeartbeatTime) {
            // at the default interval, skip fast or inaccurate fixes
            float speed = location.getSpeed() * 3.6f;
            if (speed > 100) {
                return;
            }
            if (location.getAccuracy() > 20) {
                return;
            }
        }
        // lastDistance is refreshed here from the last network location only when the time check
        // passes; otherwise it keeps the value set by cacheRequestListener.
        long nowelap = HandlerFactory.getClock()
                .getElapsedRealtime();
        Location lastloc = HandlerFactory
                .getNetworkLocator().getLastAmapLocationNetwork();
        if (lastloc != null
                && (nowelap - lastloc.getLocationTickTime() / 1000L) < 3 * 1000) {
            int dis = (int) DistanceUtils.distance(
                    lastloc.getLatitude(), lastloc.getLongitude(),
                    location.getLatitude(), location.getLongitude());
            lastDistance = dis;
        }
        // Throttle by elapsed time. With uploadInterval 300000, lastCacheTime 1000000 and now
        // 1200000, the gap of 200000 is too short and nothing is sent.
        if (nowelap - lastCacheTime < uploadInterval) {
            return;
        }
        lastCacheTime = nowelap;
        // Set before every one-off request so the network locator treats it as a forced request.
        cacheRequestListener.setForceRequest(true);
        HashMap<String, String> optionalAttrs = new HashMap<String, String>();
        // Format: latitude and longitude with 6 decimals, speed and accuracy with 1 decimal, age
        // in whole seconds, the constant 2, then lastDistance, joined by '#'. Latitude 39.1234567
        // becomes "39.123457". The age division happens before concatenation because '/' binds
        // tighter than '+', so 4500 ms gives 4.
        optionalAttrs
                .put("gpscache",
                        String.format("%.6f", location.getLatitude())
                                + "#"
                                + String.format("%.6f", location.getLongitude())
                                + "#"
                                // speed
                                + String.format("%.1f", location.getSpeed())
                                + "#"
                                // accuracy
                                + String.format("%.1f", location.getAccuracy())
                                + "#"
                                // age of the location, in seconds
                                + (HandlerFactory.getClock()
                                .getCurrentTimeMillis() - location.getLocationUtcTime())
                                / 1000 + "#" + 2 + "#" + lastDistance);
        HandlerFactory.getNetworkLocator()
                .requestLocationOnce(cacheRequestListener, looper,
                        optionalAttrs);
    }

    /**
     * Removes cacheRequestListener from the network locator; called from fixTimeoutTask when GNSS
     * locations stop arriving.
     */
    public final void removeHeartbeat() {
        HandlerFactory.getNetworkLocator().removeUpdates(cacheRequestListener);
        LogHelper.info("gpsloc", "request-heartbeat remove");
    }

    /**
     * Requests GNSS updates and the satellite status callback, starts the pipeline, arms both
     * timeout tasks, then optionally starts rtkEngine and softLocator. An exception stops the
     * remaining steps and is only logged.
     */
    @Override
    public void onStart() {
        try {
            // The min time comes from the provider interval at each start, overriding the 1000 ms
            // set in the constructor.
            gnssListener.setMinTime(getInterval());
            HandlerFactory.getSignals()
                    .getGnss()
                    .requestGnssUpdates(gnssListener, looper);// Request GPS
            HandlerFactory.getSignals()
                    .getGnss()
                    .registerSatelliteStatusCallback(satelliteStatusListener,
                            handler.getLooper());// register satellite status callback
            locationPipeline.start();
            LogHelper.info("gpsloc", "req gps update");
            // watch for a missing fix
            handler.removeCallbacks(fixTimeoutTask);
            handler.postDelayed(fixTimeoutTask, fixTimeout);
            handler
                    .removeCallbacks(gnssTimeoutTask);
            // With keepSoftAlgo the first soft timeout check runs after 100 ms instead of
            // gnssTimeout.
            handler.postDelayed(gnssTimeoutTask,
                    keepSoftAlgo ? 100 : gnssTimeout);

            // rtkEngine starts only when one of the runtime flags is set, but onStop stops it
            // whenever it is non-null.
            if (RuntimeFlags.processorEnabled || RuntimeFlags.processorForced) {
                if (rtkEngine != null) {
                    rtkEngine.start();
                }
            }
            // hmsLocator is not started here; it starts only when rtkSceneListener sees scene 5
            // after this registration.
            LocationStatus
                    .addListener(rtkSceneListener);
            // Clears the no-move filter so a repeat count from an earlier session does not carry
            // over.
            forgeryDetector.reset();
            boolean scrOpt = isInRtkScene(LocationStatus
                    .getLocScene());
            if (scrOpt) {
                if (softLocator != null) {
                    softLocator.start();
                }
            }
            LogHelper
                    .info("gpsloc", "rtk is in scene:" + LocationStatus.getLocScene() + ","
                            + scrOpt);
        } catch (Exception e) {
            LogHelper
                    .warnWithThrowable("gpsloc", "gps request error:", e);
        }
    }

    @Override
    public void onStop() {
        // The scene listener is removed first, so scene changes no longer start the secondary
        // locators while they are being stopped.
        try {
            LocationStatus
                    .removeListener(rtkSceneListener);
            handler.removeCallbacks(fixTimeoutTask);
            handler.removeCallbacks(gnssTimeoutTask);
            gpsRequester.stop();
            locationPipeline.stopSoftAlgo();
            HandlerFactory.getSignals()
                    .getGnss()
                    .unregisterSatelliteStatusCallback(satelliteStatusListener);
            if (rtkEngine != null) {
                rtkEngine.stop();
            }
            HandlerFactory.getSignals()
                    .getGnss()
                    .removeGnssUpdates(gnssListener);
            locationPipeline.stop();
            LogHelper
                    .info("gpsloc", "remove gps update");
            if (softLocator != null) {
                softLocator.stop();
                LogHelper
                        .info("gpsloc", "remove rkt update");
            }
            if (hmsLocator != null) {
                hmsLocator.stop();
                LogHelper
                        .info("gpsloc", "remove hms update");
            }
            // Resets the recorder and drops any indoor network request so the next session starts
            // without their state.
            GnssStatusRecorder.getInstance().reset();
            indoorChecker.stopNetworkRequest();
        } catch (Exception e) {
            LogHelper
                    .warnWithThrowable("gpsloc", "gps remove error:", e);
        }
    }

    @Override
    public void reset() {

    }

    public void setEnabled(boolean enabled) {

    }

    public void refresh() {

    }

    /**
     * Paused gives fixTimeout 5000 and gnssTimeout 1200; resumed gives 10000 for both. The new
     * values take effect the next time the tasks are posted.
     */
    @Override
    public void setPaused(boolean isPause) {
        fixTimeout = isPause ? 5000 : 10000;
        gnssTimeout = isPause ? 1200 : 10000;
        rtkEngine.setPaused(isPause);
    }

    /**
     * Only network locations are used, and only by rtkEngine; GPS locations arrive through
     * gnssListener instead.
     */
    @Override
    public void onLocation(AmapLocation loc) {
        if (loc instanceof AmapLocationNetwork) {
            AmapLocationNetwork netLoc = (AmapLocationNetwork) loc;
            rtkEngine.onNetworkLocation(netLoc);
        }
    }

    /**
     * Releases rtkEngine, the signal collector and the pipeline, and stops the loss monitor and
     * the indoor network request. softLocator is released and hmsLocator is stopped through its
     * release.
     */
    @Override
    public void release() {
        rtkEngine.release();
        trackController.destroy();
        locationPipeline.release();
        gpsRequester.stop();
        indoorChecker.stopNetworkRequest();
        if (softLocator != null) {
            softLocator.release();
        }
        if (hmsLocator != null) {
            hmsLocator.release();
        }
    }

    /**
     * Sets the listener that receives satellite status changes.
     *
     * @param satelliteListener
     */
    public void setSatelliteListener(IGnssSatelliteListener satelliteListener) {
        this.satelliteListener = satelliteListener;
    }

    /**
     * Detects GNSS output stuck at one position while it reports motion: consecutive identical
     * locations at speed above 5.5 are counted, and once the count reaches minCount the location
     * is flagged.
     */
    public static class NoMoveFilter {

        public AmapLocation lastLocation;
        public final int minCount;
        public int sameCount = 0;

        public NoMoveFilter() {
            int size = ConfigManager.getInstance().getInt(
                    "gnssfilter_nmsize", 0);
            // Config size 0 or below disables the filter, 1 to 4 is raised to 5, and 5 or more is
            // kept; for example 3 gives 5 and 8 gives 8.
            minCount = size > 0 && size < 5 ? 5 : size;
        }

        public void reset() {
            // A disabled filter keeps no state, so there is nothing to clear.
            if (minCount <= 0) {
                return;
            }
            lastLocation = null;
            sameCount = 0;
        }

        public boolean isNoMove(AmapLocation loc) {
            // filter disabled
            if (minCount <= 0) {
                return false;
            }
            Location lastloc = lastLocation;
            // The count resets only when the location is null, no previous location exists, or
            // speed is 5.5 or less. A fast location whose fields differ leaves the count
            // unchanged.
            if (loc != null && lastloc != null && loc.getSpeed() > 5.5) {
                // identical fixes while moving fast count as a stuck position
                if (loc.getLatitude() == lastloc.getLatitude()
                        && loc.getLongitude() == lastloc.getLongitude()
                        && loc.getAccuracy() == lastloc.getAccuracy()
                        && loc.getAltitude() == lastloc.getAltitude()
                        && loc.getSpeed() == lastloc.getSpeed()
                        && loc.getBearing() == lastloc.getBearing()) {
                    sameCount++;
                    // With minCount 5, the first location is stored and the next five identical
                    // ones raise sameCount from 1 to 5. The fifth returns true and logs once;
                    // later identical locations still return true without logging.
                    if (sameCount >= minCount) {
                        if (sameCount == minCount) {
                            LogHelper.log("gpsloc",
                                    "gnss-nomove filter:" + sameCount + "#"
                                            + (int) (loc.getLatitude() * 1E6)
                                            + "#"
                                            + (int) (loc.getLongitude() * 1E6));
                        }
                        return true;
                    }
                }
            } else {
                // Recovery is logged only if the count went beyond minCount.
                if (sameCount > minCount) {
                    LogHelper
                            .log("gpsloc",
                                    "gnss-nomove recover");
                }
                sameCount = 0;
            }
            // Reached only when the location is not flagged; a flagged location equals
            // lastLocation in every compared field anyway.
            lastLocation = loc;
            return false;
        }

    }

    /**
     * Flags mock locations for processLocation. Rules depend on the device manufacturer and on the
     * "forgery" config flags, with the no-move filter checked last.
     */
    public class MockDetector {

        public final NoMoveFilter noMoveFilter;
        public AmapLocation lastLocation;
        public boolean xiaomiCheck = false;
        public boolean vivoCheck = true;
        public boolean commonCheck = false;

        /**
         * The "forgery" config is read once here; a parse error leaves the field defaults in
         * place.
         */
        public MockDetector() {
            noMoveFilter = new NoMoveFilter();
            try {
                JSONObject json = ConfigManager.getInstance()
                        .getJson("forgery", new JSONObject());
                xiaomiCheck = json.optBoolean("xiaomi", xiaomiCheck);
                vivoCheck = json.optBoolean("vivo", vivoCheck);
                commonCheck = json.optBoolean("common", commonCheck);
                LogHelper
                        .info("gpsloc", "eanble:" + "," + (xiaomiCheck ? 1
                                : 0) + "," + (vivoCheck ? 1 : 0) + "," + (commonCheck ? 1 : 0));
            } catch (Exception e) {
                LogHelper
                        .logError(e);
            }
        }

        /**
         * Returns -1 when no rule matches, otherwise the rule id: 1 to 3 for the manufacturer
         * branches, 4 to 7 for the common checks, 8 for no-move.
         */
        public int detectMock(AmapLocation loc) {
            if (loc == null) {
                return -1;
            }
            int code = -1;
            // When isLocationDim reports true, every check is skipped, including the no-move
            // filter, and -1 is returned.
            if (HandlerFactory.getSignals()
                    .getTalvoLin()
                    .isLocationDim()) {
                return code;
            }
            // At most one manufacturer branch runs, chosen by the first matching check; the later
            // branches also need xiaomiCheck or vivoCheck.
            if (ManufacturerUtils.isEmptyManufacturer()
                    || ManufacturerUtils.isHonor()) {
                if (loc.getSubType() == 768) {
                    code = 1;
                }
            } else if (ManufacturerUtils.isUnsetManufacturer()
                    && xiaomiCheck) {
                // An accuracy of 1000 or more yields code 2 in this branch.
                boolean kernel = loc.getAccuracy() >= 1000;
                if (kernel) {
                    code = 2;
                }
            } else if (ManufacturerUtils.isVivo() && vivoCheck) {
                boolean canSekaia = false;
                int count = loc.getOptAttrInt("satelliteCount", 0);
                // Satellite count 1 or 31 with altitude exactly 0 and accuracy of at least 40, or
                // exactly 25, 29 or 30, yields code 3. Accuracy 29 matches; 35 does not.
                if (count == 1 || count == 31) {
                    if (loc.getAltitude() == 0 && (loc.getAccuracy() >= 40
                            || loc.getAccuracy() == 25
                            || loc.getAccuracy() == 29
                            || loc.getAccuracy() == 30)) {
                        canSekaia = true;
                    }
                }
                if (canSekaia) {
                    code = 3;
                }
            }
            // The common checks run only when no manufacturer rule fired, and the first matching
            // check in this order sets the code.
            if (commonCheck && code == -1) {
                int subtype = loc.getSubType();
                if (subtype == 769) {
                    code = 4;
                } else if (subtype == 771
                        && loc.getAccuracy() > 1000) {
                    code = 5;
                } else if (loc.getOptAttrInt("satelliteCount", 0) == 0
                        && loc.getSpeed() == 0 && loc.getBearing() == 0) {
                    code = 6;
                } else if (isSameLocation(lastLocation, loc)) {
                    code = 7;
                }
            }
            // The no-move filter sees a location only when every other rule returned -1, so
            // flagged locations do not update its state.
            if (code == -1 && noMoveFilter.isNoMove(loc)) {
                StatsReporter.count(102410);
                code = 8;
            }
            if (code != -1) {
                this.lastLocation = loc;
            }
            return code;
        }

        /**
         * Compares accuracy, latitude and longitude after scaling by 1E7 and truncating to int.
         * Latitudes 39.12345678 and 39.12345671 both become 391234567 and count as equal.
         */
        public final boolean isSameLocation(AmapLocation oLocation,
                                            AmapLocation nLocation) {
            if (oLocation == null || nLocation == null) {
                return false;
            }
            int oldAccuracy = (int) (oLocation.getAccuracy() * 1E7f);
            int oldLatitude = (int) (oLocation.getLatitude() * 1E7);
            int oldLongitude = (int) (oLocation.getLongitude() * 1E7);
            int newAccuracy = (int) (nLocation.getAccuracy() * 1E7f);
            int newLatitude = (int) (nLocation.getLatitude() * 1E7);
            int newLongitude = (int) (nLocation.getLongitude() * 1E7);
            if (oldAccuracy == newAccuracy && oldLatitude == newLatitude && oldLongitude == newLongitude) {
                return true;
            }
            return false;
        }

        // resets the no-move filter
        public void reset() {
            noMoveFilter.reset();
        }

    }

    /**
     * Wraps the locator created under id "9". It forwards its GPS results of type 14 or 15 to the
     * outer callback and remembers the last one so rtkLocationListener can give it precedence
     * while it is recent.
     */
    public class HmsLocator {
        public BaseLocator locator;
        public boolean enabled;
        public boolean started;
        /**
         * Lifetime of lastLocation for hasValidCache, in ms; overwritten from the "hms" config.
         */
        public long timeoutMs = 10000;
        public String[] cities;
        public AmapLocation lastLocation;

        public LocatorCallback locationListener = new LocatorCallback() {

            @Override
            public void onLocation(AmapLocation location) {
            }

            @Override
            public void onStatusChanged(String provider, int status) {

            }

            @Override
            public void onLocationChanged(AmapLocation location) {
                if (!AmapLocation.isLocationCorrect(location)) {
                    LogHelper
                            .warn("gpsloc", "hms loc is null");
                    return;
                }
                if ("gps".equals(location.getProvider())
                        && (location.getType() == 14
                        || location.getType() == 15)) {
                    // lastLocation is stored only when a callback received the location, so
                    // undelivered locations never block soft RTK results.
                    if (callback != null) {
                        callback.onLocation(location);
                        lastLocation = location;
                    }
                }
            }
        };

        /**
         * While enabled, every change for action 32 retries start, which can succeed once
         * inCityList becomes true.
         */
        public MessageCenterListener sceneListener = new MessageCenterListener() {
            @Override
            public long getAction() {
                return 32L;
            }

            @Override
            public void onChange(int subAction) {
                if (enabled) {
                    start();
                }
            }
        };

        public HmsLocator() {
            locator = LocatorFactory.getInstance().create(
                    "9");
            // If the factory returns null, nothing is configured; cities stays null, so inCityList
            // is false and start never marks the locator started.
            if (locator != null) {
                locator.init();
                locator.setCallback(locationListener);

                JSONObject config = ConfigManager.getInstance().getJson("hms",
                        new JSONObject());
                timeoutMs = config.optLong("timeout", timeoutMs);
                // "a,b" splits into two entries; the default "" gives one empty entry, which
                // inCityList skips.
                cities = config.optString("city", "").split(",");
            }
        }

        /**
         * Returns true when any non-empty entry equals DeviceInfoHolder.getSessionId(); a null or
         * all-empty list gives false.
         */
        public final boolean inCityList() {
            if (cities != null) {
                for (String city : cities) {
                    if (!StringUtils.isEmpty(city)
                            && city.equals(DeviceInfoHolder.getSessionId())) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * enabled and the scene listener are set before the city check, so a later scene change
         * can retry. started becomes true only after locator.start.
         */
        public void start() {
            if (started) {
                return;
            }
            enabled = true;
            LocationStatus.addListener(sceneListener);
            if (!inCityList()) {
                //not enabled
                return;
            }
            if (locator != null) {
                locator.start();
                started = true;
            }
        }

        /**
         * Does nothing unless the locator was actually started.
         */
        public void stop() {
            if (!started) {
                return;
            }
            enabled = false;
            if (locator != null) {
                locator.stop();
            }
            LocationStatus.removeListener(sceneListener);
            started = false;
        }

        /**
         * Uses wall-clock time. With timeoutMs 10000, a location 4000 ms old is valid and one
         * 12000 ms old is not.
         */
        public boolean hasValidCache() {
            if (lastLocation != null
                    && HandlerFactory.getClock().getCurrentTimeMillis()
                    - lastLocation.getLocationUtcTime() < timeoutMs) {
                return true;
            }
            return false;
        }

        /**
         * Releasing only stops the locator.
         */
        public void release() {
            stop();
        }
    }

    /**
     * Rejects a GNSS location as indoor when a recent network location of a specific result type
     * lies at least 50 away from it. Enabled by config "skipIndoorGps", which defaults to false.
     */
    public class IndoorChecker {
        public boolean indoorEnabled;
        public boolean requested;
        /**
         * Kept after stopNetworkRequest; checkIndoor ignores it once it is more than 5000 ms old.
         */
        public AmapLocationNetwork lastNetworkLocation;

        public NetworkLocationListener networkListener = new NetworkLocationListener(
                256) {
            @Override
            public void onNetworkLocation(AmapLocationNetwork location,
                                          AmapFps fps) {
                if (location != null) {
                    lastNetworkLocation = location;
                    StatsReporter.record(102138,
                            location.getServerTraceId().getBytes());
                }
            }
        };

        /**
         * A config read failure is logged and leaves indoorEnabled false.
         */
        public IndoorChecker() {
            try {
                indoorEnabled = ConfigManager.getInstance().getBoolean("skipIndoorGps",
                        false);
                LogHelper.info("gpsloc", "indoor gnss float:" + indoorEnabled);
            } catch (Exception e) {
                LogHelper.logError(e);
            }
        }

        /**
         * Returns 1 only when every gate below passes; -1 means keep the location.
         */
        public int checkIndoor(AmapLocation gnssLoc) {
            if (!indoorEnabled) {
                return -1;
            }
            // Non-gps providers, a null location or active navigation end the check and release
            // the network request.
            if (gnssLoc == null
                    || !"gps".equals(gnssLoc.getProvider())
                    || LocationStatus.isNaviEnabled()) {
                stopNetworkRequest();
                return -1;
            }
            // The app IOD value must be 1 with a state of at least 80; otherwise the request is
            // released.
            if (LocationStatus.getAppIod() != 1
                    || LocationStatus.getAppIodState() < 80) {
                stopNetworkRequest();
                return -1;
            }
            StatsReporter.count(102136);
            // need to get the network position to determine the indoor
            startNetworkRequest();
            // A network location 6000 ms old exceeds 5000 and is ignored.
            if (lastNetworkLocation == null ||
                    HandlerFactory.getClock().getCurrentTimeMillis()
                            - lastNetworkLocation.getLocationUtcTime() > 5000) {
                return -1;
            }
            String retype = lastNetworkLocation.getRetype();
            String restype = lastNetworkLocation.getResubtype();
            // Both retype "-1" and resubtype "7" are required; any other combination keeps the
            // GNSS location.
            if (!"-1".equals(retype) || !"7".equals(restype)) {
                return -1;
            }
            // Without Wi-Fi connection info, or with coarse network type 1, the check stops and
            // releases the request.
            if (HandlerFactory.getSignals()
                    .getWifi()
                    .getConnectionInfo() == null
                    || HandlerFactory.getSignals()
                    .getTelephony()
                    .getNetworkCoarseType()
                    == 1) {
                stopNetworkRequest();
                return -1;
            }
            double dist = DistanceUtils
                    .distance(lastNetworkLocation.getLatitude(),
                            lastNetworkLocation.getLongitude(),
                            gnssLoc.getLatitude(),
                            gnssLoc.getLongitude());
            if (dist < 50) {
                // network and GPS fixes lie within 50 m of each other
                return -1;
            }
            // Reached only when the distance is at least 50; for example 120 is counted and
            // returns 1, and processLocation then drops the location.
            StatsReporter.count(102137);
            return 1;
        }

        /**
         * The requested flag makes repeated calls register the listener only once, with forced 5 s
         * updates on the outer looper.
         */
        public final void startNetworkRequest() {
            if (!requested) {
                networkListener.setInterval(
                        5 * 1000);
                networkListener.setForceRequest(true);
                HandlerFactory.getNetworkLocator()
                        .requestLocationUpdates(
                                networkListener,
                                false,
                                looper);
                requested = true;
            }
        }

        /**
         * Calling this while no request is active does nothing.
         */
        public final void stopNetworkRequest() {
            if (requested) {
                HandlerFactory.getNetworkLocator().removeUpdates(
                        networkListener);
                requested = false;
            }
        }
    }
}
