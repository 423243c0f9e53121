/*
 * Holds back GNSS positions inside downloaded fences until a matching network fix confirms them.
 * start reads the remote config and, when the feature is enabled, creates a fence loader whose
 * onFenceReady fills two index-aligned lists: one GNSS rectangle and one network rectangle per
 * entry. checkLocation passes each location to the loader. Once the lists are ready, it tests the
 * location against each GNSS rectangle under the read lock. A hit also needs a network fix no
 * older than 30 s that lies in the paired network rectangle. That fix comes from a single-request
 * listener that stores the latest fix and its elapsed-realtime time for checkLocation to read.
 */
package location.gnss;

import app.log.LogHelper;
import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.handler.AmapLooper;
import location.listener.NetworkLocationListener;
import codec.ByteCodec;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import platform.HandlerFactory;
import stats.StatsReporter;
import app.util2.FileUtils;
import app.util2.StringUtils;
import config.ConfigManager;
import org.json.JSONArray;
import org.json.JSONObject;
import geofence.FenceLoader;
import geofence.GeoRect;
import app.device6.DeviceInfoHolder;

public class GnssRestrictor {
    public boolean enabled;
    /**
     * Set only after a load leaves both lists non-empty and of equal length; volatile so that
     * checkLocation sees the write made in the loader callback.
     */
    public volatile boolean ready = false;
    /**
     * Elapsed-realtime time of lastLocation, compared against the 30000 ms freshness limit in
     * checkLocation.
     */
    public long lastLocationTime;
    public AmapLocation lastLocation = null;
    public FenceLoader fileLoader;
    /**
     * Entry i of gpsFences pairs with entry i of networkFences; the loader adds to both lists
     * together.
     */
    public List<FenceRegion> gpsFences = new ArrayList<>();
    public List<FenceRegion> networkFences = new ArrayList<>();
    public final ReentrantReadWriteLock fenceLock = new ReentrantReadWriteLock();
    public AmapLooper looper;
    public String fenceUrl = "https://fence.example/gnss-2fence";
    public NetworkLocationListener networkListener;
    public boolean networkRequested;
    public static volatile GnssRestrictor instance;
    public static Object instanceLock = new Object();

    /**
     * Lazy singleton with double-checked locking: the volatile field and the second null check
     * under instanceLock make sure only one instance is built when callers race.
     */
    public static GnssRestrictor getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new GnssRestrictor();
                }
            }
        }
        return instance;
    }

    public GnssRestrictor() {
        this.networkListener = new NetworkLocationListener(8) {
            @Override
            public void onNetworkLocation(AmapLocationNetwork location, AmapFps fps) {
                // Only correct network fixes replace the stored one, so a bad fix leaves the older
                // fix and its age unchanged.
                if (location != null && location.isCorrect()) {
                    lastLocation = location;
                    lastLocationTime = HandlerFactory.getClock().getElapsedRealtime();
                }
            }
        };
    }

    /**
     * Returns 2 when disabled, not ready, for a null location, or when no GNSS rectangle is
     * confirmed. Returns 3 while waiting for a fresh network fix, and 1 when that fix lies in the
     * paired network rectangle. Each location reaches the loader first, even before the fences are
     * ready.
     */
    public int checkLocation(AmapLocation location) {
        if (!enabled) {
            return 2;
        }

        if (fileLoader != null) {
            fileLoader.onLocation(location);
        }

        if (ready && location != null) {
            try {
                fenceLock.readLock().lock();
                for (int i = 0; i < gpsFences.size(); i++) {
                    FenceRegion gpsRegion = gpsFences.get(i);
                    if (gpsRegion.contains(location.getLatitude(), location.getLongitude())) {
                        // Check if we have recent network location
                        if (lastLocation == null || HandlerFactory.getClock().getElapsedRealtime() - lastLocationTime >= 30000) {
                            // Request network location
                            if (!networkRequested) {
                                // On the first hit without a fresh fix, updates are requested
                                // once. Later hits only log the stored fix's age in seconds; for
                                // example, a fix stored at 10000 ms and checked at 45000 ms logs
                                // 35.
                                networkRequested = true;
                                LogHelper.info("gnssres", "gps in fence request network");
                                HandlerFactory.getNetworkProvider().requestLocationUpdates(networkListener, false, looper);
                                return 3;
                            } else {
                                LogHelper.info("gnssres", "network unavailable:" + (HandlerFactory.getClock().getElapsedRealtime() - lastLocationTime) / 1000);
                                return 3;
                            }
                        }

                        // Check network fence
                        if (networkFences.size() > i) {
                            // Reached only with a fix under 30 s old, so lastLocation is non-null
                            // here; a miss moves on to the next GNSS rectangle.
                            FenceRegion netRegion = networkFences.get(i);
                            if (netRegion.contains(lastLocation.getLatitude(), lastLocation.getLongitude())) {
                                StatsReporter.report(100771, netRegion.md5Id.getBytes());
                                return 1;
                            }
                        }
                    }
                }
            } finally {
                // Runs on every exit from the try, including the returns of 1 and 3, so the read
                // lock is released each time.
                fenceLock.readLock().unlock();
            }

            // No fence confirmed, stop network updates
            stopNetworkRequest();
            // Network updates stay registered after a return of 1 or 3; they are removed only on
            // this path.
            return 2;
        }

        return 2;
    }

    /**
     * Does nothing unless shouldStart is true. A disabled config returns before the looper and
     * loader are set, so checkLocation keeps returning 2. If reading the config throws, the error
     * is logged and setup continues with the current enabled value and URL.
     */
    public void start(AmapLooper looper, boolean shouldStart) {
        if (!shouldStart) return;
        try {
            JSONObject restrictorConfig = ConfigManager.getInstance().getJsonObject(
                "restrictor", new JSONObject());
            enabled = restrictorConfig.optBoolean("enable", false);
            if (!enabled) {
                LogHelper.info("110153", "cloud enable is close");
                return;
            }
            fenceUrl = restrictorConfig.optString("url", fenceUrl);
        } catch (Exception e) {
            LogHelper.logError(e);
        }
        this.looper = looper;
        // The listener asks for a single fix with a 20000 ms interval; checkLocation registers it
        // on this looper.
        networkListener.setInterval(20000);
        networkListener.setSingleRequest(true);
        String fencePath = FileUtils.getBaseDir() +
            "/fences/restrictor";
        // ready is cleared before the new loader is built, so checkLocation ignores the lists
        // until a later load validates them.
        ready = false;
        fileLoader = new FenceLoader("GnssRestrictor", fencePath, this.looper) {
            @Override
            public String getBaseUrl() {
                return fenceUrl;
            }

            @Override
            public void onFenceReady(File file, AmapLocation amapLocation) {
                if (file == null) {
                    StatsReporter.reportEvent(110153,"file is null".getBytes());
                    return;
                }
                // Expects a JSON array whose items carry "gps", "net" and "md5id" strings.
                String text = FileUtils.readText(file);
                if (StringUtils.isEmpty(text)) {
                    LogHelper.info("110153", "file read is null");
                    return;
                }
                try {
                    JSONArray jsonArray = new JSONArray(text);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject item = (JSONObject) jsonArray.get(i);
                            FenceRegion gpsRegion = FenceRegion.parseLine(item.optString("gps", null));
                            FenceRegion netRegion = FenceRegion.parseLine(item.optString("net", null));
                            // If the net string does not parse, netRegion is null and this line
                            // throws. The per-item catch logs the error and skips the entry before
                            // either list grows, so the two lists stay aligned.
                            netRegion.md5Id = item.optString("md5id", "");
                            if (gpsRegion != null) {
                                gpsFences.add(gpsRegion);
                                networkFences.add(netRegion);
                            }
                        } catch (Exception e) {
                            LogHelper.logError(e);
                        }
                    }
                    // A load that adds no entries leaves ready unchanged.
                    if (gpsFences.size() > 0 && gpsFences.size() == networkFences.size()) {
                        ready = true;
                    }
                    LogHelper.info("110153", "is ready: " + ready + "," + gpsFences.size() + "," + DeviceInfoHolder.getSessionId());
                } catch (Exception e) {
                    LogHelper.logError(e);
                }
            }

            @Override
            public boolean usesCityDir() {
                return true;
            }
        };
    }

    /**
     * Removes the listener only if checkLocation requested it, then clears the flag so the next
     * GNSS hit can request again.
     */
    public final void stopNetworkRequest() {
        if (networkRequested) {
            HandlerFactory.getNetworkProvider().removeUpdates(networkListener);
            LogHelper.info("gnssres", "removeUpdatesGnssRestrictor");
            networkRequested = false;
        }
    }

    /**
     * A longitude/latitude box from the base class, plus the md5Id sent in the stats report when a
     * match is confirmed.
     */
    public static class FenceRegion extends GeoRect {
        public String md5Id = "";

        public FenceRegion(double minLng, double maxLng, double minLat, double maxLat) {
            super(minLng, maxLng, minLat, maxLat);
        }

        /**
         * Decodes the string with ByteCodec, splits the text on commas and reads the first four
         * fields as lng1, lat1, lng2 and lat2; any further fields are ignored. For example,
         * "116.1,39.8,116.5,40.1" gives longitudes 116.1 to 116.5 and latitudes 39.8 to 40.1.
         * Returns null for empty input, fewer than four fields, or any decode or parse error.
         */
        public static FenceRegion parseLine(String encoded) {
            if (StringUtils.isEmpty(encoded)) {
                return null;
            }
            try {
                byte[] decoded = ByteCodec.decode(encoded, 2);
                String[] parts = new String(decoded).split(",");
                if (parts.length >= 4) {
                    double lng1 = Double.parseDouble(parts[0].trim());
                    double lat1 = Double.parseDouble(parts[1].trim());
                    double lng2 = Double.parseDouble(parts[2].trim());
                    double lat2 = Double.parseDouble(parts[3].trim());
                    // The first pair is passed as the minimum and the second as the maximum,
                    // without reordering.
                    return new FenceRegion(lng1, lng2, lat1, lat2);
                }
            } catch (Exception e) {
                LogHelper.logError(e);
            }
            return null;
        }
    }
}
