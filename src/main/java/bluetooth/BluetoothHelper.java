/*
 * Static, stateless checks of Bluetooth support, adapter state, runtime permissions and location
 * services, queried fresh on every call. getAdapter underlies the adapter checks, which return
 * false when the adapter or the system service is absent.
 */
package bluetooth;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

/** The phone's Bluetooth and location state as the scale SDK checks it. */
public final class BluetoothHelper {

    private BluetoothHelper() {
    }

    public static BluetoothAdapter getAdapter(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Falls back to the default adapter when the system service is missing; either way the
        // result is null on hardware without Bluetooth.
        return manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }

    public static boolean isBleSupported(Context context) {
        // Needs both the BLE feature flag and an adapter; the feature flag alone is not enough.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                && getAdapter(context) != null;
    }

    public static boolean isBluetoothOn(Context context) {
        BluetoothAdapter adapter = getAdapter(context);
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isEnabled(Context context) {
        return isBluetoothOn(context);
    }

    private static boolean granted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Android 12+: scan and connect permissions; before that none are asked at run time. */
    public static boolean hasBlePermission(Context context) {
        // S is API 31, where BLUETOOTH_SCAN and BLUETOOTH_CONNECT became runtime permissions;
        // below it the Bluetooth permissions are granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return granted(context, Manifest.permission.BLUETOOTH_SCAN) && granted(context, Manifest.permission.BLUETOOTH_CONNECT);
        }
        return true;
    }

    public static boolean hasLocationPermission(Context context) {
        // Either location precision counts as granted.
        return granted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || granted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Android 12+ scans with the scan permission alone (no location needed), which the SDK
     * calls background scanning.
     */
    public static boolean isBackgroundScanEnabled(Context context) {
        // Decided by the API level alone, not by any permission state.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static boolean isLocationServiceOn(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        // Either provider being enabled counts as location on; a missing LocationManager counts as
        // off.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static boolean isAdvertiseSupported(Context context) {
        BluetoothAdapter adapter = getAdapter(context);
        return adapter != null && adapter.isMultipleAdvertisementSupported();
    }
}
