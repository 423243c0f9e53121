package wifistate;

import com.amap.location.support.bean.wifi.AmapWifi;

import java.util.ArrayList;
import java.util.List;

/**
 * The latest connected access point and scan the collectors saw, for whoever needs them next.
 */
public final class WifiStateCache {

    public static final WifiStateCache INSTANCE = new WifiStateCache();

    public volatile AmapWifi connectionInfo;
    public volatile List<AmapWifi> scanResults = new ArrayList<>();

    public static WifiStateCache getInstance() {
        return INSTANCE;
    }

    public void setConnectionInfo(AmapWifi info) {
        connectionInfo = info;
    }

    public void setScanResults(List<AmapWifi> results) {
        scanResults = results != null ? new ArrayList<>(results) : new ArrayList<AmapWifi>();
    }
}
