package auth;

import android.bluetooth.BluetoothDevice;

/**
 * Whether the JieLi OTA link passed its device authentication. The OTA manager is configured not
 * to authenticate the device (setUseAuthDevice(false)), so the link counts as passed and no data
 * is held back for an authentication exchange.
 */
public class DeviceAuthManager {
    public static volatile DeviceAuthManager instance;

    public boolean authPassed = true;

    public static DeviceAuthManager getInstance() {
        if (instance == null) {
            synchronized (DeviceAuthManager.class) {
                if (instance == null) {
                    instance = new DeviceAuthManager();
                }
            }
        }
        return instance;
    }

    public boolean isAuthPassed() {
        return authPassed;
    }

    /**
     * Authentication data from the device; with authentication off there is none to answer.
     */
    public void handleAuthData(BluetoothDevice device, byte[] data) {
    }
}
