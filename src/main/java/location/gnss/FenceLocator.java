/*
 * Decides, for each incoming location, whether the device is inside a known fence and whether a
 * fix has been locked there, and returns 1, 2 or 3 to the caller. handleLocation asks the fence
 * detector for containment and passes the fence id and a device key to the reporter. Once the
 * reporter is ready, startReporting moves into the active state, primes the fix collector and
 * notifies the callback. Events from the fix collector's listener set the shared lockedFix and
 * startTimeMillis fields that the next handleLocation call reads. stopReporting leaves the active
 * state and also removes the network updates that unconfirmed fences start.
 */
package location.gnss;

import a2.FenceDetector;
import a2.FenceReporter;

import com.amap.location.gnss.algo.g_2;
import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import location.listener.NetworkLocationListener;
import platform.HandlerFactory;
import stats.StatsReporter;
import app.util2.StringUtils;
import app.device6.DeviceInfoHolder;
import z1.FenceConfig;
import z1.FixCollector;

public class FenceLocator {
    public AmapHandler handler;
    public FenceCallback callback;
    public FenceDetector gnssCollector;
    public FenceReporter fenceReporter;
    public FixCollector fixCollector;

    public String fenceKey = "";
    /**
     * True between startReporting and stopReporting; both check it so the enter and exit callbacks
     * fire only when the state changes.
     */
    public boolean active = false;
    public boolean lockedFix = false;
    /**
     * Wall-clock start of the wait for a locked fix; 0 means nothing is being timed, which turns
     * off the timeout check in handleLocation.
     */
    public long startTimeMillis = 0L;
    public boolean networkRegistered = false;

    public NetworkLocationListener networkListener;

    public FenceLocator(AmapLooper looper, FenceCallback callback) {
        this.fixCollector = new FixCollector();
        // Forwards to the callback only non-null fixes that pass isCorrect; registration is
        // handled by startNetworkUpdates and stopNetworkUpdates.
        this.networkListener = new NetworkLocationListener(64) {
            @Override
            public void onNetworkLocation(AmapLocationNetwork location, AmapFps fps) {
                if (location != null && location.isCorrect() && FenceLocator.this.callback != null) {
                    FenceLocator.this.callback.onNetworkLocation(location);
                }
            }
        };
        // The fence reporter and the network request both depend on this handler, so it is created
        // before them.
        this.handler = HandlerFactory.getHandlerProvider().createHandler(looper, null);
        this.callback = callback;
        this.gnssCollector = new FenceDetector(looper);
        this.fenceReporter = new FenceReporter(this.handler);
        g_2 fixListener = new g_2() {
            @Override
            public void a(int event, AmapLocation location) {
                switch (event) {
                    case 1:
                        // Event 1 restarts the wait timer only if a lock was held, so losing a
                        // lock opens a fresh timeout window instead of measuring from the original
                        // start.
                        if (lockedFix) {
                            startTimeMillis = HandlerFactory.getClock().getCurrentTimeMillis();
                        }
                        lockedFix = false;
                        break;
                    case 2:
                        lockedFix = true;
                        break;
                    case 3:
                        // Event 3 also clears the detector's fence state before leaving the active
                        // state; event 4 only leaves it.
                        gnssCollector.reset(true);
                        stopReporting();
                        break;
                    case 4:
                        stopReporting();
                        break;
                }
            }
        };
        this.fixCollector.setListener(fixListener);
        buildFenceKey();
    }

    /**
     * Returns 2 when the feature is off, the system level is below 26, the location is null or
     * outside every fence, the reporter is not ready, or the wait has timed out. An unconfirmed
     * fence gives 3 and keeps network updates running. A confirmed fence gives 1 once a fix is
     * locked, otherwise 3.
     */
    public int handleLocation(AmapLocation location) {
        if (FenceConfig.enabled && DeviceInfoHolder.getSystemVersionInt() >= 26 && location != null) {
            if (!this.gnssCollector.isInFence(location)) {
                this.startTimeMillis = 0L;
                stopReporting();
                return 2;
            }

            // For fence id "f1" and key "brand.model-a", the report id is "f1.brand.model-a".
            String reportId = this.gnssCollector.getCurrentFence().fenceId + "." + this.fenceKey;
            this.fenceReporter.update(this.gnssCollector.getCurrentFence().fenceId, reportId);

            if (!this.fenceReporter.isReady()) {
                return 2;
            }

            // Give up when no fix was locked within the allowed time
            if (!this.lockedFix && this.startTimeMillis != 0L &&
                    HandlerFactory.getClock().getCurrentTimeMillis() - this.startTimeMillis > FenceConfig.maxWaitMillis) {
                // Example with maxWaitMillis 60000: a start at 1000 and a call at 62000 give 61000
                // > 60000, so this path runs.
                stopReporting();
                this.gnssCollector.reset(true);
                return 2;
            }

            startReporting();

            if (this.lockedFix && location.getSubType() != 768) {
                location.setSubType(772);
            }

            if (!this.gnssCollector.getCurrentFence().confirmed) {
                startNetworkUpdates();
                return 3;
            }

            // Stats for the fence are sent only when a fix is locked inside a confirmed fence.
            if (this.lockedFix && this.gnssCollector.getCurrentFence() != null) {
                StatsReporter.report(100772, this.gnssCollector.getCurrentFence().reportInfo.getBytes());
            }
            return this.lockedFix ? 1 : 3;
        }
        return 2;
    }

    /**
     * On the first call after being inactive, clears the lock, starts the wait timer and gives the
     * current fence's region, config and id to the fix collector. This happens before
     * onFenceEnter, so the callback receives a collector that is already configured.
     */
    public final void startReporting() {
        if (!this.active) {
            this.lockedFix = false;
            this.startTimeMillis = HandlerFactory.getClock().getCurrentTimeMillis();
            this.fixCollector.setRegion(this.gnssCollector.getCurrentFence().region);
            this.fixCollector.setConfig(this.gnssCollector.getCurrentFence().config);
            this.fixCollector.setFenceId(this.gnssCollector.getCurrentFence().fenceId);
            if (this.callback != null) {
                this.callback.onFenceEnter(0, this.fixCollector);
            }
        }
        this.active = true;
    }

    /**
     * On the change from active to inactive, calls onFenceExit, drops the lock and removes network
     * updates; calls while already inactive only keep active false.
     */
    public final void stopReporting() {
        if (this.active) {
            if (this.callback != null) {
                this.callback.onFenceExit(0);
            }
            this.lockedFix = false;
            stopNetworkUpdates();
        }
        this.active = false;
    }

    /**
     * Builds a lower-case "brand.model" key with the model's spaces turned into hyphens. For
     * example, brand "Brand" and model "Model A 1" give "brand.model-a-1". If either part is
     * empty, the key keeps its previous value.
     */
    public final void buildFenceKey() {
        String deviceMode = DeviceInfoHolder.getDeviceMode();
        String brand = DeviceInfoHolder.getBrand();
        if (!StringUtils.isEmpty(deviceMode) && !StringUtils.isEmpty(brand)) {
            String model = deviceMode.replaceAll(" ", "-").toLowerCase();
            this.fenceKey = brand.toLowerCase() + "." + model;
        }
    }

    /**
     * networkRegistered prevents a second registration; updates repeat every 3000 ms on the
     * handler's looper, and nothing is registered while handler is null.
     */
    public final void startNetworkUpdates() {
        if (!this.networkRegistered && this.handler != null) {
            this.networkListener.setInterval(3000);
            this.networkListener.setSingleRequest(false);
            HandlerFactory.getNetworkProvider().requestLocationUpdates(this.networkListener, false, this.handler.getLooper());
            this.networkRegistered = true;
        }
    }

    public final void stopNetworkUpdates() {
        if (this.networkRegistered) {
            HandlerFactory.getNetworkProvider().removeUpdates(this.networkListener);
        }
        this.networkRegistered = false;
    }
}
