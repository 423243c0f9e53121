/*
 * Indoor provider that accepts both HD Bluetooth results and Wi-Fi indoor results (retype "-1",
 * resubtype "3"), so its request interval is the shorter of the Wi-Fi and Bluetooth intervals.
 */
package app.location3;

import com.amap.location.support.bean.location.AmapLocationNetwork;

import location.state.LocationStatus;
import platform.HandlerFactory;

public class FusionLocationProvider extends IndoorLocationProvider {
    public FusionLocationProvider() {
        this.providerName += "_fusion";
        this.networkListener.setIndoorEnabled(true);
        this.networkListener.setBluetoothEnabled(true);
        this.networkListener.setWifiScanInterval(this.wifiScanTer);
        this.networkListener.setWifiScanMinInterval(this.wifiScanTer);
        // The defaults give min(1000, 400) = 400 during navigation and min(1000, 800) = 800
        // otherwise.
        this.networkListener.setInterval(Math.min(this.wifiReqTer, LocationStatus.isNaviEnabled() ? this.blueNaviTer : this.blueUnnaTer));
    }

    @Override
    public void restartUpdates() {
        // Runs on status action 4, so a change in navigation state switches the interval; the
        // listener is removed and then requested again with the new interval.
        int reqInter = Math.min(this.wifiReqTer, LocationStatus.isNaviEnabled() ? this.blueNaviTer : this.blueUnnaTer);
        this.networkListener.setInterval(reqInter);
        HandlerFactory.getLocationManager().removeUpdates(this.networkListener);
        HandlerFactory.getLocationManager().requestLocationUpdates(this.networkListener, false, HandlerFactory.getLooper());
    }

    @Override
    public boolean matchesNetwork(AmapLocationNetwork amapLocationNetwork) {
        // Bluetooth is tested first, so a result matching both branches gets subtype -8 and no
        // loc_code; the Wi-Fi branch sets subtype -9 and loc_code 6.
        if (amapLocationNetwork != null && amapLocationNetwork.isHDBluetoothLocation()) {
            amapLocationNetwork.setSubType(-8);
            return true;
        } else if (amapLocationNetwork != null && "-1".equals(amapLocationNetwork.getRetype()) && "3".equals(amapLocationNetwork.getResubtype())) {
            amapLocationNetwork.setSubType(-9);
            amapLocationNetwork.putOptAttr("loc_code", Integer.parseInt("6"));
            return true;
        } else {
            return false;
        }
    }
}
