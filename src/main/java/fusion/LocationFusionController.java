/*
 * Routes location events from a location engine to a foreground listener and an optional
 * background listener, and scores fix quality for periodic statistics. Start and stop requests
 * check the type on the calling thread, then post to the handler, where applyLocType's runnable
 * starts or stops the engine's providers and arms a 5 s reporting loop. The engine calls back into
 * the inner listener, which drops invalid fixes, forwards the rest through the dispatch methods
 * gated by fromMain and fromBackground, raises priority and, in auto-handle mode, re-arms a 20 s
 * timeout. periodicTask reads and then resets priority, so priority only describes fixes since its
 * last run.
 */
package fusion;

import com.amap.location.api.listener.IGnssSatelliteListener;
import com.amap.location.fusion.c_2;
import com.amap.location.fusion.iod.e_2;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.sensor.ISensorListener;

import callback.LocationCallback;
import app.location.ChartStyleHelper;
import app.location.RequestParams;
import app.log.LogHelper;
import platform.HandlerFactory;
import stats.StatsReporter;
import location.state.LocationStatus;
import location.provider.LocationEngine;

import org.json.JSONObject;

public class LocationFusionController {
    /**
     * Process-wide reference set only through setInstance; volatile so a value written on one
     * thread is seen on others.
     */
    public static volatile LocationFusionController instance;
    public AmapHandler handler;
    /**
     * When true, the constructor posts a delayed start call and each gps, network or indoor fix
     * re-arms locTimeoutTask.
     */
    public boolean autoHandle;
    /**
     * True while a non-zero type is applied; periodicTask stops rescheduling itself once this is
     * false.
     */
    public boolean locating = false;
    public LocationCallback mainListener;
    /**
     * Receives events only while fromBackground is true; may be null, which every dispatch method
     * checks.
     */
    public LocationCallback secondaryListener;
    public LocationEngine fusionController;
    /**
     * requestTime, requestAccuracy and reqType are the values removeFromMain re-applies when a
     * background request is still active.
     */
    public long requestTime;
    /**
     * lastTime, accuracy and locType hold the last request applied on the handler, used to skip a
     * repeated identical request.
     */
    public long lastTime;
    public float requestAccuracy;
    public float accuracy;
    public int locType = 0;
    /**
     * Best fix rank since periodicTask last ran: -1 none, 0 unknown provider, 1 to 4 network fixes
     * by type, 5 gps, Integer.MAX_VALUE indoor.
     */
    public int priority = -1;
    /**
     * fromMain and fromBackground decide which of the two listeners receive dispatched events.
     */
    public boolean fromMain = false;
    public boolean fromBackground = false;
    public volatile c_2 fusionCallback;

    public int reqType = 0;
    public boolean enabled = true;

    public static void setInstance(LocationFusionController controller) {
        instance = controller;
    }

    public void addGnssListener(IGnssSatelliteListener iGnssSatelliteListener) {
        this.fusionController.setSatelliteListener(iGnssSatelliteListener);
    }

    public void setFusionCallback(c_2 fusionCallback) {
        this.fusionCallback = fusionCallback;
    }

    public void addSensorListener(ISensorListener iSensorListener) {
        com.amap.location.fusion.b.c_2.b().g(iSensorListener);
    }

    public void setNetworkEnabled(boolean enabled) {
        this.fusionController.setPaused(enabled);
    }

    /**
     * Callback handed to the engine in the constructor; engine events enter the controller here
     * and leave through a dispatch method.
     */
    public AbstractLocationListener listener = new AbstractLocationListener() {
        public void onLocation(AmapLocation amapLocation) {
            // Fixes failing the validity check are logged and dropped before any listener or
            // statistic sees them.
            if (!AmapLocation.isLocationCorrect(amapLocation)) {
                LogHelper.warn("locprovider", "outdoor loc is null");
                return;
            }
            e_2.a().b(amapLocation);
            // Refreshes LocationStatus before dispatch because dispatchLocation's statistics read
            // it.
            onLocationLog(amapLocation);
            dispatchLocation(amapLocation);
            // Only gps, network and indoor fixes are ranked and re-arm the timeout; fixes from
            // other providers are forwarded but not scored.
            if ("gps".equals(amapLocation.getProvider())
                    || "network".equals(amapLocation.getProvider())
                    || "indoor".equals(amapLocation.getProvider())) {
                updatePriority(amapLocation);
                ChartStyleHelper.getInstance().update(amapLocation);
                if (autoHandle) {
                    // Removing before posting keeps a single pending timeout, so it fires only 20
                    // s after the latest qualifying fix.
                    handler.removeCallbacks(locTimeoutTask);
                    handler.postDelayed(locTimeoutTask, 20000);
                }
            }
        }

        public void onProviderEnabled(String provider) {
            dispatchProviderEnabled(provider);
            // Sends a stats code with the provider name as the data payload.
            StatsReporter.reportWithData(110145, ("provider enable:" + provider).getBytes());
        }

        public void onProviderDisabled(String provider) {
            dispatchProviderDisabled(provider);
            StatsReporter.reportWithData(110146, ("provider disable:" + provider).getBytes());
        }

        public void onStatusChanged(String provider, int status) {
            dispatchStatusChanged(provider, status);
        }

        public void onLocationUpdate(AmapLocation amapLocation) {
            // Sub-location updates reach only the foreground listener, never the background one.
            if (fromMain) {
                mainListener.onSubLocationChanged(amapLocation);
            }
        }
    };

    /**
     * In auto-handle mode this runs after 20 s without a qualifying fix and reaches listeners as a
     * status change for provider loc-timeout with status 0; the catch keeps a throwing listener
     * from escaping the handler.
     */
    public Runnable locTimeoutTask = new Runnable() {
        public void run() {
            try {
                listener.onStatusChanged("loc-timeout", 0);
            } catch (Throwable t) {
                LogHelper.logError(t);
            }
        }
    };

    public Runnable periodicTask = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the loop once a type-0 request has cleared
            // locating.
            if (!locating)
                return;
            // Reports one stats code for the best rank of the last window; a value outside the
            // listed cases reports nothing.
            switch (priority) {
                case -1:
                    StatsReporter.report(100109);
                    break;
                case 0:
                    StatsReporter.report(100112);
                    break;
                case 1:
                    StatsReporter.report(100106);
                    break;
                case 2:
                    StatsReporter.report(100107);
                    break;
                case 3:
                    StatsReporter.report(100108);
                    break;
                case 4:
                    StatsReporter.report(100105);
                    break;
                case 5:
                    StatsReporter.report(100104);
                    break;
                case Integer.MAX_VALUE:
                    StatsReporter.report(100111);
                    break;
                default:
                    break;
            }
            // An extra code goes out when GNSS is enabled but no gps fix (rank 5) arrived in the
            // window.
            if (HandlerFactory.getSystemStatus().getGnss().isGnssEnable() && priority != 5) {
                StatsReporter.report(100214);
            }
            // Starts a fresh window: a window holding only network type-3 fixes reports the code
            // for rank 2, and the next window begins again at -1.
            priority = -1;
            handler.postDelayed(this, 5000);
        }
    };

    /**
     * 更新定位优先级
     * @param amapLocation 位置对象
     */
    public final void updatePriority(AmapLocation amapLocation) {
        // Indoor is the top rank, so no later fix can change priority until periodicTask resets
        // it.
        if (priority == Integer.MAX_VALUE){//已是室内定位
            return;
        }
        // This local shadows the locType field and holds only the rank of this one fix.
        int locType = 0;
        String provider = amapLocation.getProvider();
        if ("indoor".equals(provider)){
            locType = Integer.MAX_VALUE;
        }else if ("gps".equals(provider)){
            locType = 5;
        }else if (amapLocation instanceof AmapLocationNetwork){
            int loc = ((AmapLocationNetwork)amapLocation).getLocType();
            // Maps network types 1, 2, 3, 4 to ranks 4, 1, 2, 3; any other type keeps rank 0.
            switch (loc) {
                case 1:
                    locType = 4;
                    break;
                case 2:
                    locType = 1;
                    break;
                case 3:
                    locType = 2;
                    break;
                case 4:
                    locType = 3;
                    break;
            }
        }else {
            LogHelper.warn("locprovider", "unknow provider " + provider);
            locType = 0;
        }
        // Keeps the maximum: a gps fix (5) followed by a network type-1 fix (4) leaves priority at
        // 5.
        if (priority < locType){
            priority = locType;
        }
    }

    /**
     * The handler and the engine share the given looper, and the engine reports back through
     * listener; in auto-handle mode a follow-up call is posted 1 s after construction.
     */
    public LocationFusionController(LocationCallback locationCallback, boolean isAutoHandle, AmapLooper looper) {
        this.handler = HandlerFactory.getInstance().createHandler(looper, null);
        this.autoHandle = isAutoHandle;
        this.mainListener = locationCallback;
        JSONObject buildParams = RequestParams.buildParams();
        this.fusionController = new LocationEngine(isAutoHandle, listener, buildParams, looper);
        com.amap.location.fusion.b.c_2.b().i();
        if (isAutoHandle) {
            this.handler.postDelayed(new Runnable() {
                public void run() {
                    e_2.a().c(looper, isAutoHandle);
                }
            }, 1000);
        }
    }

    /**
     * Synchronized with requestFromMain so only one caller at a time changes the fromMain and
     * fromBackground pair; with a background request still active it puts the engine in low power
     * and re-applies the stored values instead of stopping.
     */
    public synchronized void removeFromMain() {
        this.fromMain = false;
        if (this.fromBackground) {
            this.fusionController.setLowPower(true);
            applyLocType(this.reqType, this.requestTime, this.requestAccuracy, false);
        } else {
            stopAll();
        }
        com.amap.location.fusion.b.c_2.b().e(0);
        LogHelper.info("locprovider", "removeFromMain:" + this.fromMain + "," + this.fromBackground);
    }

    public final void stopAll() {
        // Clears every pending handler task, including periodicTask and locTimeoutTask, before
        // posting the type-0 request, so the clear cannot remove that request.
        this.handler.removeCallbacksAndMessages(null);
        applyLocType(0, 0, 0.0f, false);
        e_2.a().e();
    }

    /**
     * Throws IllegalArgumentException on the caller's thread for types outside 0 to 7 and for type
     * 4, which is only valid combined; the change itself runs later on the handler.
     */
    public final void applyLocType(int type, long time, float acc, boolean flag) {
        if (type < 0 || (type > 7)) {
            throw new IllegalArgumentException("wrong location type:" + type);
        } else if (type == 4) {
            throw new IllegalArgumentException("type indoor is not used alone");
        } else {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    // A request equal to the last applied one is ignored, so applying (1, 1000,
                    // 0f) twice starts providers once; the float accuracy is compared exactly.
                    if (type == locType &&
                            time == lastTime &&
                            acc == accuracy){
                        return;
                    }
                    if (type == 0){
                        // The periodic loop is not removed here; it ends on its next run when it
                        // sees locating false.
                        locating = false;
                        if (fusionController != null) {
                            fusionController.stopAll();
                        }
                    }else {
                        locating = true;
                        priority = -1;
                        // Removing first restarts the 5 s window instead of leaving two loops
                        // running.
                        handler.removeCallbacks(periodicTask);
                        handler.postDelayed(periodicTask, 5000);
                        if (fusionController != null){
                            fusionController.startProviders(type, time);
                        }
                    }
                    // Recorded only after acting, so the duplicate check compares against what was
                    // actually applied.
                    locType = type;
                    lastTime = time;
                    accuracy = acc;
                }
            });
        }
    }

    /**
     * Sets fromMain and leaves low power before applying, so if applyLocType throws, both changes
     * have already been made.
     */
    public synchronized void requestFromMain(int type, long time, float acc, boolean sensorMode, boolean flag) {
        this.fromMain = true;
        this.fusionController.setLowPower(false);
        applyLocType(type, time, acc, flag);
        if (sensorMode) {
            com.amap.location.fusion.b.c_2.b().e(2);
        }
        LogHelper.info("locprovider", "requestFromMain:" + this.fromMain + "," + this.fromBackground);
    }

    public final void dispatchLocation(AmapLocation amapLocation) {
        // Both listeners receive the same fix when both flags are set.
        if (fromMain){
            mainListener.onLocationChanged(amapLocation);
        }
        if (fromBackground&&secondaryListener != null){
            secondaryListener.onLocationChanged(amapLocation);
        }
        // Only gps fixes of type 0 are counted, and the foreground branch wins, so a fix seen by
        // both listeners is counted once; each branch picks its code by LocationStatus.isStarted
        // and adds a second code when out of fence.
        if (amapLocation != null&&"gps".equals(amapLocation.getProvider())&&amapLocation.getType() == 0){
            if (fromMain){
                StatsReporter.report(LocationStatus.isStarted()?102214: 102209);
                if (LocationStatus.isOutOfFence()){
                    StatsReporter.report(LocationStatus.isStarted()?102314: 102309);
                }
            }else if (fromBackground){
                StatsReporter.report(LocationStatus.isStarted()?102216: 102217);
                if (LocationStatus.isOutOfFence()){
                    StatsReporter.report(LocationStatus.isStarted()?102316: 102317);
                }
            }
        }
    }

    /**
     * Same gating as dispatchLocation: foreground when fromMain, background only when
     * fromBackground is set and the listener is not null.
     */
    public final void dispatchProviderEnabled(String provider) {
        if (fromMain)
            mainListener.onProviderEnabled(provider);
        if (fromBackground && secondaryListener != null)
            secondaryListener.onProviderEnabled(provider);
    }

    public final void dispatchProviderDisabled(String provider) {
        if (fromMain)
            mainListener.onProviderDisabled(provider);
        if (fromBackground && secondaryListener != null)
            secondaryListener.onProviderDisabled(provider);
    }

    public final void dispatchStatusChanged(String provider, int status) {
        if (fromMain)
            mainListener.onStatusChanged(provider, status);
        if (fromBackground && secondaryListener != null)
            secondaryListener.onStatusChanged(provider, status);
    }

    /**
     * On start, resets the engine's GNSS state and reports a start code plus one permission code,
     * chosen by the first check that passes: fine, then coarse, else neither; on stop only a stop
     * code is sent.
     */
    public void reportStartState(boolean started) {
        if (started) {
            this.fusionController.resetGnss();
            StatsReporter.report(100757);
            if (HandlerFactory.getSystemStatus().getTalvoLin().hasFineLocationPermission()) {
                StatsReporter.report(100759);
            } else if (HandlerFactory.getSystemStatus().getTalvoLin().hasCoarseLocationPermission()) {
                StatsReporter.report(100760);
            } else {
                StatsReporter.report(100761);
            }
        } else {
            StatsReporter.report(100758);
        }
    }

    /**
     * Ignores its argument and only refreshes the shared LocationStatus.
     */
    public final void onLocationLog(AmapLocation amapLocation){
        LocationStatus.refresh();
    }
}
