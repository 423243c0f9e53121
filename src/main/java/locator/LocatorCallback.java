/*
 * Callback base for locators; it adds an abstract onLocation hook and ignores provider enable and
 * disable notifications.
 */
package locator;

import com.amap.location.support.bean.location.AmapLocation;

import callback.LocationCallback;

public abstract class LocatorCallback extends LocationCallback {

    public abstract void onLocation(AmapLocation location);

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }
}
