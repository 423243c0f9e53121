/*
 * Collects nearby Bluetooth signals for positioning through two Android paths. The first is
 * classic discovery: its ACTION_FOUND broadcasts become AmapBluetooth records in devicesByMac,
 * keyed by parsed MAC and updated on a worker handler. The second is a low-latency LE scan whose
 * raw results are queued per address string inside IBeaconScanCallback on its own HandlerThread.
 * Readers pull snapshots with getIBeaconNow and getClassicBluetoothNow, which turn cached
 * ScanResults into iBeacon records with averaged RSSI. Listeners are pushed iBeacon updates at
 * most once a second, and classic updates when stopScan ends a running discovery. A classic scan
 * is refused while an LE scan is flagged as running, and scan start paths check permissions and
 * adapter state first.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.amap.location.support.bean.bluetooth.AmapBluetooth;
import com.amap.location.support.bean.bluetooth.AmapBluetoothBLE;
import com.amap.location.support.bean.bluetooth.AmapBluetoothIBeacon;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.bluetooth.AmapBluetoothListener;
import com.amap.location.support.signal.bluetooth.AmapIBeaconListener;
import com.amap.location.support.signal.bluetooth.IBluetoothManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import app.log.LogHelper;
import app.util2.MacAddressCodec;
import app.icecream.IcecreamListeners;
import app.support.BeaconParser;
import platform.GnssInfo;
import platform.PermissionChecker;
import platform.HandlerFactory;
import config.ConfigManager;

/**
 * Implements IBluetoothManager on the platform BluetoothAdapter. The public boolean flags are the
 * only record of which scans and receivers are active, so every start and stop path must keep them
 * in step with the platform calls it makes.
 */
public class SystemBluetoothManager implements IBluetoothManager {
    private static final String TAG = "sysblueprd";

    /**
     * Guards registerDiscoveryReceiver so the receiver is registered at most once and unregistered
     * only when registered; Android throws when unregistering a receiver that is not registered.
     */
    public boolean isReceiverRegistered;
    public boolean isClassicScanning;
    /**
     * Set when an LE scan starts and cleared only by removeIBeaconUpdate; startScan refuses a
     * classic scan while it is true.
     */
    public boolean isLeScanning;
    /**
     * Filled lazily by isBluetoothOn; other methods use it without a null check, so they rely on
     * an earlier isBluetoothOn or checkScanPrerequisites call having set it.
     */
    public BluetoothAdapter bluetoothAdapter;
    public IntentFilter intentFilter;
    /**
     * Classic devices seen in the current discovery, keyed by the MAC parsed to a number. Cleared
     * at each startClassicScan and read by notifyClassicListener and getRecentClassicDevices.
     */
    public Map<Long, AmapBluetooth> devicesByMac;

    /**
     * Chooses the snapshot method in getIBeaconNow: "mix" uses getLatestIBeacons, and any other
     * value uses getRecentIBeacons.
     */
    public String scanMode;
    /**
     * Bonded devices refreshed by startScan before each classic scan; fillBluetooth checks it to
     * set the bonded flag on found devices.
     */
    public List<AmapBluetooth> bondedDevices;

    /**
     * Worker handler that processes discovery broadcasts, so devicesByMac is updated off the
     * receiver's thread.
     */
    public AmapHandler handler;

    public AmapBluetoothListener classicListener;
    public AmapIBeaconListener iBeaconListener;
    /**
     * A single callback instance is reused for every LE start and stop, because stopScan must
     * receive the same callback that was passed to startScan.
     */
    public IBeaconScanCallback iBeaconCallback;
    public BluetoothLeScanner leScanner;
    public BroadcastReceiver discoveryReceiver;

    public SystemBluetoothManager() {
        scanMode = "mix";
        devicesByMac = new ConcurrentHashMap<>();
        bondedDevices = new CopyOnWriteArrayList<>();
        intentFilter = new IntentFilter();
        iBeaconCallback = new IBeaconScanCallback();
        discoveryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleDiscoveryIntent(intent);
            }
        };

        // Reads the mode from the shared config; a missing object or key keeps the "mix" default.
        JSONObject o = ConfigManager.getInstance().optJSONObject("indoorconfig",new JSONObject());
        scanMode = o.optString("ble_str","mix");
        // The filter also lists the discovery start and finish actions, but handleDiscoveryIntent
        // acts only on ACTION_FOUND.
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

        // Created once here; handleDiscoveryIntent drops every broadcast if this is null.
        handler = HandlerFactory.getHandlerProvider().createHandler(HandlerFactory.getWorkLooper(), null);
    }

    // 扫描Ibeacon结果
    public final AmapBluetooth createBluetooth(ScanResult result, int rssi) {
        // Builds a record from one LE result. Whether iBeacon data can be extracted from the scan
        // record decides between AmapBluetoothIBeacon and plain AmapBluetoothBLE. A non-zero rssi
        // overrides the result's own value. Returns null if parsing throws; the snapshot callers
        // keep only AmapBluetoothIBeacon results.
        try {
            // 解析IBeacon包
            ScanRecord scanRecord = result.getScanRecord();
            BluetoothDevice device = result.getDevice();
            byte[] data = BeaconParser.extractIBeaconData(scanRecord);
            AmapBluetooth iBeacon = data == null ? new AmapBluetoothBLE() : new AmapBluetoothIBeacon();
            fillBluetooth(device, iBeacon, rssi, result, data);
            return iBeacon;
        } catch (Exception e) {
            LogHelper.errorThrowable(TAG, e);
        }
        return null;
    }

    /**
     * Fills a record in place, choosing the branch by the record's runtime type. It does nothing
     * when device or record is null. Exceptions are logged and swallowed, so a failure part way
     * through can leave the record partly filled.
     */
    public final void fillBluetooth(BluetoothDevice device, AmapBluetooth bluetooth, int rssi, ScanResult result, byte[] data) {
        if (device != null && bluetooth != null) {
            try {
                // 设备时间戳，ScanResult可能没有，用当前系统时间来填充
                if (result != null && result.getTimestampNanos() != 0) {
                    // ScanResult timestamps count nanoseconds since boot, so dividing by 1,000,000
                    // gives milliseconds on the same base as elapsedRealtime.
                    // getRecentClassicDevices relies on that base when it ages records.
                    bluetooth.systemTickTime = result.getTimestampNanos() / 1000000L;
                } else {
                    bluetooth.systemTickTime = SystemClock.elapsedRealtime();
                }

                // Zero means no value. getBondBluetooth passes 0 so bonded records keep the
                // default rssi, and in the BLE branch a zero lets the result's own RSSI be used.
                if (rssi != 0) {
                    bluetooth.rssi = rssi;
                }

                // mac地址
                bluetooth.mac = MacAddressCodec.parseMacAddress(device.getAddress());

                // 是否是ibeacon
                if (bluetooth instanceof AmapBluetoothIBeacon) {
                    bluetooth.type = 10;

                    if(result != null && result.getScanRecord()!=null){
                        if(!TextUtils.isEmpty(result.getScanRecord().getDeviceName())
                        ){
                            bluetooth.name = result.getScanRecord().getDeviceName();
                        }
                    }
                    // ibeacon扫描信息
                    if (data != null) {
                        // 唯一标识
                        ((AmapBluetoothIBeacon) bluetooth).uuid = BeaconParser.parseUuid(data);
                        ((AmapBluetoothIBeacon) bluetooth).major = BeaconParser.parseMajor(data);
                        ((AmapBluetoothIBeacon) bluetooth).minor = BeaconParser.parseMinor(data);
                        // txPower
                        ((AmapBluetoothIBeacon) bluetooth).txPower = BeaconParser.parseTxPower(data);
                    }

                    // Distance is computed only when both txPower and rssi pass isValidRssi, so a
                    // record with either value outside -127..126 keeps its distance unset.
                    if (isValidRssi(((AmapBluetoothIBeacon) bluetooth).txPower)
                            && isValidRssi(bluetooth.rssi)) {
                        // 距离
                        ((AmapBluetoothIBeacon) bluetooth).distance = BeaconParser
                                .calculateDistance(((AmapBluetoothIBeacon) bluetooth).txPower, bluetooth.rssi);
                    }
                } else if (bluetooth instanceof AmapBluetoothBLE) {
                    if (result != null) {
                        if (bluetooth.rssi == 0) {
                            bluetooth.rssi = result.getRssi();
                        }
                        // getTxPower exists only from API 26 (O); on older devices the field keeps
                        // its default.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            ((AmapBluetoothBLE) bluetooth).txPower = result.getTxPower();
                        }
                        if (result.getScanRecord() != null) {
                            ((AmapBluetoothBLE) bluetooth).bytes = result.getScanRecord().getBytes();
                        }
                    }
                } else {
                    // From API 31 (S) the legacy BLUETOOTH permission is not checked, and
                    // BLUETOOTH_CONNECT, checked by hasConnectPermission, guards getName and the
                    // other device reads. Below S, hasConnectPermission is always true, so only
                    // BLUETOOTH is required.
                    boolean hasPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                            || PermissionChecker.hasPermission("android.permission.BLUETOOTH");

                    if (hasPermission && hasConnectPermission()) {
                        bluetooth.name = device.getName();
                        bluetooth.type = device.getType();

                        BluetoothClass bluetoothClass = device.getBluetoothClass();
                        if (bluetoothClass != null) {
                            bluetooth.mainDeviceType = bluetoothClass.getMajorDeviceClass();
                            bluetooth.subDeviceType = bluetoothClass.getDeviceClass();
                        }

                        // 连接状态
                        bluetooth.connected = isDeviceConnected(device);

                        // Sets bonded when the record's MAC matches an entry from bondedDevices.
                        // The flag is only ever set to true here, never cleared, so a reused
                        // record keeps an earlier true.
                        for (AmapBluetooth bondedBluetooth : bondedDevices) {
                            if (bluetooth.mac == bondedBluetooth.mac) {
                                bluetooth.bonded = true;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                LogHelper.errorThrowable(TAG, e);
            }
        }
    }

    /**
     * The synchronized lock covers only the post. Parsing and the map update run later on the
     * handler's looper, one broadcast at a time in arrival order.
     */
    public final synchronized void handleDiscoveryIntent(final Intent intent) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String action = intent.getAction();
                        if (Objects.equals(action, BluetoothDevice.ACTION_FOUND)) {
                            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                            if (device != null && hasConnectPermission()) {
                                int bluetoothType = device.getType();
                                // 只关注经典蓝牙和双模设备
                                if (bluetoothType == 1 || bluetoothType == 3) {
                                    // 扫描到的新设备
                                    int rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (short) 127);

                                    // 查找该设备历史信息
                                    AmapBluetooth bluetooth = null;
                                    // Without an address there is no map key, so the broadcast is
                                    // dropped.
                                    if(TextUtils.isEmpty(device.getAddress())){
                                        return;
                                    }
                                    long mac = MacAddressCodec.parseMacAddress(device.getAddress());
                                    // A device seen again in the same discovery keeps its record
                                    // object, which fillBluetooth refreshes with the newer RSSI
                                    // and time. The put below runs for both branches but only adds
                                    // an entry for a new device.
                                    if (null != (bluetooth = devicesByMac.get(mac))) {
                                        // 更新已有设备信息
                                        fillBluetooth(device, bluetooth, rssi, null, null);
                                    } else {
                                        // 添加新设备
                                        bluetooth = new AmapBluetooth();
                                        fillBluetooth(device, bluetooth, rssi, null, null);
                                    }
                                    devicesByMac.put(mac, bluetooth);
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogHelper.errorThrowable(TAG, e);
                    }
                }
            });
        }
    }

    /**
     * Starts the scan thread before the LE scan so onScanResult has somewhere to post. Results
     * that arrive before the thread's looper is prepared are still dropped, because scanHandler
     * stays null until then. The scan has no filter, so every LE advertiser is cached and the
     * iBeacon check happens only when snapshots are built. Returns false when permissions, adapter
     * state, LE support or the scanner are missing.
     */
    @Override
    public boolean requestIBeaconUpdate(AmapIBeaconListener listener, final AmapLooper looper) {
        try {
            LogHelper.info(TAG, "req ibeacon");
            if (!checkScanPrerequisites() || !isSupportBle()) {
                LogHelper.info(TAG, "iBeacon not ready");
                return false;
            }
            // Only one listener is kept; a second request replaces the first.
            iBeaconListener = listener;
            if (leScanner == null) {
                leScanner = bluetoothAdapter.getBluetoothLeScanner();
            }
            if (leScanner != null) {
                iBeaconCallback.startScanThread();
                leScanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(),iBeaconCallback);
                isLeScanning = true;
                return true;
            }
        } catch (Exception e) {
            LogHelper.errorThrowable(TAG, e);
        }
        return false;
    }

    /**
     * The argument is not compared with the stored listener, so any call clears it and stops the
     * scan thread. When prerequisites fail, only the thread and listener are cleared: the platform
     * scan and isLeScanning are left as they are, and false is returned.
     */
    @Override
    public boolean removeIBeaconUpdate(AmapIBeaconListener listener) {
        try {
            LogHelper.info(TAG, "remove ibeacon");
            if (!checkScanPrerequisites() || !isSupportBle()) {
                LogHelper.info(TAG, "iBeacon not ready");
                iBeaconCallback.stopScanThread();
                iBeaconListener = null;
                return false;
            }
            if(leScanner != null) {
                leScanner.stopScan(iBeaconCallback);
                isLeScanning=false;
            }
            iBeaconCallback.stopScanThread();
            iBeaconListener = null;
            return true;
        } catch (Exception e) {
            LogHelper.errorThrowable(TAG, e);
        }
        return false;
    }

    /**
     * Both paths read the same per-address cache, which is fed only while an LE scan runs. Without
     * one, the list soon comes back empty as cached results fall outside the time window.
     */
    @Override
    public List<AmapBluetooth> getIBeaconNow(int timeDelayMs) {
        List<AmapBluetooth> result = null;
        if(scanMode.equals("mix")){
            result = iBeaconCallback.getLatestIBeacons(timeDelayMs);
        }else{
            result = iBeaconCallback.getRecentIBeacons(timeDelayMs);
        }
        return result;
    }

    /**
     * Reads devicesByMac through the callback object. The records come from classic discovery, not
     * LE scanning, and the returned list holds the live map records rather than copies.
     */
    @Override
    public List<AmapBluetooth> getClassicBluetoothNow(int timeDelayMs) {
        return iBeaconCallback.getRecentClassicDevices(timeDelayMs);
    }

    /**
     * Only type 1, which starts a classic scan, is handled; any other type returns false. A
     * classic scan already running counts as success, while a running LE scan blocks a new one.
     * The bonded list is refreshed before discovery so fillBluetooth can mark found devices; if
     * getBondBluetooth is refused or fails, the list stays empty.
     */
    @Override
    public synchronized boolean startScan(int type) {
        LogHelper.info("sysblueprd", "startScan:" + type + "," + isClassicScanning + "," + isLeScanning);
        boolean success = false;
        if (type == 1) {
            if (isClassicScanning) {
                return true;
            } else if (isLeScanning) {
                return false;
            }
            try {
                // 刷新'已配对'列表
                bondedDevices.clear();
                List<AmapBluetooth> bondedBluetooth = getBondBluetooth();
                if (bondedBluetooth != null && bondedBluetooth.size() > 0) {
                    bondedDevices.addAll(bondedBluetooth);
                }
            } catch (Exception e) {
                LogHelper.errorThrowable(TAG, e);
            }
            success = startClassicScan();
        }
        return success;
    }

    /**
     * After stopping, this reports the devices gathered during the discovery to the classic
     * listener, even if stopClassicScan returned false. devicesByMac is kept until the next
     * startClassicScan, so getClassicBluetoothNow still sees those devices.
     */
    @Override
    public boolean stopScan(int type) {
        LogHelper.info("sysblueprd", "stopScan:" + type + "," + isClassicScanning);
        boolean success = false;
        if (type == 1) {
            if (!isClassicScanning) {
                success = true;
            } else {
                success = stopClassicScan();
                notifyClassicListener();
            }
        }
        return success;
    }

    /**
     * Checks in order: scan permission, fine location permission, then adapter state; only the
     * permission failures are logged. When both permissions pass, it also initialises
     * bluetoothAdapter through isBluetoothOn.
     */
    public final boolean checkScanPrerequisites(){
        if(!hasScanPermission()){
            LogHelper.info("sysblueprd","no scan permission");
            return false;
        }
        if(!hasLocationPermission()){
            LogHelper.info("sysblueprd","no loc permission");
            return false;
        }
        if(!isBluetoothOn()){
            return false;
        }

        return true;
    }

    /**
     * Calls the non-public BluetoothDevice.isConnected through reflection. Any failure, including
     * the method being absent, is logged as a warning and reported as not connected.
     */
    public final boolean isDeviceConnected(BluetoothDevice device) {
        boolean result = false;
        try {
            Method m = BluetoothDevice.class.getDeclaredMethod("isConnected");
            if (null != m) {
                m.setAccessible(true);
                Object res = m.invoke(device);
                if (res instanceof Boolean) {
                    result = (Boolean) res;
                }
            }
        } catch (Exception e) {
            LogHelper.warnThrowable(TAG, e);
        }
        return result;
    }

    /**
     * Hands the listener a copy of the map values, so later map changes do not alter its list,
     * though the records themselves are shared. Nothing is sent when no listener is set or no
     * device has been found.
     */
    public final synchronized void notifyClassicListener() {
        if (classicListener != null && devicesByMac.size() > 0) {
            List<AmapBluetooth> bts = new ArrayList<>(devicesByMac.values());
            try {
                classicListener.onBluetoothChanged(1, bts);
                IcecreamListeners.notifySignal(32L, 1,bts);
            } catch (Exception e) {
                LogHelper.errorThrowable(TAG, e);
            }
        }
    }

    /**
     * A null result gives rssi 0; createBluetooth then throws inside its try on getScanRecord and
     * returns null.
     */
    public final AmapBluetooth createBluetoothFromResult(ScanResult deviceResult) {
        int rssi = deviceResult == null ? 0 : deviceResult.getRssi();
        return createBluetooth(deviceResult, rssi);
    }

    /**
     * Used for both txPower and rssi; accepts -127 to 126 inclusive, so the 127 stored when a
     * classic broadcast lacks RSSI would fail.
     */
    public final boolean isValidRssi(int txPower ) {
        return txPower >= -127 && txPower <= 126;
    }

    /**
     * Clears the previous discovery's devices and registers the receiver before startDiscovery, so
     * early ACTION_FOUND broadcasts are not missed.
     */
    public final synchronized boolean startClassicScan() {
        try {
            if (!checkScanPrerequisites()) {
                return false;
            }

            // 注册广播接收器
            devicesByMac.clear();
            registerDiscoveryReceiver(true);

            // 开始搜索设备
            bluetoothAdapter.startDiscovery();
            isClassicScanning = true;
            return true;
        } catch (Exception e) {
            LogHelper.errorThrowable(TAG, e);
        }
        return false;
    }

    /**
     * Both paths unregister the receiver and clear the flag, so a later startScan can begin again.
     * cancelDiscovery is called only when permissions and adapter state allow it; otherwise false
     * is returned.
     */
    public final synchronized boolean stopClassicScan() {
        try {
            if (!checkScanPrerequisites()) {
                registerDiscoveryReceiver(false);
                isClassicScanning = false;
                return false;
            }

            registerDiscoveryReceiver(false);
            isClassicScanning = false;
            bluetoothAdapter.cancelDiscovery();
            return true;
        } catch (Exception e) {
            LogHelper.errorThrowable(TAG, e);
        }
        return false;
    }

    /**
     * From API 34 the registerReceiver overload that takes a flags argument is used. If
     * registration throws, the error is logged and isReceiverRegistered stays false, so the next
     * call tries again.
     */
    public final void registerDiscoveryReceiver(boolean isOn) {
        try {
            if (isOn) {
                if (!isReceiverRegistered) {
                    if (Build.VERSION.SDK_INT >= 34) {
                        ((Context) HandlerFactory.getContext()).registerReceiver(discoveryReceiver, intentFilter, 2);
                    } else {
                        ((Context) HandlerFactory.getContext()).registerReceiver(discoveryReceiver, intentFilter);
                    }
                    isReceiverRegistered = true;
                }
            } else {
                if (isReceiverRegistered) {
                    ((Context) HandlerFactory.getContext()).unregisterReceiver(discoveryReceiver);
                    isReceiverRegistered = false;
                }
            }
        } catch (Exception e) {
            LogHelper.errorThrowable(TAG, e);
        }
    }

    /**
     * Receives LE results on a platform callback thread and forwards each to its own
     * HandlerThread. There handleScanResult appends the result to a per-address list, pushes a
     * snapshot to the iBeacon listener and prunes old results. As an inner class it reads the
     * outer scanMode, listener, scanner and devicesByMac directly.
     */
    public class IBeaconScanCallback extends ScanCallback {
        private static final int SCAN_CALLBACK = 1;

        /**
         * Wall-clock time of the last listener push. It is updated only while a listener is set,
         * and pollRunnable uses it to decide whether the scan has stalled.
         */
        public long lastNotifyTime = 0;
        public long lastCleanupTime = 0;
        /**
         * Raw results per device address string in arrival order, so the last element is the
         * newest. The lists are synchronized because getIBeaconNow may read them from a caller
         * thread while the scan thread appends.
         */
        public Map<String, List<ScanResult>> resultsByMac = new ConcurrentHashMap<>();
        /**
         * Volatile because onScanResult reads it on the platform callback thread while start and
         * stop change it elsewhere.
         */
        public volatile boolean isRunning = false;
        public HandlerThread scanThread;
        public Handler scanHandler;
        /**
         * Runs every 10 s on the scan thread. If no push has happened for over 5 s, it stops and
         * restarts the LE scan; since pushes need a listener, without one every poll restarts the
         * scan. It reposts itself each time, and the cycle ends when isRunning turns false or the
         * looper quits.
         */
        public Runnable pollRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (isRunning) {
                        if((System.currentTimeMillis() - lastNotifyTime)> 5000L) {
                            // scan again
                            if(leScanner!=null
                                    && checkScanPrerequisites()
                                    && isSupportBle()) {
                                leScanner.stopScan(iBeaconCallback);
                                leScanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), iBeaconCallback);
                                isLeScanning = true;
                            }
                        }
                        if (scanHandler != null) {
                            scanHandler.postDelayed(pollRunnable,10000L);
                        }
                    }
                } catch (Exception e) {
                    LogHelper.logError(e);
                }
            }
        };

        public IBeaconScanCallback() {
        }

        /**
         * Returns early if already running. scanHandler is created inside onLooperPrepared on the
         * new thread, so it stays null briefly after this returns. If stopScanThread runs before
         * the looper is prepared, it finds no handler to quit, so onLooperPrepared checks
         * isRunning and quits the thread itself.
         */
        public final synchronized void startScanThread() {
            if (isRunning){
                return;
            }

            isRunning = true;
            scanThread = new HandlerThread("IBeaconScanCallback") {
                @Override
                public void onLooperPrepared() {
                    if (!isRunning) {
                        this.quit();
                    }else {
                        scanHandler = new Handler(this.getLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                if (msg.what == SCAN_CALLBACK) {
                                    Object data = msg.obj;
                                    if (data != null) {
                                        handleScanResult((ScanResult) data);
                                    }
                                }
                            }
                        };
                        scanHandler.postDelayed(pollRunnable,10000L);
                    }
                }
            };
            scanThread.start();
        }

        /**
         * Removes the pending poll and queued results, then quits the looper so the thread ends.
         * Results still queued are discarded, not processed.
         */
        public final synchronized void stopScanThread() {

            if (!isRunning) {
                return;
            }
            isRunning = false;
            if (scanHandler != null) {
                scanHandler.removeCallbacksAndMessages(null);
                scanHandler.getLooper().quit();
                scanHandler = null;
            }
        }

        /**
         * Runs on the scan thread through scanHandler, once per result. The push and cleanup
         * intervals use wall-clock time, while result ages use the elapsedRealtimeNanos base of
         * the ScanResult timestamps.
         */
        public final void handleScanResult(ScanResult result) {
            try {
                long timeNow = System.currentTimeMillis();
                if(result != null && result.getDevice()!=null) {
                    if (!TextUtils.isEmpty(result.getDevice().getAddress())) {
                        // Get then put keeps an existing list; a new synchronized list is created
                        // for the first result from an address.
                        List <ScanResult> results = resultsByMac.get(result.getDevice().getAddress());
                        if (results == null) {
                            results = Collections.synchronizedList(new ArrayList<ScanResult>());
                        }
                        results.add(result);
                        resultsByMac.put(result.getDevice().getAddress(), results);
                    }
                }

                // Pushes at most once per second, built from the last 1000 ms of results by
                // getIBeaconNow, so scanMode also shapes this output.
                if (iBeaconListener != null
                        && (timeNow - lastNotifyTime) > 1000L) {
                    List <AmapBluetooth> ibLe = getIBeaconNow(1000);
                    iBeaconListener.onBluetoothChanged(2, ibLe);
                    IcecreamListeners.notifySignal(32L, 10,ibLe);
                    lastNotifyTime = timeNow;
                }

                // Every 6 s of wall time, drops results more than 5 s old by timestamp and removes
                // addresses left with none. For example, a result 5.2 s old is removed and one 4.9
                // s old is kept. The key set is copied first so removals do not disturb the loop.
                if ((timeNow - lastCleanupTime) > 6000L) {
                    //清理过期的扫描结果
                    Set<String> macSet = new HashSet<>(resultsByMac.keySet());
                    long cacheNow = SystemClock.elapsedRealtimeNanos();
                    for (String mac : macSet) {
                        List<ScanResult> macResults = resultsByMac.get(mac);
                        if (macResults != null) {
                            // Iterates a copy because removing from the list being iterated would
                            // break its iterator.
                            List<ScanResult> temp = new ArrayList<>(macResults);
                            for (ScanResult scanResult : temp) {
                                long scanTime = scanResult.getTimestampNanos();
                                if ((cacheNow - scanTime) > 5000000000L) {
                                    macResults.remove(scanResult);
                                }
                            }
                            temp.clear();
                            if (macResults.size() == 0) {
                                resultsByMac.remove(mac);
                            }
                        }
                    }
                    macSet.clear();
                    lastCleanupTime = timeNow;
                }
            } catch (Exception e) {
                LogHelper.logError(e);
            }
        }

        /**
         * For each address, looks at the newest result. If it is older than timeAbs ms, the
         * address is skipped. If it is older than 1 s, which can happen only when timeAbs exceeds
         * 1000, that single result is used with its own RSSI. Otherwise RSSI is averaged over
         * every result from the last second, with the newest as template. Example: results 0.4 s,
         * 0.8 s and 1.5 s old with RSSI -60, -64 and -80 give round(-124 / 2) = -62.
         */
        public List<AmapBluetooth> getLatestIBeacons(int timeAbs) {
            List<AmapBluetooth> iBeacons = new ArrayList<>();
            try {
                long cacheNow = SystemClock.elapsedRealtimeNanos();
                Set<String> macSet = new HashSet<>(resultsByMac.keySet());
                for (String mac : macSet) {
                    List<ScanResult> results = resultsByMac.get(mac);
                    if (results != null && results.size() > 0) {
                        ScanResult result = results.get(results.size() - 1);   // 取最新的扫描结果
                        long scanTime = cacheNow - result.getTimestampNanos();
                        // timeAbs is in milliseconds; the long multiplier keeps the product in
                        // long, so large values do not overflow int.
                        if (scanTime > timeAbs * 1000000L) {
                            continue;
                        }
                        if (scanTime > 1000000000L) {
                            AmapBluetooth iBeacon = createBluetoothFromResult(result);
                            if (iBeacon instanceof AmapBluetoothIBeacon) {
                                iBeacons.add(iBeacon);
                            }
                        } else {
                            // 计算平均RSSI
                            ScanResult scanResult = null;
                            int rssiSum = 0,count = 0;
                            for (int i = results.size() - 1; i >= 0; i--) {
                                result = results.get(i);
                                long resultScanTime = cacheNow - result.getTimestampNanos();
                                if (resultScanTime <= 1000000000L) {
                                    if (scanResult == null) {
                                        scanResult = result;
                                    }
                                    count++;
                                    rssiSum += result.getRssi();
                                }
                            }

                            if (count > 0) {
                                // Math.round rounds halves upward, so -60 and -61 average to -60.5
                                // and become -60.
                                int averageRssi = Math.round(1.0f * rssiSum / count);
                                AmapBluetooth iBeacon = createBluetooth(scanResult, averageRssi);
                                if (iBeacon instanceof AmapBluetoothIBeacon) {
                                    iBeacons.add(iBeacon);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
            return iBeacons;
        }

        /**
         * 获取最近timeDelay时间内的iBeacon信息，RSSI取该段时间内的平均值
         *
         * @return List<AmapBluetooth>
         */
        public List<AmapBluetooth> getRecentIBeacons(int timeDelay) {

            // Unlike getLatestIBeacons, the record's template is the oldest cached result, at
            // index 0, while the RSSI average covers only results younger than timeDelay ms; an
            // address with none that young is skipped. Example: timeDelay 2000 and results 3 s,
            // 1.5 s and 0.5 s old with RSSI -90, -74 and -70 average to -72.
            long cacheNow = SystemClock.elapsedRealtimeNanos();
            List<AmapBluetooth> iBeacons = new ArrayList<>();
            try {
                // Iterates the live key set of the ConcurrentHashMap, which tolerates concurrent
                // removal; each list is copied before summing.
                Set<String> macSet = resultsByMac.keySet();
                for (String mac : macSet) {
                    List<ScanResult> results = resultsByMac.get(mac);
                    if (results != null && results.size() > 0) {

                        // 计算平均RSSI
                        ScanResult scanResult = null;
                        int rssiSum = 0, count = 0;
                        for (ScanResult result : new ArrayList<>(results)) {
                            long scanTime = cacheNow - result.getTimestampNanos();
                            if (scanTime < timeDelay * 1000000L) {
                                rssiSum += result.getRssi();
                                count++;
                            }
                        }

                        if (count > 0) {
                            int averageRssi = Math.round(1.0f * rssiSum / count);
                            scanResult = results.get(0);
                            AmapBluetooth iBeacon = createBluetooth(scanResult, averageRssi);
                            if (iBeacon instanceof AmapBluetoothIBeacon) {
                                iBeacons.add(iBeacon);
                            }
                        }

                    }
                }
            } catch (Exception e) {
                LogHelper.errorThrowable(TAG, e);
            }

            return iBeacons;
        }

        //for bluetooth classic
        public List<AmapBluetooth> getRecentClassicDevices(int timeDelay) {
            // Keeps devices whose systemTickTime, in elapsedRealtime milliseconds, is less than
            // timeDelay ms old. For timeDelay 10000, a device seen 9 s ago is returned and one
            // seen 12 s ago is not.
            long cacheNow = SystemClock.elapsedRealtime();
            List<AmapBluetooth> devices = new ArrayList<>();

            for (AmapBluetooth device : devicesByMac.values()) {
                long diff = cacheNow - device.systemTickTime;
                if (diff < timeDelay) {
                    devices.add(device);
                }
            }

            return devices;
        }

        // LE扫描回调函数
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Only forwards the result, so all cache work stays on the scan thread. Results are
            // dropped when stopped, before the handler exists, or after its thread has died.
            if (isRunning) {
                try {
                    if (scanHandler != null && scanHandler.getLooper().getThread().isAlive()) {
                        scanHandler.obtainMessage(SCAN_CALLBACK, result).sendToTarget();
                    }
                } catch (Exception e) {
                    LogHelper.logError(e);
                }
            }
        }
    }

    // 经典蓝牙,已配对过的设备
    @Override
    public synchronized List<AmapBluetooth> getBondBluetooth() {
        List<AmapBluetooth> systemBluetoothList = null;
        boolean hasPermission = checkScanPrerequisites() || hasConnectPermission();
        if (!hasPermission) {
            return null;
        }

        try {
            Map<Long,AmapBluetooth> bondDevices = new ConcurrentHashMap<>();
            // 系统已配对过的设备
            Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

            if (pairedDevices.size() > 0) {
                for (BluetoothDevice device : pairedDevices) {
                    AmapBluetooth bluetooth = new AmapBluetooth();
                    // With rssi 0 and no ScanResult, fillBluetooth takes the classic branch,
                    // leaves rssi unset and timestamps the record with elapsedRealtime.
                    fillBluetooth(device, bluetooth, 0, null, null);
                    bluetooth.bonded =true;
                    bondDevices.put(bluetooth.mac,bluetooth);
                }
            }

            systemBluetoothList = new ArrayList<>(bondDevices.values());
        } catch (Exception e) {
            LogHelper.errorThrowable(TAG, e);
        }
        return systemBluetoothList;
    }

    /**
     * 添加经典蓝牙信号监听
     */
    @Override
    public boolean addBluetoothChangedListener(AmapBluetoothListener listener,
                                               final AmapLooper looper) {

        // The looper argument is ignored, and a new listener replaces the old one. The listener is
        // called on whichever thread runs notifyClassicListener, which is the thread that called
        // stopScan.
        this.classicListener = listener;
        return true;
    }

    /**
     * The receiver is unregistered and a running classic scan is stopped even when the passed
     * listener is not the stored one.
     */
    @Override
    public boolean removeBluetoothChangedListener(AmapBluetoothListener listener) {
        try {
            if (classicListener == listener) {
                classicListener = null;
            }
            registerDiscoveryReceiver(false);
            if (isClassicScanning) {
                stopClassicScan();
            }
            return true;
        } catch (Exception e) {
            LogHelper.errorThrowable(TAG, e);
        }
        return false;
    }

    @Override
    public boolean isSupportBle(){
        boolean isSupportBle = false;
        try {
            // Reports the LE system feature; any failure counts as unsupported.
            isSupportBle = GnssInfo.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        } catch (Exception e) {
            LogHelper.errorThrowable(TAG, e);
        }
        return isSupportBle;
    }

    /**
     * Reports full scan readiness, including permissions, not only whether the adapter is enabled.
     */
    @Override
    public boolean isBluetoothEnable() {
        return checkScanPrerequisites();
    }

    @Override
    public boolean isBluetoothOn(){
        // Fetches the default adapter on first use and caches it in bluetoothAdapter; other
        // methods depend on this lazy set. Any failure counts as off.
        boolean on = false;

        try{
            if(bluetoothAdapter==null){
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }
            on = bluetoothAdapter!=null && (bluetoothAdapter.isEnabled());
        }catch(Throwable th){
            // 获取失败时按蓝牙关闭处理
        }

        return on;
    }

    /**
     * Only scan permission is checked; connect and location permissions are checked separately.
     */
    @Override
    public boolean hasBluetoothPermission(){
    return  hasScanPermission();

    }

    /**
     * Below API 31 both the legacy BLUETOOTH and BLUETOOTH_ADMIN permissions are needed; from 31
     * the single BLUETOOTH_SCAN runtime permission is checked instead.
     */
    public final boolean hasScanPermission(){
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            hasPermission = PermissionChecker.hasPermission("android.permission.BLUETOOTH_SCAN");
        } else {
            hasPermission = PermissionChecker.hasPermission("android.permission.BLUETOOTH");
            hasPermission = hasPermission && PermissionChecker.hasPermission("android.permission.BLUETOOTH_ADMIN");
        }
        return hasPermission;
    }
    /**
     * BLUETOOTH_CONNECT exists only from API 31, so below that this returns true.
     */
    public final boolean hasConnectPermission(){
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            hasPermission = PermissionChecker.hasPermission("android.permission.BLUETOOTH_CONNECT");
        }
        return hasPermission;
    }
    /**
     * Only fine location counts; a grant of coarse location alone fails checkScanPrerequisites.
     */
    public final boolean hasLocationPermission(){
        return PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION");
    }
}
