/*
 * Starts and stops a Bluetooth LE advertisement whose only payload is one service UUID built from
 * a device MAC, a model code and a protocol type, with separate build paths for the plain and the
 * QS1 variants. A single shared instance remembers the last data it started so that a repeated
 * request with the same UUID returns true without restarting the radio, unless a forced restart
 * was requested. Start results from the platform arrive in one callback object, which resets the
 * cached state on failure and forwards both outcomes to the static status callback set through
 * instanceWith.
 */
package app.broadcast;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.os.ParcelUuid;

import com.dravanex.scale.decoder.AdvertiseStatusCallback;

import java.util.UUID;

import codec.ByteUtils;
import codec.MacProvider;
import bluetooth.BluetoothHelper;
import logging.Logger2;

/**
 * 功能：发送蓝牙广播的类
 */
@TargetApi(21)
public class BroadcastAdvertiser {

    public AdvertiseData pendingData;
    /**
     * Payload of the last advertisement started by startAdvertise, kept only to detect a repeated
     * request; cleared by stopAdvertise and by a failed start so the next call always restarts.
     */
    public AdvertiseData lastAdvertiseData;
    /**
     * True from the moment startAdvertising is called until stopAdvertise succeeds or the platform
     * reports a start failure; both start methods use it to stop the running advertisement before
     * starting a new one.
     */
    public boolean advertising;
    /**
     * One-shot flag: the next start call skips its duplicate check and clears it, and
     * stopAdvertise also clears it.
     */
    public boolean forceRestart = false;

    /**
     * Payload of the last QS1 advertisement, compared by isSameService rather than by full UUID.
     */
    public AdvertiseData lastQs1Data;

    /**
     * Static, so it is shared by every caller; each instanceWith call replaces it, and the
     * advertise callback reads it at event time, so events go to whichever caller set it last.
     */
    public static AdvertiseStatusCallback statusCallback;
    public static AdvertiseStatusCallback getStatusCallback() {
        return statusCallback;
    }
    /**
     * Sets the shared status callback before returning the single instance, so callers must go
     * through here for their callback to receive start events.
     */
    public static BroadcastAdvertiser instanceWith(AdvertiseStatusCallback cb) {
        statusCallback = cb;
        return InstanceHolder.getInstance();
    }

    /**
     * Returns true both when a new advertisement is started and when the request is skipped as a
     * duplicate; false means Bluetooth is unavailable or off, the UUID could not be built, or an
     * exception was caught.
     */
    public boolean startAdvertise(Context context, String mac, String mc, int protocolType) {
        try {
            BluetoothAdapter adapter = BluetoothHelper.getAdapter(context);
            if (adapter == null) {
                Logger2.warning("advertise 发送广播时，蓝牙adapter为null");
                return false;
            }
            if (!BluetoothHelper.isEnabled(context)) {
                return false;
            }
            BluetoothLeAdvertiser advertiser = adapter.getBluetoothLeAdvertiser();
            if (advertiser == null) {
                return false;
            }
            AdvertiseSettings advertiseSettings = buildSettings();
            AdvertiseData advertiseData = buildEmptyData();
            AdvertiseData scanResponseData = buildScanData(mac, mc, protocolType);
            if (scanResponseData == null) {
                Logger2.warning("advertise 发送广播时，构建扫描数据失败");
                return false;
            }

            // 判断传入的广播数据是否重复
            if (forceRestart) {
                // Clearing the flag here makes the force apply to this call only; the following
                // call is deduplicated again.
                Logger2.warning("advertise 发送广播时，强制重新启动广播");
                forceRestart = false;
            } else {
                if(lastAdvertiseData != null){
                    // Only the first service UUID is compared, as a full string, so the same MAC,
                    // model code and protocol type give the same UUID and the call returns true
                    // without touching the advertiser.
                    String lastSuuid = lastAdvertiseData.getServiceUuids().get(0).toString();
                    String suuid = scanResponseData.getServiceUuids().get(0).toString();
                    if(lastSuuid.equals(suuid)) {
                        Logger2.warning("advertise 发送广播时，发送的重复广播数据，无需重新启动");
                        return true;
                    }
                }
            }

            if (advertising) {
                // The running advertisement is stopped first because both start methods share one
                // callback object; stopAdvertise also clears the cached payloads and the force
                // flag before they are set again below.
                stopAdvertise(context);
            }
            // In the platform signature the second argument is the advertise data and the third
            // the scan response, so the UUID travels in the advertisement itself and the scan
            // response stays empty.
            advertiser.startAdvertising(advertiseSettings, scanResponseData, advertiseData, advertiseCallback);
            lastAdvertiseData = scanResponseData;
            advertising = true;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Same sequence as startAdvertise, but the UUID also takes the app's own MAC and the anon,
     * ladder and connection-status values, and duplicates are judged by isSameService.
     */
    public boolean startAdvertiseQs1(Context context, String mac, String mc, int protocolType, boolean anon, boolean ladder, int isConn) {
        try {
            BluetoothAdapter adapter = BluetoothHelper.getAdapter(context);
            if (adapter == null) {
                Logger2.warning("advertiseQS1 发送广播时，蓝牙adapter为null");
                return false;
            }
            if (!BluetoothHelper.isEnabled(context)) {
                Logger2.warning("advertiseQS1 发送广播时，蓝牙已关闭");
                return false;
            }
            BluetoothLeAdvertiser advertiser = adapter.getBluetoothLeAdvertiser();
            if (advertiser == null) {
                Logger2.warning("advertiseQS1 advertiser为null");
                return false;
            }
            AdvertiseSettings advertiseSettings = buildSettings();
            AdvertiseData advertiseData = buildEmptyData();
            AdvertiseData scanResponseData = buildScanDataQs1(context, mac, mc, protocolType, anon, ladder, isConn);
            if (scanResponseData == null) {
                Logger2.warning("advertiseQS1 发送广播时，构建扫描数据失败");
                return false;
            }

            // 判断传入的广播数据是否重复
            if (forceRestart) {
                Logger2.warning("advertiseQS1 发送广播时，强制重新启动广播");
                forceRestart = false;
            } else {
                // Because isSameService ignores the UUID tail, a request that changes only those
                // last characters is treated as already running and returns true.
                if(isSameService(lastQs1Data, scanResponseData)){
                    Logger2.warning("advertiseQS1 发送广播时，发送的重复广播数据，无需重新启动");
                    return true;
                }
            }

            if (advertising) {
                stopAdvertise(context);
            }
            advertiser.startAdvertising(advertiseSettings, scanResponseData, advertiseData, advertiseCallback);
            lastQs1Data = scanResponseData;
            advertising = true;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.warning("advertiseQS1 发送广播时失败，错误为：" + e.getMessage());
        }
        return false;
    }

    /**
     * Carries neither device name nor transmit power, keeping the unused scan response as small as
     * possible.
     */
    public final AdvertiseData buildEmptyData(){
        AdvertiseData.Builder builder = new AdvertiseData.Builder();
        builder.setIncludeDeviceName(false);
        builder.setIncludeTxPowerLevel(false);
        return builder.build();
    }

    /**
     * Returns null when the UUID builder yields null, which makes startAdvertise log and return
     * false.
     */
    public final AdvertiseData buildScanData(String mac, String mc, int protocolType){
        UUID scanUuid = ByteUtils.buildScanUuid(mac, mc, protocolType);
        if(scanUuid == null){
            Logger2.warning("buildScanData失败，mac:" + mac + ";modelId:" + mc + ";unit:" + protocolType);
            return null;
        }
        AdvertiseData.Builder builder = new AdvertiseData.Builder();
        builder.setIncludeDeviceName(false);
        builder.addServiceUuid(new ParcelUuid(scanUuid));
        builder.setIncludeTxPowerLevel(false);
        return builder.build();
    }

    public final AdvertiseData buildScanDataQs1(Context context, String mac, String mc, int protocolType, boolean anon, boolean ladderMode, int status){
        // 使用 APP 本地的 MAC 地址生成 UUID
        String appMac = MacProvider.getMac(context);
        Logger2.debug("appMac=" + appMac);
        // The app MAC is read on every build, so it takes part in each QS1 UUID alongside the
        // device MAC.
        UUID scanUuid = ByteUtils.buildScanUuidQs1(mac, appMac, mc, protocolType, anon, ladderMode, status);
        if(scanUuid == null){
            Logger2.warning("buildScanDataQS1，mac:" + mac + ";modelId:" + mc + ";unit:" + protocolType);
            return null;
        }
        AdvertiseData.Builder builder = new AdvertiseData.Builder();
        builder.setIncludeDeviceName(false);
        builder.addServiceUuid(new ParcelUuid(scanUuid));
        builder.setIncludeTxPowerLevel(false);
        return builder.build();
    }

    /**
     * Non-connectable, lowest-latency mode at high transmit power; a timeout of 0 lets the
     * advertisement run until stopped.
     */
    public final AdvertiseSettings buildSettings() {
        AdvertiseSettings.Builder settingsBuilder = new AdvertiseSettings.Builder();
        settingsBuilder.setConnectable(false);
        settingsBuilder.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY);
        settingsBuilder.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH);
        settingsBuilder.setTimeout(0);
        return settingsBuilder.build();
    }

    /**
     * Compares the UUID strings with their last 8 characters removed; for a 36-character UUID
     * string that is the first 28 characters, so two UUIDs that differ only in their final 8 hex
     * digits count as the same. Nulls, a missing service list or strings of 8 characters or fewer
     * return false.
     */
    public final boolean isSameService(AdvertiseData lastQs1Data, AdvertiseData scanResponseData) {
        if(lastQs1Data != null && scanResponseData != null && lastQs1Data.getServiceUuids() != null && scanResponseData.getServiceUuids() != null) {
            String lastSuuid = lastQs1Data.getServiceUuids().get(0).toString();
            String suuid = scanResponseData.getServiceUuids().get(0).toString();
            if (lastSuuid.length() > 8 && suuid.length() > 8 && lastSuuid.substring(0, lastSuuid.length() - 8).equals(suuid.substring(0, suuid.length() - 8))) {
                return true;
            }
        }
        return false;
    }

    public void setForceRestart(boolean forceRestart) {
        this.forceRestart = forceRestart;
    }

    /**
     * Clears every cached payload, the advertising flag and the force flag, so the next start call
     * is never treated as a duplicate.
     */
    public boolean stopAdvertise(Context context) {
        try {
            BluetoothAdapter adapter = BluetoothHelper.getAdapter(context);
            if (adapter == null) {
                Logger2.warning("停止广播时，蓝牙adapter为null");
            }
            if(!BluetoothHelper.isEnabled(context)){
                Logger2.warning("停止广播时，蓝牙未打开");
            }
            BluetoothLeAdvertiser advertiser = adapter.getBluetoothLeAdvertiser();
            if (advertiser == null) {
                Logger2.warning("停止广播时，advertiser为null");
            }
            // Uses the same callback instance passed to startAdvertising, which is how the
            // platform identifies which advertisement to stop.
            advertiser.stopAdvertising(advertiseCallback);
            Logger2.debug("停止广播发送");
            advertising = false;
            forceRestart = false;
            lastQs1Data = null;
            pendingData = null;
            lastAdvertiseData = null;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.warning("停止广播时失败，错误为：" + e.getMessage());
        }
        return false;
    }

    /**
     * Holds the single instance, created when the holder class is first used; instanceWith returns
     * it.
     */
    public static class InstanceHolder{
        public static BroadcastAdvertiser instance = new BroadcastAdvertiser();
        public static BroadcastAdvertiser getInstance() {
            return instance;
        }
    }

    /**
     * Shared by both start methods; passing one object to every start and stop call ties each stop
     * to the current advertisement.
     */
    public AdvertiseCallback advertiseCallback = new AdvertiseCallback() {
        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
            // Clearing the flag and both cached payloads after a failed start means the same
            // request will be tried again rather than skipped as a duplicate.
            advertising = false;
            lastAdvertiseData = null;
            lastQs1Data = null;
            getStatusCallback().onStartFailure();
            Logger2.info("AdvertiseStatusCallback--onStartFailure:" + errorCode);
        }

        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
            getStatusCallback().onStartSuccess();
            Logger2.info("AdvertiseStatusCallback--onStartSuccess");
        }
    };

}
