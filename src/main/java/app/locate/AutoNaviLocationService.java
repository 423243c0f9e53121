/*
 * Runs one shared location service on its own worker thread. init starts that thread, which builds
 * the SDK, config, fusion controller, upload and collection parts, then sets the initialized flag
 * and notifies the status listener. Most public methods check that flag and post their work to the
 * worker handler, so the parts are used from that thread. Fused fixes go from the fusion
 * controller into mainCallback, which records them and passes them to the caller's fusedCallback.
 * Network fixes go from the provider through networkListener to networkCallback.
 */
package app.locate;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.amap.location.api.listener.IGnssSatelliteListener;
import com.amap.location.api.listener.IVALocationDiscernListener;
import com.amap.location.sdk.api.IAutoNaviLocationService;
import com.amap.location.sdk.api.IAutoNaviLocationStatusListener;
import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.signal.sensor.ISensorListener;
import com.amap.location.type.location.Location;
import com.amap.location.type.location.LocationMatch;

import app.collect.CollectorStarter;
import app.collect.PosColReporter;
import app.collect.UploadManager;
import app.device6.DeviceInfoHolder;
import app.location.discern.VALocationDiscern;
import app.log.LogHelper;
import app.util2.StringUtils;
import fusion.LocationFusionController;
import callback.LocationCallback;
import location.listener.NetworkLocationListener;
import sdk.init.SdkInitializer;
import platform.HandlerFactory;
import result.LocationResult;
import looper.LooperWrapper;
import location.state.LocationStatus;
import stats.StatsReporter;
import config.ConfigManager;
import registry.ListenerRegistry;

import org.json.JSONObject;

/**
 * Callers get the single instance through getInstance and must call init before other methods have
 * any effect; methods that check the flag log and ignore calls made earlier.
 */
public class AutoNaviLocationService implements IAutoNaviLocationService {
    /**
     * Lock object used only by getInstance, so that two threads racing on the first call cannot
     * each build an instance.
     */
    public static final Object instanceLock = new Object();
    /**
     * Volatile, so the unlocked first check in getInstance sees a fully built object once the
     * field is non-null.
     */
    public static volatile AutoNaviLocationService instance;

    /**
     * Written only on the worker thread, after handler and navigationHelper are assigned. Because
     * the field is volatile, a thread that reads true also sees those fields set.
     */
    public volatile boolean initialized;
    /**
     * Built by the first init call only. Later init calls replace statusListener but skip all
     * setup, because this field is already non-null.
     */
    public HandlerThread workerThread;

    /**
     * Bound to the worker looper; posting through it keeps SDK and fusion calls on one thread.
     */
    public Handler handler;
    public LooperWrapper basicCloud;
    /**
     * Written on the caller's thread by start/stop and read by mainCallback; while it is null,
     * fused updates are dropped.
     */
    public LocationCallback fusedCallback;
    /**
     * Target for network fixes; null while network updates are stopped, so networkListener then
     * forwards nothing.
     */
    public LocationCallback networkCallback;
    public LocationFusionController navigationHelper;
    public IAutoNaviLocationStatusListener statusListener;
    /**
     * Stays false until the first non-null main fix arrives. startFusedLocationUpdates passes its
     * negation, so only requests made before any fix pass true as the last argument.
     */
    public volatile boolean gpsEnabled;

    /**
     * Passed to the fusion controller at setup, so every fused fix and provider event enters here
     * before it reaches the caller's callback.
     */
    public final LocationCallback mainCallback = new LocationCallback("alocmain") {
        @Override
        public void onLocationChanged(AmapLocation location) {
            if (location != null) {
                AutoNaviLocationService.this.gpsEnabled = true;
                // Every fix is stored as the fence location; only fixes whose provider is "gps"
                // also replace the stored GPS location.
                LocationStatus.setFenceLocation(location);
                if ("gps".equals(location.getProvider())) {
                    LocationStatus.setGpsLocation(location);
                }

                LocationCallback callback = AutoNaviLocationService.this.fusedCallback;
                if (callback != null) {
                    callback.onLocationChanged(location);
                }

                StatsReporter.reportCount(100767);
                // Throttled report with 60000 as the throttle value, so a steady stream of fixes
                // does not send a report per fix.
                StatsReporter.reportDataThrottled(110123, ("get main-loc callback:" + StringUtils.toReportString(location, "")).getBytes(), 60000);
                LogHelper.info("alocmain", "get main-loc callback:" + AutoNaviLocationService.this.describeLocation(location));
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            LocationCallback callback = AutoNaviLocationService.this.fusedCallback;
            if (callback != null) {
                callback.onProviderEnabled(provider);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            LocationCallback callback = AutoNaviLocationService.this.fusedCallback;
            if (callback != null) {
                callback.onProviderDisabled(provider);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status) {
            LocationCallback callback = AutoNaviLocationService.this.fusedCallback;
            if (callback != null) {
                callback.onStatusChanged(provider, status);
            }
        }

        @Override
        public void onSubLocationChanged(AmapLocation location) {
            if (location != null) {
                LocationCallback callback = AutoNaviLocationService.this.fusedCallback;
                if (callback != null) {
                    // With product id 0, sub-locations are delivered as ordinary location updates;
                    // any other product id keeps them on the separate sub-location channel.
                    if (DeviceInfoHolder.getProductId() == 0) {
                        callback.onLocationChanged(location);
                    } else {
                        callback.onSubLocationChanged(location);
                    }
                }

                LogHelper.info("alocmain", "get sub-loc callback:" + AutoNaviLocationService.this.describeLocation(location));
            }
        }
    };

    /**
     * Passes on only fixes that are non-null and report isCorrect; any other fix is dropped
     * without a callback.
     */
    public final NetworkLocationListener networkListener = new NetworkLocationListener(16) {
        @Override
        public void onNetworkLocation(AmapLocationNetwork location, AmapFps fps) {
            if (location != null && location.isCorrect()) {
                LocationCallback callback = AutoNaviLocationService.this.networkCallback;
                if (callback != null) {
                    callback.onLocationChanged(location);
                }
            }

        }
    };

    /**
     * Lazy double-checked creation: the lock is taken only while the instance is still null.
     */
    public static AutoNaviLocationService getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new AutoNaviLocationService();
                }
            }
        }

        return instance;
    }

    /**
     * Returns before setup finishes; setup runs on the new thread, and the caller learns it is
     * done through onConnected. Synchronized, so concurrent calls cannot start two threads.
     * Options are cloned, so later field changes on the caller's object do not affect setup.
     */
    public synchronized void init(Context context, final LocationOptions options, IAutoNaviLocationStatusListener listener) {
        this.statusListener = listener;
        final LocationOptions o = options.clone();
        if (this.workerThread == null) {
            this.workerThread = new HandlerThread("alocmain") {
                @Override
                public void onLooperPrepared() {
                    long beginTime = SystemClock.elapsedRealtime();
                    // The handler is created first, so that the handler exists once initialized
                    // turns true.
                    AutoNaviLocationService.this.handler = new Handler(this.getLooper());
                    SdkInitializer.initSdk(context, o, this.getLooper());
                    StatsReporter.reportCount(100228);
                    AutoNaviLocationService.this.basicCloud = new LooperWrapper(this.getLooper());
                    AutoNaviLocationService.this.basicCloud.requestUpdate();
                    StatsReporter.reportData(110126, ("basic cloud: " + ConfigManager.getBasicConfig().toString()).getBytes());
                    // The fusion controller runs on a separate looper from HandlerFactory. It is
                    // also registered as the global instance, and its fusion callback is cleared.
                    AutoNaviLocationService.this.navigationHelper = new LocationFusionController(AutoNaviLocationService.this.mainCallback, true, HandlerFactory.getLooperHolder().getMyAmapLooper());
                    LocationFusionController.setInstance(AutoNaviLocationService.this.navigationHelper);
                    AutoNaviLocationService.this.navigationHelper.setFusionCallback(null);
                    UploadManager.getInstance().start(HandlerFactory.getLooperHolder().getMyAmapLooper());
                    // Collection starts only when the cache is not disabled; cacheFlag is passed
                    // to it.
                    if (!o.cacheDisabled) {
                        CollectorStarter.start(o.cacheFlag, HandlerFactory.getLooperHolder().getMyAmapLooper());
                    }

                    // Set only after every part above is built, so methods that check the flag
                    // never meet a null handler or navigationHelper.
                    AutoNaviLocationService.this.initialized = true;
                    // key values are masked in the log
                    LogHelper.log("alocmain", "init and consume\uff1a" + (SystemClock.elapsedRealtime() - beginTime) + ",uuid:" + o.uuid
                            + ",appkey:" + (o.appKey == null ? null : "***") + ",license:" + (o.license == null ? null : "***"));
                    // Reads the field rather than the init argument, so the listener from the
                    // latest init call is the one notified and registered.
                    IAutoNaviLocationStatusListener listener = AutoNaviLocationService.this.statusListener;
                    if (listener != null) {
                        listener.onConnected();
                        ListenerRegistry.register(listener);
                    }

                }
            };
            this.workerThread.start();
        }
    }

    @Override
    public void stopFusedLocationUpdates() {
        // The callback is cleared at once on the caller's thread, so no further fixes are
        // forwarded even before the posted removal runs.
        if (this.checkInitialized()) {
            this.fusedCallback = null;
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    AutoNaviLocationService.this.navigationHelper.removeFromMain();
                }
            });
        }
    }

    @Override
    public void startFusedLocationUpdates(int scene_code, long min_time, float min_distance, boolean single, LocationCallback callback) {
        if (this.checkInitialized()) {
            // Stored before posting, so fixes arriving once the request is active find the
            // callback. The scene code is converted by convertSceneMode.
            this.fusedCallback = callback;
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    AutoNaviLocationService.this.navigationHelper.requestFromMain(AutoNaviLocationService.this.convertSceneMode(scene_code), min_time, min_distance, single, !AutoNaviLocationService.this.gpsEnabled);
                }
            });
        }
    }

    @Override
    public String getVersion() {
        // Returns null before initialization.
        return this.checkInitialized() ? DeviceInfoHolder.getProductVersion() : null;
    }

    @Override
    public void setLocationWithReverseGeo(boolean allowed) {
        // The flag is applied on the worker thread, after any work already queued there.
        if (this.checkInitialized()) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    LogHelper.info("alocmain", "设置允许使用地理信息：" + allowed);
                    DeviceInfoHolder.setDebug(allowed);
                }
            });
        }

    }

    @Override
    public void setLanguage(String style) {
        // Unlike most setters, this runs directly on the caller's thread.
        if (this.checkInitialized()) {
            DeviceInfoHolder.setLanguage(style);
        }

    }

    @Override
    public LocationResult checkLocationMock(Location location, IVALocationDiscernListener discernListener) {
        // Returns null before initialization; otherwise discernment runs at once on the caller's
        // thread.
        if (!this.checkInitialized()) {
            return null;
        } else {
            // If discern throws, this default result is returned and the exception is only logged.
            LocationResult result = new LocationResult();
            StatsReporter.reportCount(102145);

            try {
                result = VALocationDiscern.getInstance().discern(location, discernListener);
                // Results with a non-zero code are reported, and a count is made under a
                // code-based id; for example, code 3 counts 102163.
                if (result.code != 0) {
                    StatsReporter.reportData(102142, result.toJson().toString().getBytes());
                    StatsReporter.reportCount(result.code + 10 + 102150);
                }
            } catch (Exception ex) {
                LogHelper.errorThrowable("alocmain", ex);
            }

            return result;
        }
    }

    @Override
    public void sendLocationMatch(final LocationMatch match) {
        if (this.checkInitialized()) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    LocationStatus.recordMatch(match);
                }
            });
        }
    }

    @Override
    public void startNetworkLocationUpdates(long interval, final boolean passiveOnly, LocationCallback callback) {
        if (this.checkInitialized()) {
            // The callback is stored before the provider request is posted, so the first delivered
            // fix has a target.
            this.networkCallback = callback;
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    // The long interval is narrowed to int; values outside int range wrap.
                    AutoNaviLocationService.this.networkListener.setInterval((int)interval);
                    AutoNaviLocationService.this.networkListener.setPassiveOnly(passiveOnly);
                    HandlerFactory.getLocationProvider().requestLocationUpdates(AutoNaviLocationService.this.networkListener, false, HandlerFactory.getCallbackLooper());
                }
            });
        }
    }

    @Override
    public void stopNetworkLocationUpdates() {
        if (this.checkInitialized()) {
            // Cleared before the posted removal runs, so fixes still in flight are dropped.
            this.networkCallback = null;
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    HandlerFactory.getLocationProvider().removeUpdates(AutoNaviLocationService.this.networkListener);
                }
            });
        }
    }

    @Override
    public void notifyAppEnterForeBack(final boolean onForeground) {
        if (this.checkInitialized()) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    // On every foreground or background change, the monitor start is retried, a
                    // dim state is counted, and the state is sent as 1 for foreground and 0 for
                    // background.
                    HandlerFactory.getPhoneMonitor().retryStart();
                    if (HandlerFactory.getPhoneMonitor().getTalvoLin().isLocationDim()) {
                        StatsReporter.reportCount(100710);
                    }

                    LocationStatus.dispatchCommand("cmdappstatus", onForeground ? 1 : 0, 0, null);
                    AutoNaviLocationService.this.navigationHelper.reportStartState(onForeground);

                }
            });
        }
    }

    @Override
    public boolean isLocationDim() {
        // Returns false before initialization.
        return this.checkInitialized() ? HandlerFactory.getPhoneMonitor().getTalvoLin().isLocationDim() : false;
    }

    @Override
    public void notifySceneChanged(final int scene_code) {
        if (this.checkInitialized()) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    LocationStatus.dispatchCommand("loc_scene", scene_code, 0, null);

                    // A failed config update is only logged, so the driving check below still
                    // runs.
                    try {
                        JSONObject object = new JSONObject();
                        object.put("loc_scene", scene_code);
                        UploadManager.getInstance().onConfigUpdate(object);
                    } catch (Exception ex) {
                        LogHelper.logError(ex);
                    }

                    boolean scene_flag = AutoNaviLocationService.this.isDrivingScene(scene_code);
                    // The XOR is true only when the driving state changes. For example, scene 5
                    // while not driving enables network use and sends cmdnavi 1; a later scene 11
                    // changes nothing.
                    if (scene_flag ^ HandlerFactory.driving) {
                        AutoNaviLocationService.this.navigationHelper.setNetworkEnabled(scene_flag);
                        LocationStatus.dispatchCommand("cmdnavi", scene_flag ? 1 : 0, 0, null);
                    }

                    // Stored on every call, so the next call compares against the latest scene.
                    HandlerFactory.driving = scene_flag;

                }
            });
        }
    }

    @Override
    public void notifyEventChanged(int eventType, int eventCode, long timestamp, long time, String message) {
        // Not gated by the initialized flag and not posted: it runs on the caller's thread even
        // before init.
        PosColReporter.onEvent(eventType, eventCode, timestamp, time, message);
    }

    @Override
    public void sendFeedback() {
        if (this.checkInitialized()) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    StatsReporter.reportFeedback();
                }
            });
        }
    }

    @Override
    public void setSatelliteListener(final IGnssSatelliteListener listener) {
        if (this.checkInitialized()) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    // Added on the worker thread, in order with other queued work.
                    AutoNaviLocationService.this.navigationHelper.addGnssListener(listener);
                }
            });
        }
    }

    @Override
    public void setSensorListener(final ISensorListener sensorListener) {
        if (this.checkInitialized()) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    AutoNaviLocationService.this.navigationHelper.addSensorListener(sensorListener);
                }
            });
        }
    }

    @Override
    public void sendAdcodeChanged(final String adcode) {
        if (this.checkInitialized()) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    DeviceInfoHolder.setSessionId(adcode);
                }
            });
        }
    }

    @Override
    public void sendExtras(String id, long time, long length, String info) {
        if (this.checkInitialized()) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * Returns an empty string for null. Otherwise it appends the driving flag, and the gcj
     * coordinates only when the location's hasgcj attribute is true; missing coordinates print as
     * 0.0.
     */
    public final String describeLocation(AmapLocation location) {
        if (location == null) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder(StringUtils.toLogString(location));
            builder.append(" drive:");
            builder.append(HandlerFactory.driving);
            if (location.getOptAttrBoolean("hasgcj", false)) {
                builder.append(" gcjlat:");
                builder.append(location.getOptAttrDouble("gcjlat", 0.0));
                builder.append(" gcjlng:");
                builder.append(location.getOptAttrDouble("gcjlng", 0.0));
            }

            return builder.toString();
        }
    }

    /**
     * Logs an error on each call made before initialization, then returns the flag.
     */
    public final boolean checkInitialized() {
        if (!this.initialized) {
            LogHelper.error("alocmain", "invoke error as not init");
        }

        return this.initialized;
    }

    // maps the public scene code to the fusion mode
    public final int convertSceneMode(int sceneMode) {
        // Scene 1 gives 2, scene 2 gives 1, scenes 3 and 4 both give 7, and any other code gives
        // 0; for example, scene 3 requests mode 7.
        switch(sceneMode) {
        case 1:
            return 2;
        case 2:
            return 1;
        case 3:
        case 4:
            return 7;
        default:
            return 0;
        }
    }

    public final boolean isDrivingScene(int sceneCode) {
        // Only codes 5, 6, 7 and 11 count as driving; they switch the network and navigation state
        // in notifySceneChanged.
        return sceneCode == 5 || sceneCode == 11 || sceneCode == 6 || sceneCode == 7;
    }
}
