/*
 * Same two limits and defaults as DeviceTimeouts, held separately in BleCenter.timeouts.
 */
package ble.core;

public class TaskTimeouts {

    public long connectTimeout = 6000L;
    public long scanTimeout = 15000L;
}
