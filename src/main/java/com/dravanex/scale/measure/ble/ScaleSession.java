/*
 * Drives one scale connection, from the connect request to release. startConnect stores the device
 * and user, points the broadcaster at the mac and connects; onDeviceConnected then builds a new
 * decoder, and from then on SessionLink hands every received value to onReceiveData and into the
 * decoder. The decoder answers through the public write and report methods, whose signatures match
 * ScaleEvents, so a subclass implementing those callback interfaces gets them as its
 * implementations. release destroys the decoder before the base class tears the link down.
 */
package com.dravanex.scale.measure.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileServiceManager;
import com.dravanex.scale.constant.BleConst;
import com.dravanex.scale.decoder.Decoder;

import java.util.List;
import java.util.UUID;

import ble.broadcast2.ScaleBroadcaster;
import scale.data.DeviceInfo;
import scale.data.ScaleMeasuredBean;
import scale.data.UserInfo;

/**
 * A connected scale session: the link's values go to the decoder, the decoder's commands go back
 * over the link (to the characteristic it names, else the first writable one), and its results
 * go out through a {@link ScaleBroadcaster} to the SDK's receivers (DataEventReceiver,
 * ScaleEventReceiver). Subclasses choose the decoder in {@link #createDecoder}.
 */
public abstract class ScaleSession extends BleProfileServiceManager {

    /**
     * Set by startConnect; read when the decoder is built and as the default device in broadcasts.
     */
    public DeviceInfo device;
    public UserInfo user;
    /**
     * Null before the first connect and after release; values that arrive then are dropped.
     */
    public Decoder decoder;
    /**
     * Created on the first valid startConnect and kept across releases, with only its address
     * changing; the report methods do nothing while it is null.
     */
    public ScaleBroadcaster broadcaster;

    protected ScaleSession(Context context) {
        super(context);
    }

    /** The decoder for this scale; called when the link is up. */
    protected abstract Decoder createDecoder(DeviceInfo device, UserInfo user);

    @Override
    public BleManager createBleManager() {
        return new SessionLink(appContext, this);
    }

    @Override
    public void startConnect(Context context, DeviceInfo deviceInfo, UserInfo userInfo) {
        // Any missing piece releases the session instead of connecting, so a previous decoder is
        // not left running.
        if (deviceInfo == null || userInfo == null || deviceInfo.getMac() == null) {
            release();
            return;
        }
        this.device = deviceInfo;
        this.user = userInfo;
        if (broadcaster == null) {
            broadcaster = new ScaleBroadcaster(deviceInfo.getMac(), appContext);
        } else {
            broadcaster.setDeviceAddress(deviceInfo.getMac());
        }
        connect(deviceInfo.getMac());
    }

    @Override
    public void onDeviceConnected() {
        // The base class handles the connection first; destroying the old decoder keeps a
        // reconnect from leaving two decoders tied to the session.
        super.onDeviceConnected();
        if (decoder != null) {
            decoder.doOnDestroy();
        }
        // Built from the device and user of the last startConnect.
        decoder = createDecoder(device, user);
    }

    /** A value from the scale. */
    public void onReceiveData(UUID uuid, byte[] value) {
        if (decoder != null) {
            decoder.decode(uuid, value);
        }
    }

    @Override
    public void release() {
        // Nulling the decoder makes late values from the link reach no decoder.
        if (decoder != null) {
            decoder.doOnDestroy();
            decoder = null;
        }
        super.release();
    }

    public DeviceInfo getDeviceInfo() {
        return device;
    }

    public BleManager getLink() {
        return manager;
    }

    // ------------------------------------------------------------------ decoder -> link

    private static UUID asUuid(Object o) {
        // Anything that is not a UUID, null included, becomes null so that write falls back.
        return o instanceof UUID ? (UUID) o : null;
    }

    public void onWriteBleData(Object uuid, byte[] data) {
        write(asUuid(uuid), data);
    }

    public void onWriteScaleData(Object uuid, byte[] data) {
        write(asUuid(uuid), data);
    }

    public void onWriteScaleData(UUID uuid, byte[] data) {
        write(uuid, data);
    }

    public void onWriteModelData(Object uuid, byte[] data) {
        write(asUuid(uuid), data);
    }

    /**
     * Sends to the named characteristic when it can be written (a notify-only one, which the
     * decoders name when answering on it, falls back to the first writable one).
     */
    protected void write(UUID uuid, byte[] data) {
        if (manager == null) {
            return;
        }
        // c stays null when no UUID is named or the link has no such characteristic.
        BluetoothGattCharacteristic c = uuid == null ? null : manager.findCharacteristic(uuid);
        int writable = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
        // Example: with the plain scale's FFE3 (writable) the data goes there; with FFE1 (notify
        // only) or an unknown UUID, null is passed and the fallback applies.
        manager.write(c != null && (c.getProperties() & writable) != 0 ? uuid : null, data);
    }

    public void readBattery(UUID uuid) {
        if (manager != null) {
            // The uuid argument does not choose the characteristic; the battery level one is read
            // every time.
            manager.read(BleConst.UUID_BATTERY_INFO_READER);
        }
    }

    public void readSn() {
        if (manager != null) {
            manager.read(BleConst.UUID_SERIAL_NUMBER);
        }
    }

    public void callDisconnect() {
        if (manager != null) {
            manager.disconnect();
        }
    }

    // ------------------------------------------------------------------ decoder -> receivers

    public void onMeasureStateChange(int state) {
        // Like every report below, this is dropped while no broadcaster exists, that is, before
        // the first valid startConnect.
        if (broadcaster != null) {
            broadcaster.sendConnectionState(state);
        }
    }

    public void onGetRealTimeWeight(double weight, double secondWeight) {
        if (broadcaster != null) {
            // The two-argument form carries no precision, so 0 is sent.
            broadcaster.sendRealTimeWeight(weight, secondWeight, 0, device);
        }
    }

    public void onGetRealTimeWeight(double weight, double secondWeight, int precision) {
        if (broadcaster != null) {
            broadcaster.sendRealTimeWeight(weight, secondWeight, precision, device);
        }
    }

    public void getStableWeightData(double weight, int unit) {
        if (broadcaster != null) {
            broadcaster.sendStableWeight(weight, unit);
        }
    }

    public void onGetData(ScaleMeasuredBean bean, DeviceInfo info) {
        if (broadcaster != null) {
            // A null info falls back to the session's device.
            broadcaster.sendMeasuredData(bean, info != null ? info : device);
        }
    }

    public void onGetDataNoCalc(ScaleMeasuredBean bean) {
        if (broadcaster != null) {
            broadcaster.sendRealTimeDataRaw(bean, device);
        }
    }

    public void onGetOriginData(ScaleMeasuredBean bean, DeviceInfo info) {
        if (broadcaster != null) {
            broadcaster.sendOriginRealTimeData(bean, info != null ? info : device);
        }
    }

    public void onGetStoreData(List<ScaleMeasuredBean> list) {
        if (broadcaster != null) {
            broadcaster.sendStoreData(list, device);
        }
    }

    public void onGetStoreData(java.util.ArrayList<ScaleMeasuredBean> list) {
        // The cast selects the List overload; without it the call would resolve to this method and
        // recurse.
        onGetStoreData((List<ScaleMeasuredBean>) list);
    }

    /** A battery report with charging state; the level goes out as the battery broadcast. */
    public void onGetBatteryLevel(int level, boolean charging, double voltage, boolean measuring) {
        // Only the level is passed on; the other three arguments are dropped.
        onGetBatteryInfo(level);
    }

    public void onGetSupportUnitList(byte[] units) {
        if (broadcaster != null) {
            broadcaster.sendScaleSupportUnitList(units);
        }
    }

    public void onGetSn(String sn) {
        if (broadcaster != null) {
            broadcaster.sendSn(sn);
        }
    }

    public void onEndAutomation(int model) {
        if (broadcaster != null) {
            broadcaster.sendEndAutomation(model);
        }
    }

    public void onSetScaleMeasureFatResult(boolean success) {
        if (broadcaster != null) {
            broadcaster.sendSetNormalScaleMeasureFatResult(success);
        }
    }

    /** The battery level in percent (-1 when the scale cannot tell). */
    public void onGetBatteryInfo(int level) {
        // Sent straight through LocalBroadcastManager rather than the broadcaster, so it does not
        // need one to exist; the address is the base class's deviceAddress.
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA");
        intent.putExtra("com.dravanex.scale.constant.EXTRA_BATTERY_DATA", level);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }

    /** The link of a session: every value goes to the session. */
    public static class SessionLink extends BleManager {
        private final ScaleSession session;

        public SessionLink(Context context, ScaleSession session) {
            super(context);
            this.session = session;
        }

        @Override
        protected void onDataReceived(BluetoothGattCharacteristic characteristic, byte[] value) {
            // Values are keyed by characteristic UUID only, so the session does not see which
            // service they came from.
            session.onReceiveData(characteristic.getUuid(), value);
        }
    }
}
