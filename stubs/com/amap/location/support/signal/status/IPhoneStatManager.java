// Stand-in for the AMap location SDK support layer's IPhoneStatManager (phone state: permissions, switches, screen); the app implements it.
package com.amap.location.support.signal.status;

import com.amap.location.support.handler.AmapLooper;

public interface IPhoneStatManager {
    boolean addStatusListener(PhoneStatListener listener, AmapLooper looper);

    boolean removeStatusListener(PhoneStatListener listener);

    boolean hasCoarseLocationPermission();

    boolean hasFineLocationPermission();

    boolean hasLocationPermission();

    boolean hasReadPhoneStatePermission();

    boolean hasStoragePermission();

    boolean isAirplaneModeOn();

    boolean isLocationDim();

    boolean isLocationOn();

    int getProcessImportance();

    int getProcessImportance(String processName);

    boolean isActiveNetworkMetered();

    boolean isScreenOn();
}
