/*
 * Runs a Bluetooth LE scan with a timeout and passes results to registered listeners. initialize
 * must run first to get the default adapter and create the scan callback; methods that touch the
 * adapter return false while it is null. startScan marks scanning, posts stopRunnable on the main
 * looper and starts the LE scanner; a scan ends by timeout, which notifies onScanFinished, by
 * stopScan, which does not, or by a scan failure, which notifies onScanFailed.
 */
package scan;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.talbeto.sdk.Scanner;

import java.util.ArrayList;
import java.util.List;

public class BluetoothScanner implements Scanner {
    public static Scanner instance = null;
    public BluetoothAdapter adapter;
    public ScanCallbackImpl scanCallback = null;
    /**
     * Main-looper handler that runs the timeout; removeCallbacks on it cancels a pending timeout
     * when a scan stops early.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by startScan before the scanner starts and cleared by stopScanInternal; guards both
     * against repeated calls.
     */
    public boolean scanning = false;
    public final List<OnScanListener> listeners = new ArrayList<>();
    public final Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            stopScanInternal(true);
        }
    };

    public final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            for (OnScanListener listener : listeners) {
                listener.onScanResult(device);
            }
        }
    };

    /**
     * Returns false only when there is no adapter and true when already stopped, without
     * notifying; notifyFinished is true only on the timeout path.
     */
    public final Boolean stopScanInternal(boolean notifyFinished) {
        if (this.adapter == null) {
            return Boolean.valueOf(false);
        }
        if (!this.scanning) {
            return Boolean.valueOf(true);
        }
        // Cleared and the timeout removed before listeners are notified, so a listener may start a
        // new scan from onScanFinished.
        this.scanning = false;
        this.adapter.isDiscovering();
        this.handler.removeCallbacks(this.stopRunnable);
        BluetoothLeScanner bluetoothLeScanner = this.adapter.getBluetoothLeScanner();
        // When the adapter gives no LE scanner the stop call is skipped, but scanning has already
        // been reset.
        if (bluetoothLeScanner != null) {
            bluetoothLeScanner.stopScan(this.scanCallback);
        }
        if (notifyFinished) {
            for (OnScanListener listener : this.listeners) {
                listener.onScanFinished();
            }
        }
        return Boolean.valueOf(true);
    }


    public void addOnScanListener(OnScanListener onScanListener) {
        // Duplicates are ignored, so a listener added twice is notified once.
        if (!this.listeners.contains(onScanListener)) {
            this.listeners.add(onScanListener);
        }
    }

    public boolean initialize() {
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        if (this.adapter == null) {
            return false;
        }
        this.scanCallback = new ScanCallbackImpl();
        return true;
    }

    public boolean startScan(int timeoutSeconds) {
        if (this.adapter == null) {
            return false;
        }
        if (this.adapter.isEnabled()) {
            if (this.scanning) {
                return true;
            }
            this.scanning = true;
            this.adapter.isDiscovering();
            // A non-positive timeout falls back to 10 s, so startScan(0) posts stopRunnable after
            // 10000 ms.
            if (timeoutSeconds <= 0) {
                timeoutSeconds = 10;
            }
            this.handler.postDelayed(this.stopRunnable, (long) (timeoutSeconds * 1000));
            BluetoothLeScanner bluetoothLeScanner = this.adapter.getBluetoothLeScanner();
            // Without an LE scanner, scanning stays true and no results arrive until the timeout
            // clears it.
            if (bluetoothLeScanner != null) {
                bluetoothLeScanner.startScan(this.scanCallback);
            }
            return true;
        }
        // A disabled adapter returns false without changing scanning.
        return false;
    }

    public boolean disable() {
        return this.adapter != null && this.adapter.disable();
    }

    public boolean enable() {
        return this.adapter != null && this.adapter.enable();
    }

    public boolean isEnabled() {
        if (this.adapter == null || !this.adapter.isEnabled()) {
            return false;
        }
        return true;
    }

    public boolean isScanning() {
        return this.scanning;
    }

    public void removeOnScanListener(OnScanListener onScanListener) {
        this.listeners.remove(onScanListener);
    }

    public boolean stopScan() {
        return stopScanInternal(false).booleanValue();
    }

    /**
     * Passes each result's device to all listeners; on failure it stops the scan without
     * onScanFinished and reports the error code instead.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public class ScanCallbackImpl extends ScanCallback {
        ScanCallbackImpl() {
        }

        public void onScanFailed(int errorCode) {
            stopScanInternal(false).booleanValue();
            for (OnScanListener listener : listeners) {
                listener.onScanFailed(errorCode);
            }
        }

        public void onScanResult(int callbackType, ScanResult scanResult) {
            BluetoothDevice device = scanResult.getDevice();
            for (OnScanListener listener : listeners) {
                listener.onScanResult(device);
            }
        }
    }
}
