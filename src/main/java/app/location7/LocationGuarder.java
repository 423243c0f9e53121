/*
 * A singleton that, while running, records the latest location fix as a numeric class with its
 * time. From 3 s after start it runs a check every 5 s that turns that fix, the satellite level,
 * permission and device bitmaps and a reason code into a LocationStatus. It hands that status to
 * the listener and posts itself again on its work-looper handler. onLocationUpdate, onFixLocation
 * and onChpNotice write lastFixType, lastFixTime and lastChpTime, which checkTask reads. Every
 * entry point returns early unless started, and the space monitor is fed each location plus scene
 * changes from messageListener.
 */
package app.location7;

import com.amap.location.support.app.MessageCenterListener;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.guard.LocationGuarderListener;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.type.location.Location;
import com.amap.location.type.location.LocationMatch;

import config.ConfigManager;
import platform.HandlerFactory;
import gnss.GnssIodState;
import app.log.LogHelper;
import stats.StatsReporter;

import java.util.List;

/**
 * 定位维持对象 定位成功记录时间
 */
public class LocationGuarder {
    /**
     * Double-checked locking on LOCK; volatile makes the fully built instance visible to other
     * threads.
     */
    public static volatile LocationGuarder instance;
    public static final Object LOCK = new Object();
    public final AmapHandler handler;
    public volatile boolean running;
    /**
     * Receives each status built by checkTask; null means statuses are only kept in status.
     */
    public LocationGuarderListener listener;

    // 当前的状态
    public LocationStatus status;

    // 上次定位成功的时间
    public long lastFixTime;
    /**
     * -1 before any fix; 101 for a type 14 or 15 fix, 201 to 204 for GPS by accuracy, 300 indoor,
     * 400 to 402 network, 0 any other provider.
     */
    public int lastFixType = -1;
    /**
     * Time of the last "chp:5" notice; 0 means none, and a fix class from 100 to 399 resets it to
     * 0.
     */
    public long lastChpTime;
    /**
     * Default 20, replaced on start by the config value weak_linkscore.
     */
    public int linkScoreThreshold = 20;
    public final GnssSpaceMonitor spaceMonitor = new GnssSpaceMonitor();

    public LocationGuarder() {
        // All checks run on this handler, which is bound to the work looper.
        this.handler = HandlerFactory.getHandlerCreator().createHandler(HandlerFactory.getWorkLooper(), null);
        LogHelper.info("LocationGuarder", "con");
    }

    public static LocationGuarder getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new LocationGuarder();
                }
            }
        }
        return instance;
    }

    // 上层定位成功监听
    public void onLocationUpdate(AmapLocation location) {
        if (!running || location == null) {
            return;
        }
        // 当前时间
        long currentTime = HandlerFactory.getTimeProvider().getCurrentTimeMillis();

        // 类型101在2.5秒内不被覆盖
        if (lastFixType != 101 || currentTime - lastFixTime > 2500) {
            // A class 101 shields itself for 2.5 s, and lastFixTime is not advanced while
            // shielded. Example: 101 set at t=1000, a GPS update at 3000 is ignored because 2000 ≤
            // 2500, and one at 3600 replaces it.
            if ("gps".equals(location.getProvider())) {
                // Accuracy bands: below 10 gives 201, below 50 gives 202, below 500 gives 203,
                // otherwise 204; an accuracy of 35 gives 202.
                if (location.getAccuracy() < 10) {
                    lastFixType = 201;
                } else if (location.getAccuracy() < 50) {
                    lastFixType = 202;
                } else if (location.getAccuracy() < 500) {
                    lastFixType = 203;
                } else {
                    lastFixType = 204;
                }

            } else if ("indoor".equals(location.getProvider())) {
                lastFixType = 300;
            } else if ("network".equals(location.getProvider())) {
                if (location.getAccuracy() < 50) {
                    lastFixType = 400;
                } else if (location.getAccuracy() < 500) {
                    lastFixType = 401;
                } else {
                    lastFixType = 402;
                }
            } else {
                lastFixType = 0;
            }
            lastFixTime = currentTime;
        }


        // The space monitor sees every location even when the fix class was kept.
        spaceMonitor.updateStatus(location);
    }

    public void onChpNotice(String str) {
        if (!running || str == null) {
            return;
        }
        // chp有运行结果
        if (str.contains("chp:5")) {
            // Only a notice containing "chp:5" counts as a run result; checkTask treats it as
            // recent for 60 s.
            lastChpTime = HandlerFactory.getTimeProvider().getCurrentTimeMillis();
        }
    }

    public void onFixLocation(Location location) {
        if (!running || location == null) {
            return;
        }
        // Location types 14 and 15 become class 101 and are stamped with the current time.
        if (location.getType() == 14 || location.getType() == 15) {
            lastFixType = 101;
            lastFixTime = HandlerFactory.getTimeProvider().getCurrentTimeMillis();
        }
    }

    /**
     * removeCallbacks before posting keeps only one pending check, which first runs 3 s later; the
     * scene is read once before subscribing to scene changes.
     */
    public synchronized void start(LocationGuarderListener listener) {
        if (running) {
            return;
        }
        running = true;
        this.listener = listener;

        linkScoreThreshold = ConfigManager.getInstance().getInt("weak_linkscore", 20);

        handler.removeCallbacks(checkTask);
        handler.postDelayed(checkTask, 3000L);

        spaceMonitor.updateScene(location.state.LocationStatus.getLocScene());
        location.state.LocationStatus.addListener(messageListener);

        LogHelper.log("LocationGuarder", "start");
    }

    /**
     * Clearing running first makes an already dequeued checkTask return early, and the pending one
     * is removed.
     */
    public synchronized void stop() {
        if (!running) {
            return;
        }
        running = false;
        location.state.LocationStatus.removeListener(messageListener);
        handler.removeCallbacks(checkTask);
        LogHelper.log("LocationGuarder", "stop");
    }

    public Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }

            long currentTime = HandlerFactory.getTimeProvider().getCurrentTimeMillis();
            // GNSS状态
            int satelliteStatus = computeSatelliteLevel();

            // 定位类型
            int fixType = -1;
            // chp是否成功,默认失败
            int chpStatus = 0;
            // 是否连续定位成功
            if (currentTime - lastFixTime < 5000) {
                // Only a fix within the last 5 s counts; an older one leaves fixType -1 and
                // chpStatus 0.
                fixType = lastFixType;
                // Satellite level 6, a BeiDou satellite used in the fix, upgrades 101 to 100 and
                // 201 to 200.
                if (fixType == 101 && satelliteStatus == 6) {
                    fixType = 100;
                }
                if (fixType == 201 && satelliteStatus == 6) {
                    fixType = 200;
                }

                // Classes 100 to 399 count as success and clear lastChpTime; network classes from
                // 400 up do not.
                if (100 <= fixType && fixType < 400) {
                    chpStatus = 1;
                    lastChpTime = 0;
                }
            }

            // 权限状态(bitmap)
            int permissionStatus = 0;
            // 定位权限有记1,非精准受限模式记2,合计后减1
            int locPermission = HandlerFactory.getSignalManager().getTalvoLin().hasLocationPermission() ? 1 : 0;
            int preciseMode = HandlerFactory.getSignalManager().getTalvoLin().isLocationDim() ? 0 : 2;
            // Example: permission with precise mode gives 1+2-1 = 2, permission with dim mode
            // gives 0, precise without permission gives 1, and neither gives -1; the other
            // permissions add bits 3 to 5.
            permissionStatus += locPermission + preciseMode - 1;
            if (HandlerFactory.getSignalManager().getBluetooth().hasBluetoothPermission()) {
                permissionStatus += 1 << 3;
            }
            if (HandlerFactory.getSignalManager().getTalvoLin().hasReadPhoneStatePermission()) {
                permissionStatus += 1 << 4;
            }
            if (HandlerFactory.getSignalManager().getTalvoLin().hasStoragePermission()) {
                permissionStatus += 1 << 5;
            }

            // 设备状态(bitmap)
            int devStatus = 0;
            // Bits: 0 location switch, 1 wifi, 2 bluetooth on, 3 airplane mode, 4 and 5 coarse
            // network type 2 and 1, 7 screen on, 8 foreground, while 6, 9 and 10 stay 0. Example:
            // location, wifi, screen and foreground give 1+2+128+256 = 387.
            boolean isGpsOn = HandlerFactory.getSignalManager().getTalvoLin().isLocationOn();
            devStatus += isGpsOn ? 1 : 0;
            devStatus += HandlerFactory.getSignalManager().getWifi().isWifiEnabled() ? 1 << 1 : 0;
            devStatus += HandlerFactory.getSignalManager().getBluetooth().isBluetoothOn() ? 1 << 2 : 0;
            devStatus += HandlerFactory.getSignalManager().getTalvoLin().isAirplaneModeOn() ? 1 << 3 : 0;
            int networType = HandlerFactory.getSignalManager().getTelephony().getNetworkCoarseType();
            devStatus += (networType == 2 ? 1 : 0) << 4;
            devStatus += (networType == 1 ? 1 : 0) << 5;
            devStatus += 0 << 6;
            devStatus += HandlerFactory.getSignalManager().getTalvoLin().isScreenOn() ? 1 << 7 : 0;
            devStatus += location.state.LocationStatus.isForeground() ? 1 << 8 : 0;
            devStatus += 0 << 9;
            devStatus += 0 << 10;

            // 未成功时计算原因码
            if (chpStatus != 1) {
                // Reasons are tested in order and the first match wins: permission, precise mode,
                // location switch, a chp run in the last 60 s, then the IOD, link, parking and
                // signal checks and open space; if none match, chpStatus stays 0.
                if (locPermission == 0) {
                    chpStatus = -100;
                } else if (preciseMode == 0) {
                    chpStatus = -101;
                } else if (!isGpsOn) {
                    chpStatus = -200;
                } else if (lastChpTime > 0 && currentTime - lastChpTime < 60000) {
                    // chp最近运行过,0表示没有运行过
                    chpStatus = -401;
                } else if (isNetworkReady()) {
                    chpStatus = -400;
                } else if (isIndoorLinkActive(currentTime)) {
                    chpStatus = -301;
                } else if (hasParkingInfo(currentTime)) {
                    // 是否处于驻车环境当中
                    chpStatus = -303;
                } else if (hasGoodLink(currentTime)) {
                    // linkScore小于weak_linkscore阈值
                    chpStatus = -302;
                } else if (isPoorSignal()) {
                    chpStatus = -304;
                } else if (isOpenSpaceDetected()) {
                    // 是不是开阔地
                    chpStatus = -500;
                }
            }

            // Each round replaces the reference with a new object rather than updating the old
            // one's fields.
            status = new LocationStatus(currentTime, fixType, chpStatus, satelliteStatus, permissionStatus, devStatus);

            if (listener != null) {
                listener.onStatusChanged(status);
            }
            StatsReporter.report(102408);
            // Posted again only at the end of a run while running; stop removes the pending post.
            handler.postDelayed(checkTask, 5000L);
        }


        /**
         * 计算当前卫星序列中可用卫星以及信号强度
         * @return 卫星等级
         */
        private int computeSatelliteLevel() {
            // Levels: 0 for a null or empty list, 6 BeiDou (system 5) used in the fix, 5 another
            // satellite used in the fix, 1 none with signal, 2 fewer than 4 with signal, 3 fewer
            // than 4 above 20, else 4. Example: 6 with signal, 3 strong and none used gives 3.
            int minSatelliteNum = 4;
            boolean containsBD = false;
            boolean hasUsedInFix = false;
            int numOfSV = 0;
            int strongSatelliteNum = 0;

            List<AmapSatellite> amapSatellites = HandlerFactory.getSignalManager().getGnss().getAmapSatellites();
            if (amapSatellites != null && amapSatellites.size() > 0) {
                for (AmapSatellite satellite : amapSatellites) {
                    if (satellite == null) {
                        continue;
                    }
                    if (satellite.getCn0() > 0) {
                        numOfSV++;
                        if (satellite.getCn0() > 20) {
                            strongSatelliteNum++;
                        }
                    }

                    if (satellite.isUsedInFix()) {
                        hasUsedInFix = true;
                        if (satellite.getSystemType() == 5) {
                            containsBD = true;
                            // Stopping here leaves the counts unfinished, which does not matter
                            // because level 6 is returned first.
                            break;
                        }
                    }
                }

                // 判断逻辑，以及返回值
                if (containsBD) {
                    // 定位卫星中包含北斗卫星
                    return 6;
                } else if (hasUsedInFix) {
                    // 有用于定位的卫星
                    return 5;
                } else if (numOfSV == 0) {
                    // 当前无有信号的卫星
                    return 1;
                } else if (numOfSV < minSatelliteNum) {
                    // 有信号的卫星数量小于4
                    return 2;
                } else if (strongSatelliteNum < minSatelliteNum) {
                    // 强信号(大于20db)卫星数小于4
                    return 3;
                }
                return 4;
            }
            return 0;
        }

        /*
         * Iod状态为2或3
         * */
        private boolean isNetworkReady() {
            return GnssIodState.getState() == 2
                    || GnssIodState.getState() == 3;
        }

        /*
         * link质量状态信息
         * */
        private boolean hasGoodLink(long currentTime) {
            // True only when the last match is under 5 s old and its link score is positive and
            // below linkScoreThreshold, for example 15 against 20; a missing match or a score of 0
            // gives false.
            LocationMatch match = location.state.LocationStatus.getLastMatch();
            if (match != null && currentTime - match.getLocationUtcTime() < 5000L) {
                int linkScore = match.getLinkScore();
                if (linkScore > 0 && linkScore < linkScoreThreshold) {
                    return true;
                }
            }
            return false;
        }

        /*
         * Link类型状态信息
         * */
        private boolean isIndoorLinkActive(long currentTime) {
            // Passes only when app IOD is 0, or IOD is 1 with IOD state above 50; it then needs a
            // last match of link type 2 under 5 s old.
            boolean isNetOk = location.state.LocationStatus.getAppIod() == 0;
            if (!isNetOk && (location.state.LocationStatus.getAppIod() != 1 || location.state.LocationStatus.getAppIodState() <= 50)) {
                return false;
            }
            // 上一次匹配结果的时间与当前时间之间小于5秒
            return location.state.LocationStatus.getLastMatch() != null && location.state.LocationStatus.getLastMatch().getLinkType() == 2
                    && currentTime - location.state.LocationStatus.getLastMatch().getLocationUtcTime() < 5000L;
        }

        /*
         * 驻车状态信息提示
         * */
        private boolean hasParkingInfo(long currentTime) {
            // Same IOD gate as the indoor check, then needs a fence location carrying parkInfo and
            // at most 3 s old.
            boolean isNetOk = location.state.LocationStatus.getAppIod() == 0;
            if (!isNetOk && (location.state.LocationStatus.getAppIod() != 1 || location.state.LocationStatus.getAppIodState() <= 50)) {
                return false;
            }
            return location.state.LocationStatus.getFenceLocation() != null
                    && location.state.LocationStatus.getFenceLocation().has("parkInfo")
                    && currentTime - location.state.LocationStatus.getFenceLocation().getLocationUtcTime() <= 3000L;
        }

        /*
         * Iod为1且Iod状态大于50
         * */
        private boolean isPoorSignal() {
            // Reached only after the earlier reasons failed, so an IOD of 1 with state above 50
            // here means neither the indoor nor the parking check matched.
            return location.state.LocationStatus.getAppIod() == 1 && location.state.LocationStatus.getAppIodState() > 50;
        }

        /*
         * 开阔地状态信息
         * */
        private boolean isOpenSpaceDetected() {
            return spaceMonitor.isOpenSpace();
        }

    };

    /**
     * Subscribed in start for action 2; on scene value 2 it re-reads the scene from
     * location.state.LocationStatus instead of using the argument.
     */
    public MessageCenterListener messageListener = new MessageCenterListener() {
        @Override
        public long getAction() {
            return 2L;
        }

        @Override
        public void onChange(int locscene) {
            if (locscene == 2) {
                spaceMonitor.updateScene(location.state.LocationStatus.getLocScene());
            }
        }
    };

    /**
     * 获取最新的当前状态
     */
    public LocationStatus getCurrentStatus() {
        // Null until the first check has run, and it keeps the last status after stop.
        return status;
    }

    /*
     * 是否处于开阔地状态信息
     * */
    public boolean isInOpenSpace(){
        return spaceMonitor.isOpenSpace();
    }

}
