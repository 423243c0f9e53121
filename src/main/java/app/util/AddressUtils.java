package app.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * The BluetoothDevice of a MAC address, as the watch SDK's classic Bluetooth steps need it.
 */
public class AddressUtils {

    /**
     * Null when the phone has no Bluetooth adapter or the address is not a valid MAC.
     */
    public static BluetoothDevice getRemoteDevice(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || mac == null || !BluetoothAdapter.checkBluetoothAddress(mac.toUpperCase())) {
            return null;
        }
        return adapter.getRemoteDevice(mac.toUpperCase());
    }

    public static BluetoothDevice convert(String mac) {
        return getRemoteDevice(mac);
    }
}
