/*
 * Drives measurement from a broadcast-only scale: it starts a BLE scan, listens for local scan
 * intents, and feeds each advertisement from the target MAC to a decoder chosen by protocol type.
 * Decoder results come back through the MeasureCallback methods and are forwarded to a
 * ScaleBroadcaster reporter, mostly only while the session counts as connected. The session is
 * treated as connected on the first matching packet and ended by release, which runs on a 5-second
 * gap between packets, a scan stop, a scan error or an explicit stop. release also clears the
 * static instance, so the next getInstance builds a fresh manager that registers its receiver
 * again.
 */
package app.broadcast;

import ble.broadcast2.ScaleBroadcaster;
import ble.scan.ScanDevice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.blemanage.profile.BleProfileHelper;
import com.dravanex.qnble.scanner.BleScanner;
import com.dravanex.scale.decoder.AdvertiseStatusCallback;
import com.dravanex.scale.decoder.MeasureCallback;
import com.dravanex.scale.decoder.broadcast.BroadcastManagerCallbacks;

import java.util.HashMap;
import java.util.List;

import codec.ByteUtils;
import decode.impl.BinaryFrameDecoder;
import decode.impl.BroadcastQs1Decoder;
import decode.impl.DedupWeightDecoder;
import decode.impl.GenericScaleDecoder;
import decode.impl.ISenseDecoder;
import log.tag.BroadcastLog;
import scale.data.DeviceInfo;
import scale.data.ScaleMeasuredBean;
import scale.data.UserInfo;
import scale.protocol.BaseScaleDecoder;
import scale.protocol.MeasureNotifier;

/**
 * 功能：蓝牙广播的具体实现类
 */

public class BroadcastMeasureManager implements BroadcastManagerCallbacks, MeasureCallback {

    public static BroadcastMeasureManager instance;
    /**
     * Lazily creates the manager on first use; after release sets instance to null, the next call
     * creates a new one.
     */
    public static BroadcastMeasureManager getInstance(Context context) {
        if(instance == null)
            instance = new BroadcastMeasureManager(context);
        return instance;
    }

    public Handler handler;
    public Context context;
    public final static HashMap<String , Integer> retryCounts = new HashMap<>();
    public final static HashMap<String , Long> lastSeenTimes = new HashMap<>();
    public UserInfo user;
    public DeviceInfo device;
    public ScaleBroadcaster reporter;
    public String deviceMac;
    public BaseScaleDecoder decoder;
    public boolean connected;

    public BroadcastMeasureManager(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_start_scan");
        intentFilter.addAction("action_stop_scan");
        intentFilter.addAction("action_scan_fail");
        intentFilter.addAction("action_device_appear");
        // Registered once per instance and unregistered in release, which also drops the instance.
        LocalBroadcastManager.getInstance(this.context).registerReceiver(scanReceiver, intentFilter);
    }

    public final void stopBroadcastScan() {
        BleScanner.stopScan(context, "BROADCAST_SCAN_ID");
    }

    @Override
    public void getStableWeightData(final double resistance, final int unit) {
        if(reporter != null){
            reporter.sendStableWeight(resistance, unit);
        }
    }

    /**
     * Starts the scan before the decoder is chosen; an existing decoder is kept and only handed
     * the new device and user, so its class is picked only when none exists.
     */
    public void startMeasure(final DeviceInfo deviceInfo, final UserInfo user, boolean anon) {
        this.user = user;
        this.device = deviceInfo;

        deviceMac = device.getMac();

        BleScanner.startScan(context, "BROADCAST_SCAN_ID", anon);

        if (this.reporter == null) {
            reporter = new ScaleBroadcaster(deviceMac, context);
        }else{
            reporter.setDeviceAddress(deviceMac);
        }

        if(decoder == null){
            BaseScaleDecoder dec = null;
            // Picks the decoder class by protocol type: for example 124 gives BroadcastQs1Decoder,
            // which also receives this manager as its second callback, while 120 and 121 both give
            // GenericScaleDecoder.
            if(deviceInfo.getProtocolType() == 121 || deviceInfo.getProtocolType() == 120){
                dec = new GenericScaleDecoder(context, deviceInfo, user, this);
            }else if(deviceInfo.getProtocolType() == 122){
                dec = new DedupWeightDecoder(context, deviceInfo, user, this);
            }else if(deviceInfo.getProtocolType() == 124){
                dec = new BroadcastQs1Decoder(context, deviceInfo, user, this, this);
            }else if(deviceInfo.getProtocolType() == 145){
                dec = new BinaryFrameDecoder(context, deviceInfo, user, this);
            }else if(deviceInfo.getProtocolType() == 146){
                dec = new ISenseDecoder(context, deviceInfo, user, this);
            }else{
                // For any other protocol type no decoder is set, although the scan and reporter
                // have already been started.
                return;
            }
            this.decoder = dec;
        }else{
            this.decoder.setDevice(deviceInfo);
            this.decoder.setUser(user);
        }
    }

    public final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                // Handles one advertisement: ignores other MACs and empty records, resets the
                // 5-second timeout, marks the session connected and passes the raw bytes to the
                // decoder.
                case "action_device_appear": {
                    ScanDevice scanDevice = intent.getParcelableExtra("extra_device_appear");
                    if(scanDevice == null)
                        return;
                    // Missing device information ends the whole session with a failure
                    // notification instead of ignoring the packet.
                    if (device == null || TextUtils.isEmpty(device.getMac())) {
                        BroadcastLog.logWarning("广播秤中的当前设备信息异常");
                        BleProfileHelper.notifyFailure(context, 1212);
                        release();
                        return;
                    }
                    final String targetMac = scanDevice.getAddress();
                    if(!targetMac.equals(device.getMac()))
                        return;
                    byte[] rawBytes = scanDevice.getScanRecord().getRawBytes();
                    if(rawBytes == null || rawBytes.length <= 0){
                        return;
                    }

                    // Removing before reposting keeps at most one pending timeout, so release runs
                    // only after 5 seconds with no matching packet.
                    handler.removeCallbacks(timeoutTask);
                    //重启超时task
                    handler.postDelayed(timeoutTask, 5000L);

                    ByteUtils.logBytes("BROADCAST", rawBytes);
                    // For protocol type 124 the connected state is not set by the first packet, so
                    // reporting that relies on connected waits on the decoder.
                    if (device.getProtocolType() != 124)
                        onDeviceConnected();

                    try {
                        if(decoder != null){
                            decoder.decodeData(null, rawBytes);
                            decoder.decodeBroadcastData(scanDevice);
                            BroadcastLog.logError("收到: " + ByteUtils.toHexString(rawBytes));
                        }else{
                            BroadcastLog.logWarning("广播秤Decoder为空");
                        }
                    } catch (Exception e) {
                        BroadcastLog.logWarning("广播秤Decoder解析error：" + e.getMessage());
                    }
                }
                break;
                // A stop of this scan ends the session only if it had reached the connected state.
                case "action_stop_scan": {
                    String scanId = intent.getStringExtra("extra_scan_id");
                    if(scanId != null && scanId.equals("BROADCAST_SCAN_ID")){
                        if (connected) {
                            onDeviceDisconnected();
                        }
                    }
                }
                break;
                case "action_start_scan": {
                    String scanId = intent.getStringExtra("extra_scan_id");
                    if(scanId != null && scanId.equals("BROADCAST_SCAN_ID")){
                        // Arms the timeout as soon as the scan starts, so a session that never
                        // sees a matching packet is released after 5 seconds.
                        handler.postDelayed(timeoutTask, 5000L);
                    }
                }
                break;
                case "action_scan_fail": {
                    int errorCode = intent.getIntExtra("extra_scan_fail_type", 0);
                    // An error code of 0 is what getIntExtra returns when the extra is absent, so
                    // such intents are ignored.
                    if(errorCode == 0)
                        return;
                    onError("扫描广播秤失败", errorCode);
                }
                break;
                default:
                    break;
            }
        }
    };


    /**
     * Only logs the start result of the advertisement sent during stopAdvertise.
     */
    public final AdvertiseStatusCallback advertiseCallback = new AdvertiseStatusCallback() {
        @Override
        public void onStartFailure() {
            BroadcastLog.logError("stopAdvertise:onStartFailure");
        }

        @Override
        public void onStartSuccess() {
            BroadcastLog.logError("stopAdvertise:onStartSuccess");
        }

    };

    /**
     * Starts an advertisement built from fixed placeholder arguments and then stops it; if that
     * same UUID was already running, the start call returns true without restarting before the
     * stop.
     */
    public final boolean stopAdvertise() {
        // 先发送默认广播，再停止广播
        boolean start = BroadcastAdvertiser.instanceWith(advertiseCallback).startAdvertise(context, "00:00:00:00:00:00", "0000", 1);
        BroadcastLog.logInfo("发送增强型广播:" + start);
        boolean succ = BroadcastAdvertiser.instanceWith(advertiseCallback).stopAdvertise(context);
        BroadcastLog.logInfo("stopAdvertise:" + succ);
        return succ;
    }

    public void stop(){
        release();
    }

    /**
     * Posted with a 5-second delay by the scan handlers; running it ends the session.
     */
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            release();
        }
    };

    /**
     * Tears the session down in order: decoder cleanup, receiver removal, scan stop, timeout
     * removal and a connection state of 0 sent while the reporter still exists, before the
     * reporter and instance are dropped.
     */
    public final void release() {
        if(decoder != null){
            decoder.doOnDestroy();
        }
        connected = false;
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(scanReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopBroadcastScan();
        handler.removeCallbacks(timeoutTask);
        if(reporter != null){
            reporter.sendConnectionState(0);
        }
        if(decoder != null){
            // Only these two decoder types trigger the advertisement shutdown; the decoder
            // reference is cleared for every type.
            if(decoder instanceof GenericScaleDecoder || decoder instanceof BroadcastQs1Decoder){
                decoder = null;
                stopAdvertise();
            }else{
                BroadcastLog.logDebug("不是需要停止广播的广播秤");
            }
            decoder = null;
        }else{
            BroadcastLog.logWarning("mDecoder为null");
        }

        BroadcastLog.logDebug("广播秤测量服务结束");
        if (reporter != null) {
            reporter = null;
        }
        instance = null;
    }

    @Override
    public void onDeviceConnected() {
        // Only the first call of a session sends state 5, state 1 and the ready intent; later
        // packets just keep connected true.
        if (!connected) {
            if (reporter != null) {
                // State 5 is sent before connected becomes true, which is why onMeasureStateChange
                // lets state 5 through without the connected check.
                onMeasureStateChange(5);
                reporter.sendConnectionState(1);
                Intent intent = new Intent("com.dravanex.ble.DEVICE_READY");
                intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceMac);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
        connected = true;
    }

    @Override
    public void onDeviceDisconnected() {
        // The timeout is removed before release, which removes it again, so no release is left
        // queued.
        handler.removeCallbacks(timeoutTask);
        release();
    }

    @Override
    public void onError(String error, int errorCode) {
        if (reporter != null) {
            reporter.sendError(error, errorCode);
        }
        release();

    }

    @Override
    public void onGetBatteryLevel(int decodeResult, boolean isSupportBattery, double battery, boolean isSupportFat) {
        // Passes the battery result on through MeasureNotifier with this manager as the receiver.
        MeasureNotifier.notifyMeasure(this, decodeResult, isSupportBattery, battery, isSupportFat);
    }

    @Override
    public void onGetData(ScaleMeasuredBean scaleMeasuredBean, DeviceInfo deviceInfo) {
        // Data is dropped while the session is not connected or after release has cleared the
        // reporter.
        if(reporter != null && connected){
            reporter.sendRealTimeData(scaleMeasuredBean, 3, deviceInfo);
        }
    }

    @Override
    public void onGetOriginData(ScaleMeasuredBean scaleMeasuredBean, DeviceInfo deviceInfo) {

    }

    @Override
    public void onGetRealTimeWeight(double weight, double kg) {
        if(reporter != null && connected){
            // Sends the weight with a fixed 0 in its third argument and the stored device rather
            // than a per-call one.
            reporter.sendRealTimeWeight(weight, kg, 0, device);
        }
    }

    @Override
    public void onGetStoreData(List<ScaleMeasuredBean> list) {
        if(reporter != null && connected){
            reporter.sendStoreData(list, device);
        }
    }

    @Override
    public void onGetSupportUnitList(byte[] bytes) {

    }

    @Override
    public void onMeasureStateChange(int state) {
        // State 5 needs only a reporter; every other state also requires the session to be
        // connected.
        if(state == 5){
            if(reporter == null)
                return;
        }else{
            if(!connected){
                return;
            }
            if(reporter == null)
                return;
        }
        reporter.sendConnectionState(state);
    }
}
