package pairing;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import ble.scan.ScanDevice;

/**
 * The broadcast ("one-to-one") scales this phone is measuring with right now. While a scale is
 * listed, the discovery list does not report it again.
 */
public final class BroadcastScaleState {

    private static final Set<String> CONNECTED = Collections.synchronizedSet(new HashSet<>());

    private BroadcastScaleState() {
    }

    public static void markConnected(String mac) {
        if (mac != null) {
            CONNECTED.add(mac.toUpperCase());
        }
    }

    public static void markDisconnected(String mac) {
        if (mac != null) {
            CONNECTED.remove(mac.toUpperCase());
        }
    }

    public static void clear() {
        CONNECTED.clear();
    }

    public static boolean isConnected(ScanDevice device, Context context) {
        return device != null && device.getAddress() != null && CONNECTED.contains(device.getAddress().toUpperCase());
    }
}
