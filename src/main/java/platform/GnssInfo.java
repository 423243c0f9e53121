/*
 * Hands out the Android system services the SDK reads its signals from. Each getter looks the
 * service up from HandlerFactory's context at the moment of the call, so nothing is cached here
 * and every call sees whichever context was set last. Before any context is set, the calls throw a
 * NullPointerException.
 */
package platform;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

/**
 * The platform services the location SDK reads its signals from, taken from the SDK's context.
 */
public final class GnssInfo {

    /**
     * Read anew on each call; null until HandlerFactory.setContext has run.
     */
    public static Context context() {
        return HandlerFactory.getContext();
    }

    /**
     * A second name for getLocationManager.
     */
    public static LocationManager getInstance() {
        return getLocationManager();
    }

    public static LocationManager getLocationManager() {
        return (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Goes through the application context, the one Android expects WifiManager to be taken from,
     * rather than through the stored context itself.
     */
    public static WifiManager getWifiManager() {
        return (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static SensorManager getSensorManager() {
        return (SensorManager) context().getSystemService(Context.SENSOR_SERVICE);
    }

    public static PackageManager getPackageManager() {
        return context().getPackageManager();
    }

    public static ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static PowerManager getPowerManager() {
        return (PowerManager) context().getSystemService(Context.POWER_SERVICE);
    }
}
