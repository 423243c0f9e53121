// Stand-in for inuker BluetoothKit's SearchResult: device, rssi and scan record; no device SDK here.
package com.inuker.bluetooth.library.search;

import android.bluetooth.BluetoothDevice;

public class SearchResult {
    public final BluetoothDevice device;
    public final int rssi;
    public final byte[] scanRecord;
    private final String name;

    public SearchResult(BluetoothDevice device, String name, int rssi, byte[] scanRecord) {
        this.device = device;
        this.name = name;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    /** The device address. */
    public String getAddress() {
        return device.getAddress();
    }

    /** The advertised name, or "NULL" when the device sends none. */
    public String getName() {
        return name == null ? "NULL" : name;
    }

    @Override
    public String toString() {
        return "SearchResult{name=" + getName() + ", mac=" + getAddress() + ", rssi=" + rssi + "}";
    }
}
