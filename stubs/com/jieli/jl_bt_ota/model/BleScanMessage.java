// Stand-in for JieLi OTA's BleScanMessage (advertisement data of a scanned device); no OTA SDK here.
package com.jieli.jl_bt_ota.model;

public class BleScanMessage {
    private final byte[] rawData;
    private final int rssi;

    public BleScanMessage(byte[] rawData, int rssi) {
        this.rawData = rawData;
        this.rssi = rssi;
    }

    public byte[] getRawData() {
        return rawData;
    }

    public int getRssi() {
        return rssi;
    }
}
