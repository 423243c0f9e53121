/*
 * Indoor provider that accepts only HD Bluetooth network results, with Bluetooth and indoor
 * scanning on and a request interval chosen by navigation state.
 */
package app.location3;

import com.amap.location.support.bean.location.AmapLocationNetwork;

import location.state.LocationStatus;
import platform.HandlerFactory;

public class BlueLocationProvider extends IndoorLocationProvider {
    public BlueLocationProvider() {
        this.providerName += "_blue";
        this.networkListener.setIndoorEnabled(true);
        this.networkListener.setBluetoothEnabled(true);
        // With the default config, the interval is 400 during navigation and 800 otherwise.
        this.networkListener.setInterval(LocationStatus.isNaviEnabled() ? this.blueNaviTer : this.blueUnnaTer);
    }

    @Override
    public void restartUpdates() {
        // Called on status action 4; it recomputes the interval for the current navigation state
        // and re-registers the listener with it.
        int blueThrotleInter = LocationStatus.isNaviEnabled() ? this.blueNaviTer : this.blueUnnaTer;
        this.networkListener.setInterval(blueThrotleInter);
        HandlerFactory.getLocationManager().removeUpdates(this.networkListener);
        HandlerFactory.getLocationManager().requestLocationUpdates(this.networkListener, false, HandlerFactory.getLooper());
    }

    @Override
    public boolean matchesNetwork(AmapLocationNetwork amapLocationNetwork) {
        if (amapLocationNetwork != null && amapLocationNetwork.isHDBluetoothLocation()) {
            // Tags the accepted result with subtype -8 and loc_code 3 before
            // IndoorLocationProvider builds the location.
            amapLocationNetwork.setSubType(-8);
            amapLocationNetwork.putOptAttr("loc_code", Integer.parseInt("3"));
            return true;
        }
        return false;
    }
}
