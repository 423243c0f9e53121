/*
 * Runs up to three location providers and sends their results out. Each provider reports through
 * its own PriorityCallback that points back to this engine. The deliverReport and deliverDirect
 * overrides call the listener directly, then post message 1 or 2 on handler2. The message handler
 * feeds report fixes back to every provider and the LocationGuarder. startProviders picks
 * providers by mode bits and stops everything first when the interval changes. stopAll halts the
 * providers, the guarder and the pending timeout together.
 */
package location.provider;

import com.amap.location.api.listener.IGnssSatelliteListener;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.guard.LocationGuarderListener;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.handler.OnHandleMessage;

import org.json.JSONException;
import org.json.JSONObject;

import app.device6.DeviceInfoHolder;
import app.gpsloc.GpsLocator;
import app.location7.LocationGuarder;
import app.location7.LocationStatus;
import app.log.LogHelper;
import fusion.AbstractLocationListener;
import config.ConfigManager;
import platform.HandlerFactory;
import locator.LocationFilter;
import locator.PriorityCallback;
import location.network.NetworkLocator;
import registry.ListenerRegistry;
import specific.fence.SpecificFenceManager;

public class LocationEngine extends LocationFilter {
    /**
     * Stays null unless guarding is on, the product id is not 12 and the fence manager builds a
     * provider from config, so every use checks for null.
     */
    public LocationProvider secondaryProvider;
    public final LocationProvider gnssProvider;
    public final LocationProvider cellProvider;
    public final boolean useGuard;
    public final AbstractLocationListener listener;
    /**
     * Holds the last interval applied by startProviders, never below 1000. A different value on
     * the next call forces stopAll before the restart.
     */
    public long interval = 1000;
    public final AmapHandler handler2;
    public OnHandleMessage messageHandler = new OnHandleMessage() {
        @Override
        public void handleMessage(int what, int arg1, int arg2, Object obj) {
            // Message 1 comes from deliverReport. The fix goes back to each provider, the
            // secondary first when present, and then to the guarder's update hook.
            if (what == 1) {
                if (obj == null) {
                    return;
                }
                AmapLocation amapLocation = (AmapLocation) obj;
                if (LocationEngine.this.secondaryProvider != null) {
                    LocationEngine.this.secondaryProvider.onLocation(amapLocation);
                }
                LocationEngine.this.gnssProvider.onLocation(amapLocation);
                LocationEngine.this.cellProvider.onLocation(amapLocation);
                LocationGuarder.getInstance().onLocationUpdate(amapLocation);
            } else if (what == 2) {
                if (obj == null) {
                    return;
                }
                AmapLocation amapLocation = (AmapLocation) obj;
                LocationGuarder.getInstance().onFixLocation(amapLocation);
            }
        }
    };
    public LocationGuarderListener guarderListener = new LocationGuarderListener() {
        @Override
        public void onStatusChanged(LocationStatus status) {
            if (status == null) {
                return;
            }
            // Status changes are forwarded only while a global listener is registered; otherwise
            // they are dropped.
            if (ListenerRegistry.getListener() != null) {
                JSONObject jsonObject = status.toJson();
                ListenerRegistry.getListener().onStatusChanged("location_guarder", status.type, status.gnssErrorCode, jsonObject);
            }
        }
    };


    public LocationEngine(boolean useGuard, AbstractLocationListener listener, JSONObject config, AmapLooper looper) {
        // The superclass gets 5000 and the looper before any provider is built.
        super(5000,looper);
        HandlerFactory.setLocationEngine(this);
        this.useGuard = useGuard;
        this.listener = listener;
        // The handler gets the same looper the providers receive, with messageHandler as its
        // callback.
        this.handler2=HandlerFactory.getInstance().createHandler(looper, this.messageHandler);
        if (useGuard && DeviceInfoHolder.getProductId()!=12) {
            this.secondaryProvider = SpecificFenceManager.createFromConfig(looper);
            if (this.secondaryProvider != null) {
                // Each provider gets its own PriorityCallback back to this engine: 500 for the
                // secondary, 300 for GNSS and 100 for cell.
                this.secondaryProvider.setCallback(new PriorityCallback(500, this));
            }
        }
        this.gnssProvider = new GpsLocator(useGuard, looper);
        this.gnssProvider.setCallback(new PriorityCallback(300, this));
        this.cellProvider = new NetworkLocator(useGuard, config, looper);
        this.cellProvider.setCallback(new PriorityCallback(100, this));

    }

    /**
     * Why GNSS fixes stopped, from what the caller saw ("res"): no permission, location off, a
     * tunnel, the background, the satellite state (2 none, 3 no signal, 4 fewer than three
     * strong), not in open sky, else unknown.
     */
    public JSONObject fetchGnssTimeoutReason(JSONObject options) throws JSONException {
        String reason;
        // Missing keys fall back to defaults that pass every check, so an empty object yields
        // unknown.
        int satellites = options.optInt("satelliteinfo", 0);
        if (!options.optBoolean("permissionOn", true)) {
            reason = "nopermission";
        } else if (!options.optBoolean("locationOn", true)) {
            reason = "locationoff";
        } else if (options.optBoolean("matchTunnel", false)) {
            reason = "tunnel";
        } else if (!options.optBoolean("foreground", true)) {
            reason = "background";
        } else if (satellites >= 2 && satellites <= 4) {
            reason = satellites == 2 ? "nosatellite" : (satellites == 3 ? "nosignal" : "weaksignal");
        } else if (!options.optBoolean("networktrace", true)) {
            reason = "notopensky";
        } else {
            reason = "unknown";
        }
        return new JSONObject().put("res", reason);
    }

    @Override
    public void deliverReport(AmapLocation location) {
        // The listener is called directly, while the fed-back fix reaches the providers later
        // through handler2 as message 1.
        if (this.listener != null) {
            this.listener.onLocation(location);
        }
        this.handler2.sendMessage(1, location);
    }

    @Override
    public void deliverDirect(AmapLocation location) {
        // Same split as deliverReport, but the listener's update hook is called and handler2 gets
        // message 2.
        if (this.listener != null) {
            this.listener.onLocationUpdate(location);
        }
        this.handler2.sendMessage(2, location);
    }

    @Override
    public void onTimeout() {
        LogHelper.info("oriloc", "no loc timeout");
        // Only the cell provider reacts to the no-fix timeout.
        this.cellProvider.onTimeout();
    }

    /**
     * Synchronized with startProviders, which calls it on an interval change. It also stops the
     * guarder and cancels the pending timeout.
     */
    public synchronized void stopAll() {
        LogHelper.log("oriloc", "stop");
        this.cellProvider.stop();
        this.gnssProvider.stop();
        if (this.secondaryProvider != null) {
            this.secondaryProvider.stop();
        }
        LocationGuarder.getInstance().stop();
        cancelTimeout();
    }

    // mode bits: 1 = gnss, 2 = cell/network, 4 = secondary provider
    public synchronized void startProviders(int mode, long interval) {
        // Intervals below 1000 are raised, so 200 becomes 1000 while 3000 stays.
        long interval2 = Math.max(1000, interval);
        StringBuilder sb = new StringBuilder();
        sb.append("start:");
        sb.append(mode);
        sb.append(",s:");
        sb.append(this.secondaryProvider != null && this.secondaryProvider.isRunning());
        sb.append(",g:");
        sb.append(this.gnssProvider.isRunning());
        sb.append(",n:");
        sb.append(this.cellProvider.isRunning());
        sb.append(",i:");
        sb.append(interval2);
        LogHelper.log("oriloc", sb.toString());
        // A new interval stops everything first so each provider restarts with it. A first call
        // with 1000 skips this because the field starts at 1000.
        if (this.interval != interval2) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("stop as interval changed:");
            sb2.append(interval2);
            sb2.append(" last:");
            sb2.append(this.interval);
            LogHelper.log("oriloc", sb2.toString());
            stopAll();
        }
        this.interval = interval2;
        if (this.secondaryProvider != null) {
            // For example, mode 3 starts GNSS and cell and stops the secondary, while mode 4 runs
            // only the secondary and stops GNSS, the guarder and cell.
            if ((mode & 4) == 4) {
                this.secondaryProvider.setInterval(interval2);
                this.secondaryProvider.start();
            } else {
                this.secondaryProvider.stop();
            }
        }
        if ((mode & 1) == 1) {
            this.gnssProvider.setInterval(this.interval);
            this.gnssProvider.start();
            // The guarder runs only alongside GNSS, when guarding is on and the config key
            // enablelocguarder is not false.
            if (this.useGuard && ConfigManager.getInstance().getBoolean("enablelocguarder", true)) {
                LocationGuarder.getInstance().start(this.guarderListener);
            }
        } else {
            this.gnssProvider.stop();
            LocationGuarder.getInstance().stop();
        }
        if ((mode & 2) == 2) {
            this.cellProvider.setInterval(this.interval);
            this.cellProvider.start();
        } else {
            this.cellProvider.stop();
        }
    }

    public void setSatelliteListener(IGnssSatelliteListener listener) {
        // The constructor always makes gnssProvider a GpsLocator, so the listener is passed on.
        if (this.gnssProvider instanceof GpsLocator) {
            ((GpsLocator) this.gnssProvider).setSatelliteListener(listener);
        }
    }

    public void setPaused(boolean paused) {
        // Pausing leaves the secondary provider running as before.
        this.gnssProvider.setPaused(paused);
        this.cellProvider.setPaused(paused);
    }

    public void resetGnss() {
        // Resets only the secondary provider, if present; the GNSS provider itself is not touched.
        if (this.secondaryProvider != null) {
            this.secondaryProvider.reset();
        }
    }

    public void setLowPower(boolean bool) {
        // Low power goes to the cell provider only.
        this.cellProvider.setLowPower(bool);
    }
}
