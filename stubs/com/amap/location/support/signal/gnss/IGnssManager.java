// Stand-in for the AMap location SDK support layer's IGnssManager (the GNSS signal source); the app implements it.
package com.amap.location.support.signal.gnss;

import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.handler.AmapLooper;

import java.util.List;

import callback.LocationCallback;

public interface IGnssManager {
    boolean requestGnssUpdates(LocationCallback callback, AmapLooper looper);

    boolean removeGnssUpdates(LocationCallback callback);

    boolean requestPassiveUpdates(LocationCallback callback, AmapLooper looper);

    boolean removePassiveUpdates(LocationCallback callback);

    void resetGnssRequest();

    boolean addNmeaListener(AmapNmeaListener listener, AmapLooper looper);

    boolean removeNmeaListener(AmapNmeaListener listener);

    boolean registerGnssMeasurementsCallback(AmapGnssMeasurementListener listener, AmapLooper looper);

    boolean unregisterGnssMeasurementsCallback(AmapGnssMeasurementListener listener);

    boolean registerGnssNavigationMessageCallback(AmapGnssNavigationListener listener, AmapLooper looper);

    boolean unregisterGnssNavigationMessageCallback(AmapGnssNavigationListener listener);

    boolean registerSatelliteStatusCallback(AmapSatelliteStatusListener listener, AmapLooper looper);

    boolean unregisterSatelliteStatusCallback(AmapSatelliteStatusListener listener);

    String[] getGGA(long time);

    boolean isOnGnssRequest();

    boolean isGnssEnable();

    boolean isNetworkLocationBySystemEnable();

    int getCn0Count(int type, int svid);

    void onListenChanged();

    int getGnssUpdatesSystemListenerIdentityHashCode();

    String getGnssUpdatesSystemListenerId();

    Object[] getAmapMeasurements();

    List<AmapSatellite> getAmapSatellites();

    void setFilterGps(boolean filter);
}
