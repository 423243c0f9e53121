/*
 * Classifies each accepted fused location into a scene code and a confidence, kept in iodPrimary
 * and iodSecondary. It draws on several sources: a direct rule for accurate, moving GPS fixes;
 * algorithm results computed from satellite status or raw GNSS measurements, at most once per
 * window; refinement from a recent network location's retype, resubtype and parkInfo; and
 * navigation map-match hints. The listeners record when they last computed in lastFixTime and
 * lastMeasTime, and onLocation reuses their result only while it is recent. init must supply a
 * looper before any callback can register, and nothing is classified until the algorithm's init
 * returns 1.
 */
package com.amap.location.fusion.iod;

import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.nl.NetworkLocatorParam;
import com.amap.location.support.signal.gnss.AmapGnssMeasurementListener;
import com.amap.location.support.signal.gnss.AmapSatelliteStatusListener;
import com.amap.location.support.util.CloudSdkUtils;

import java.io.File;

import app.util2.ManufacturerUtils;
import app.util2.StringUtils;
import app.util2.FileUtils;
import app.log.LogHelper;
import app.device6.DeviceInfoHolder;
import app.location7.LocationGuarder;
import location.state.LocationStatus;
import location.state.CloudSwitchStore;
import platform.HandlerFactory;
import stats.StatsReporter;
import location.listener.NetworkLocationListener;
import model.ModelDownloader;

/**
 * Determines the IOD scene and confidence for fused locations.
 */
public class IodDiscern implements IodManager.Listener {

    /**
     * Null until init; every register method and startNetworkListening does nothing while it is
     * null.
     */
    public AmapLooper looper;
    /**
     * Last network location seen through onLocationChecked; treated as usable for 3000 ms after
     * networkLocTime, which is in elapsed-realtime milliseconds.
     */
    public AmapLocationNetwork networkLocation;
    public long networkLocTime;
    public AmapLocation gnssLocation;
    /**
     * Elapsed time of the last satellite-based computation; 0 means none, so the first satellite
     * callback always computes.
     */
    public long lastFixTime;
    public long lastMeasTime;
    /**
     * Current scene code, -1 when unknown; iodSecondary holds the matching confidence and is reset
     * alongside it.
     */
    public int iodPrimary = -1;
    public int iodSecondary = -1;
    /**
     * Throttle and staleness window: with 2000, results are recomputed no more often than every
     * 1800 ms and are treated as stale after 5000 ms.
     */
    public int windowMs = 2000;
    public boolean enabled = true;
    public String areaCode;
    public boolean subTypeEnabled;
    public ModelDownloader modelDownloader;
    /**
     * These flags make each register and unregister call idempotent, so callers may invoke them on
     * every location.
     */
    public boolean networkListening = false;
    public boolean satelliteRegistered = false;
    public boolean measurementRegistered = false;
    public boolean initialized = false;
    /**
     * Set through setDriving; when true, the fence override below yields scene 0 instead of 2 on
     * highway roads.
     */
    public boolean forceMode;

    public IodDiscern(int windowMs, boolean enabled, boolean subTypeEnabled, String areaCode) {
        this.windowMs = windowMs;
        this.enabled = enabled;
        this.subTypeEnabled = subTypeEnabled;
        this.areaCode = areaCode;
    }

    /**
     * Forwards every network result to onLocationChecked with isGps false, so network polling
     * stays active; the stat reports only count the results.
     */
    public NetworkLocationListener networkListener = new NetworkLocationListener(32) {
        @Override
        public void onNetworkLocation(AmapLocationNetwork networkLocation, AmapFps fps) {
            if (networkLocation != null) {
                StatsReporter.report(100824);
                if (networkLocation.getLocType() == 1) {
                    StatsReporter.report(100825);
                }
            }
            onLocationChecked(networkLocation, false);
        }
    };

    /**
     * True only while navigation is active, the last map match is at most 3000 ms old by wall
     * clock, and its link type is 2.
     */
    public final boolean isLinkFresh() {
        return isNavigationActive() && LocationStatus.getLastMatch() != null
                && HandlerFactory.getSystemProvider().getCurrentTimeMillis() - LocationStatus.getLastMatch().getLocationUtcTime() <= 3000
                && LocationStatus.getLastMatch().getLinkType() == 2;
    }

    /**
     * Same freshness rule as isLinkFresh, but matches road class 0 to 2, link type 4, or form way
     * 3, 6 or 8.
     */
    public final boolean isHighwayRoad() {
        return isNavigationActive() && LocationStatus.getLastMatch() != null
                && HandlerFactory.getSystemProvider().getCurrentTimeMillis() - LocationStatus.getLastMatch().getLocationUtcTime() <= 3000
                && (LocationStatus.getLastMatch().getRoadClass() == 0
                || LocationStatus.getLastMatch().getRoadClass() == 1
                || LocationStatus.getLastMatch().getRoadClass() == 2
                || LocationStatus.getLastMatch().getLinkType() == 4
                || LocationStatus.getLastMatch().getFormWay() == 3
                || LocationStatus.getLastMatch().getFormWay() == 6
                || LocationStatus.getLastMatch().getFormWay() == 8);
    }

    public final boolean isNavigationActive() {
        return LocationStatus.isNaviEnabled()
                && LocationStatus.getLocScene() != 7;
    }

    public AmapSatelliteStatusListener satelliteListener = new AmapSatelliteStatusListener() {
        @Override public void onStarted() {}
        @Override public void onStopped() {}
        @Override public void onSatelliteChanged(int count, float totalSignal, 
                java.util.List<AmapSatellite> satellites) {
            if (satellites == null) return;
            long elapsedTime = HandlerFactory.getSystemProvider().getElapsedRealtime();
            // Throttle: with windowMs 2000, a new result is computed only when at least 1800 ms
            // have passed since lastFixTime.
            if (elapsedTime - lastFixTime >= windowMs - 200) {
                int[] result = {-1, -1};
                HandlerFactory.getAlgorithm().getIod(satellites, elapsedTime, result);
                // send is false, so satellite results update the fields but are not fed to
                // inset_iod_2_hmm.
                setIod(elapsedTime, result[0], result[1], false);
                lastFixTime = elapsedTime;
                // Only scenes 0 and 1 can be refined by network data, so network updates are
                // requested for them and stopped otherwise.
                if (iodPrimary == 1 || iodPrimary == 0) {
                    checkNetworkFix(lastFixTime);
                } else {
                    stopNetworkListening();
                }
                // The measurement callback is dropped after each satellite computation;
                // checkMeasurementFix registers it again on a later non-GPS location.
                unregisterMeasurementCallback();
            }
        }
        @Override public void onFirstFix(int firstFixMs) {}
    };

    public AmapGnssMeasurementListener measurementListener = new AmapGnssMeasurementListener() {
        @Override public void onStatusChanged(int status) {}
        @Override
        public void onGnssMeasurementsReceived(java.util.List<AmapGnssMeasurement> measurements,
                AmapGnssClock gnssClock) {
            if (measurements == null) return;
            long elapsedTime = HandlerFactory.getSystemProvider().getElapsedRealtime();
            // Skips the computation until onLocation has stored a reference location, whose
            // latitude, longitude and altitude are passed to the algorithm.
            if (elapsedTime - lastMeasTime < windowMs - 200 || gnssLocation == null) return;
            int[] result = {-1, -1};
            HandlerFactory.getAlgorithm().getIodByRgm(measurements, gnssClock, elapsedTime,
                    gnssLocation.getLatitude(), gnssLocation.getLongitude(),
                    gnssLocation.getAltitude(), result);
            setIod(elapsedTime, result[0], result[1], false);
            lastMeasTime = elapsedTime;
            if (iodPrimary == 1 || iodPrimary == 0) {
                checkNetworkFix(lastMeasTime);
            } else {
                stopNetworkListening();
            }
        }
    };

    /**
     * Network requests are allowed only with GNSS enabled, the screen on and the app in the
     * foreground; each failed check reports a stat code first.
     */
    public final boolean canUseGnss() {
        if (!HandlerFactory.getSignalProvider().getGnss().isGnssEnable()) {
            StatsReporter.report(100832);
            return false;
        }
        if (!HandlerFactory.getSignalProvider().getTalvoLin().isScreenOn()) {
            StatsReporter.report(100830);
            return false;
        }
        if (!LocationStatus.isForeground()) {
            StatsReporter.report(100830);
            return false;
        }
        return true;
    }

    /**
     * Requests continuous network updates every 3000 ms, delivered on the stored looper.
     */
    public final void startNetworkListening() {
        if (!networkListening && looper != null) {
            networkListener.setInterval(3000);
            networkListener.setSingleRequest(false);
            HandlerFactory.getNetworkProvider().requestLocationUpdates(networkListener, false, looper);
            networkListening = true;
        }
    }

    public final void stopNetworkListening() {
        if (networkListening) {
            HandlerFactory.getNetworkProvider().removeUpdates(networkListener);
            networkListening = false;
        }
    }

    public final void registerSatelliteCallback() {
        if (!satelliteRegistered && looper != null) {
            HandlerFactory.getSignalProvider().getGnss().registerSatelliteStatusCallback(satelliteListener, looper);
            satelliteRegistered = true;
        }
    }

    public final void unregisterSatelliteCallback() {
        if (satelliteRegistered) {
            HandlerFactory.getSignalProvider().getGnss().unregisterSatelliteStatusCallback(satelliteListener);
            satelliteRegistered = false;
        }
    }

    public final void registerMeasurementCallback() {
        if (!measurementRegistered && looper != null) {
            HandlerFactory.getSignalProvider().getGnss().registerGnssMeasurementsCallback(measurementListener, looper);
            measurementRegistered = true;
        }
    }

    public final void unregisterMeasurementCallback() {
        if (measurementRegistered) {
            HandlerFactory.getSignalProvider().getGnss().unregisterGnssMeasurementsCallback(measurementListener);
            measurementRegistered = false;
        }
    }

    @Override
    public void init(AmapLooper looper) {
        this.looper = looper;
        // On product id 8 only, unzips the model archive named by the cloud setting from the
        // working directory into the current directory.
        if (DeviceInfoHolder.getProductId() == 8) {
            String modelZipName = CloudSdkUtils.getString("iod_model_name", "iod_model.zip");
            File modelZip = new File(System.getProperty("user.dir") + File.separator + modelZipName);
            FileUtils.unzip(modelZip.getAbsolutePath(), ".", true);
        }
        String modelPath = FileUtils.getBaseDir() + "/gnss/model/RF";
        // The bundled model must be released to modelPath before initIod can load it; if this
        // fails, initialized stays false and the instance stays inactive.
        boolean assetsOk = HandlerFactory.getSystemProvider().releaseAssetsFile("model/RF", modelPath);
        if (DeviceInfoHolder.getProductId() == 8) {
            LogHelper.debug("IodDiscern", "init release model success: " + assetsOk);
        }
        // A successful download stores its settings string, which loadModelSettings reads at the
        // next init rather than immediately.
        modelDownloader = new ModelDownloader(looper, "gnss_cn0_model",
                "https://model-server.example/model/get") {
            @Override
            public void onUpdateResult(boolean ok, long timestamp, String settings) {
                if (ok) {
                    CloudSwitchStore.putString("iod_model_settings", settings);
                }
            }
            @Override public int getModelType() { return 3; }
            @Override public int getModelVersion() { return 0; }
        };
        modelDownloader.start();
        if (assetsOk) {
            // initIod receives the model path and four thresholds; only a return value of 1
            // enables classification.
            int initResult = HandlerFactory.getAlgorithm().initIod(modelPath, loadModelSettings());
            if (initResult == 1) {
                initialized = true;
            } else {
                LogHelper.warn("IodDiscern", "init : " + initResult);
            }
            if (DeviceInfoHolder.getProductId() == 8) {
                LogHelper.debug("IodDiscern", "init iod success: " + initResult);
            }
        } else {
            LogHelper.warn("IodDiscern", "assets is: " + assetsOk);
        }
    }

    @Override
    public void stop() {
        reset();
    }

    @Override
    public void onGpsLocation(AmapLocation gpsLocation) {
    }

    @Override
    public void onLocation(AmapLocation location) {
        if (!initialized || !AmapLocation.isLocationCorrect(location)) return;
        // Kept as the reference position for the measurement-based computation.
        gnssLocation = location;
        // If the fused result is itself a network location it is recorded here and network polling
        // stops.
        onLocationChecked(location, true);
        long elapsedTime = HandlerFactory.getSystemProvider().getElapsedRealtime();
        String provider = location.getProvider();
        if ("gps".equals(provider)) {
            HandlerFactory.getAlgorithm().sendChipGps(location.getLocationUtcTime(),
                    HandlerFactory.getSystemProvider().getElapsedRealtime(), location.getLatitude(),
                    location.getLongitude(), location.getAltitude(), location.getSpeed(),
                    location.getBearing(), location.getAccuracy());
        }
        int scenario = -1;
        int confidence = -1;
        // Direct rule: a GPS fix with accuracy at most 10 and speed at least 2.8 gets scene 2. It
        // is skipped only when the manufacturer is empty, the subtype is 770 and subTypeEnabled is
        // set together; all listeners are then stopped.
        if ("gps".equals(provider) && location.getAccuracy() <= 10
                && location.getSpeed() >= 2.8
                && (!ManufacturerUtils.isEmptyManufacturer()
                || location.getSubType() != 770 || !subTypeEnabled)) {
            scenario = 2;
            confidence = 100;
            setIod(elapsedTime, 2, 100, true);
            stopListening();
        } else if (checkSatelliteFix(elapsedTime, location)) {
            scenario = iodPrimary;
            confidence = iodSecondary;
            // checkNetworkFix both tests freshness and, when stale, may start network polling; a
            // true result guarantees networkLocation is non-null.
            if ((scenario == 1 || scenario == 0) && checkNetworkFix(elapsedTime)) {
                String retype = networkLocation.getRetype();
                String resubtype = networkLocation.getResubtype();
                // parkInfo takes precedence over the retype and resubtype pairs.
                if (location.has("parkInfo")) {
                    scenario = 5;
                    confidence = 70;
                } else if ("3".equals(retype) && "2".equals(resubtype)) {
                    scenario = 3;
                    confidence = 90;
                } else if ("3".equals(retype) && "4".equals(resubtype)) {
                    scenario = 4;
                    confidence = 90;
                }
            }
        } else if (!"gps".equals(provider)) {
            // When measurements are disabled or stale, navigation hints decide. Each hint is sent
            // to the HMM with its own confidence (101, 102, 103), and the fallback is scene 1 with
            // confidence 50.
            if (checkMeasurementFix(elapsedTime, location)) {
                scenario = iodPrimary;
                confidence = iodSecondary;
            } else if (isLinkFresh()) {
                scenario = 1;
                confidence = 101;
                setIod(elapsedTime, 1, 101, true);
            } else if (isHighwayRoad()) {
                scenario = 2;
                confidence = 102;
                setIod(elapsedTime, 2, 102, true);
            } else if (isNavigationActive() && LocationGuarder.getInstance().isInOpenSpace()) {
                scenario = 2;
                confidence = 103;
                setIod(elapsedTime, 2, 103, true);
            } else {
                scenario = 1;
                confidence = 50;
                setIod(elapsedTime, 1, 50, true);
            }
            // Scene 2 is never refined by network data; other scenes follow the same retype and
            // resubtype rules as the satellite branch.
            if (scenario != 2 && checkNetworkFix(elapsedTime)) {
                String retype = networkLocation.getRetype();
                String resubtype = networkLocation.getResubtype();
                if (location.has("parkInfo")) {
                    scenario = 5;
                    confidence = 70;
                } else if ("3".equals(retype) && "2".equals(resubtype)) {
                    scenario = 3;
                    confidence = 90;
                } else if ("3".equals(retype) && "4".equals(resubtype)) {
                    scenario = 4;
                    confidence = 90;
                }
            }
        }
        // Inside the fence the scene is overridden: 2 on a highway road unless forced, otherwise 0
        if (scenario == 1 && LocationStatus.matchesFence(areaCode)
                && LocationGuarder.getInstance().isInOpenSpace() && !isLinkFresh()) {
            scenario = (isHighwayRoad() && !forceMode) ? 2 : 0;
            confidence = 105;
            setIod(elapsedTime, scenario, 105, true);
        }
        // Scene 0 is reported as -1 in both attributes.
        location.putOptAttr("scence", scenario == 0 ? -1 : scenario);
        location.putOptAttr("confidence", scenario == 0 ? -1 : confidence);
        // The location's iod comes from iodPrimary, not from scenario, so refinements differ. For
        // example, satellite scene 1 with retype "3" and resubtype "2" writes attribute 3 with
        // confidence 90, but iod stays 1 with the satellite confidence.
        location.setIod(scenario == -1 ? -1 : iodPrimary);
        location.setIodConfidence(scenario == -1 ? -1 : iodSecondary);
        // Dispatched on every accepted location, including when the values are -1.
        LocationStatus.dispatchCommand("cmdappiod", iodPrimary, iodSecondary, null);
        // Copies semantics and parkInfo from a network location at most 3000 ms old onto
        // non-network results.
        if (!(location instanceof AmapLocationNetwork) && networkLocation != null
                && elapsedTime - networkLocTime <= 3000) {
            location.setSemantics(networkLocation.getSemantics());
            byte[] data = (byte[]) networkLocation.getOptAttr("parkInfo");
            if (data != null) {
                location.putOptAttr("parkInfo", data);
            }
        }
        // The "iod" locator parameter is updated only when some scene was determined.
        if (scenario != -1) {
            String value = iodPrimary + "," + iodSecondary;
            NetworkLocatorParam.getInstance().put("iod", value);
        }
    }

    @Override
    public void reset() {
        stopListening();
        iodPrimary = -1;
        iodSecondary = -1;
        // Clearing lastFixTime and lastMeasTime makes checkSatelliteFix and checkMeasurementFix
        // treat any earlier satellite or measurement result as stale.
        lastFixTime = 0;
        lastMeasTime = 0;
    }

    @Override
    public void onLocationChecked(AmapLocation location, boolean isGps) {
        if (!initialized || location == null) return;
        if (location instanceof AmapLocationNetwork) {
            networkLocation = (AmapLocationNetwork) location;
            networkLocTime = HandlerFactory.getSystemProvider().getElapsedRealtime();
            if (isGps) {
                stopNetworkListening();
            }
        }
    }

    /**
     * With windowMs 2000, a satellite result 4000 ms old still passes, while one 6000 ms old
     * clears both iod values and returns false.
     */
    public final boolean checkSatelliteFix(long time, AmapLocation location) {
        registerSatelliteCallback();
        if (time - lastFixTime <= windowMs + 3000) {
            return true;
        }
        iodPrimary = -1;
        iodSecondary = -1;
        return false;
    }

    public final boolean checkMeasurementFix(long time, AmapLocation location) {
        // When measurements are disabled, the callback is never registered and the check always
        // fails.
        if (!enabled) return false;
        registerMeasurementCallback();
        if (time - lastMeasTime <= windowMs + 3000) {
            return true;
        }
        iodPrimary = -1;
        iodSecondary = -1;
        return false;
    }

    public final boolean checkNetworkFix(long time) {
        // Both a non-null location and an age of at most 3000 ms are required; otherwise updates
        // are requested when canUseGnss allows it.
        if (time - networkLocTime <= 3000 && networkLocation != null) {
            return true;
        }
        if (canUseGnss()) {
            startNetworkListening();
        }
        return false;
    }

    public void stopListening() {
        stopNetworkListening();
        unregisterSatelliteCallback();
        unregisterMeasurementCallback();
    }

    @Override
    public void setDriving(boolean isDriving) {
        forceMode = isDriving;
    }

    /**
     * Only calls with send set to true feed the HMM; listener results pass false.
     */
    public final void setIod(long time, int iod, int conf, boolean send) {
        iodPrimary = iod;
        iodSecondary = conf;
        if (send) {
            HandlerFactory.getAlgorithm().inset_iod_2_hmm(time, iod, conf);
        }
    }

    public final double[] loadModelSettings() {
        // Defaults apply when no setting is stored or it has fewer than four comma-separated
        // parts; any parts beyond the fourth are ignored.
        double[] result = new double[]{27.69, 7.93, 27.48, 7.97};
        // A parse error is logged, and values already assigned before the failing part stay in the
        // result.
        try {
            String data = CloudSwitchStore.getString("iod_model_settings", "");
            if (!StringUtils.isEmpty(data)) {
                String[] parts = data.split(",");
                if (parts.length >= 4) {
                    result[0] = Double.parseDouble(parts[0]);
                    result[1] = Double.parseDouble(parts[1]);
                    result[2] = Double.parseDouble(parts[2]);
                    result[3] = Double.parseDouble(parts[3]);
                }
            }
        } catch (Exception e) {
            LogHelper.logError(e);
        }
        return result;
    }
}
