package wifi.core;

import com.amap.location.support.signal.wifi.IWifiManager;

import platform.HandlerFactory;

/**
 * The Wi-Fi source the location SDK shares (the app's IWifiManager).
 */
public final class WifiService {

    public static IWifiManager getInstance() {
        return HandlerFactory.getSignalManager().getWifi();
    }
}
