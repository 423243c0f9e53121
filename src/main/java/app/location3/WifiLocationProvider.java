/*
 * Indoor provider limited to Wi-Fi indoor results: Bluetooth is off, the Wi-Fi scan and request
 * intervals are fixed, and only retype "-1" with resubtype "3" is accepted.
 */
package app.location3;

import com.amap.location.support.bean.location.AmapLocationNetwork;

public class WifiLocationProvider extends IndoorLocationProvider {
    public WifiLocationProvider() {
        this.providerName += "_wifi";
        // Sorts by age only when wifi_sort_str is exactly "age"; the default "rssi" leaves it off.
        this.networkListener.setSortByAge(this.wifiSortStr.equals("age"));
        this.networkListener.setIndoorEnabled(true);
        this.networkListener.setBluetoothEnabled(false);
        this.networkListener.setWifiScanInterval(this.wifiScanTer);
        this.networkListener.setWifiScanMinInterval(this.wifiScanTer);
        this.networkListener.setInterval(this.wifiReqTer);
    }

    @Override
    public void restartUpdates() {
    }

    @Override
    public boolean matchesNetwork(AmapLocationNetwork amapLocationNetwork) {
        if (amapLocationNetwork != null && "-1".equals(amapLocationNetwork.getRetype()) && "3".equals(amapLocationNetwork.getResubtype())) {
            // Tags the accepted result with subtype -9 and loc_code 5.
            amapLocationNetwork.setSubType(-9);
            amapLocationNetwork.putOptAttr("loc_code", Integer.parseInt("5"));
            return true;
        }
        return false;
    }
}
