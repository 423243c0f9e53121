/*
 * Drives a repeating location cycle. On each timer tick, process deduplicates the WiFi scan and
 * collects GPS, WiFi, cell and Bluetooth readings into a LocationSnapshot, gated by the configured
 * LocationMode. It then hands the snapshot to the subclass through onLocationResult. When called,
 * requestLocation POSTs a snapshot, parses the reply, smooths it through the LocationFilter and
 * publishes it via LocationReplySender. The has* flags are written by collectLocationInfo and read
 * afterwards by checkLocateOnce, so they always describe the latest collection. Both start and
 * stop do nothing unless the running state matches, and both fan out to every sensor source.
 */
package com.tallano.location.toolkit.control;

import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tallano.location.toolkit.model.AppConfig;
import com.tallano.location.toolkit.model.LocationMode;
import com.tallano.location.toolkit.model.PlaceDetail;
import com.tallano.location.toolkit.telephony.DefaultTelephonyStatusMonitor;
import com.tallano.location.toolkit.telephony.TelephonyStatusMonitor;
import com.tallano.location.toolkit.wifi.WifiNetwork;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import filter.FilterConfig;
import filter.FilterParams;
import filter.FilterThresholds;
import filter.LocationFilter;

import gps.GpsLocationProvider;

import app.location4.BluetoothLocationController;
import app.location4.LocationController;
import app.location4.LocationJsonHelper;
import app.location4.ScreenStateReceiver;

import app.location5.CommonUtils;
import app.location5.LocationCache;
import app.location5.LocationReplySender;
import app.location5.LocationConverter;
import app.location5.LogUtils;
import app.location5.PrivacyManager;
import app.location5.RequestFactory;
import util.UrlResolver;

import app.location.report.BluetoothSignal;
import app.location.report.CellSignal;
import app.location.report.LocationReport;
import app.location.report.LocationSnapshot;
import app.location.report.LocationState;

import app.motion.MockLocationChecker;

import http.HttpClient;
import http.HttpResponse;

import cell.CellScanner;

/**
 * Passes itself to its WifiController as the FirstScanCallback in the constructor, so that
 * controller can call onFirstScan.
 */
public abstract class BaseLocationController extends LocationController implements WifiController.FirstScanCallback {

    private static final String TAG = "CONTROL_SERVICE";

    public Context context;
    public WifiController wifiController;

    /**
     * Availability flags are cleared at the top of each collectLocationInfo call and set only when
     * a source returned data. This happens before mode gating, so checkLocateOnce sees what the
     * device has even when the mode excludes a source.
     */
    public boolean hasWifiData = false;
    public boolean hasGpsFix = false;
    public boolean hasCellData = false;
    public boolean hasIndoorData = false;
    public volatile boolean paused = false;
    /**
     * This is the timer period given to start. onFirstScan reapplies it to the timer only when
     * CommonUtils.inRange accepts it against 2000 and Integer.MAX_VALUE.
     */
    public int scanInterval = 0;
    /**
     * Makes onFirstScan act once per run. The flag is volatile because scan callbacks and the
     * timer may touch it, and stop clears it.
     */
    public volatile boolean m_first_scan_done = false;

    /**
     * Reused list of Bluetooth signals younger than 3000 ms. It is cleared and rebuilt only when
     * the fingerprint manager reports at least one device.
     */
    public List<BluetoothSignal> indoorFingerprints = new ArrayList<>();
    public TelephonyStatusMonitor telephonyMonitor;
    public GpsLocationProvider locationProvider;
    public LocationFilter locationFilter;
    public FilterConfig kalmanConfig;
    public BluetoothLocationController fingerprintManager;


    public FilterParams gpsFilterParams;
    public FilterParams wifiFilterParams;

    public FilterThresholds cellFilterParams;
    public FilterThresholds indoorFilterParams;


    public BaseLocationController(Context context, Looper looper) {
        this.context = context;
        wifiController = new WifiController();
        // Registering this as the callback is what later routes first-scan events into
        // onFirstScan.
        wifiController.initialize(context, this);

        this.locationProvider = this.locationProvider == null ? new GpsLocationProvider(context.getApplicationContext(), looper) : this.locationProvider;
        telephonyMonitor = this.telephonyMonitor == null ? DefaultTelephonyStatusMonitor.getInstance(context.getApplicationContext()) : this.telephonyMonitor;

        // initialize filter config
        this.config = new AppConfig();
        // The constructor's own config carries a 5000 interval and is shared with the screen
        // receiver, Bluetooth manager and WiFi controller until start swaps in the caller's
        // config.
        this.config.interval = 5000;

        ScreenStateReceiver.getInstance().register(context, config);

        fingerprintManager = new BluetoothLocationController(context, config);
        fingerprintManager.init(locationListener);

        // WiFi scanning begins at construction, independent of start; start calls it again with
        // the caller's config.
        wifiController.start(500, 0, config);

        gpsFilterParams = new FilterParams(500.0, 35.0, 8.0);
        wifiFilterParams =  new FilterParams(50.0, 35.0, 4.0);
        cellFilterParams = new FilterThresholds(2.0, 5.0, 600.0);
        indoorFilterParams =  new FilterThresholds(0.1, 5.0, 600.0);
        // The GPS and WiFi settings use FilterParams and the cell and indoor settings use
        // FilterThresholds, all bundled into one FilterConfig.
        kalmanConfig = new FilterConfig(gpsFilterParams, wifiFilterParams, cellFilterParams, indoorFilterParams, 0.3, 5.0);

        locationFilter = new LocationFilter(kalmanConfig, 500.0, 8);
        // configure repeats the values already given to the constructor and to kalmanConfig.
        locationFilter.configure(500.0, 8, 0.3, 5.0);
    }

    /**
     * Smooths a server result in place and returns it. It first may reset the filter, then
     * converts the result plus the device fix into a LocationState and filters it. It copies the
     * filtered position, time, heading and accuracy back into result. It returns null when the
     * filter yields nothing or rejects the fix, and requestLocation turns that null into error
     * 404.
     */
    public final PlaceDetail applyLocationFilter(PlaceDetail result, Location systemLocation) {
        resetFilterOnGoodGps();

        LocationState locationResult = LocationConverter.toLocationResult(result, systemLocation);
        LocationState filteredResult = locationFilter.filter(locationResult);

        if (filteredResult == null) {
            return null;
        }

        // flag 256 marks a filtered-out fix; only status 0 may pass with it
        if (filteredResult.hasFlag(256) && filteredResult.status != 0) {
            return null;
        }

        result.location.position.point.longitude = filteredResult.longitude;
        result.location.position.point.latitude = filteredResult.latitude;
        // timeOffset is in seconds. Scaling by 1000 and truncating gives milliseconds, e.g. 1.5
        // becomes 1500.
        result.location.position.timestamp = (long) (filteredResult.timeOffset * 1000.0);

        // Speed is copied only for satellite-sourced results; results from other sources keep the
        // server's velocity.
        if ("gnss".equals(result.location.position.source)) {
            result.location.position.velocity = filteredResult.speed;
        }
        result.location.position.heading = filteredResult.bearing;
        result.location.position.accuracy = filteredResult.accuracy;

        return result;
    }

    /**
     * Sends error 1002 when the mode's usable sources were all missing in the last collection.
     * High accuracy needs WiFi, cell or GPS; battery saving needs WiFi or cell; device sensors
     * needs GPS; indoors needs Bluetooth. Other modes never error here. A locate-once config then
     * stops the controller whether or not an error was sent.
     */
    public final void checkLocateOnce() {
        if (config.locationMode == LocationMode.HIGHT_ACCURACY && !hasWifiData
                && !hasCellData && !hasGpsFix) {
            LocationReplySender.getInstance().sendError(1002);
        } else if (config.locationMode == LocationMode.BATTERY_SAVING && !hasWifiData
                && !hasCellData) {
            LocationReplySender.getInstance().sendError(1002);
        } else if (config.locationMode == LocationMode.DEVICE_SENSORS && !hasGpsFix) {
            LocationReplySender.getInstance().sendError(1002);
        } else if (config.locationMode == LocationMode.INDOORS_BE && !hasIndoorData) {
            LocationReplySender.getInstance().sendError(1002);
        }

        if(config!=null&&config.isLocateOnce){
            stop();
        }

    }

    /**
     * Blocking round trip with a 10000 timeout. A 200 reply with a body is parsed. A result
     * missing location, position or point sends 404. handleLocation sees the raw result before
     * filtering. A result that survives is cached, published and forwarded to report URLs. Any
     * other reply sends its HTTP code as the error.
     */
    public void requestLocation(LocationSnapshot snapshot) {
        LocationReport request = RequestFactory.buildRequestFromState(locationListener, snapshot, "4.4.0");
        String baseUrl = "https://api.locator.example/positioning/scenario/v1/scenarios";

        // Service modes 0 and 2 replace the default endpoint with the trace URL resolved from
        // config.traceUrl.
        if (config.serviceMode == 0 || config.serviceMode == 2) {
            baseUrl = UrlResolver.resolveTraceUrl(context, config.traceUrl);
        }
        String urlStr = baseUrl + "?access_key=" + locationListener.accessKey;
        // The access key comes from the listener, and CommonUtils then appends the field mask
        // chosen by config.
        urlStr = CommonUtils.appendFieldMask(urlStr, config, locationListener);

        HttpResponse response = HttpClient.request(urlStr, "POST", 10000, request.toJsonString(), true);
        if (response.code == 200 && !TextUtils.isEmpty(response.body)) {
            PlaceDetail result = LocationJsonHelper.parseLocation(response.body, config, request);
            if (result == null || result.location == null || result.location.position == null
                    || result.location.position.point == null) {
                LocationReplySender.getInstance().sendError(404);
                return;
            }

            handleLocation(result);

            // NORMAL_MODE publishes the server result unfiltered; every other mode smooths it
            // against the device's current fix, which may be null.
            if (config.locationMode != LocationMode.NORMAL_MODE) {
                Location systemLocation = locationProvider != null ? locationProvider.getLocation() : null;
                result = applyLocationFilter(result, systemLocation);
            }

            if (result == null) {
                LogUtils.logLong("HTTP", "filter res is null");
                LocationReplySender.getInstance().sendError(404);
            } else {

                // The request id is stored with the cached JSON only when isNeedLocationid is set;
                // otherwise an empty id is stored.
                LocationCache.cacheLocation(result.toJsonString(), config.isNeedLocationid ? request.id : "", context, "com.tallano.location.appkey");
                LocationReplySender.getInstance().updateLocation(result);

                reportToUrls();
            }

        } else {
            LocationReplySender.getInstance().sendError(response.code);
        }
    }


    /**
     * Removes, in place, each network whose MAC address already appeared earlier, keeping the
     * first occurrence; e.g. MACs A,B,A,C leave A,B,C. It removes through the iterator so the
     * vector is not changed behind the loop.
     */
    public final void removeDuplicateWifi(Vector<WifiNetwork> wifi) {
        Set<String> s = new HashSet<String>();
        Iterator<WifiNetwork> itor = wifi.iterator();
        while (itor.hasNext()) {
            if (!s.add(itor.next().getMACAddress())) {
                itor.remove();
            }
        }
    }


    /**
     * Resets all four flags and sets them from raw availability. It then fills the snapshot only
     * with sources the mode allows: GPS when its accuracy is below 50, WiFi when mode and config
     * permit, cells when the mode permits.
     */
    public final LocationSnapshot collectLocationInfo(Vector<WifiNetwork> wifiScanResults) {
        hasWifiData = false;
        hasGpsFix = false;
        hasCellData = false;
        hasIndoorData = false;

        Location gpsLocation = null;
        boolean isMockLocation = false;
        if (locationProvider != null && locationProvider.getLocation() != null) {
            hasGpsFix = true;
            // A mock fix is flagged in the snapshot and also reported as error 1006, but it is
            // still eligible as the GPS input below.
            isMockLocation = MockLocationChecker.isMockLocation(locationProvider.getLocation(), context);

            if (MockLocationChecker.isMockLocation(locationProvider.getLocation(), context)) {
                LocationReplySender.getInstance().sendError(1006);
            }
        }

        List<CellSignal> cells = null;
        Vector<WifiNetwork> wifiData = null;
        List<CellSignal> bleData = null;

        if (wifiScanResults != null && wifiScanResults.size() > 0) {
            hasWifiData = true;
        }
        cells = CellScanner.getCellInfos(context, telephonyMonitor);
        if (cells != null && cells.size() > 0) {
            hasCellData = true;
        }

        // An empty string stands for no connected network when there is no WiFi controller.
        String connectMac = wifiController != null ? wifiController.getConnectingMacAddress() : "";

        // The threshold is strict: accuracy 49.9 is used, 50.0 leaves GPS out of the snapshot.
        if (useGpsLocation() && locationProvider != null && locationProvider.getLocation() != null
                &&locationProvider.getLocation().getAccuracy() < 50.0) {
            gpsLocation = locationProvider.getLocation();
        }

        if (allowWifiScan() && hasWifiData) {
            wifiData = wifiScanResults;
        }

        if (allowCellScan() && hasCellData) {
            bleData = cells;
        }

        //过滤最大的wifi数量
        LocationSnapshot snapshot = new LocationSnapshot(gpsLocation, wifiData, bleData, config.wifiListMaxCount, connectMac, isMockLocation);

        // if indoors_be mode is turned on, detected bluetooth will be added to snapshot
        if (fingerprintManager != null) {
            // hasIndoorData turns true whenever the map is non-empty, even if every entry is then
            // pruned as stale. Stale entries are removed through the map's values iterator.
            Map<String, BluetoothSignal> bleMap = fingerprintManager.getDevices();
            if (bleMap != null && bleMap.size() > 0) {
                hasIndoorData = true;
                Iterator<BluetoothSignal> itor = bleMap.values().iterator();
                indoorFingerprints.clear();
                while (itor.hasNext()) {
                    BluetoothSignal bs = itor.next();
                    // Example: a signal seen 2999 ms ago is kept, and one seen 3000 ms ago is
                    // removed.
                    if (System.currentTimeMillis() - bs.timeStamp >= 3000L) {
                        itor.remove();
                    } else {
                        indoorFingerprints.add(bs);
                    }
                }
            }
        }

        // Bluetooth is attached only in indoors mode; other modes keep whatever the snapshot
        // constructor set.
        if (isIndoorsMode()) {
            snapshot.bluetooths = indoorFingerprints;
        }

        // WiFi and cell counts in this log are the ungated inputs, while the Bluetooth count is
        // what the snapshot actually carries.
        StringBuilder sb = new StringBuilder();
        sb.append("[定位]信息收集 gps:")
                .append(locationProvider.getLocation() != null ? (locationProvider.getLocation().getLatitude() + "," + locationProvider.getLocation().getLongitude()) : "null")
                .append(" wifi:").append(wifiScanResults != null ? wifiScanResults.size() : "null")
                .append(" cell:").append(cells != null ? cells.size() : "null")
                .append(" 蓝牙: ").append(snapshot.bluetooths != null ? snapshot.bluetooths.size() : "null");
        LogUtils.logLong(TAG, sb.toString());
        return snapshot;
    }


    /**
     * When the resolved report URL string is empty, nothing is sent.
     */
    public final void reportToUrls() {
        String reportUrls = UrlResolver.resolveReportUrls(context, config.reportUrls);
        if (!TextUtils.isEmpty(reportUrls)) {
            LocationReplySender.getInstance().sendScenarios(locationListener, reportUrls);
        }
    }

    /**
     * Resets the filter when the last published result came from WiFi and the device now holds a
     * GPS fix with accuracy under 50. Returns early when nothing has been published yet.
     */
    public final void resetFilterOnGoodGps() {
        PlaceDetail cachedLocation = LocationReplySender.getInstance().getCachedLocation();
        if (cachedLocation == null || cachedLocation.location == null || cachedLocation.location.position == null) {
            return;
        }

        Location locationProviderLocation = null;
        if (locationProvider != null) {
            locationProviderLocation = locationProvider.getLocation();
        }
        if (cachedLocation.location.position.source.equals("wifi")
                && locationProviderLocation != null && locationProviderLocation.getAccuracy() < 50.0) {
            LogUtils.logLong(TAG, "m_filter reset .....");
            locationFilter.reset();
        }
    }

    /**
     * Stops the telephony monitor directly because stop skips everything when the timer is idle.
     * It then unregisters the screen receiver that the constructor registered.
     */
    @Override
    public void onDestroy() {
        if (wifiController != null) {
            wifiController.onDestroy();
        }

        if (fingerprintManager != null) {
            fingerprintManager.onDestroy();
        }

        if (telephonyMonitor != null) {
            telephonyMonitor.stop();
        }
        stop();

        ScreenStateReceiver.getInstance().unregister(context);
    }

    @Override
    public void onFirstScan() {
        // Later calls return here until stop clears the flag.
        if (m_first_scan_done) {
            return;
        } else {
            LogUtils.logLong(TAG, "第一次扫描完成");
            m_first_scan_done = true;
        }

        // The super calls restart only the base timer. The timer's second argument becomes 0
        // instead of the 5000 start used. This class's own stop would also halt the sensors and
        // reset the filter.
        if (CommonUtils.inRange(scanInterval, 2000, Integer.MAX_VALUE)) {
            super.stop();
            super.start(scanInterval, 0, config);
        }
    }

    /**
     * One timer tick. When all four sources are empty it skips the subclass and only runs
     * checkLocateOnce. Results go to the subclass only after privacy consent, but checkLocateOnce
     * runs either way, so locate-once still stops without consent. Exceptions are logged and not
     * rethrown.
     */
    @Override
    public void process() {
        if (!this.isRunning()) {
            return;
        }

        try {
            // dedupWifi edits the returned vector in place and passes null through unchanged.
            Vector<WifiNetwork> wifiResult = dedupWifi(wifiController.getScanResults());
            LocationSnapshot snapshot = collectLocationInfo(wifiResult);
            if (snapshot == null) {
                return;
            }
            if (snapshot.wifis == null || snapshot.wifis.size() == 0) {
                if (snapshot.cellulars == null || snapshot.cellulars.size() == 0) {
                    if (snapshot.gnss == null || snapshot.gnss.point == null) {
                        if (snapshot.bluetooths == null || snapshot.bluetooths.size() == 0) {
                            checkLocateOnce();
                            return;
                        }
                    }
                }
            }

            if (PrivacyManager.isPrivacyAgreed(context)) {
                onLocationResult(wifiResult, snapshot);
            }
            checkLocateOnce();
        } catch (Exception e) {
            LogUtils.logLong("WzException", Log.getStackTraceString(e));
        }
    }

    /**
     * Does nothing while running. It adopts the caller's interval and config, starts the base
     * timer, then the GPS, telephony, WiFi and Bluetooth sources, and finally may reset the
     * filter. Any exception is logged, not thrown.
     */
    @Override
    public void start(int interval, int cache, AppConfig mConfig) {
        if (isRunning()) {
            return;
        }
        try {
            scanInterval = interval;
            // This config must not be null, because the mode checks dereference it on every tick.
            this.config = mConfig;

            LogUtils.logLong(TAG, "[定位]开始业务处理计时器");
            super.start(scanInterval, 5000, config);
            locationProvider.startListening();
            telephonyMonitor.startListen();
            wifiController.start(500, 0, config);
            fingerprintManager.start(500, 0, config);

            resetFilterOnGoodGps();
        } catch (Exception e) {
            LogUtils.logLong("WzException", Log.getStackTraceString(e));
        }

    }

    /**
     * Does nothing unless running. It stops the timer, each source and the filter state, and
     * clears the first-scan flag so the next run's first scan can reapply scanInterval.
     */
    @Override
    public void stop() {
        if (!this.isRunning()) {
            return;
        }
        try {
            super.stop();
            LogUtils.logLong(TAG, "[定位]停止业务处理计时器");
            if (locationProvider != null) {
                locationProvider.stopListening();
            }
            if (wifiController != null) {
                wifiController.stop();
            }

            if (telephonyMonitor != null) {
                telephonyMonitor.stop();
            }

            if (fingerprintManager != null) {
                fingerprintManager.stop();
            }

            if (locationFilter != null) {
                locationFilter.reset();
            }

            m_first_scan_done = false;
        } catch (Exception e) {
            LogUtils.logLong("WzException", Log.getStackTraceString(e));
        }

    }

    public final Vector<WifiNetwork> dedupWifi(Vector<WifiNetwork> wifiScanResults) {
        if (wifiScanResults == null) {
            return null;
        }
        removeDuplicateWifi(wifiScanResults);
        return wifiScanResults;
    }

    /**
     * Called from process only when a source has data and privacy consent is given. It gets the
     * deduplicated raw WiFi list alongside the mode-gated snapshot.
     */
    public abstract void onLocationResult(Vector<WifiNetwork> wifiResult, LocationSnapshot snapshot);

    /**
     * Receives each parsed server result before filtering; requestLocation ignores its return
     * value.
     */
    public abstract boolean handleLocation(PlaceDetail placeDetail);


    public final boolean useGpsLocation() {
        return config.locationMode == LocationMode.HIGHT_ACCURACY
                || config.locationMode == LocationMode.DEVICE_SENSORS
                || config.locationMode == LocationMode.NORMAL_MODE;
    }

    public final boolean allowCellScan() {
        return config.locationMode == LocationMode.BATTERY_SAVING
                || config.locationMode == LocationMode.HIGHT_ACCURACY
                || config.locationMode == LocationMode.NORMAL_MODE;
    }

    /**
     * WiFi needs both a suitable mode and config.allowWifiScan, whereas cells depend on the mode
     * alone.
     */
    public final boolean allowWifiScan() {
        return (config.locationMode == LocationMode.HIGHT_ACCURACY
                || config.locationMode == LocationMode.NORMAL_MODE
                || config.locationMode == LocationMode.BATTERY_SAVING)
                && config.allowWifiScan;
    }

    /**
     * Only INDOORS_BE puts the collected Bluetooth signals into the snapshot.
     */
    public final boolean isIndoorsMode() {
        return config.locationMode == LocationMode.INDOORS_BE;
    }
}
