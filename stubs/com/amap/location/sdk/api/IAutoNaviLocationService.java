// Stand-in for an AMap location SDK type (IAutoNaviLocationService): the location service the app implements.
package com.amap.location.sdk.api;

import com.amap.location.api.listener.IGnssSatelliteListener;
import com.amap.location.api.listener.IVALocationDiscernListener;
import com.amap.location.support.signal.sensor.ISensorListener;
import com.amap.location.type.location.Location;
import com.amap.location.type.location.LocationMatch;

import callback.LocationCallback;
import result.LocationResult;

/**
 * Declares the location service calls without bodies, so what each does with null callbacks or
 * listeners depends only on the class that implements it.
 */
public interface IAutoNaviLocationService {
    void startFusedLocationUpdates(int sceneCode, long minTime, float minDistance, boolean single, LocationCallback callback);

    void stopFusedLocationUpdates();

    void startNetworkLocationUpdates(long interval, boolean passiveOnly, LocationCallback callback);

    void stopNetworkLocationUpdates();

    String getVersion();

    void setLocationWithReverseGeo(boolean allowed);

    void setLanguage(String language);

    LocationResult checkLocationMock(Location location, IVALocationDiscernListener listener);

    void sendLocationMatch(LocationMatch match);

    void notifyAppEnterForeBack(boolean onForeground);

    boolean isLocationDim();

    void notifySceneChanged(int sceneCode);

    void notifyEventChanged(int eventType, int eventCode, long timestamp, long time, String message);

    void sendFeedback();

    void setSatelliteListener(IGnssSatelliteListener listener);

    void setSensorListener(ISensorListener listener);

    void sendAdcodeChanged(String adcode);

    void sendExtras(String id, long time, long length, String info);
}
