/*
 * Implements IGnssManager by handing each call to one of six per-signal managers built in the
 * constructor, or to the GnssControl singleton for system-wide flags and listener ids. Location
 * requests are split between a provider created with "gps" and one created with "passive".
 * Satellite status, NMEA, raw measurement and navigation message listeners each have their own
 * registry, and every add or remove returns that registry's boolean unchanged. onListenChanged is
 * the one call that reaches all six managers, in a fixed order. The managers live in public fields
 * assigned once in the constructor, so every call on this instance shares the same six objects.
 */
package app.gnss;

import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.gnss.AmapGnssMeasurementListener;
import com.amap.location.support.signal.gnss.AmapGnssNavigationListener;
import com.amap.location.support.signal.gnss.AmapNmeaListener;
import com.amap.location.support.signal.gnss.AmapSatelliteStatusListener;
import com.amap.location.support.signal.gnss.IGnssManager;

import app.log.LogHelper;
import app.nmea.NmeaManager;
import app.util2.StringUtils;
import navigation.NavigationMessageManager;
import platform.GnssControl;
import gnss.SatelliteStatusManager;
import gnss.measurement.GnssMeasurementManager;
import gnss2.LocationProvider;
import callback.LocationCallback;

import java.util.List;

public class GnssLocationManager implements IGnssManager {
    // gps请求管理
    public LocationProvider gpsManager;
    // 被动请求管理
    public LocationProvider passiveManager;
    // 星历信息管理
    public SatelliteStatusManager satelliteManager;
    // nmea数据管理
    public NmeaManager nmeaManager;
    // 原始观测量管理
    public GnssMeasurementManager measurementManager;
    // 导航信息管理
    public NavigationMessageManager navigationManager;

    public String tag = "gnsslocmgr";

    public GnssLocationManager() {
        // All six managers are created eagerly here, so the fields are set before any interface
        // method can run.
        gpsManager = new LocationProvider("gps");
        passiveManager = new LocationProvider("passive");
        satelliteManager = new SatelliteStatusManager();
        nmeaManager = new NmeaManager();
        measurementManager = new GnssMeasurementManager();
        navigationManager = new NavigationMessageManager();
    }

    @Override
    public void setFilterGps(boolean filter) {
        // The flag is stored on the GnssControl singleton rather than on this instance, so it
        // affects every user of that singleton.
        GnssControl.getInstance().setFilterGps(filter);
    }

    @Override
    public boolean isOnGnssRequest() {
        // Only the gps provider is checked; passive listeners do not make this return true.
        return gpsManager.isRunning();
    }

    @Override
    public String[] getGGA(long l) {
        // The long argument is passed through unchanged, and nmeaManager decides which sentences
        // it selects.
        return nmeaManager.getRecentSentence(l);
    }

    @Override
    public int getGnssUpdatesSystemListenerIdentityHashCode() {
        return GnssControl.getInstance().getGnssUpdatesSystemListenerIdentityHashCode();
    }

    @Override
    public String getGnssUpdatesSystemListenerId() {
        return GnssControl.getInstance().getGnssUpdatesSystemListenerId();
    }

    @Override
    public boolean isGnssEnable() {
        return GnssControl.getInstance().isGnssEnable();
    }

    @Override
    public boolean isNetworkLocationBySystemEnable() {
        return GnssControl.getInstance().isNetworkLocationBySystemEnable();
    }

    @Override
    public int getCn0Count(int i, int j) {
        // Both ints go straight to countActiveSatellites; this class adds no filtering of its own.
        return satelliteManager.countActiveSatellites(i, j);
    }

    @Override
    public boolean requestGnssUpdates(LocationCallback listener, AmapLooper looper) {
        // A listener with an empty name only causes a warning, and the request still goes ahead. A
        // null listener skips the name check and is still handed to add, which decides the result.
        if (listener != null && StringUtils.isEmpty(listener.getName())) {
            LogHelper.warn(tag, "request gps but not set name");
        }
        return gpsManager.add(listener, looper);
    }

    @Override
    public boolean requestPassiveUpdates(LocationCallback listener, AmapLooper looper) {
        // Same check as the gps request, but the listener goes to the passive provider.
        if (listener != null && StringUtils.isEmpty(listener.getName())) {
            LogHelper.warn(tag, "request passive but not set name");
        }
        return passiveManager.add(listener, looper);
    }

    @Override
    public void resetGnssRequest() {
        // Only the gps provider is reset; passive requests are left as they are.
        gpsManager.resetGnss();
    }

    @Override
    public boolean removeGnssUpdates(LocationCallback listener) {
        return gpsManager.remove(listener);
    }

    @Override
    public boolean removePassiveUpdates(LocationCallback listener) {
        return passiveManager.remove(listener);
    }

    @Override
    public boolean registerSatelliteStatusCallback(AmapSatelliteStatusListener listener, AmapLooper looper) {
        // Satellite callbacks and the snapshot from getAmapSatellites both come from the same
        // satelliteManager.
        return satelliteManager.add(listener, looper);
    }

    @Override
    public List<AmapSatellite> getAmapSatellites() {
        return satelliteManager.getSatellites();
    }

    @Override
    public boolean unregisterSatelliteStatusCallback(AmapSatelliteStatusListener listener) {
        return satelliteManager.remove(listener);
    }

    @Override
    public boolean addNmeaListener(AmapNmeaListener amapNmeaListener, AmapLooper looper) {
        return nmeaManager.add(amapNmeaListener, looper);
    }

    @Override
    public boolean removeNmeaListener(AmapNmeaListener amapNmeaListener) {
        return nmeaManager.remove(amapNmeaListener);
    }

    @Override
    public boolean registerGnssNavigationMessageCallback(AmapGnssNavigationListener amapGnssNavigationListener, AmapLooper looper) {
        return navigationManager.add(amapGnssNavigationListener, looper);
    }

    @Override
    public boolean unregisterGnssNavigationMessageCallback(AmapGnssNavigationListener amapGnssNavigationListener) {
        return navigationManager.remove(amapGnssNavigationListener);
    }

    @Override
    public boolean registerGnssMeasurementsCallback(AmapGnssMeasurementListener amapGnssMeasurementListener, AmapLooper looper) {
        return measurementManager.add(amapGnssMeasurementListener, looper);
    }

    @Override
    public boolean unregisterGnssMeasurementsCallback(AmapGnssMeasurementListener amapGnssMeasurementListener) {
        return measurementManager.remove(amapGnssMeasurementListener);
    }

    @Override
    public void onListenChanged() {
        // Each manager is told that listeners changed, in this order. A new manager added to this
        // class also has to be added here, or it will never get this notification.
        gpsManager.onChanged();
        passiveManager.onChanged();
        satelliteManager.onChanged();
        nmeaManager.onChanged();
        measurementManager.onChanged();
        navigationManager.onChanged();
    }

    @Override
    public Object[] getAmapMeasurements() {
        // Returns whatever measurementManager last held, as an untyped array, so callers must know
        // the element types.
        return measurementManager.getLastData();
    }
}
