/*
 * Connects the VA decoder to the shared session flow through one process-wide instance. The
 * session's link and decoder are built through createBleManager and createDecoder as
 * ScaleVAManager and VaDecoderImpl, and the typed getters cast them back for callers. Each decoder
 * callback drops the mac argument and forwards to the session's own handler, which receives the
 * session's device field instead. stopConnect ends the session through release.
 */
package com.dravanex.scale.measure.ble.va;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.scale.decoder.Decoder;
import com.dravanex.scale.decoder.ble.va.VADecoderCallback;
import com.dravanex.scale.measure.ble.ScaleSession;

import java.util.List;

import scale.data.DeviceInfo;
import scale.data.ScaleMeasuredBean;
import scale.data.UserInfo;
import va.decoder.VaDecoderImpl;

/**
 * The session of the VA scales (protocol types 128, 129, 134, 143, 152): {@link VaDecoderImpl}
 * over a {@link ScaleVAManager} link; the firmware update reads its device and link from here.
 */
public class ScaleVAController extends ScaleSession implements VADecoderCallback {

    /**
     * Holds the one instance for the process; it is created on first use and never cleared here.
     */
    private static ScaleVAController instance;

    private ScaleVAController(Context context) {
        super(context);
    }

    /**
     * Synchronized so two threads can't each build an instance; only the context from the first
     * call is used, and later contexts are ignored.
     */
    public static synchronized ScaleVAController getInstance(Context context) {
        if (instance == null) {
            instance = new ScaleVAController(context);
        }
        return instance;
    }

    @Override
    public BleManager createBleManager() {
        return new ScaleVAManager(appContext, this);
    }

    @Override
    protected Decoder createDecoder(DeviceInfo device, UserInfo user) {
        return new VaDecoderImpl(device, user, this);
    }

    public ScaleVAManager getScaleVAManager() {
        // Casting null returns null, so this is null until a link exists.
        return (ScaleVAManager) manager;
    }

    public BluetoothDevice getConnectedDevice() {
        // Null when there is no link or its Gatt is not yet open, so callers must check before
        // using the device.
        return manager != null && manager.getBluetoothGatt() != null ? manager.getBluetoothGatt().getDevice() : null;
    }

    public VaDecoderImpl getDecoder() {
        return (VaDecoderImpl) decoder;
    }

    @Override
    public void onGetData(ScaleMeasuredBean bean, String mac) {
        // Reports against the session's device, not the mac string, so a bean is tied to whatever
        // device the session currently holds.
        onGetData(bean, device);
    }

    @Override
    public void onGetVATNData(ScaleMeasuredBean bean, String mac) {
        onGetData(bean, device);
    }

    @Override
    public void onGetRealTimeWeight(double weight, int state, String mac, int precision) {
        // The scale state is dropped and 0 goes in the session's second weight slot.
        onGetRealTimeWeight(weight, 0d, precision);
    }

    @Override
    public void onGetStoreData(List<ScaleMeasuredBean> list, String mac, boolean complete) {
        // Whether the stored-data transfer is complete is not passed on.
        onGetStoreData(list);
    }

    @Override
    public void stopConnect() {
        release();
    }
}
