/*
 * Adapts the platform LocationManager GNSS services to the IGnssManager interface by registering
 * its own system callbacks and converting each platform event into the Amap bean types before
 * handing it to the listener or LocationCallback stored by the matching register or request
 * method. The constructor builds the platform callbacks once: the GnssStatus,
 * OnNmeaMessageListener, measurement and navigation APIs on SDK 24 and later, and the GpsStatus
 * listeners below it, so each register method only attaches an object that already exists. Fixes
 * flow from gnssLocationListener or passiveLocationListener through convertLocation into the
 * stored request, and satellite data flows through handleGnssStatus or handleGps into
 * notifySatellites. Each register or request call overwrites the stored listener reference, which
 * the callbacks read on their delivery threads. resetGnssRequest replays the stored GPS request
 * and, if it was active, the measurement registration.
 */
package app.bluetooth;

import android.Manifest;
import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementRequest;
import android.location.GnssMeasurementsEvent;
import android.location.GnssNavigationMessage;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import com.amap.location.signal.impl.manu.XiaomiDimLocator;
import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.gnss.AmapGnssNavigation;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.gnss.AmapGnssMeasurementListener;
import com.amap.location.support.signal.gnss.AmapGnssNavigationListener;
import com.amap.location.support.signal.gnss.AmapNmeaListener;
import com.amap.location.support.signal.gnss.AmapSatelliteStatusListener;
import com.amap.location.support.signal.gnss.IGnssManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import config.ConfigManager;
import platform.HandlerFactory;
import app.icecream.IcecreamListeners;
import app.log.LogHelper;
import platform.BackgroundExecutorProvider;
import platform.GnssInfo;
import platform.LocationDiagnosis;
import platform.PermissionChecker;
import callback.LocationCallback;
import location.state.LocationStatus;
import stats.StatsReporter;
import app.util2.ManufacturerUtils;
import app.util2.ReflectUtils;
import app.util2.StringUtils;

public class SystemGnssManager implements IGnssManager {
    private static final String TAG = "sysgnssprd";

    /**
     * Set to true by registerGnssMeasurementsCallback and cleared by
     * unregisterGnssMeasurementsCallback; resetGnssRequest reads it before unregistering to decide
     * whether to register the measurement callback again.
     */
    private boolean measurementRegistered = false;

    //measure large report time diff
    private long timeAlign = 0L;

    //接收开关,多个场景以#分隔
    private String recScene;
    /**
     * Written by setFilterGps, which also logs the new value.
     */
    private boolean filterGps = false;
    /**
     * When true, convertLocation attaches the key names of each fix's extras Bundle under
     * "extrasKeys".
     */
    private boolean extrasEnabled = true;

    /**
     * Shared handler on HandlerFactory's looper. It runs the manufacturer calls posted by the
     * constructor and onListenChanged, and it delivers the NMEA, plain measurement and navigation
     * callbacks. Because it is a field initializer, it exists before the constructor body posts to
     * it.
     */
    private Handler handler = new Handler(BackgroundExecutorProvider.toLooper(BackgroundExecutorProvider.unwrap(HandlerFactory.getLooper())));

    public SystemGnssManager() {
        // convertLocation uses timeAlign as follows: a positive value is a threshold in seconds,
        // -1 forces tick replacement on every fix, and 0 or any other negative value turns the
        // check off.
        timeAlign = ConfigManager.getInstance().getLong("timeAlign", timeAlign);
        // With no configured value recScene is empty, and gnssLocationListener then falls back to
        // throttled logging instead of building records.
        recScene = ConfigManager.getInstance().getString("sysrecscene", "");
        // Only a configured value of exactly 1 turns extras on. The default is 1, so a missing key
        // leaves them enabled.
        extrasEnabled = ConfigManager.getInstance().getInt("locExtras", 1) == 1;

        // At most one branch posts work: the first whose manufacturer check and helper
        // precondition both pass. The helper call then runs later on handler's looper, not inside
        // the constructor. onListenChanged repeats this same dispatch.
        if (ManufacturerUtils.isXiaomi() && XiaomiDimLocator.b()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    XiaomiDimLocator.d();
                }
            });
        } else if (ManufacturerUtils.isDimExtrasBrand() && com.amap.location.signal.impl.manu.d_2.b()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    com.amap.location.signal.impl.manu.d_2.d();
                }
            });
        } else if (ManufacturerUtils.isSourceTypeBrand() && com.amap.location.signal.impl.manu.b_2.a()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    com.amap.location.signal.impl.manu.b_2.c();
                }
            });
        } else if (com.amap.location.signal.impl.manu.a_2.d() && com.amap.location.signal.impl.manu.a_2.a()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    com.amap.location.signal.impl.manu.a_2.c();
                }
            });
        }
        // On SDK 24 and later only the GnssStatus callback is built and gpsStatusListener stays
        // null. Below 24 only the GpsStatus listener exists. registerSatelliteStatusCallback picks
        // between them by the same SDK check plus a null check.
        if (Build.VERSION.SDK_INT >= 24) {
            gnssStatusCallback = new GnssStatus.Callback() {
                @Override
                public void onFirstFix(int ttffMillis) {
                    SystemGnssManager.this.notifyFirstFix(ttffMillis);
                }

                @Override
                public void onSatelliteStatusChanged(GnssStatus status) {
                    SystemGnssManager.this.handleGnssStatus(status);
                }

                @Override
                public void onStarted() {
                    SystemGnssManager.this.notifyStarted();
                }

                @Override
                public void onStopped() {
                    SystemGnssManager.this.notifyStopped();
                }
            };
        } else {
            gpsStatusListener = new GpsStatus.Listener() {
                @Override
                public void onGpsStatusChanged(int event) {
                    // Maps the legacy event codes onto the same notify methods the GnssStatus
                    // callback uses. For first fix and satellite status, the event carries only
                    // its code, so the full status is fetched from LocationManager.
                    if (event == android.location.GpsStatus.GPS_EVENT_STARTED) {
                        SystemGnssManager.this.notifyStarted();
                    } else if (event == android.location.GpsStatus.GPS_EVENT_STOPPED) {
                        SystemGnssManager.this.notifyStopped();
                    } else if (event == android.location.GpsStatus.GPS_EVENT_FIRST_FIX) {
                        try {
                            // The previous GpsStatus is passed in so the platform can fill it in
                            // place. If the call throws SecurityException, gpsStatus keeps its
                            // last value. The null check covers the case where no status was ever
                            // fetched.
                            gpsStatus = GnssInfo.getLocationManager().getGpsStatus(gpsStatus);
                        } catch (SecurityException e) {
                            LogHelper.warnWithThrowable(TAG, "", e);
                        }
                        if (gpsStatus != null) {
                            int ttff = gpsStatus.getTimeToFirstFix();
                            SystemGnssManager.this.notifyFirstFix(ttff);
                        }
                    } else if (event == android.location.GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
                        try {
                            gpsStatus = GnssInfo.getLocationManager().getGpsStatus(gpsStatus);
                        } catch (SecurityException e) {
                            LogHelper.warnWithThrowable(TAG, "", e);
                        }
                        if (gpsStatus != null) {
                            // getSatellites may yield nothing; handleGps still reports a summary
                            // with zero counts in that case.
                            SystemGnssManager.this.handleGps(gpsStatus.getSatellites());
                        }
                    }
                }
            };
        }
        // Both NMEA adapters funnel into notifyNmea with the timestamp first. The legacy interface
        // already uses that order, while the newer one passes the message first.
        if (Build.VERSION.SDK_INT >= 24) {
            nmeaMessageListener = new OnNmeaMessageListener() {
                @Override
                public void onNmeaMessage(String message, long timestamp) {
                    SystemGnssManager.this.notifyNmea(timestamp, message);
                }
            };
        } else {
            legacyNmeaListener = new GpsStatus.NmeaListener() {
                @Override
                public void onNmeaReceived(long timestamp, String message) {
                    SystemGnssManager.this.notifyNmea(timestamp, message);
                }
            };
        }
        // Measurement and navigation callbacks are only built on SDK 24 and later. Below that they
        // stay null and the matching register methods return false.
        if (Build.VERSION.SDK_INT >= 24) {
            measurementsCallback = new GnssMeasurementsEvent.Callback() {
                @Override
                public void onGnssMeasurementsReceived(GnssMeasurementsEvent event) {
                    // Events are dropped while no measurement listener is stored, so no conversion
                    // work is done for them.
                    if (event != null && measurementListener != null) {
                        List<AmapGnssMeasurement> list = SystemGnssManager.this.convertMeasurements(event.getMeasurements());
                        AmapGnssClock clock = SystemGnssManager.this.convertClock(event.getClock());
                        measurementListener.onGnssMeasurementsReceived(list, clock);
                        // IcecreamListeners receive the same converted list and clock after the
                        // main listener, so both see identical data.
                        IcecreamListeners.notifySignal(8L, clock, list);
                    }
                }

                @Override
                public void onStatusChanged(int status) {
                    if (measurementListener != null) {
                        measurementListener.onStatusChanged(status);
                    }
                }
            };
        }
        if (Build.VERSION.SDK_INT >= 24) {
            navigationCallback = new GnssNavigationMessage.Callback() {
                @Override
                public void onGnssNavigationMessageReceived(GnssNavigationMessage event) {
                    if (event != null && navigationListener != null) {
                        // Navigation messages are converted and forwarded only while a navigation
                        // listener is stored.
                        navigationListener.onGnssNavigationMessageReceived(SystemGnssManager.this.convertNavigation(event));
                    }
                }

                @Override
                public void onStatusChanged(int status) {
                    if (navigationListener != null) {
                        navigationListener.onStatusChanged(status);
                    }
                }
            };
        }

    }

    @Override
    public boolean requestGnssUpdates(LocationCallback request, AmapLooper looper) {
        // Either fine or coarse permission is enough here. The NMEA, measurement, navigation and
        // satellite methods require fine permission.
        if (!PermissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                && !PermissionChecker.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            LogHelper.warn(TAG, "requestGnssUpdates: no loc permission");
            return false;
        }
        // The request is stored before the system call so gnssLocationListener can forward fixes
        // to it. It stays stored even if the call throws, and resetGnssRequest uses it to re-issue
        // the request.
        this.gnssRequest = request;
        try {
            // Min time and distance come from the request, with distance narrowed to float for the
            // platform API. The AmapLooper is unwrapped to a platform Looper, which decides the
            // delivery thread.
            GnssInfo.getLocationManager().requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getMinTime(),
                    (float) request.getMinDistance(), gnssLocationListener,
                    BackgroundExecutorProvider.toLooper(BackgroundExecutorProvider.unwrap(looper)));
            StatsReporter.addData(110143,
                    ("system gps request:" + request.getMinTime() + "," + request.getMinDistance()).getBytes());
            // gnssRequested is set only after the system call returns normally, and it is what
            // isOnGnssRequest reports.
            gnssRequested = true;
            return true;
        } catch (Exception e) {
            LogHelper.warnWithThrowable(TAG, "system gps request error",e);
            return false;
        }
    }

    @Override
    public boolean addNmeaListener(AmapNmeaListener listener, AmapLooper looper) {
        if (!PermissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            LogHelper.warn(TAG, "addNmeaListener: no loc permission");
            return false;
        }
        this.nmeaListener = listener;
        boolean result = false;
        // On SDK 24 and later the OnNmeaMessageListener is added with the shared handler, and the
        // platform's boolean result is returned.
        if (Build.VERSION.SDK_INT >= 24) {
            if (nmeaMessageListener != null) {
                try {
                    result = GnssInfo.getLocationManager().addNmeaListener(nmeaMessageListener, handler);
                } catch (Exception e) {
                    LogHelper.warnWithThrowable(TAG, "", e);
                }
            }
        } else {
            if (legacyNmeaListener != null) {
                try {
                    // Below SDK 24 the GpsStatus.NmeaListener overload is called by reflection.
                    // Success is assumed whenever the invocation does not throw.
                    ReflectUtils.invoke(GnssInfo.getLocationManager(), "addNmeaListener", legacyNmeaListener);
                    result = true;
                } catch (Exception e) {
                    LogHelper.warnWithThrowable(TAG, "", e);
                }
            }
        }
        return result;
    }

    @Override
    public boolean removeNmeaListener(AmapNmeaListener listener) {
        // Removes whichever NMEA adapter the SDK level selected. Failures are only logged, so true
        // is reported in every case.
        if (Build.VERSION.SDK_INT >= 24) {
            if (nmeaMessageListener != null) {
                try {
                    GnssInfo.getLocationManager().removeNmeaListener(nmeaMessageListener);
                } catch (Exception e) {
                    LogHelper.warnWithThrowable(TAG, "", e);
                }
            }
        } else {
            if (legacyNmeaListener != null) {
                try {
                    ReflectUtils.invoke(GnssInfo.getLocationManager(), "removeNmeaListener", legacyNmeaListener);
                } catch (Exception e) {
                    LogHelper.warnWithThrowable(TAG, "", e);
                }
            }
        }
        return true;
    }

    @Override
    public boolean removeGnssUpdates(LocationCallback request) {
        try {
            // removeUpdates detaches gnssLocationListener from every provider it was registered
            // with. It runs before the stats record, so a throwing removal skips both the record
            // and the flag change.
            GnssInfo.getLocationManager().removeUpdates(gnssLocationListener);
            StatsReporter.addData(110143,
                    ("system gps remove:" + request.getMinTime() + "," + request.getMinDistance()).getBytes());
            // Only gnssRequested is cleared here; gnssRequest is kept so resetGnssRequest can
            // request again.
            gnssRequested = false;
            return true;
        } catch (Exception e) {
            LogHelper.warnWithThrowable(TAG, "system gps remove error", e);
            return false;
        }
    }

    @Override
    public boolean registerGnssMeasurementsCallback(AmapGnssMeasurementListener listener, AmapLooper looper) {
        if (!PermissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            LogHelper.warn(TAG, "registerGnssMeasurementsCallback: no loc permission");
            return false;
        }
        this.measurementListener = listener;
        boolean result = false;
        // The check is strictly above SDK 24, so on SDK 24 itself the callback exists but
        // registration is skipped and false is returned.
        if (Build.VERSION.SDK_INT > 24) {
            if (measurementsCallback != null) {
                try {
                    // On SDK 31 and later, the gnss_full_tracking config switch selects the
                    // GnssMeasurementRequest overload with full tracking. Its callbacks are
                    // delivered on the background executor rather than on handler.
                    if (Build.VERSION.SDK_INT >= 31 && ConfigManager.getInstance().getBoolean("gnss_full_tracking", false)) {
                        GnssMeasurementRequest fullTrackingRequest = new GnssMeasurementRequest.Builder().setFullTracking(true).build();
                        result = GnssInfo.getLocationManager().registerGnssMeasurementsCallback(
                                fullTrackingRequest, BackgroundExecutorProvider.getExecutor(), measurementsCallback
                        );
                        measurementRegistered = true;
                        LogHelper.info(TAG, "request rgm full");
                    } else {
                        // Here the flag is set before the registration call, while the
                        // full-tracking branch sets it only after its call returns.
                        measurementRegistered = true;
                        result = GnssInfo.getLocationManager().registerGnssMeasurementsCallback(measurementsCallback, handler);
                        LogHelper.info(TAG, "request rgm");
                    }
                } catch (Exception e) {
                    LogHelper.warnWithThrowable(TAG, "", e);
                }
            }
        }
        return result;
    }

    @Override
    public boolean unregisterGnssMeasurementsCallback(AmapGnssMeasurementListener listener) {
        // The flag is cleared before unregistering, which is why resetGnssRequest must capture it
        // first. This method reports true in every case.
        measurementRegistered = false;
        if (Build.VERSION.SDK_INT > 24) {
            if (measurementsCallback != null) {
                try {
                    GnssInfo.getLocationManager().unregisterGnssMeasurementsCallback(measurementsCallback);
                    LogHelper.info(TAG, "remove rgm");
                } catch (Exception e) {
                    LogHelper.warnWithThrowable(TAG, "", e);
                }
            }
        }
        return true;
    }

    @Override
    public boolean registerGnssNavigationMessageCallback(AmapGnssNavigationListener listener, AmapLooper looper) {
        if (!PermissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            LogHelper.warn(TAG, "registerGnssNavigationMessageCallback: no loc permission");
            return false;
        }
        this.navigationListener = listener;
        boolean result = false;
        // Same strict above-24 threshold as the measurement registration, so SDK 24 returns false.
        if (Build.VERSION.SDK_INT > 24) {
            if (navigationCallback != null) {
                try {
                    result = GnssInfo.getLocationManager().registerGnssNavigationMessageCallback(navigationCallback, handler);
                } catch (Exception e) {
                    LogHelper.warnWithThrowable(TAG, "", e);
                }
            }
        }
        return result;
    }

    @Override
    public boolean unregisterGnssNavigationMessageCallback(AmapGnssNavigationListener listener) {
        if (Build.VERSION.SDK_INT > 24) {
            if (navigationCallback != null) {
                try {
                    // Failures are only logged, and the method always returns true.
                    GnssInfo.getLocationManager().unregisterGnssNavigationMessageCallback(navigationCallback);
                } catch (Exception e) {
                    LogHelper.warnWithThrowable(TAG, "", e);
                }
            }
        }
        return true;
    }

    @Override
    public String[] getGGA(long l) {
        // No GGA sentences are kept here, so an empty array is returned for any argument.
        return new String[0];
    }

    @Override
    public boolean requestPassiveUpdates(LocationCallback request, AmapLooper looper) {
        // Passive updates accept fine or coarse permission, like requestGnssUpdates.
        if (!PermissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                && !PermissionChecker.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            LogHelper.warn(TAG, "requestPassiveUpdates: no loc permission");
            return false;
        }
        // Stored separately from gnssRequest so passive and active GPS fixes reach different
        // callbacks through their own listeners.
        this.passiveRequest = request;
        try {
            // PASSIVE_PROVIDER delivers fixes requested by other clients; passiveLocationListener
            // keeps only those whose provider is GPS.
            GnssInfo.getLocationManager().requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, request.getMinTime(),
                    (float) request.getMinDistance(), passiveLocationListener,
                    BackgroundExecutorProvider.toLooper(BackgroundExecutorProvider.unwrap(looper)));
            // Request and removal write distinct payloads, "1" and "2", under the same stats code.
            StatsReporter.addData(110144,
                    "1".getBytes());
            return true;
        } catch (Exception e) {
            LogHelper.warnWithThrowable(TAG, "", e);
            return false;
        }
    }

    @Override
    public boolean removePassiveUpdates(LocationCallback request) {
        try {
            GnssInfo.getLocationManager().removeUpdates(passiveLocationListener);
            StatsReporter.addData(110144,
                    "2".getBytes());
            return true;
        } catch (Exception e) {
            LogHelper.warnWithThrowable(TAG, "", e);
            return false;
        }
    }

    @Override
    public boolean registerSatelliteStatusCallback(AmapSatelliteStatusListener listener, AmapLooper looper) {
        if (!PermissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            LogHelper.warn(TAG, "registerSatelliteStatusCallback: no loc permission");
            return false;
        }
        // The listener is stored before registering, so the notify methods can reach it as soon as
        // the platform starts calling back.
        this.satelliteStatusListener = listener;
        boolean result = false;
        try {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                if (gnssStatusCallback != null) {
                    // A new Handler on the same looper as the shared handler is built for each
                    // registration.
                    Handler handler = new Handler(BackgroundExecutorProvider.toLooper(BackgroundExecutorProvider.unwrap(HandlerFactory.getLooper())));
                    result = GnssInfo.getLocationManager().registerGnssStatusCallback(gnssStatusCallback, handler);
                }
            } else {
                if (gpsStatusListener != null) {
                    // Below SDK N the legacy GpsStatus listener is attached; its return value
                    // becomes the result.
                    result = GnssInfo.getLocationManager().addGpsStatusListener(gpsStatusListener);
                }
            }
        } catch (Exception e) {
            LogHelper.warnWithThrowable(TAG, "", e);
        }
        return result;
    }

    @Override
    public boolean unregisterSatelliteStatusCallback(AmapSatelliteStatusListener listener) {
        try {
            // Removes whichever status callback the SDK level selected. Failures are only logged
            // and true is always returned.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                if (gnssStatusCallback != null) {
                    GnssInfo.getLocationManager().unregisterGnssStatusCallback(gnssStatusCallback);
                }
            } else {
                if (gpsStatusListener != null) {
                    GnssInfo.getLocationManager().removeGpsStatusListener(gpsStatusListener);
                }
            }
        } catch (Exception e) {
            LogHelper.warnWithThrowable(TAG, "", e);
        }
        return true;
    }

    @Override
    public boolean isOnGnssRequest() {
        // Reflects whether the last requestGnssUpdates succeeded and no removeGnssUpdates has
        // succeeded since.
        return gnssRequested;
    }

    @Override
    public boolean isGnssEnable() {
        try {
            // Any exception from LocationManager is logged and reported as false rather than
            // propagated.
            return GnssInfo.getLocationManager().isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            LogHelper.logError(e);
            return false;
        }
    }

    @Override
    public boolean isNetworkLocationBySystemEnable() {
        try {
            return GnssInfo.getLocationManager().isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            LogHelper.logError(e);
            return false;
        }
    }

    @Override
    public int getCn0Count(int type, int svid) {
        // No per-satellite counts are kept here, so 0 is returned for every type and svid.
        return 0;
    }

    @Override
    public void onListenChanged() {
        // Repeats the constructor's manufacturer dispatch, posting at most one helper call onto
        // handler.
        if (ManufacturerUtils.isXiaomi() && XiaomiDimLocator.b()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    XiaomiDimLocator.d();
                }
            });
        } else if (ManufacturerUtils.isDimExtrasBrand() && com.amap.location.signal.impl.manu.d_2.b()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    com.amap.location.signal.impl.manu.d_2.d();
                }
            });
        } else if (ManufacturerUtils.isSourceTypeBrand() && com.amap.location.signal.impl.manu.b_2.a()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    com.amap.location.signal.impl.manu.b_2.c();
                }
            });
        } else if (com.amap.location.signal.impl.manu.a_2.d() && com.amap.location.signal.impl.manu.a_2.a()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    com.amap.location.signal.impl.manu.a_2.c();
                }
            });
        }
    }

    @Override
    public void resetGnssRequest() {
        // Stops GPS updates using the stored request, whose min time and distance are also written
        // into the stats record.
        removeGnssUpdates(gnssRequest);

        // Must be captured before the unregister call below, which clears measurementRegistered;
        // reading it afterwards would always give false.
        boolean lastRegisterStatus = measurementRegistered;
        unregisterGnssMeasurementsCallback(measurementListener);

        if (gnssRequest != null) {
            // Updates are requested again on HandlerFactory's looper, whatever looper was first
            // passed to requestGnssUpdates.
            requestGnssUpdates(gnssRequest, HandlerFactory.getLooper());
        }

        // The measurement callback is re-registered only if it was registered before and a
        // listener is still stored.
        if (lastRegisterStatus && measurementListener != null) {
            registerGnssMeasurementsCallback(measurementListener, HandlerFactory.getLooper());
        }

    }

    /**
     * This and the following notify methods are null-checked forwarders. The platform callbacks
     * call them without knowing whether a listener is stored.
     */
    private void notifyStarted() {
        if (satelliteStatusListener != null) {
            satelliteStatusListener.onStarted();
        }
    }

    private void notifyStopped() {
        if (satelliteStatusListener != null) {
            satelliteStatusListener.onStopped();
        }
    }

    private void notifyFirstFix(int ttffMillis) {
        if (satelliteStatusListener != null) {
            satelliteStatusListener.onFirstFix(ttffMillis);
        }
    }

    private void notifySatellites(int usedInFixCnt, float avgCn0, List<AmapSatellite> satellites) {
        if (satelliteStatusListener != null) {
            satelliteStatusListener.onSatelliteChanged(usedInFixCnt, avgCn0, satellites);
            // IcecreamListeners get the satellite summary only when a satellite status listener is
            // stored, because the call sits inside the null check.
            IcecreamListeners.notifySignal(16L, usedInFixCnt, avgCn0, satellites);
        }
    }

    private void notifyNmea(long ts, String s) {
        // NMEA sentences arriving while no listener is stored are dropped.
        if (nmeaListener != null) {
            nmeaListener.onNmeaReceived(ts, s);
        }
    }

    private void handleGnssStatus(GnssStatus status) {
        try {
            // A null status, an SDK below N, or a zero satellite count sends nothing to the
            // listener.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N && status != null) {
                int num = status.getSatelliteCount();
                if (num == 0) {
                    return;
                }

                int usedNum = 0;
                float avgCn0 = 0f;
                int cknum = 0;

                List<AmapSatellite> satellites = new ArrayList<AmapSatellite>();
                for (int i = 0; i < num; i++) {
                    // Carrier frequency is only queried on SDK O and later. Earlier, each
                    // satellite is built with hasFreq false and frequency 0.
                    float freq = 0f;
                    boolean hasFreq = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        hasFreq = status.hasCarrierFrequencyHz(i);
                        freq = status.getCarrierFrequencyHz(i);
                    }
                    satellites.add(new AmapSatellite(status.getConstellationType(i), status.getSvid(i),
                            status.getCn0DbHz(i), status.usedInFix(i), status.getElevationDegrees(i),
                            status.getAzimuthDegrees(i), status.hasEphemerisData(i), status.hasAlmanacData(i),
                            hasFreq, freq));

                    // usedNum counts satellites that took part in the fix, independent of their
                    // signal strength.
                    if (status.usedInFix(i)) {
                        usedNum += 1;
                    }
                    // Only satellites with positive C/N0 enter the average. For example, readings
                    // of 30, 40 and 0 dB-Hz give a sum of 70 over 2 satellites, so the average is
                    // 35.
                    if (status.getCn0DbHz(i) > 0) {
                        avgCn0 += status.getCn0DbHz(i);
                        cknum += 1;
                    }
                }
                // When no satellite had positive C/N0, cknum is 0 and the sum, which is then 0, is
                // passed on without dividing.
                avgCn0 = cknum == 0 ? avgCn0 : (avgCn0 / cknum);
                notifySatellites(usedNum, avgCn0, satellites);
            }
        } catch (Exception e) {
            LogHelper.warnWithThrowable(TAG, "", e);
        }
    }

    /**
     * Legacy counterpart of handleGnssStatus for GpsSatellite data. It builds the same summary
     * from an Iterable that may be null or hold null entries.
     */
    private void handleGps(Iterable<GpsSatellite> satellites) {
        if (satellites == null) {
            return;
        }
        try {
            int usedNum = 0;
            float avgCn0 = 0f;
            int cknum = 0;

            List<AmapSatellite> result = new ArrayList<>();
            for (GpsSatellite satellite : satellites) {
                if (satellite == null) {
                    continue;
                }

                // GpsSatellite exposes neither a constellation nor a carrier frequency, so type 0
                // and no frequency are used. The PRN fills the svid slot and the SNR fills the
                // C/N0 slot.
                result.add(new AmapSatellite(
                        0,
                        satellite.getPrn(),
                        satellite.getSnr(),
                        satellite.usedInFix(),
                        satellite.getElevation(),
                        satellite.getAzimuth(),
                        satellite.hasEphemeris(),
                        satellite.hasAlmanac(),
                        false,
                        0f));

                if (satellite.usedInFix()) {
                    usedNum += 1;
                }

                // Same averaging rule as handleGnssStatus: only positive SNR values are summed and
                // counted.
                if (satellite.getSnr() > 0) {
                    avgCn0 += satellite.getSnr();
                    cknum += 1;
                }

            }
            avgCn0 = cknum == 0 ? avgCn0 : (avgCn0 / cknum);
            notifySatellites(usedNum, avgCn0, result);
        } catch (Exception e) {
            LogHelper.warnWithThrowable(TAG, "", e);
        }
    }

    private AmapLocation convertLocation(Location location) {
        // The body runs under a Throwable catch, so a failure part-way returns the object with
        // only the fields set so far, never null.
        AmapLocation amapLocation = new AmapLocation("gps", 0, -999);
        try {
            amapLocation.setLatitude(location.getLatitude());
            amapLocation.setLongitude(location.getLongitude());
            amapLocation.setLocationUtcTime(location.getTime());
            amapLocation.setLocationTickTime(location.getElapsedRealtimeNanos());
            // curTick is treated as milliseconds of elapsed realtime, as the conversions below
            // show. It is also stored as gnss_first_rec_time.
            long curTick = HandlerFactory.getClock().getElapsedRealtime();
            if (this.timeAlign > 0 || this.timeAlign == -1L) {
                // The gap between now and the fix's own tick is taken in whole seconds. With
                // curTick 100000 ms and a fix at 90000000000 ns, |100000 - 90000| / 1000 gives 10
                // s. A timeAlign of 5 then replaces the tick with 100000000000 ns, while 15 keeps
                // the fix's tick. With timeAlign -1 every gap qualifies.
                long elapsedTime = Math.abs(curTick - location.getElapsedRealtimeNanos() / 1_000_000) / 1_000L;
                if (elapsedTime >= this.timeAlign) {
                    amapLocation.setLocationTickTime(curTick * 1_000_000L);
                }
            }
            amapLocation.putOptAttr("gnss_first_rec_time", curTick);
            amapLocation.setAltitude(location.getAltitude());
            amapLocation.setAccuracy(location.getAccuracy());

            // The manufacturer-specific accuracy overrides run after the platform accuracy is set.
            // If both checks pass, the second override is the one kept.
            if (ManufacturerUtils.isXiaomi() && XiaomiDimLocator.e()) {
                amapLocation.setAccuracy(XiaomiDimLocator.f());
            }

            if (ManufacturerUtils.isDimExtrasBrand() && com.amap.location.signal.impl.manu.d_2.c()) {
                amapLocation.setAccuracy(com.amap.location.signal.impl.manu.d_2.a(location.getExtras()));
            }

            amapLocation.setBearing(location.getBearing());
            amapLocation.setSpeed(location.getSpeed());
            // Bearing, speed and vertical accuracy exist on Location only from SDK O, so earlier
            // fixes leave them unset.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                amapLocation.setBearingAccuracyDegrees(location.getBearingAccuracyDegrees());
                amapLocation.setSpeedAccuracyMetersPerSecond(location.getSpeedAccuracyMetersPerSecond());
                amapLocation.setVerticalAccuracyMeters(location.getVerticalAccuracyMeters());
            }

            Bundle bundle = location.getExtras();
            if (bundle != null) {
                try {
                    // The satellites extra is stored as a byte, so counts above 127 wrap; for
                    // example, 130 becomes -126. A missing key gives 0.
                    int satellites = bundle.getInt("satellites", 0);
                    amapLocation.putOptAttr("satelliteCount", (byte) satellites);
                    // SourceType 128 maps to sub type 768. Otherwise a value with bit 2 set and
                    // bit 1 clear, such as 2 or 6, maps to 770. A value like 3, or a missing key
                    // read as -1 with every bit set, leaves the sub type unchanged.
                    if (ManufacturerUtils.isSourceTypeBrand() || ManufacturerUtils.isSourceTypeSubBrand()) {
                        int fromType = bundle.getInt("SourceType", -1);
                        if (fromType == 128) {
                            amapLocation.setSubType(768);
                        } else if ((fromType & 2) == 2
                                && (fromType & 1) != 1) {
                            amapLocation.setSubType(770);
                        }
                    }

                    // Each key becomes "oe_<key>#" in the bundle's iteration order; for example,
                    // keys satellites and SourceType give "oe_satellites#oe_SourceType#". The
                    // string is cut to its first 1000 characters, and nothing is stored when the
                    // bundle has no keys.
                    if (extrasEnabled) {
                        StringBuilder builder = new StringBuilder();
                        for (String key : bundle.keySet()) {
                            builder.append("oe_").append(key).append("#");
                        }
                        String keys = builder.toString();
                        if (!StringUtils.isEmpty(keys)) {
                            String oeUnpack = keys.length() > 1000 ? keys.substring(0, 1000) : keys;
                            amapLocation.putOptAttr("extrasKeys", oeUnpack);
                        }
                    }
                } catch (Exception e) {
                    LogHelper.warnWithThrowable(TAG, "", e);
                }
            }

            // The diagnosis type is 1 when LocationDiagnosis asks for this fix to be diagnosed and
            // 0 otherwise.
            amapLocation.setDiagnosisType(LocationDiagnosis.shouldDiagnose(location) ? 1 : 0);
        } catch (Throwable throwable) {
            LogHelper.warnWithThrowable(TAG, "", throwable);
        }
        return amapLocation;
    }

    @Override
    public int getGnssUpdatesSystemListenerIdentityHashCode() {
        // Both identity getters derive from the same gnssLocationListener instance, so the id
        // string ends with the value this method returns.
        return System.identityHashCode(gnssLocationListener);
    }

    @Override
    public String getGnssUpdatesSystemListenerId() {
        return gnssLocationListener.getClass().getName() + "@" + System.identityHashCode(gnssLocationListener);
    }

    @Override
    public Object[] getAmapMeasurements() {
        // No measurements are cached here, so null is returned.
        return null;
    }

    @Override
    public List<AmapSatellite> getAmapSatellites() {
        // No satellites are cached here, so null is returned.
        return null;
    }

    @Override
    public void setFilterGps(boolean filter) {
        // The flag is stored and logged.
        this.filterGps = filter;
        LogHelper.debug(TAG, "filter gps:" + filterGps);
    }

    private AmapGnssClock convertClock(GnssClock clock) {
        AmapGnssClock amapClock = new AmapGnssClock();
        try {
            // Each optional clock field is copied, and its presence bit set, only when the
            // platform reports it and it is not NaN or a MIN_VALUE sentinel. A null clock or an
            // SDK below N returns an empty AmapGnssClock.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && clock != null) {
                amapClock.describeContents = clock.describeContents();
                if (clock.hasBiasNanos() && !Double.isNaN(clock.getBiasNanos())) {
                    amapClock.setFlag(8);
                    amapClock.biasNanos = clock.getBiasNanos();
                }
                if (clock.hasBiasUncertaintyNanos() && !Double.isNaN(clock.getBiasUncertaintyNanos())) {
                    amapClock.setFlag(16);
                    amapClock.biasUncertaintyNanos = clock.getBiasUncertaintyNanos();
                }
                if (clock.hasDriftNanosPerSecond() && !Double.isNaN(clock.getDriftNanosPerSecond())) {
                    amapClock.setFlag(32);
                    amapClock.driftNanosPerSecond = clock.getDriftNanosPerSecond();
                }
                if (clock.hasDriftUncertaintyNanosPerSecond()
                        && !Double.isNaN(clock.getDriftUncertaintyNanosPerSecond())) {
                    amapClock.setFlag(64);
                    amapClock.driftUncertaintyNanosPerSecond = clock.getDriftUncertaintyNanosPerSecond();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        && clock.hasElapsedRealtimeUncertaintyNanos()
                        && !Double.isNaN(clock.getElapsedRealtimeUncertaintyNanos())) {
                    amapClock.setFlag(256);
                    amapClock.elapsedRealtimeUncertaintyNanos = clock.getElapsedRealtimeUncertaintyNanos();
                }
                // elapsedRealtimeNanos is a long, so only its has-flag gates it, with no NaN
                // check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && clock.hasElapsedRealtimeNanos()) {
                    amapClock.setFlag(128);
                    amapClock.elapsedRealtimeNanos = clock.getElapsedRealtimeNanos();
                }
                if (clock.hasFullBiasNanos() && clock.getFullBiasNanos() != Long.MIN_VALUE) {
                    amapClock.setFlag(4);
                    amapClock.fullBiasNanos = clock.getFullBiasNanos();
                }
                // The discontinuity count and timeNanos are copied unconditionally and get no
                // presence bit.
                amapClock.hardwareClockDiscontinuityCount = clock.getHardwareClockDiscontinuityCount();
                if (clock.hasLeapSecond() && clock.getLeapSecond() != Integer.MIN_VALUE) {
                    amapClock.setFlag(1);
                    amapClock.leapSecond = clock.getLeapSecond();
                }
                amapClock.timeNanos = clock.getTimeNanos();
                if (clock.hasTimeUncertaintyNanos() && !Double.isNaN(clock.getTimeUncertaintyNanos())) {
                    amapClock.setFlag(2);
                    amapClock.timeUncertaintyNanos = clock.getTimeUncertaintyNanos();
                }
            }
        } catch (Throwable throwable) {
            LogHelper.warnWithThrowable(TAG, "", throwable);
        }
        return amapClock;
    }

    private List<AmapGnssMeasurement> convertMeasurements(Collection<GnssMeasurement> measurements) {
        ArrayList<AmapGnssMeasurement> result = new ArrayList<>();
        try {
            // Returns a new list with one entry per platform measurement, in iteration order. A
            // null collection or an SDK below N gives an empty list, and an exception part-way
            // keeps the entries already converted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && measurements != null) {
                AmapGnssMeasurement amapGnssMeasurement;
                for (GnssMeasurement gnssMeasurement : measurements) {
                    amapGnssMeasurement = new AmapGnssMeasurement();
                    amapGnssMeasurement.describeContents = gnssMeasurement.describeContents();

                    // Several doubles are copied unless they equal Double.MIN_VALUE; otherwise the
                    // new object's value is kept. These fields get no presence bit, unlike the
                    // has-gated fields below.
                    if (gnssMeasurement.getAccumulatedDeltaRangeMeters() != Double.MIN_VALUE) {
                        amapGnssMeasurement.accumulatedDeltaRangeMeters =
                                gnssMeasurement.getAccumulatedDeltaRangeMeters();
                    }

                    amapGnssMeasurement.accumulatedDeltaRangeState = gnssMeasurement.getAccumulatedDeltaRangeState();

                    if (gnssMeasurement.getAccumulatedDeltaRangeUncertaintyMeters() != Double.MIN_VALUE) {
                        amapGnssMeasurement.accumulatedDeltaRangeUncertaintyMeters =
                                gnssMeasurement.getAccumulatedDeltaRangeUncertaintyMeters();
                    }

                    // AGC level is only available from SDK O, so earlier measurements never carry
                    // its presence bit.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (gnssMeasurement.hasAutomaticGainControlLevelDb()
                                && !Double.isNaN(gnssMeasurement.getAutomaticGainControlLevelDb())) {
                            amapGnssMeasurement.setFlag(8192);
                            amapGnssMeasurement.automaticGainControlLevelDb =
                                    gnssMeasurement.getAutomaticGainControlLevelDb();
                        }
                    }
                    if (gnssMeasurement.hasCarrierFrequencyHz() && !Float.isNaN(gnssMeasurement.getCarrierFrequencyHz())) {
                        amapGnssMeasurement.setFlag(512);
                        amapGnssMeasurement.carrierFrequencyHz = gnssMeasurement.getCarrierFrequencyHz();
                    }
                    if (gnssMeasurement.hasCarrierCycles() && gnssMeasurement.getCarrierCycles() != Long.MIN_VALUE) {
                        amapGnssMeasurement.setFlag(1024);
                        amapGnssMeasurement.carrierCycles = gnssMeasurement.getCarrierCycles();
                    }

                    if (gnssMeasurement.hasCarrierPhase() && !Double.isNaN(gnssMeasurement.getCarrierPhase())) {
                        amapGnssMeasurement.setFlag(2048);
                        amapGnssMeasurement.carrierPhase = gnssMeasurement.getCarrierPhase();
                    }
                    if (gnssMeasurement.hasCarrierPhaseUncertainty()
                            && !Double.isNaN(gnssMeasurement.getCarrierPhaseUncertainty())) {
                        amapGnssMeasurement.setFlag(4096);
                        amapGnssMeasurement.carrierPhaseUncertainty = gnssMeasurement.getCarrierPhaseUncertainty();
                    }

                    if (gnssMeasurement.getCn0DbHz() != Double.MIN_VALUE) {
                        amapGnssMeasurement.cn0DbHz = gnssMeasurement.getCn0DbHz();
                    }
                    // Code type is only read on SDK Q and later. The platform's "UNKNOWN" string
                    // is stored as "0", and other codes are kept unchanged.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && gnssMeasurement.hasCodeType()) {
                        amapGnssMeasurement.setFlag(16384);
                        amapGnssMeasurement.codeType =
                                "UNKNOWN".equals(gnssMeasurement.getCodeType()) ? "0" : gnssMeasurement.getCodeType();
                    }
                    amapGnssMeasurement.constellationType = gnssMeasurement.getConstellationType();
                    amapGnssMeasurement.multipathIndicator = gnssMeasurement.getMultipathIndicator();

                    if (gnssMeasurement.getPseudorangeRateMetersPerSecond() != Double.MIN_VALUE) {
                        amapGnssMeasurement.pseudorangeRateMetersPerSecond =
                                gnssMeasurement.getPseudorangeRateMetersPerSecond();
                    }

                    if (gnssMeasurement.getPseudorangeRateUncertaintyMetersPerSecond() != Double.MIN_VALUE) {
                        amapGnssMeasurement.pseudorangeRateUncertaintyMetersPerSecond =
                                gnssMeasurement.getPseudorangeRateUncertaintyMetersPerSecond();
                    }
                    // Received SV time, its uncertainty, state, svid and time offset are always
                    // copied, with no sentinel check.
                    amapGnssMeasurement.receivedSvTimeNanos = gnssMeasurement.getReceivedSvTimeNanos();
                    amapGnssMeasurement.receivedSvTimeUncertaintyNanos =
                            gnssMeasurement.getReceivedSvTimeUncertaintyNanos();

                    if (gnssMeasurement.hasSnrInDb() && !Double.isNaN(gnssMeasurement.getSnrInDb())) {
                        amapGnssMeasurement.setFlag(1);
                        amapGnssMeasurement.snrInDb = gnssMeasurement.getSnrInDb();
                    }
                    amapGnssMeasurement.state = gnssMeasurement.getState();
                    amapGnssMeasurement.svid = gnssMeasurement.getSvid();
                    amapGnssMeasurement.timeOffsetNanos = gnssMeasurement.getTimeOffsetNanos();
                    result.add(amapGnssMeasurement);
                }
            }
        } catch (Throwable throwable) {
            LogHelper.warnWithThrowable(TAG, "", throwable);
        }
        return result;
    }

    private AmapGnssNavigation convertNavigation(GnssNavigationMessage event) {
        AmapGnssNavigation amapGnssNavigation = new AmapGnssNavigation();
        try {
            // A null event or an SDK below N returns an empty AmapGnssNavigation. Otherwise the
            // data array and identifiers are copied field by field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && event != null) {
                amapGnssNavigation.data = event.getData();
                amapGnssNavigation.messageId = event.getMessageId();
                amapGnssNavigation.status = event.getStatus();
                amapGnssNavigation.submessageId = event.getSubmessageId();
                amapGnssNavigation.svid = event.getSvid();
                amapGnssNavigation.type = event.getType();
            }
        } catch (Throwable throwable) {
            LogHelper.warnWithThrowable(TAG, "", throwable);
        }
        return amapGnssNavigation;
    }

    /**
     * These fields are assigned in the constructor or the register methods. The two
     * LocationListener fields below are field initializers, so they exist before the constructor
     * body runs.
     */
    private AmapGnssNavigationListener navigationListener;
    private OnNmeaMessageListener nmeaMessageListener;
    private GnssStatus.Callback gnssStatusCallback;
    private AmapGnssMeasurementListener measurementListener;
    private GnssMeasurementsEvent.Callback measurementsCallback;
    private GnssNavigationMessage.Callback navigationCallback;
    /**
     * Reused across legacy GpsStatus events as the object getGpsStatus fills in.
     */
    private GpsStatus gpsStatus;
    private GpsStatus.Listener gpsStatusListener;
    private GpsStatus.NmeaListener legacyNmeaListener;
    private AmapNmeaListener nmeaListener;
    /**
     * Set by requestGnssUpdates and kept after removeGnssUpdates so resetGnssRequest can replay
     * it.
     */
    private LocationCallback gnssRequest;
    private LocationCallback passiveRequest;
    /**
     * Backing value for isOnGnssRequest.
     */
    private boolean gnssRequested = false;
    private AmapSatelliteStatusListener satelliteStatusListener;

    /**
     * Receives GPS provider fixes for the active request, converts them, and either records a
     * compact line for the configured scenes or logs at a throttled rate.
     */
    private LocationListener gnssLocationListener =  new LocationListener() {
        // lastLogTime limits the fallback log to one line per 10000 ms of elapsedRealtime.
        private long lastLogTime = 0;
        // One builder is reused for every recorded fix and cleared with setLength(0) before each
        // record, so earlier content never carries over.
        private StringBuilder stringBuilder = new StringBuilder();

        @Override
        public void onLocationChanged(Location location) {
            // Only fixes from the GPS provider are handled. The counter chosen depends on whether
            // LocationStatus reports started, and a second counter is added when it reports out of
            // fence.
            if (location != null && LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
                StatsReporter.addCount(LocationStatus.isStarted() ? 102211 : 102206);
                if (LocationStatus.isOutOfFence()) {
                    StatsReporter.addCount(LocationStatus.isStarted() ? 102311 : 102306);
                }

                AmapLocation amapLocation = null;
                // Conversion happens only when a request is stored. Otherwise amapLocation stays
                // null and the record below omits its three trailing fields.
                if (gnssRequest != null) {
                    amapLocation = convertLocation(location);
                    gnssRequest.onLocationChanged(amapLocation);
                    IcecreamListeners.notifySignal(1L, amapLocation);
                }

                if (!StringUtils.isEmpty(recScene)) {
                    // A recScene of "#" records every scene. Otherwise the current scene must
                    // appear between hashes; for example, "#3#5#" matches scene 5 through "#5#"
                    // but does not match scene 4.
                    if (recScene.equals("#")
                            || recScene.contains("#" + LocationStatus.getLocScene() + "#")) {
                        //REC MODEL:elapsedRealtime#currentTime#locTime#Lon#Lat#Acc#Speed#Bearing#type#subType#satelliteCount
                        stringBuilder.setLength(0);
                        stringBuilder.append(SystemClock.elapsedRealtime()).append("#");
                        stringBuilder.append(System.currentTimeMillis()).append("#");
                        stringBuilder.append(location.getTime()).append("#");
                        // Coordinates are scaled by 1e6 and truncated to int; for example,
                        // 116.397128 becomes 116397128.
                        stringBuilder.append((int) (location.getLongitude() * 1e6)).append("#");
                        stringBuilder.append((int) (location.getLatitude() * 1e6)).append("#");
                        stringBuilder.append(location.getAccuracy()).append("#");
                        stringBuilder.append(location.getSpeed()).append("#");
                        stringBuilder.append(location.getBearing()).append("#");
                        if (amapLocation != null) {
                            stringBuilder.append(amapLocation.getType()).append("#");
                            stringBuilder.append(amapLocation.getSubType()).append("#");
                            stringBuilder.append(amapLocation.getOptAttr("satelliteCount")).append("#");
                        }
                        StatsReporter.addData(110169, stringBuilder.toString().getBytes());
                    }
                } else if (SystemClock.elapsedRealtime() - lastLogTime >= 10000) {
                    // Used only when recScene is empty, and written at most once every 10000 ms.
                    LogHelper.info(TAG,
                            "rec gps:"+location.getLatitude()+","+location.getLongitude()+","+location.getTime());
                    lastLogTime = SystemClock.elapsedRealtime();
                }

                // Every accepted GPS fix feeds this throttled counter, whichever branch ran above.
                StatsReporter.addThrottledCount(110122, null, 20000);
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
            // Status and provider changes are forwarded only while a GPS request is stored.
            if (gnssRequest != null) {
                gnssRequest.onStatusChanged(s,i);
            }
        }

        @Override
        public void onProviderEnabled(String s) {
            if (gnssRequest != null) {
                gnssRequest.onProviderEnabled(s);
            }
        }

        @Override
        public void onProviderDisabled(String s) {
            if (gnssRequest != null) {
                gnssRequest.onProviderDisabled(s);
            }
        }
    };

    private LocationListener passiveLocationListener =  new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Passive fixes from providers other than GPS are ignored, and GPS fixes are converted
            // only while a passive request is stored.
            if (location != null && LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
                if (passiveRequest != null) {
                    AmapLocation amapLocation = convertLocation(location);
                    if (amapLocation != null) {
                        passiveRequest.onLocationChanged(amapLocation);
                    }
                }
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
            // Status and provider changes are forwarded only while a passive request is stored.
            if (passiveRequest != null) {
                passiveRequest.onStatusChanged(s,i);
            }
        }

        @Override
        public void onProviderEnabled(String s) {
            if (passiveRequest != null) {
                passiveRequest.onProviderEnabled(s);
            }
        }

        @Override
        public void onProviderDisabled(String s) {
            if (passiveRequest != null) {
                passiveRequest.onProviderDisabled(s);
            }
        }
    };
}
