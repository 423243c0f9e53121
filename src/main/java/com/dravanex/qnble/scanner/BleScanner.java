/*
 * Shares one system BLE scan among callers that each hold a scan id. startScan records the id with
 * its duplicate flag, clears the seen addresses and starts the system scan only when none is
 * running; stopScan drops the id and stops the system scan after the last one. Single and batch
 * results both pass through onResult, whose announcements carry no scan id. All shared state is
 * static and guarded by the class lock.
 */
package com.dravanex.qnble.scanner;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ble.scan.ScanDevice;
import bluetooth.BluetoothHelper;
import logging.Logger2;

/**
 * The scale SDK's scanner. One system LE scan serves every scan id ("qn-sdk-scan" for the
 * discovery list, "BROADCAST_SCAN_ID" for broadcast scales); its events go out as local
 * broadcasts: action_start_scan / action_stop_scan (extra_scan_id), action_device_appear
 * (extra_device_appear, a ScanDevice) and action_scan_fail (extra_scan_fail_type: the
 * ScanCallback error, or 1 when Bluetooth is off or has no LE scanner).
 * Without allowDuplicates a device is announced once per scan.
 */
public final class BleScanner {

    public static final String ACTION_START = "action_start_scan";
    public static final String ACTION_STOP = "action_stop_scan";
    public static final String ACTION_APPEAR = "action_device_appear";
    public static final String ACTION_FAIL = "action_scan_fail";

    /**
     * Maps each scan id to its allowDuplicates flag; a key here is what isScanning checks.
     */
    private static final Map<String, Boolean> SCANS = new HashMap<>();
    /**
     * Addresses announced since the last startScan, shared by every id.
     */
    private static final Set<String> SEEN = new HashSet<>();
    /**
     * Non-null while the system scan started here has not been stopped or failed.
     */
    private static ScanCallback callback;
    /**
     * Until the first startScan sets it, send drops every broadcast.
     */
    private static Context appContext;

    private BleScanner() {
    }

    public static synchronized boolean isScanning(String scanId) {
        return SCANS.containsKey(scanId);
    }

    @SuppressLint("MissingPermission")
    public static synchronized void startScan(Context context, String scanId, boolean allowDuplicates) {
        appContext = context.getApplicationContext();
        BluetoothAdapter adapter = BluetoothHelper.getAdapter(appContext);
        BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            // The id is not recorded, so isScanning stays false for it.
            send(new Intent(ACTION_FAIL).putExtra("extra_scan_fail_type", 1).putExtra("extra_scan_id", scanId));
            return;
        }
        // Restarting an id that is already scanning stops the system scan so it starts afresh
        // below; other ids keep their entries.
        if (SCANS.containsKey(scanId) && callback != null) {
            scanner.stopScan(callback);
            callback = null;
        }
        SCANS.put(scanId, allowDuplicates);
        SEEN.clear();
        send(new Intent(ACTION_START).putExtra("extra_scan_id", scanId));
        // A different id joining a running scan only adds its entry and its start broadcast.
        if (callback == null) {
            callback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    onResult(result);
                }

                @Override
                public void onBatchScanResults(List<ScanResult> results) {
                    for (ScanResult r : results) {
                        onResult(r);
                    }
                }

                @Override
                public void onScanFailed(int errorCode) {
                    // Takes the same lock as the static synchronized methods, so SCANS and
                    // callback are not changed in the middle of one of their calls.
                    synchronized (BleScanner.class) {
                        for (String id : SCANS.keySet()) {
                            send(new Intent(ACTION_FAIL).putExtra("extra_scan_fail_type", errorCode).putExtra("extra_scan_id", id));
                        }
                        // Every id is dropped, so each needs a new startScan.
                        SCANS.clear();
                        callback = null;
                    }
                }
            };
            // A null filter list reports every advertising device.
            scanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), callback);
            Logger2.info("BleScanner", "start scan " + scanId);
        }
    }

    @SuppressLint("MissingPermission")
    public static synchronized void stopScan(Context context, String scanId) {
        // Stopping an id that is not scanning sends nothing.
        if (SCANS.remove(scanId) == null) {
            return;
        }
        send(new Intent(ACTION_STOP).putExtra("extra_scan_id", scanId));
        // Only the last id stops the system scan; callback is cleared even when no scanner is
        // found, so the next startScan starts a fresh one.
        if (SCANS.isEmpty() && callback != null) {
            BluetoothAdapter adapter = BluetoothHelper.getAdapter(context.getApplicationContext());
            BluetoothLeScanner scanner = adapter != null ? adapter.getBluetoothLeScanner() : null;
            if (scanner != null) {
                scanner.stopScan(callback);
            }
            callback = null;
            Logger2.info("BleScanner", "stop scan");
        }
    }

    private static synchronized void onResult(ScanResult result) {
        if (result == null || result.getDevice() == null || SCANS.isEmpty()) {
            return;
        }
        // One duplicate-allowing id is enough: with ids A (false) and B (true), a repeated address
        // is announced again, to both.
        boolean duplicates = SCANS.containsValue(Boolean.TRUE);
        // The address is added before the check, so even allowed repeats stay marked as seen.
        if (!SEEN.add(result.getDevice().getAddress()) && !duplicates) {
            return;
        }
        send(new Intent(ACTION_APPEAR).putExtra("extra_device_appear", new ScanDevice(result)));
    }

    private static void send(Intent intent) {
        if (appContext != null) {
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        }
    }
}
