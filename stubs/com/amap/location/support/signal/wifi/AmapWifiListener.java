// Stand-in for the AMap location SDK support layer's AmapWifiListener (Wi-Fi scan results).
package com.amap.location.support.signal.wifi;

import com.amap.location.support.bean.wifi.AmapWifi;

import java.util.List;

public interface AmapWifiListener {
    void onWifiInfoChanged(List<AmapWifi> wifiList, boolean success);
}
