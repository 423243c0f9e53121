/*
 * Classifies each incoming fused location into a scene code with a confidence, then writes the
 * pair onto the location, into shared status and into network request parameters. A high-quality
 * GPS fix settles the scene directly. Otherwise a satellite task asks the engine using the latest
 * satellites, then a measurement task uses raw GNSS measurements, then road-match and open-space
 * rules decide, and cached network location results may override. The last decided pair lives in
 * lastIod and lastIodConfidence, which the tasks and the network requester also read. init must
 * succeed before any callback does work, because the tasks are built there and started guards
 * every entry point.
 */
package com.amap.location.fusion.iod;

import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.nl.NetworkLocatorParam;
import com.amap.location.support.rtk.EphemerisListener;
import com.amap.location.support.signal.gnss.AmapGnssMeasurementListener;
import com.amap.location.support.signal.gnss.AmapSatelliteStatusListener;
import com.amap.location.support.util.CloudSdkUtils;
import com.amap.location.type.location.Location;

import app.device6.DeviceInfoHolder;
import app.location.ephemeris.EphemerisManager;
import app.location7.LocationGuarder;
import platform.HandlerFactory;
import app.log.LogHelper;
import model.ModelDownloader;
import location.listener.NetworkLocationListener;
import location.state.CloudSwitchStore;
import location.state.LocationStatus;
import stats.StatsReporter;
import app.util2.FileUtils;
import app.util2.ManufacturerUtils;
import app.util2.StringUtils;

import java.io.File;
import java.util.List;

/**
 * 入隧道出隧道判断类
 */
public class IodDiscern2 implements IodManager.Listener {

    private static final String TAG = "IodDiscern2";

    /**
     * Set only after the engine model loads in init and the tasks exist. Every callback returns
     * early while it is false, so satelliteTask and networkTask need no null checks, though
     * measurementTask still does.
     */
    public boolean started;

    public AmapHandler handler;
    public AmapLooper looper;

    /**
     * While false, reset leaves all state untouched; only true makes reset cancel the tasks and
     * clear the stored scene.
     */
    public boolean resetPending;

    /**
     * Milliseconds between engine queries; a task reuses its last result until more than interval
     * minus 200 ms has passed, e.g. 2000 gives an 1800 ms reuse window.
     */
    public int interval = 2000;

    /**
     * Decides whether measurementTask is created in init; when false it stays null.
     */
    public boolean rgmEnabled;

    /**
     * When true, fixes with sub type 770 on the target device never count as high-quality GPS.
     */
    public boolean filterIns;

    /**
     * Fence name passed to LocationStatus.matchesFence for the open-space correction at the end of
     * onLocation.
     */
    public String oscScene;

    /**
     * -1 means no scene decided yet, and reset restores it. Each location and each dispatched
     * status command carries this pair.
     */
    public int lastIod = -1;
    public int lastIodConfidence = -1;

    /**
     * Updated through setDriving; read by the slow-speed correction and by the fence correction.
     */
    public boolean driving;

    /**
     * Kept as a field so the downloader stays referenced after init starts it.
     */
    public ModelDownloader modelUpdater;

    //卫星任务
    public SatelliteStatusTask satelliteTask;
    //gnss测量任务
    public GnssMeasurementTask measurementTask;
    //网络定位请求，用以获取停车位等信息
    public NetworkRequester networkTask;

    /**
     * Loads each new ephemeris file into the engine's RTK navigation and logs the outcome. An
     * empty path is ignored, and a throwing engine call is logged as 0.
     */
    public EphemerisListener ephemerisListener = new EphemerisListener() {
        @Override
        public void onChange(String file, String srcFile) {
            if (StringUtils.isEmpty(file)) {
                return;
            }

            int ok = 0;
            try {
                ok = HandlerFactory.getEngine().setupRTKnav(file);
            } catch (Throwable e) {
                //加载失败时保持0
            }

            LogHelper.info(TAG, " Ephemeris filePath:" + file + ", " + srcFile + ", rtkNavOk :" + ok);
        }
    };

    /**
     * 用于检测任务的基类
     */
    public abstract class DiscernTask {

        /**
         * Guards start and stop so each registers or unregisters its callback only once per
         * transition.
         */
        public boolean started;

        /**
         * Elapsed realtime of the last stored query result; starts at 0 and is compared against
         * the query time to throttle.
         */
        public long lastUpdateTime;//上次更新时间戳

        /**
         * Elapsed realtime at which lastLocation was cached, used to judge how stale the fix is.
         */
        public long lastLocationTime;
        public AmapLocation lastLocation;

        /**
         * Idempotent. The discern methods call it on every query, so the callback is registered
         * lazily on first use and stays until stop.
         */
        public void start() {
            if (started) {
                return;
            }

            started = true;

            onStart();
        }

        public abstract void onStart();

        /**
         * Caches the latest GPS fix and its arrival time for the subclasses' engine queries.
         */
        public void onLocation(AmapLocation location) {
            lastLocationTime = HandlerFactory.getPlatform().getElapsedRealtime();
            lastLocation = location;
        }

        public void stop() {
            if (!started) {
                return;
            }

            started = false;

            onStop();
        }

        public abstract void onStop();
    }

    /**
     * gnss测量回调
     */
    public class GnssMeasurementTask extends DiscernTask {

        /**
         * Both handlers are empty; the task reads measurements through getAmapMeasurements rather
         * than from these callbacks.
         */
        public AmapGnssMeasurementListener measurementCallback = new AmapGnssMeasurementListener() {

            @Override
            public void onGnssMeasurementsReceived(List<AmapGnssMeasurement> amapGnssMeasurements, AmapGnssClock amapGnssClock) {

            }

            @Override
            public void onStatusChanged(int status) {

            }
        };

        @Override
        public void onStart() {
            HandlerFactory.getSignalProvider().getGnss().registerGnssMeasurementsCallback(measurementCallback, looper);
        }

        @Override
        public void onStop() {
            HandlerFactory.getSignalProvider().getGnss().unregisterGnssMeasurementsCallback(measurementCallback);
        }

        /**
         * Returns true when lastIod holds a usable result, either a throttled earlier one or a
         * fresh engine answer. Returns false when measurements or a cached GPS fix are missing, so
         * onLocation falls through to the road rules.
         */
        public boolean discernByMeasurements(long time) {
            start();
            if (time - lastUpdateTime <= interval - 200) {
                return true;
            }

            // Index 0 must hold the measurement list and index 1 the clock, so fewer than two
            // entries cannot be used.
            Object[] measuremnts = HandlerFactory.getSignalProvider().getGnss().getAmapMeasurements();
            if (measuremnts == null || measuremnts.length < 2 || lastLocation == null) {
                return false;
            }
            // Stays -1, -1 unless the engine writes into it; the cached GPS fix supplies the seed
            // position.
            int[] result = new int[]{-1, -1};
            HandlerFactory.getEngine().getIodByRgm((List<AmapGnssMeasurement>) measuremnts[0], (AmapGnssClock) measuremnts[1], time, lastLocation.getLatitude(), lastLocation.getLongitude(), lastLocation.getAltitude(), result);
            // Engine results are stored but not sent to the HMM.
            setIodState(time, result[0], result[1], false);

            lastUpdateTime = time;
            return true;
        }
    }

    /**
     * 卫星状态回调
     */
    public class SatelliteStatusTask extends DiscernTask {

        public AmapSatelliteStatusListener satelliteCallback = new AmapSatelliteStatusListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onStopped() {
            }

            @Override
            public void onFirstFix(int ttffMillis) {
            }

            @Override
            public void onSatelliteChanged(int svCount, float cn0DbHz, List<AmapSatellite> amapSatellites) {
            }
        };

        @Override
        public void onStart() {
            HandlerFactory.getSignalProvider().getGnss().registerSatelliteStatusCallback(satelliteCallback, looper);
        }

        @Override
        public void onStop() {
            HandlerFactory.getSignalProvider().getGnss().unregisterSatelliteStatusCallback(satelliteCallback);
        }

        @Override
        public void onLocation(AmapLocation location) {
            //缓存最新gps点及时间
            lastLocation = location;
            lastLocationTime = HandlerFactory.getPlatform().getElapsedRealtime();
        }

        /**
         * Same return contract as discernByMeasurements. A high-quality GPS fix no older than
         * interval ms wins with scene 2 and confidence 100, sent to the HMM; otherwise the engine
         * classifies the current satellite list. Returns false only when no satellite list exists.
         */
        public boolean discernBySatellites(long time) {
            start();
            if (time - lastUpdateTime <= interval - 200) {
                return true;
            }

            if (lastLocation != null && time - lastLocationTime <= interval && isHighQualityGps(lastLocation)) {
                //gps定位成功
                setIodState(time, 2, 100, true);

                lastUpdateTime = time;
                return true;
            }

            //使用卫星信息
            if (HandlerFactory.getSignalProvider().getGnss().getAmapSatellites() != null) {
                int[] result = new int[]{-1, -1};
                HandlerFactory.getEngine().getIod(HandlerFactory.getSignalProvider().getGnss().getAmapSatellites(), time, result);
                setIodState(time, result[0], result[1], false);

                lastUpdateTime = time;
                return true;
            }

            return false;
        }
    }

    /**
     * 网络请求,包括停车信息、小字号等
     */
    public class NetworkRequester {

        /**
         * Built once in the constructor, so the same instance is registered and later removed.
         */
        public NetworkLocationListener listener;
        /**
         * True between a registration and its removal, which makes startRequest and stopRequest
         * idempotent.
         */
        public boolean requesting;

        public NetworkRequester() {
            listener = new NetworkLocationListener(32) {
                @Override
                public void onNetworkLocation(AmapLocationNetwork location, AmapFps fps) {
                    if (location != null) {
                        //返回网络定位事件
                        StatsReporter.report(100824);

                        if (location.getLocType() == 1) {
                            //请求成功
                            StatsReporter.report(100825);
                        }
                    }
                }
            };
            ((NetworkLocationListener) listener).setInterval(3000);
            ((NetworkLocationListener) listener).setCacheEnabled(false);
        }

        /**
         * Registers only when not already requesting and canRequest passes; the listener is
         * delivered on the shared looper.
         */
        public final void startRequest() {
            if (requesting) {
                return;
            }

            //出tunnel等满足点
            if (!canRequest()) {
                return;
            }

            //请求
            HandlerFactory.getNetworkLocator().requestLocationUpdates(listener, false, looper);
            requesting = true;
        }

        public final void stopRequest() {
            if (!requesting) {
                return;
            }
            HandlerFactory.getNetworkLocator().removeUpdates(listener);
            requesting = false;
        }

        /**
         * Requires GNSS enabled, screen on and the app in foreground. Each refusal reports a stats
         * event, and screen-off and background share one code.
         */
        public final boolean canRequest() {
            if (!HandlerFactory.getSignalProvider().getGnss().isGnssEnable()) {
                //gps开关关闭
                StatsReporter.report(100832);
                return false;
            }

            if (!HandlerFactory.getSignalProvider().getTalvoLin().isScreenOn()) {
                //屏幕关闭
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
         * Called for every fused location after it is tagged. A network result ends the request.
         * Otherwise a cached network location lends its semantics and parking info to this
         * location; without one, requests start while lastIod is 0 or 1. A lastIod of 2 always
         * stops requests.
         */
        public void onLocation(AmapLocation location) {
            if (location instanceof AmapLocationNetwork) {
                //取消请求
                stopRequest();
                return;
            }

            //缓存，用于定位结果位置语义融合
            Location networkLocation = HandlerFactory.getNetworkLocator().getLastAmapLocationNetwork();
            if (networkLocation != null) {
                location.setSemantics(networkLocation.getSemantics());

                byte[] parkingInfo = (byte[]) networkLocation.getOptAttr("parkInfo");
                if (parkingInfo != null) {
                    location.putOptAttr("parkInfo", parkingInfo);
                }
            } else if (lastIod == 1 || lastIod == 0) {//出入隧道，和未知状态下请求
                startRequest();
            }

            //非出入隧道状态，取消请求
            if (lastIod == 2) {
                stopRequest();
            }
        }
    }

    /**
     * Values come from the "inout" config read in IodManager.start.
     */
    public IodDiscern2(int interval, boolean rgmEnabled, boolean filterIns, String oscScene) {
        this.interval = interval;
        this.rgmEnabled = rgmEnabled;
        this.filterIns = filterIns;
        this.oscScene = oscScene;
    }

    /**
     * 初始化
     *
     * @param looper
     */
    @Override
    public void init(AmapLooper looper) {
        // This looper is shared by the handler, the task callbacks, the network listener, the
        // ephemeris listener and the model downloader.
        this.looper = looper;

        handler = HandlerFactory.getHandlerCreator().createHandler(looper, null);

        // For product id 8, first unzips the model archive named by cloud config from the working
        // directory into the current directory.
        if (DeviceInfoHolder.getProductId() == 8) {
            String moduleZipName = CloudSdkUtils.getString("iod_model_name", "iod_model.zip");
            String inputZipPath = new File(System.getProperty("user.dir") + File.separator + moduleZipName).getAbsolutePath();
            FileUtils.unzip(inputZipPath, ".", true);
        }

        //拷贝模型文件
        String filePath = (FileUtils.getBaseDir() + "/gnss/model/RF");
        // Model files must be released before initIod; if release fails, started stays false and
        // every callback ignores input.
        boolean assetsIsOk = HandlerFactory.getPlatform().releaseAssetsFile("model/RF", filePath);

        if (DeviceInfoHolder.getProductId() == 8) {
            LogHelper.debug(TAG, "init release model success: " + assetsIsOk);
        }

        // Starts regardless of the asset result. A successful update stores the new settings
        // string, which readModelSettings reads only during init, so it takes effect from the next
        // init.
        modelUpdater = new ModelDownloader(looper, "gnss_cn0_model", "https://model-data.example/model/get") {
            @Override
            public int getUpdateMode() {
                return 0;
            }

            @Override
            public int getRetryCount() {
                return 3;
            }

            @Override
            public void onUpdateResult(boolean success, long timeStamp, String contentDiff) {
                if (success) {
                    CloudSwitchStore.putString("iod_model_settings", contentDiff);
                }
            }
        };
        modelUpdater.start();

        if (assetsIsOk) {
            // Only a return of 1 builds the tasks and sets started; any other value is logged and
            // leaves the discerner idle.
            int ok = HandlerFactory.getEngine().initIod(filePath, readModelSettings());
            if (ok == 1) {
                satelliteTask = new SatelliteStatusTask();

                networkTask = new NetworkRequester();

                if (rgmEnabled) {
                    measurementTask = new GnssMeasurementTask();
                }

                //添加星历监听
                EphemerisManager.getInstance().add(ephemerisListener, this.looper);

                started = true;
            } else {
                LogHelper.warn(TAG, "init : " + ok);
            }

            if (DeviceInfoHolder.getProductId() == 8) {
                LogHelper.debug(TAG, "init iod success: " + ok);
            }
        } else {
            LogHelper.warn(TAG, "assets is: " + assetsIsOk);
        }
    }

    /**
     * Four comma-separated numbers from stored cloud settings replace the defaults, in order. For
     * example, "30,9,29,8" gives those four values, while "30,9,29" has fewer than four so the
     * defaults stay. "30,x,29,8" sets 30, then fails parsing, leaving the other three at their
     * defaults with the error logged.
     */
    public final double[] readModelSettings() {
        double[] result = new double[]{26.87, 8.56, 28.41, 7.75};
        try {
            String cnModelSettings = CloudSwitchStore.getString("iod_model_settings", "");
            if (!StringUtils.isEmpty(cnModelSettings)) {
                String[] modelSettings = cnModelSettings.split(",");
                if (modelSettings.length >= 4) {
                    result[0] = Double.parseDouble(modelSettings[0]);
                    result[1] = Double.parseDouble(modelSettings[1]);
                    result[2] = Double.parseDouble(modelSettings[2]);
                    result[3] = Double.parseDouble(modelSettings[3]);
                }
            }
        } catch (Exception e) {
            LogHelper.logError(e);
        }

        return result;
    }

    /**
     * 重置
     */
    @Override
    public void reset() {
        // Does nothing before a successful init or while resetPending is false.
        if (!started) {
            return;
        }

        if (resetPending) {
            resetPending = false;
            cancelTasks();
            lastIod = -1;
            lastIodConfidence = -1;
        }
    }

    /**
     * 停止
     */
    @Override
    public void stop() {
        // Does nothing unless init succeeded. Afterwards started is false, so all callbacks ignore
        // input until a new init.
        if (!started) {
            return;
        }

        // stop() clears state only through reset, so the same resetPending rule applies. Tasks are
        // always cancelled.
        reset();
        cancelTasks();

        //移除星历监听
        EphemerisManager.getInstance().remove(ephemerisListener);

        started = false;
    }

    /**
     * 主线返回定位点
     *
     * @param location
     */
    @Override
    public void onLocation(AmapLocation location) {
        if (!started) {
            return;
        }

        //无效定位不处理
        if (!AmapLocation.isLocationCorrect(location)) {
            return;
        }

        // One elapsed-realtime timestamp is shared by all steps, so throttling and HMM updates
        // agree.
        long time = HandlerFactory.getPlatform().getElapsedRealtime();
        String provider = location.getProvider();

        int scence;
        int confidence;

        // Order matters. A high-quality GPS fix decides without engine queries and stops all
        // tasks; next comes the satellite task; then, only for non-GPS providers, measurements and
        // rules run. A low-quality GPS fix gets no scene.
        if (isHighQualityGps(location)) {//高精度gps返回
            scence = 2;
            confidence = 100;
            setIodState(time, scence, confidence, true);

            //取消测量
            cancelTasks();
        } else if (satelliteTask.discernBySatellites(time)) {//提供卫星信息任务
            // Reads back whatever the satellite task stored, whether fresh or throttled.
            scence = lastIod;
            confidence = lastIodConfidence;

            //取消measurement
            if (measurementTask != null) {
                measurementTask.stop();
            }

            // While driving in location scene 7 or 4, an open result with confidence under 80 at
            // speed below 1.4 becomes scene 1 with confidence 104. For example, scene 2 with
            // confidence 60 at speed 1.0 becomes 1/104.
            if (driving && (LocationStatus.getLocScene() == 7 || LocationStatus.getLocScene() == 4)) {
                //卫星任务状态为开阔且置信度不足、速度较低时纠正
                if (scence == 2 && confidence < 80 && location.getSpeed() < 1.4) {
                    scence = 1;
                    confidence = 104;

                    setIodState(time, scence, confidence, true);
                }
            }

            //结合网络定位结果修正场景
            AmapLocationNetwork networkLocation = HandlerFactory.getNetworkLocator().getLastAmapLocationNetwork();
            // Network overrides change only the local scene and confidence, not lastIod, so they
            // reach the opt attributes but not the iod fields or the HMM. Priority: parking info
            // gives 5/70, then type 3 with subtype 2 gives 3/90, then type 3 with subtype 4 gives
            // 4/90.
            if ((scence == 1 || scence == 0) && networkLocation != null) {
                //获取小字号
                String type = networkLocation.getRetype();
                String subType = networkLocation.getResubtype();

                if (networkLocation.has("parkInfo")) {
                    scence = 5;
                    confidence = 70;
                } else if ("3".equals(type) && "2".equals(subType)) {
                    scence = 3;
                    confidence = 90;
                } else if ("3".equals(type) && "4".equals(subType)) {
                    scence = 4;
                    confidence = 90;
                }
            }
        } else if (!"gps".equals(provider)) {
            // Each rule writes its own confidence (101 tunnel link, 102 fast road, 103 open space,
            // 50 fallback), so the confidence shows which rule decided.
            if (measurementTask != null && measurementTask.discernByMeasurements(time)) {//	gnss measurement任务
                scence = lastIod;
                confidence = lastIodConfidence;
            } else if (isInTunnel()) {//挂点为隧道
                scence = 1;
                confidence = 101;
                setIodState(time, 1, confidence, true);
            } else if (isFastRoad()) {//高速路，快速路等
                scence = 2;
                confidence = 102;
                setIodState(time, 2, confidence, true);
            } else if (isIodEnabled() && LocationGuarder.getInstance().isInOpenSpace()) {//判断是否为开阔地
                scence = 2;
                confidence = 103;
                setIodState(time, 2, confidence, true);
            } else {//其他情况
                scence = 1;
                confidence = 50;
                setIodState(time, 1, confidence, true);
            }

            //结合网络定位结果修正场景
            AmapLocationNetwork networkLocation = HandlerFactory.getNetworkLocator().getLastAmapLocationNetwork();
            // Same overrides as in the satellite branch, but here they apply to any scene other
            // than 2.
            if (scence != 2 && networkLocation != null) {
                //获取小字号
                String type = networkLocation.getRetype();
                String subType = networkLocation.getResubtype();

                if (networkLocation.has("parkInfo")) {
                    scence = 5;
                    confidence = 70;
                } else if ("3".equals(type) && "2".equals(subType)) {
                    scence = 3;
                    confidence = 90;
                } else if ("3".equals(type) && "4".equals(subType)) {
                    scence = 4;
                    confidence = 90;
                }
            }
        } else {//低精度gps不处理，也不缓存
            // No setIodState call, so lastIod keeps its previous value.
            scence = -1;
            confidence = -1;
        }

        //指定场景下处于开阔地时修正结果
        if (scence == 1 && LocationStatus.matchesFence(oscScene) && LocationGuarder.getInstance().isInOpenSpace() && !isInTunnel()) {
            //快速路且非行驶时认为开阔
            if (isFastRoad() && !driving) {
                scence = 2;
                confidence = 105;
                setIodState(time, 2, confidence, true);
            } else {
                scence = 0;
                confidence = 105;
                setIodState(time, 0, confidence, true);
            }
        }

        //附加额外信息
        location.putOptAttr("scence", scence == 0 ? -1 : scence);
        location.putOptAttr("confidence", scence == 0 ? -1 : confidence);
        location.setIod(scence == -1 ? -1 : lastIod);
        location.setIodConfidence(scence == -1 ? -1 : lastIodConfidence);

        //同步iod状态
        LocationStatus.dispatchCommand("cmdappiod", lastIod, lastIodConfidence, null);

        //判断是否需要执行网络请求
        networkTask.onLocation(location);

        // Network request parameters are updated only when a scene was decided.
        if (scence != -1) {
            NetworkLocatorParam.getInstance().put("iod", lastIod + "," + lastIodConfidence);
        }
    }

    /**
     * Stores the pair read by onLocation, NetworkRequester and the status command. GPS and
     * rule-based decisions pass sendToHmm as true, while engine query results pass false.
     */
    public final void setIodState(long time, int iod, int confidence, boolean sendToHmm) {
        lastIod = iod;
        lastIodConfidence = confidence;

        if (sendToHmm) {
            //同步给hmm
            HandlerFactory.getEngine().inset_iod_2_hmm(time, iod, confidence);
        }
    }

    @Override
    public void onLocationChecked(AmapLocation location, boolean success) {

    }

    /**
     * Accepts only valid fixes whose provider is "gps". It caches them in both tasks and forwards
     * them to the engine with elapsed realtime alongside the fix's UTC time.
     */
    @Override
    public void onGpsLocation(AmapLocation location) {
        if (!started) {
            return;
        }

        if (!AmapLocation.isLocationCorrect(location) || !"gps".equals(location.getProvider())) {
            return;
        }

        //缓存卫星任务最新gps点
        satelliteTask.onLocation(location);

        //缓存gnss measurement最新gps点,用于反解点
        if (measurementTask != null) {
            measurementTask.onLocation(location);
        }

        HandlerFactory.getEngine().sendChipGps(location.getLocationUtcTime(), HandlerFactory.getPlatform().getElapsedRealtime(), location.getLatitude(), location.getLongitude(), location.getAltitude(), location.getSpeed(), location.getBearing(), location.getAccuracy());
    }

    /**
     * 判断是否为高精度的gps定位
     */
    public final boolean isHighQualityGps(AmapLocation location) {
        // High quality means GPS provider, accuracy at most 10, speed at least 2.8, and not an
        // excluded sub-type-770 fix. For example, accuracy 8 at speed 2.0 fails on speed.
        return location != null && "gps".equals(location.getProvider()) && location.getAccuracy() <= 10.0f && location.getSpeed() >= 2.8 && !(ManufacturerUtils.isTargetDevice() && location.getSubType() == 770 && filterIns);
    }

    /**
     * 判断是否为高速、快速路路况
     */
    public final boolean isFastRoad() {
        // Uses the last road match only when iod is enabled and the match's UTC time is within
        // 3000 ms of the wall clock. Road classes 0 to 2, link type 4, or form ways 3, 6 and 8
        // count as fast.
        if (isIodEnabled() && LocationStatus.getLastMatch() != null && HandlerFactory.getPlatform().getCurrentTimeMillis() - LocationStatus.getLastMatch().getLocationUtcTime() <= 3 * 1000) {
            return LocationStatus.getLastMatch().getRoadClass() == 0 || LocationStatus.getLastMatch().getRoadClass() == 1 || LocationStatus.getLastMatch().getRoadClass() == 2 || LocationStatus.getLastMatch().getLinkType() == 4 || LocationStatus.getLastMatch().getFormWay() == 3 || LocationStatus.getLastMatch().getFormWay() == 6 || LocationStatus.getLastMatch().getFormWay() == 8;
        }

        return false;
    }

    /**
     * 判断是否为隧道路段
     */
    public final boolean isInTunnel() {
        // Same freshness rule as isFastRoad; link type 2 counts as a tunnel.
        if (isIodEnabled() && LocationStatus.getLastMatch() != null && HandlerFactory.getPlatform().getCurrentTimeMillis() - LocationStatus.getLastMatch().getLocationUtcTime() <= 3 * 1000) {
            return LocationStatus.getLastMatch().getLinkType() == 2;
        } else {
            return false;
        }
    }

    /**
     * 判断是否应该使入出隧道状态
     */
    public final boolean isIodEnabled() {
        // False in location scene 7, which also turns off the tunnel, fast-road and open-space
        // rules.
        return LocationStatus.isEnabled() && LocationStatus.getLocScene() != 7;
    }

    /**
     * 设置是否行驶
     */
    @Override
    public void setDriving(boolean driving) {
        this.driving = driving;
    }

    /**
     * 取消各种任务请求
     */
    public final void cancelTasks() {
        // Stops network requests and every task; each stop is idempotent, so repeated calls are
        // harmless.
        networkTask.stopRequest();
        satelliteTask.stop();
        if (measurementTask != null) {
            measurementTask.stop();
        }
    }

}
