/*
 * Samples GNSS availability and satellite counts on a handler loop, and submits one '#'-separated
 * text record per run through StatsReporter.report under id 110133. start() stamps startTime,
 * zeroes reportCount, registers SatelliteCollector for satellite-status callbacks and schedules
 * reportTask. Each run reads the collector's latest list, device and app state and the last map
 * match, then reposts itself after reportIntervalMs while started is true. stop() cancels the
 * pending run and unregisters the collector. Depending on config flags, a run may also reset the
 * GNSS request after the matched link leaves type 2, or when enough time has passed since the last
 * reset.
 */
package app.location;

import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.gnss.AmapNmeaListener;
import com.amap.location.support.signal.gnss.AmapSatelliteStatusListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

import platform.HandlerFactory;
import app.log.LogHelper;
import location.state.LocationStatus;
import config.ConfigManager;
import registry.ListenerRegistry;
import gnss.GnssIodState;

import app.location7.LocationGuarder;
import stats.StatsReporter;

public class GnssLossMonitor {

    /**
     * Static, so every instance shares it; it is read at each repost, so a change applies from the
     * next scheduled run.
     */
    public static int reportIntervalMs = 60000;//上报间隔
    public AmapHandler handler;
    public long startTime;//开始上报log时间
    /**
     * Sequence number of the record within one start. start() resets it to 0 and each run
     * post-increments it, so the first record carries startTime_0.
     */
    public int reportCount;
    public SatelliteCollector satelliteCollector;
    public NmeaCollector nmeaCollector;
    /**
     * Guards start() and stop() against double registration. reportTask also checks it before
     * reposting, so a run in progress when stop() is called does not reschedule.
     */
    public boolean started = false;//标志上报开始或者结束

    /**
     * Comma-joins the values, e.g. {1,9,7,4,3} gives "1,9,7,4,3"; null or empty input gives an
     * empty string.
     */
    public static String join(int[] stats) {
        if (stats != null && stats.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < stats.length; i++) {
                sb.append(stats[i]);
                if (i < stats.length - 1) {
                    sb.append(",");
                }
            }
            return sb.toString();
        }
        return "";
    }

    public GnssLossMonitor(AmapLooper looper) {
        this.satelliteCollector = new SatelliteCollector();//卫星状态监听
        this.nmeaCollector = new NmeaCollector();
        // The satellite callback is registered later with this handler's looper, so the collector
        // and reportTask are bound to the same looper.
        this.handler = HandlerFactory.getHandlerCreator().createHandler(looper, null);
    }

    public void start() {
        if (!this.started) {
            this.startTime = HandlerFactory.getSystemInfo().getCurrentTimeMillis();
            this.reportCount = 0;
            HandlerFactory.getSignalManager().getGnss().registerSatelliteStatusCallback(this.satelliteCollector, this.handler.getLooper());

            int computeGnssStateCode = computeGnssStateCode();

            // Removing first keeps at most one pending reportTask even if an earlier post is still
            // queued.
            this.handler.removeCallbacks(this.reportTask);
            // When the state code is negative (GNSS unusable) the first record is sent at once;
            // otherwise the first run waits 2000 ms.
            this.handler.postDelayed(this.reportTask, (long) (computeGnssStateCode < 0 ? 0 : 2000));

            LogHelper.info("gnssloss", "gnss gpsloss start: " + this.startTime);
        }
        this.started = true;
    }

    public void stop() {
        if (this.started) {
            this.handler.removeCallbacks(this.reportTask);
            HandlerFactory.getSignalManager().getGnss().unregisterSatelliteStatusCallback(this.satelliteCollector);
            LogHelper.info("gnssloss", "gnss gpsloss stop: " + this.startTime);
        }
        this.started = false;
    }

    /**
     * Checks in order and returns the first failure: -1 GNSS disabled, -2 no coarse location
     * permission, -3 no active GNSS request. Otherwise it returns the GnssIodState value plus 10
     * (state 2 gives 12), or 0 when that state is -1. Only a non-negative code makes reportTask
     * add the detailed fields.
     */
    public final int computeGnssStateCode() {
        if (!HandlerFactory.getSignalManager().getGnss().isGnssEnable()) {
            return -1;
        }
        if (!HandlerFactory.getSignalManager().getTalvoLin().hasCoarseLocationPermission()) {
            return -2;
        }
        if (!HandlerFactory.getSignalManager().getGnss().isOnGnssRequest()) {
            return -3;
        }
        if (GnssIodState.getState() != -1) {
            return GnssIodState.getState() + 10;
        }
        return 0;
    }

    /**
     * Maps the array from computeSatelliteStats to one level, testing in order: 0 when there is no
     * fresh list and 1 when any satellite is used in a fix. After that it returns 2 for no
     * satellites, 3 for none with CN0 above 0, 4 for fewer than three above 20, and 5 otherwise.
     * Example: {-1, 8, 6, 2, 0} passes the first four tests and returns 4. The array needs at
     * least four entries.
     */
    public final int computeSatelliteState(int[] stats) {
        if (stats[0] == 0) {
            return 0;//没有有效的卫星统计
        }
        if (stats[0] == 1) {
            return 1;//有卫星参与定位
        }
        if (stats[1] == 0) {
            return 2;//没有卫星
        }
        if (stats[2] == 0) {
            return 3;//没有CN0>0的卫星
        }
        if (stats[3] < 3) {
            return 4;//CN0>20的卫星的数目小于3
        }
        return 5;//没有卫星参与定位，CN0>20的卫星不少于3颗
    }

    /**
     * Keeps only the most recent satellite list reference and its arrival time;
     * computeSatelliteStats reads the reference once into a local before counting.
     */
    public static class SatelliteCollector implements AmapSatelliteStatusListener {
        public List<AmapSatellite> satellites;
        public long lastUpdateTime = 0;

        @Override
        public void onSatelliteChanged(int freMask, float elevationMask, List<AmapSatellite> amapSatelliteList) {
            this.lastUpdateTime = HandlerFactory.getSystemInfo().getCurrentTimeMillis();
            this.satellites = amapSatelliteList;
        }

        @Override
        public void onFirstFix(int timeToFirstFixMs) {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onStopped() {

        }

        // 结果依次为：定位状态、卫星总数、CN0>0的卫星数、CN0>20的卫星数、参与定位的卫星数
        public int[] computeSatelliteStats() {
            // All zeros, including stats[0] = 0, is the result when no list has arrived or the
            // last one is 5000 ms old or more; computeSatelliteState reads that as 0.
            int[] stats = new int[5];
            List<AmapSatellite> satellites = this.satellites;
            if (HandlerFactory.getSystemInfo().getCurrentTimeMillis() - this.lastUpdateTime >= 5000 || satellites == null) {
                return stats;
            }
            try {
                // -1 marks a fresh list with no satellite used in a fix, and any used satellite
                // turns it to 1. Null entries are skipped. An exception mid-loop is logged and the
                // partial counts are returned.
                stats[0] = -1;
                for (AmapSatellite satellite : satellites) {
                    if (satellite != null) {
                        stats[1]++;
                        if (satellite.getCn0() > 0) {
                            stats[2]++;
                            // Counted only inside the CN0 > 0 branch, so stats[3] never exceeds
                            // stats[2].
                            if (satellite.getCn0() > 20) {
                                stats[3]++;
                            }
                        }
                        if (satellite.isUsedInFix()) {
                            stats[0] = 1;
                            stats[4]++;
                        }
                    }
                }
            } catch (Exception e) {
                LogHelper.errorThrowable("gnssloss", e);
            }
            return stats;
        }
    }

    /**
     * Groups GSV sentences by their NMEA timestamp. Sentences sharing a timestamp accumulate in
     * currentBatch, and the first one with a new timestamp moves that batch into lastBatch and
     * stamps lastBatchTime.
     */
    public static class NmeaCollector implements AmapNmeaListener {
        public long lastBatchTime = 0;
        public long lastTimestamp = 0;
        public List<String> lastBatch = new ArrayList<>();
        public List<String> currentBatch = new ArrayList<>();
        public ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

        @Override
        public void onNmeaReceived(long timestampMs, String nmea) {
            if (nmea != null && nmea.contains("GSV")) {
                // Example: GSV sentences at 100, 100, 200 leave the two 100 sentences in lastBatch
                // and the 200 one in currentBatch. lastTimestamp starts at 0, so the first
                // sentence with a non-zero timestamp copies an empty batch.
                if (timestampMs != this.lastTimestamp) {
                    this.lock.readLock().lock();
                    try {
                        this.lastBatchTime = HandlerFactory.getSystemInfo().getCurrentTimeMillis();
                        this.lastBatch.clear();
                        this.lastBatch.addAll(this.currentBatch);
                    } finally {
                        this.lock.readLock().unlock();
                    }
                    // Cleared only after its entries were copied into lastBatch.
                    this.currentBatch.clear();
                }
                this.lastTimestamp = timestampMs;
                this.currentBatch.add(nmea);
            }
        }
    }

    public Runnable reportTask = new Runnable() {
        // Link type seen on the previous detailed run; it starts at 0. It is written only when the
        // state code is non-negative, so header-only runs leave it unchanged.
        public byte lastLinkType;
        // Time of the last GNSS reset. Starting at 0 means the five-minute gap is already met on
        // the first eligible run.
        public long lastResetTime;

        @Override
        public void run() {
            long currentTimeMillis = HandlerFactory.getSystemInfo().getCurrentTimeMillis();
            int gnssStateCode = GnssLossMonitor.this.computeGnssStateCode();

            StringBuffer sb = new StringBuffer();
            // Record layout: version, state code, startTime_count, then, only for non-negative
            // codes, state fields, satellite counts, road class, seconds since the last location,
            // open-space flag, battery, link type, form way and engine notice. A negative code
            // sends just the header.
            sb.append("v3");
            sb.append("#");
            sb.append(gnssStateCode);
            sb.append("#");
            sb.append(GnssLossMonitor.this.startTime);
            sb.append("_");
            // Post-increment: the first record is _0, and reportCount already counts this run when
            // the reset check reads it below.
            sb.append(GnssLossMonitor.this.reportCount++);
            sb.append("#");
            if (gnssStateCode >= 0) {
                int[] satelliteStats = GnssLossMonitor.this.satelliteCollector.computeSatelliteStats();//最新卫星统计
                int computeSatelliteState = GnssLossMonitor.this.computeSatelliteState(satelliteStats);
                sb.append(HandlerFactory.getSignalManager().getTalvoLin().getProcessImportance());
                sb.append(",");
                int locScene = LocationStatus.getLocScene();
                sb.append(locScene);
                sb.append(",");
                sb.append(LocationStatus.isForeground() ? 1 : 0);
                sb.append(",");
                sb.append(HandlerFactory.getSignalManager().getTalvoLin().isScreenOn() ? 1 : 0);
                sb.append(",");
                sb.append(HandlerFactory.getSignalManager().getTalvoLin().isLocationOn() ? 1 : 0);
                sb.append(",");
                app.location7.LocationStatus guarderLocStatus = LocationGuarder.getInstance().getCurrentStatus();
                // Falls back to "0" when the guarder has no current status.
                sb.append(guarderLocStatus != null ? guarderLocStatus.toSummary() : "0");
                sb.append(",");
                sb.append(computeSatelliteState);
                sb.append(",");
                sb.append(LocationStatus.getAppIod());
                sb.append(",");
                sb.append(LocationStatus.getAppIodState());
                sb.append("#");
                sb.append(join(satelliteStats));
                sb.append("#");
                // -1 stands for no last match, here and in the link-type and form-way fields.
                sb.append(LocationStatus.getLastMatch() != null ? (int) LocationStatus.getLastMatch().getRoadClass() : -1);
                sb.append("#");
                // Whole seconds since the last location timestamp, e.g. 95500 ms ago gives 95.
                sb.append((currentTimeMillis - LocationStatus.getTimestamp()) / 1000);
                sb.append("#");
                boolean isInOpenSpace = LocationGuarder.getInstance().isInOpenSpace();
                sb.append(isInOpenSpace ? 1 : 0);
                sb.append("#");
                sb.append(HandlerFactory.getSystemInfo().getBatteryPropertyCapacity());
                sb.append("#");

                byte linkType = LocationStatus.getLastMatch() != null ? LocationStatus.getLastMatch().getLinkType() : -1;
                sb.append(linkType);
                sb.append("#");
                sb.append(LocationStatus.getLastMatch() != null ? (int) LocationStatus.getLastMatch().getFormWay() : -1);
                sb.append("#");
                String notice = "-1";

                try {
                    boolean isTunnel = LocationStatus.getLastMatch() != null && LocationStatus.getLastMatch().getLinkType() == 2;
                    JSONObject options = new JSONObject();
                    options.put("matchTunnel", isTunnel);
                    options.put("networktrace", isInOpenSpace);
                    options.put("satelliteinfo", computeSatelliteState);
                    options.put("foreground", LocationStatus.isForeground());
                    options.put("locationOn", HandlerFactory.getSignalManager().getTalvoLin().isLocationOn());
                    options.put("permissionOn", HandlerFactory.getSignalManager().getTalvoLin().hasFineLocationPermission());
                    // Asks the engine for a GNSS timeout reason from these flags. If a "res" key
                    // comes back it is also forwarded to LocationGuarder; otherwise, or on any
                    // logged failure, the field stays "-1".
                    JSONObject fetchResult = HandlerFactory.getLocationEngine().fetchGnssTimeoutReason(options);
                    if (fetchResult != null && fetchResult.has("res")) {
                        // '#' is the record separator, so it is replaced by '&' to keep the field
                        // count fixed.
                        notice = fetchResult.optString("res", "null").replaceAll("#", "&");
                        LocationGuarder.getInstance().onChpNotice(notice);
                    }
                } catch (Exception e) {
                    LogHelper.logError(e);
                }

                sb.append(notice);
                sb.append("#");

                // Resets are considered only off link type 2 and in location scenes 5, 6, 7 or 11.
                if (linkType != 2 && (locScene == 5 || locScene == 6 ||
                        locScene == 7 || locScene == 11)) {
                    try {
                        // The previous run was on link type 2 and this one is not, which is
                        // leaving what matchTunnel calls a tunnel. This path needs engnssresetup =
                        // 1.
                        if (this.lastLinkType == 2) {
                            if (ConfigManager.getInstance().getInt("engnssresetup", 0) == 1) {
                                // engnssresetall = 1 sends a "gnssreset_all" status to the
                                // registered listener instead of resetting only the GNSS request;
                                // the periodic path below chooses the same way.
                                if (ConfigManager.getInstance().getInt("engnssresetall", 0) == 1) {
                                    ListenerRegistry.getListener().onStatusChanged("gnssreset_all", 0L, 0L, null);
                                } else {
                                    HandlerFactory.getSignalManager().getGnss().resetGnssRequest();
                                }
                                this.lastResetTime = currentTimeMillis;
                                LogHelper.log("gnssloss", "reset gps as come out from tunnel");
                            }
                        } else if (GnssLossMonitor.this.reportCount > 1 && currentTimeMillis - this.lastResetTime > 300000 && ConfigManager.getInstance().getInt("engnssresetcn", 0) == 1) {
                            // Periodic path: it needs engnssresetcn = 1 and more than 300000 ms
                            // (five minutes) since the last reset. It also needs reportCount above
                            // 1, which after the increment excludes the first run of each start.
                            if (ConfigManager.getInstance().getInt("engnssresetall", 0) == 1) {
                                ListenerRegistry.getListener().onStatusChanged("gnssreset_all", 0L, 0L, null);
                            } else {
                                HandlerFactory.getSignalManager().getGnss().resetGnssRequest();
                            }
                            // Both paths stamp lastResetTime, so a tunnel-exit reset also pushes
                            // back the next periodic one.
                            this.lastResetTime = currentTimeMillis;
                            LogHelper.log("gnssloss", "reset gps as iod 2");
                        }
                    } catch (Exception e) {
                        // A failed reset is only logged; the record is still sent.
                        LogHelper.logError(e);
                    }
                }
                this.lastLinkType = linkType;
            }
            StatsReporter.report(110133, sb.toString().getBytes());
            // Reposts only while started; stop() both clears the flag and removes the pending run.
            if (GnssLossMonitor.this.handler != null && GnssLossMonitor.this.started) {
                GnssLossMonitor.this.handler.postDelayed(GnssLossMonitor.this.reportTask, GnssLossMonitor.reportIntervalMs);
            }
        }
    };
}
