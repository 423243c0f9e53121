package com.zenvolix.xintai.tools

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import androidx.activity.result.ActivityResultLauncher
import androidx.core.location.LocationManagerCompat

/** Bluetooth and location switches that the device screens check before they scan or connect. */
object BluetoothUtils {

    @JvmStatic
    fun isBluetoothEnabled(): Boolean = BluetoothAdapter.getDefaultAdapter()?.isEnabled == true

    /**
     * True when Bluetooth is on. Otherwise asks the user to switch it on through [launcher], whose
     * result the caller handles, and returns false; a device without Bluetooth just gives false.
     */
    @JvmStatic
    fun ensureBluetoothEnabled(activity: Activity, launcher: ActivityResultLauncher<Intent>): Boolean {
        val adapter = (activity.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
            ?: return false
        if (adapter.isEnabled) return true
        try {
            launcher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        } catch (e: SecurityException) {
            // Without BLUETOOTH_CONNECT the request cannot be made; the screens ask for it first.
            e.printStackTrace()
        }
        return false
    }

    @JvmStatic
    fun checkBluetoothEnabled(activity: Activity, launcher: ActivityResultLauncher<Intent>) = ensureBluetoothEnabled(activity, launcher)

    @JvmStatic
    fun ensureEnabled(activity: Activity, launcher: ActivityResultLauncher<Intent>) = ensureBluetoothEnabled(activity, launcher)

    /** Whether location is switched on, which BLE scanning needs before Android 12. */
    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean =
        (context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)
            ?.let { LocationManagerCompat.isLocationEnabled(it) } == true

    @JvmStatic
    fun isGpsEnabled(context: Context) = isLocationEnabled(context)
}
