/*
 * Bundles one scan hit (the BluetoothDevice, the RSSI and the raw advertisement bytes) and exposes
 * the device's name and address through null-tolerant helpers. It is a plain holder, not reply
 * content.
 */
package com.lannozo.yak.sdk.bean;

/**
 * A watch found by a scan: the device, its signal and the advertisement.
 */
public class SearchResultBean implements Cloneable {

    public android.bluetooth.BluetoothDevice device;
    public int rssi;
    public byte[] scanRecord;

    public SearchResultBean() {
    }

    public android.bluetooth.BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(android.bluetooth.BluetoothDevice device) {
        this.device = device;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public void setScanRecord(byte[] scanRecord) {
        this.scanRecord = scanRecord;
    }

    /**
     * Shallow copy: the device object and the scanRecord array are shared with the source.
     */
    @Override
    public SearchResultBean clone() {
        try {
            return (SearchResultBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "SearchResultBean{device=" + device + ", rssi=" + rssi + ", scanRecord=" + scanRecord + "}";
    }

    /**
     * Keeps the scanRecord reference without copying it.
     */
    public SearchResultBean(android.bluetooth.BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    /**
     * The annotation only silences the lint permission check; it grants nothing at run time.
     */
    @android.annotation.SuppressLint("MissingPermission")
    public String getName() {
        return device == null ? null : device.getName();
    }

    /**
     * Returns null rather than throwing when no device is set.
     */
    public String getAddress() {
        return device == null ? null : device.getAddress();
    }
}
