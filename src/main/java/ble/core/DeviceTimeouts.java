/*
 * Mutable connection and scan limits, shared through BleCenter's static deviceTimeouts.
 */
package ble.core;

public class DeviceTimeouts {

    public long connectTimeout = 6000L;

    public long scanTimeout = 15000L;

}
