/*
 * Follows one BLE scan session, tagged "qn-sdk-scan", through start, stop and fail broadcasts and
 * turns each advertised device into discovery-listener callbacks. Starting clears the device cache
 * and may arm a timer that stops the scan. Each advertisement is parsed on ScanExecutor's single
 * background thread, then handed to the main-looper handler, which routes kitchen and unpaired
 * broadcast scales to their own callbacks and filters the rest by duplicate and screen-on
 * settings. The scanning flag is checked on both threads, so results that arrive after a stop are
 * dropped.
 */
package app.ble;

import ble.scan.ScanDevice;
import scan.ScanSettings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.model2.DeviceBase;
import com.dravanex.qnble.scanner.BleScanner;
import com.dravanex.scale.decoder.AdvertiseStatusCallback;
import com.qn.device.constant.QNScreenState;
import com.qn.device.listener.QNBleDeviceDiscoveryListener;
import com.qn.device.out.BleDevice;
import com.qn.device.out.BroadcastDevice;
import com.qn.device.out.DeviceFactory;
import com.qn.device.out.KitchenDevice;
import com.qn.device.out.UnitChangeEvent;
import device.DeviceExtra;
import device2.DeviceOutManager;
import pairing.BroadcastScaleState;
import scale.slim.BrivoLioDevice;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import logging.Logger2;

public class DeviceScanReceiver extends BroadcastReceiver implements AdvertiseStatusCallback {
    public Context context;
    public QNBleDeviceDiscoveryListener mDiscoveryListener;
    public UnitChangeEvent mQNConfig;
    /**
     * Copy-on-write because indexes are looked up on the executor thread while the main thread
     * writes.
     */
    public List<BleDevice> devices = new CopyOnWriteArrayList<>();
    /**
     * Set by the start broadcast and cleared by stop or fail; results are ignored while false.
     */
    public boolean scanning;
    /**
     * Main-looper handler that delivers discovery callbacks; mHandler, given by the caller, only
     * runs the stop timer.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Handler mHandler;

    public DeviceScanReceiver(@NonNull QNBleDeviceDiscoveryListener discoveryListener, @NonNull Handler handler, @NonNull final Context context) {
        mDiscoveryListener = discoveryListener;
        mHandler = handler;
        this.context = context;
        // Scan settings are read once here, so later changes to DeviceOutManager's config are not
        // seen by this receiver.
        mQNConfig = DeviceOutManager.getInstance().getDeviceOut();
    }


    /**
     * Linear search by MAC; returns -1 when the device is not cached.
     */
    public final int findDeviceIndex(BleDevice device) {
        for (int i = 0; i < devices.size(); i++) {
            BleDevice dev = devices.get(i);
            if (dev.getMac().equals(device.getMac())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Parses the scan record's extra data and returns a BrivoLioDevice when it matches, else null;
     * the result is passed on to fromScanResult.
     */
    public final DeviceBase findSlimDevice(ScanDevice scanDevice) {
        BrivoLioDevice brivoLioDevice = BrivoLioDevice.fromScan(DeviceExtra.parse(scanDevice.getScanResult()));
        if (brivoLioDevice != null) {
            Logger2.info("DeviceReceiver", "isStructBleDevice--brivoLioDevice");
            return brivoLioDevice;
        }
        return null;
    }

    public void stopScan() {
        BleScanner.stopScan(context, "qn-sdk-scan");
        // Cancels the pending timer so a later scan's timer cannot be cut short by this one.
        mHandler.removeCallbacks(stopScanTask);
    }


    /**
     * Replaces the cached entry at a valid index and appends otherwise, so -1 or an index past the
     * end adds a new entry; failures are logged, not thrown.
     */
    public final void putDevice(BleDevice device, int index) {
        try {
            if (index > -1 && devices.size() > index) {
                devices.set(index, device);
            } else {
                devices.add(device);
            }
        } catch (Exception e) {
            Logger2.error("DeviceReceiver", "存储扫描设备信息出错 " + e);
        }
    }

    /**
     * Runs on mHandler once the configured scan duration has passed.
     */
    public Runnable stopScanTask = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "action_start_scan": {
                String id = intent.getStringExtra("extra_scan_id");
                // Broadcasts for other scan ids are ignored, so other scanners sharing the action
                // do not reset this session.
                if (id == null || !id.equals("qn-sdk-scan")) {
                    return;
                }
                scanning = true;
                devices.clear();
                mDiscoveryListener.onStartScan();
                mHandler.removeCallbacks(stopScanTask);
                int duration = mQNConfig.getScanDuration();
                // Nonzero durations are raised to at least 3000 ms: 1500 becomes 3000 and 5000
                // stays 5000. Zero posts no timer, so the scan runs until stopped elsewhere.
                if (duration != 0 && duration < 3000) {
                    duration = 3000;
                }
                if (duration != 0) {
                    mHandler.postDelayed(stopScanTask, duration);
                }
                Logger2.info("DeviceReceiver", "开始扫描，清除设备缓存");
                break;
            }

            case "action_device_appear": {
                // Parsing runs off the main thread on the shared single-thread executor, so
                // results are processed in arrival order.
                ScanExecutor.scanExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (!scanning) {
                            return;
                        }
                        final ScanDevice scanResult = intent.getParcelableExtra(
                                "extra_device_appear");
                        if (scanResult == null) {
                            if (!ScanSettings.isLogMuted()) {
                                Logger2.error("DeviceReceiver", "mDeviceReceiver--scanResult==null");
                            }
                            return;
                        }

                        BleDevice newDevice = DeviceFactory.getInstance().newDevice();
                        DeviceBase slimDevice = findSlimDevice(scanResult);
                        // A one-to-one broadcast scale that BroadcastScaleState already reports as
                        // connected is not reported again, unless it parsed as a slim device.
                        if (slimDevice == null && BroadcastScaleState.isConnected(scanResult, context)) {
                            if (!ScanSettings.isLogMuted()) {
                                Logger2.error("DeviceReceiver", "mDeviceReceiver一对一广播秤已被连接，不回调当前连接设备");
                            }
                            return;
                        }

                        final BleDevice qnBleDevice = newDevice.fromScanResult(scanResult, slimDevice);
                        if (qnBleDevice == null) {
                            if (!ScanSettings.isLogMuted()) {
                                Logger2.error("DeviceReceiver", "qnBleDevice == null");
                            }
                            return;
                        }
                        // Computed on the executor thread; by the time the posted task runs,
                        // another result for the same MAC may already have been added.
                        final int index = findDeviceIndex(qnBleDevice);
                        if (!ScanSettings.isLogMuted()) {
                            Logger2.debug("DeviceReceiver",
                                    "mDeviceReceiver--index " + index);
                        }

                        if (mQNConfig == null) {
                            if (!ScanSettings.isLogMuted()) {
                                Logger2.debug("DeviceReceiver", "mDeviceReceiver--mQNConfig==null");
                            }
                            return;
                        }


                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again on the main thread because a stop or fail
                                // broadcast may have arrived after the executor check.
                                if (!scanning) {
                                    return;
                                }
                                if (mDiscoveryListener != null && !ScanSettings.isLogMuted()) {
                                    Logger2.error("DeviceReceiver", "mDeviceReceiver hashcode " + System.identityHashCode(mDiscoveryListener));
                                }

                                // Unpaired class-120 devices also get a BroadcastDevice callback,
                                // then fall through to the normal discovery handling below.
                                if (qnBleDevice.getDeviceClass() == 120
                                        && !qnBleDevice.isPaired()) {
                                    BroadcastDevice broadcastDevice = new BroadcastDevice();
                                    broadcastDevice.parseAdvertisement(context,
                                            scanResult);
                                    mDiscoveryListener.onBroadcastDeviceDiscover(broadcastDevice);
                                } else if (qnBleDevice.getDeviceClass() == 130) { //体脂厨房秤
                                    boolean isBodyFatMode = qnBleDevice.isBodyFatMode();  //判断是否开启了体脂测量
                                    KitchenDevice kitchenDevice = new KitchenDevice();
                                    kitchenDevice.setBodyFatMode(isBodyFatMode);
                                    kitchenDevice.parseScanResult(scanResult, isBodyFatMode);
                                    mDiscoveryListener.onKitchenDeviceDiscover(kitchenDevice);
                                    return;
                                }

                                // With duplicates allowed, every advertisement is reported and
                                // refreshes the cached entry; with only-screen-on set, just OPEN
                                // and NEW_MODE_OPEN screen states pass.
                                if (mQNConfig.isAllowDuplicates()) {
                                    if (mQNConfig.isOnlyScreenOn()) {
                                        QNScreenState state = qnBleDevice.getScreenState();
                                        if (Objects.equals(state, QNScreenState.OPEN) || Objects.equals(state, QNScreenState.NEW_MODE_OPEN)) {
                                            putDevice(qnBleDevice, index);
                                            mDiscoveryListener.onDeviceDiscover(qnBleDevice);
                                        }
                                    } else {
                                        putDevice(qnBleDevice, index);
                                        mDiscoveryListener.onDeviceDiscover(qnBleDevice);
                                    }
                                } else {
                                    // The second lookup catches a same-MAC result added since
                                    // index was computed, so a new device is reported once.
                                    if (index == -1 && findDeviceIndex(qnBleDevice) == -1) {
                                        if (mQNConfig.isOnlyScreenOn()) {
                                            QNScreenState state = qnBleDevice.getScreenState();
                                            if (Objects.equals(state, QNScreenState.OPEN) || Objects.equals(state, QNScreenState.NEW_MODE_OPEN)) {
                                                putDevice(qnBleDevice, index);
                                                mDiscoveryListener.onDeviceDiscover(qnBleDevice);
                                            }
                                        } else {
                                            putDevice(qnBleDevice, index);
                                            mDiscoveryListener.onDeviceDiscover(qnBleDevice);
                                        }
                                    } else if (index >= 0 && index < devices.size()) {
                                        BleDevice device = devices.get(index);
                                        if (device.getScreenState() != qnBleDevice.getScreenState()) {
                                            putDevice(qnBleDevice, index);
                                            mDiscoveryListener.onDeviceDiscover(qnBleDevice);
                                        }
                                    }
                                }
                                if (!ScanSettings.isLogMuted()) {
                                    Logger2.debug("DeviceReceiver",
                                            "扫描到的设备：" + qnBleDevice.getMac() + "--"
                                                    + qnBleDevice.getBluetoothName());
                                }
                            }
                        });

                    }
                });

            }
            break;

            case "action_scan_fail": {
                scanning = false;
                devices.clear();
                mHandler.removeCallbacks(stopScanTask);
                int errorCode = intent.getIntExtra("extra_scan_fail_type", 0);
                // Code 6 stops the session like any failure but is not passed to the listener.
                if (errorCode != 6) {
                    mDiscoveryListener.onScanFail(errorCode);
                    Logger2.info("DeviceReceiver", "扫描反馈码:" + errorCode);
                }
                break;
            }
            case "action_stop_scan": {
                String id = intent.getStringExtra("extra_scan_id");
                // Only this session's id clears the cache and notifies onStopScan.
                if (id != null && id.equals("qn-sdk-scan")) {
                    devices.clear();
                    mDiscoveryListener.onStopScan();
                    scanning = false;
                    mHandler.removeCallbacks(stopScanTask);
                    Logger2.info("DeviceReceiver", "停止扫描，清除设备缓存");
                }
                break;
            }
        }
    }

    @Override
    public void onStartSuccess() {

    }

    @Override
    public void onStartFailure() {

    }

}
