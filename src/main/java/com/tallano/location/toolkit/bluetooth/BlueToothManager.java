/*
 * Keeps a live table of nearby Bluetooth LE devices, keyed by MAC address, for indoor positioning.
 * enable looks up the system LE scanner, and scan is the periodic entry that retries enable and
 * then starts scanning if it is not already running. This class is itself the scan callback, so
 * each result replaces that MAC's entry with a fresh BluetoothSignal whose strength is blended
 * with the previous one. The scanning flag, guarded by the synchronized start and stop, stops the
 * same callback from being started twice; onScanFailed clears it so that the next tick restarts.
 */
package com.tallano.location.toolkit.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.location.report.BluetoothSignal;
import app.location5.LocationFilter;
import app.location5.LogUtils;

/**
 * Scans for Bluetooth LE beacons for indoor positioning and keeps the latest reading per MAC, its
 * signal blended with the previous reading.
 */
public class BlueToothManager extends ScanCallback {

    public final Context context;
    /**
     * A concurrent map, so the table can be read while scan callbacks replace its entries.
     */
    public final Map<String, BluetoothSignal> devices = new ConcurrentHashMap<>();
    public BluetoothLeScanner scanner;
    public boolean scanning;

    public BlueToothManager(Context context) {
        this.context = context;
    }

    public Map<String, BluetoothSignal> getDevices() {
        return devices;
    }

    /**
     * Finds the LE scanner; none when Bluetooth is off or absent.
     */
    public void enable() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        // The scanner stays null while Bluetooth is off. startScan then does nothing until a later
        // scan() call finds Bluetooth enabled.
        scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
    }

    @SuppressLint("MissingPermission")
    public synchronized void startScan() {
        if (scanner == null || scanning) {
            return;
        }
        try {
            scanner.startScan(this);
            // The flag is set only after a successful start, so a SecurityException leaves it
            // false and the next tick tries again.
            scanning = true;
        } catch (SecurityException e) {
            LogUtils.logLong("WzException", e.toString());
        }
    }

    /**
     * Each tick: scanning again if the scan has stopped.
     */
    public void scan() {
        if (scanner == null) {
            enable();
        }
        startScan();
    }

    @SuppressLint("MissingPermission")
    public synchronized void stopScan() {
        if (scanner != null && scanning) {
            try {
                scanner.stopScan(this);
            } catch (SecurityException e) {
                LogUtils.logLong("WzException", e.toString());
            }
        }
        // Cleared even when no stop was sent, so a later startScan is not blocked.
        scanning = false;
    }

    public void release() {
        stopScan();
        devices.clear();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        if (result == null || result.getDevice() == null) {
            return;
        }
        long now = System.currentTimeMillis();
        String mac = result.getDevice().getAddress();
        BluetoothSignal device = new BluetoothSignal();
        device.macAddress = mac;
        try {
            device.name = result.getDevice().getName() != null ? result.getDevice().getName() : "";
        } catch (SecurityException e) {
            device.name = "";
        }
        // The previous entry for the same MAC, or null on first sight, goes into the blend
        // together with the new RSSI and the time.
        device.signalStrength = LocationFilter.blendWithPrevious(result.getRssi(), now, devices.get(mac));
        device.timeStamp = now;
        devices.put(mac, device);
    }

    @Override
    public void onScanFailed(int errorCode) {
        scanning = false;
    }
}
