/*
 * Keeps one location request per provider name and merges all registered callbacks into it: "gps"
 * uses GNSS updates, and any other name uses passive updates. Each change to the registration set
 * runs onChanged, which takes the smallest minTime and minDistance across callbacks and restarts
 * the request through GnssControl when these change, when it is not active, or when locationDim is
 * set. When the last callback leaves, the request is removed. The inner listener receives updates
 * from GnssControl and broadcasts them to every LocationDispatcher entry. For "gps", config can
 * also add one watcher that resets GNSS when it is switched back on, and another that resets it
 * when fixes stop arriving in the foreground.
 */
package gnss2;

import com.amap.location.support.app.MessageCenterListener;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.status.PhoneStatListener;

import org.json.JSONObject;

import callback.LocationCallback;
import config.ConfigManager;
import platform.GnssControl;
import util.listeners.ListenerEntry;
import util.listeners.ListenerRegistry;
import app.log.LogHelper;
import platform.HandlerFactory;
import stats.StatsReporter;
import location.state.LocationStatus;

public class LocationProvider extends ListenerRegistry<LocationCallback> {

    /**
     * The constructor prefixes the provider name, giving for example "gpslocmgr".
     */
    public String logTag = "locmgr";
    public String provider;

    /**
     * MAX values mean no request is in effect. They are restored on stop or failure, so the next
     * onChanged sees a difference and restarts.
     */
    public long minTime = Long.MAX_VALUE;
    public double minDistance = Double.MAX_VALUE;
    /**
     * Read from the signal provider after each successful start; while true, every onChanged
     * forces a restart.
     */
    public boolean locationDim;

    public GnssRetryWatcher gnssRetry;
    public TalvoLinWatcher talvoLinWatcher;

    public LocationProvider(String provider) {
        this.provider = provider;
        logTag = this.provider + logTag;

        // Only "gps" gets watchers. A config error is logged and leaves the watchers null, which
        // every later use checks for.
        if ("gps".equals(provider)) {
            try {
                if (ConfigManager.getInstance().getBoolean("gnssReset", false)) {
                    talvoLinWatcher = new TalvoLinWatcher();
                }
                long gllt = ConfigManager.getInstance().getLong("gllt", 0);
                if (gllt > 0) {
                    gnssRetry = new GnssRetryWatcher(gllt);
                }
            } catch (Exception exception) {
                LogHelper.logError(exception);
            }
        }
    }

    /**
     * Attached only while a request is active. It resets GNSS only on a disabled-to-enabled change
     * seen while requesting.
     */
    public class TalvoLinWatcher implements PhoneStatListener {

        public boolean registered;
        public boolean gnssDisabled = false;

        public void register() {
            if (registered) {
                return;
            }

            // Captures the current state, so starting while GNSS is off counts as a seen disable.
            gnssDisabled = !HandlerFactory.getSignalProvider().getGnss().isGnssEnable();
            HandlerFactory.getSignalProvider().getTalvoLin().addStatusListener(this, HandlerFactory.getLooper());
            registered = true;
        }

        public void unregister() {
            if (!registered) {
                return;
            }

            // Cleared so that a later register starts from the state of that moment.
            gnssDisabled = false;
            HandlerFactory.getSignalProvider().getTalvoLin().removeStatusListener(this);
            registered = false;
        }

        @Override
        public long getAction() {
            return 1L;
        }

        @Override
        public void onChange(long action, JSONObject jsonObject) {
            if (action != 1L) {
                return;
            }

            // Changes while no request is active are ignored and leave gnssDisabled as it was.
            if (!isRequesting(LocationProvider.this)) {
                return;
            }

            boolean isEnable = HandlerFactory.getSignalProvider().getGnss().isGnssEnable();
            if (!isEnable) {
                gnssDisabled = true;
                return;
            }

            // Only reset when GNSS was seen disabled and is enabled again
            if (!gnssDisabled) {
                return;
            }

            gnssDisabled = false;
            resetGnss();

            LogHelper.info(getLogTag(LocationProvider.this), "location mode change request: " + "gps".equals(getProvider(LocationProvider
                    .this)));
        }
    }

    /**
     * The single listener handed to GnssControl. onChanged writes the aggregated minTime,
     * minDistance and ignore-diagnosis values into it before each request.
     */
    public LocationCallback listener = new LocationCallback("GnssLocationManager") {
        @Override
        public void onLocationChanged(AmapLocation location) {
            broadcastMessage(ON_LOCATION, location);
            // Each fix also refreshes the retry watcher's last-location time, which postpones its
            // next reset.
            if (getGnssRetry(LocationProvider.this) != null) {
                getGnssRetry(LocationProvider.this).markLocationTime();
            }
        }

        @Override
        public void onStatusChanged(String s, int code) {
            broadcast(ON_STATUS_CHANGED, code, 0, s);
        }

        @Override
        public void onProviderEnabled(String provider) {
            broadcastMessage(ON_PROVIDER_ENABLED, provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            broadcastMessage(ON_PROVIDER_DISABLED, provider);
        }
    };

    /**
     * Message codes broadcast here and switched on in LocationDispatcher.onMessage.
     */
    final static int ON_LOCATION = 1;
    final static int ON_STATUS_CHANGED = 2;
    final static int ON_PROVIDER_ENABLED = 3;
    final static int ON_PROVIDER_DISABLED = 4;

    @Override
    public ListenerEntry<LocationCallback> createListener(LocationCallback value, AmapLooper looper) {
        // Wraps each registered callback so that it gets its own throttling and filtering.
        return new LocationDispatcher(value, looper);
    }

    public StringBuffer reqInfo = new StringBuffer();

    @Override
    public synchronized void onChanged() {
        logRequestInfo();

        if (size() > 0) {
            boolean needRestart = false;
            // A restart is also forced when a previous request failed, because active is then
            // false.
            if (!active || locationDim) {
                needRestart = true;
            }

            long newMinTime = Long.MAX_VALUE;
            double newMinDistance = Double.MAX_VALUE;
            boolean newAggregation = false;
            // Example: callbacks (1000, 10, false) and (5000, 0, true) give minTime 1000,
            // minDistance 0, and ignore-diagnosis true, since one callback asking for it is
            // enough.
            for (LocationCallback callback : getValues()) {
                newMinTime = Math.min(newMinTime, callback.getMinTime());
                newMinDistance = Math.min(newMinDistance, callback.getMinDistance());
                newAggregation |= callback.isIgnoreDiagnosis();
            }

            if ((minTime != newMinTime) || (minDistance != newMinDistance)) {
                needRestart = true;
                minTime = newMinTime;
                minDistance = newMinDistance;
            }

            listener.setIgnoreDiagnosis(newAggregation);
            listener.setMinDistance(minDistance);
            listener.setMinTime(minTime);

            if (needRestart) {
                // The current request is removed before a new one is made with the same listener.
                if (active) {
                    removeUpdates();
                }

                if ("gps".equals(provider)) {
                    active = GnssControl.getInstance().requestGnssUpdates(listener, HandlerFactory.getLooper());
                } else {
                    active = GnssControl.getInstance().requestPassiveUpdates(listener, HandlerFactory.getLooper());
                }

                if (talvoLinWatcher != null && active) {
                    talvoLinWatcher.register();
                }

                if (gnssRetry != null && active) {
                    LocationStatus.addListener(gnssRetry);
                }

                // On failure the minimums go back to MAX and the watchers are detached, so the
                // next onChanged tries again.
                if (!active) {
                    minTime = Long.MAX_VALUE;
                    minDistance = Double.MAX_VALUE;

                    if (talvoLinWatcher != null) {
                        talvoLinWatcher.unregister();
                    }

                    if (gnssRetry != null) {
                        LocationStatus.removeListener(gnssRetry);
                    }
                } else {
                    locationDim = HandlerFactory.getSignalProvider().getTalvoLin().isLocationDim();
                }
            }
        } else if ((size() == 0) && active) {
            active = false;
            minTime = Long.MAX_VALUE;
            minDistance = Double.MAX_VALUE;
            removeUpdates();

            if (talvoLinWatcher != null) {
                talvoLinWatcher.unregister();
            }

            if (gnssRetry != null) {
                LocationStatus.removeListener(gnssRetry);
            }
        }

        // GnssControl is notified after every call, even when nothing was restarted.
        GnssControl.getInstance().onListenChanged();
    }

    public void resetGnss() {
        // Resets only a running "gps" request while GNSS is enabled; otherwise the call does
        // nothing.
        if (active && HandlerFactory.getSignalProvider().getGnss().isGnssEnable() && "gps".equals(provider)) {
            GnssControl.getInstance().resetGnssRequest();
        }
    }

    public final void removeUpdates() {
        if ("gps".equals(provider)) {
            GnssControl.getInstance().removeGnssUpdates(listener);
        } else {
            GnssControl.getInstance().removePassiveUpdates(listener);
        }
    }

    public final void logRequestInfo() {
        // Builds lines such as "gps req info 1000,0.0,true,2[name,obj,1000,0.0,false*...]". Any
        // exception is logged and swallowed so that onChanged goes on.
        try {
            reqInfo.setLength(0);
            reqInfo.append(provider + " req info " + minTime + "," + minDistance + "," + active + "," + size() + "[");
            for (LocationCallback callback : getValues()) {
                if (callback != null) {
                    reqInfo.append(callback.getName()).append(",");
                    reqInfo.append(callback.toString()).append(",");
                    reqInfo.append(callback.getMinTime()).append(",");
                    reqInfo.append(callback.getMinDistance()).append(",");
                    reqInfo.append(callback.isIgnoreDiagnosis()).append("*");
                }
            }
            reqInfo.append("]");
            LogHelper.info(logTag, reqInfo.toString());
        } catch (Exception e) {
            LogHelper.logError(e);
        }
    }

    public boolean isRunning() {
        return active;
    }

    /**
     * Resets GNSS when no fix has arrived within loseTimeout, measured against elapsed-realtime
     * differences. It is added to LocationStatus only while the request is active.
     */
    public class GnssRetryWatcher implements MessageCenterListener {

        public long loseTimeout;
        public long lastRetryTime = 0;
        public long lastLocTime = 0;

        public GnssRetryWatcher(long loseTimeout) {
            this.loseTimeout = loseTimeout;
        }

        @Override
        public long getAction() {
            return 1L;
        }

        public void markLocationTime() {
            lastLocTime = HandlerFactory.getClock().getElapsedRealtime();
            // A fix arriving within 2000 of the last retry is reported as a statistic.
            if (lastLocTime - lastRetryTime < 2000L) {
                StatsReporter.report(100770);
            }
        }

        @Override
        public void onChange(int what) {

            if (what != 1) {
                return;
            }

            // Events are acted on only for action 1 while in the foreground.
            if (!LocationStatus.isForeground()) {
                return;
            }

            // Restart the GNSS request when no location arrived within the timeout
            if (HandlerFactory.getClock().getElapsedRealtime() - lastLocTime >= loseTimeout) {
                resetGnss();
                StatsReporter.report(100769);
                lastRetryTime = HandlerFactory.getClock().getElapsedRealtime();
                LogHelper.info(getLogTag(LocationProvider.this), "gnss lose retryStart");
            }
        }
    }

    /**
     * Static accessors used by the inner classes to reach the outer instance's fields.
     */
    public static GnssRetryWatcher getGnssRetry(LocationProvider request) {
        return request.gnssRetry;
    }

    public static boolean isRequesting(LocationProvider request) {
        return request.active;
    }

    public static String getLogTag(LocationProvider request) {
        return request.logTag;
    }

    public static String getProvider(LocationProvider request) {
        return request.provider;
    }
}
