package com.dravanex.scale.measure.ble;

import android.content.Context;

import com.dravanex.scale.decoder.Decoder;
import com.dravanex.scale.decoder.FoodMeasureBleCallback;
import com.dravanex.scale.decoder.ble.QNDecoderCallback;

import app.decoder.BleScaleDecoder;
import app.decoder.Cs30cWeightDecoder;
import app.decoder.FoodScaleDecoder;
import app.decoder.WeightScaleDecoder;
import app.decoder.WifiScaleDecoder;
import core.DeviceConfig;
import scale.data.DeviceInfo;
import scale.data.UserInfo;

/**
 * The session of the plain QN scales (and the body-fat kitchen scale). The decoder follows the
 * scale: the CS30C model its own, protocol type 101 (kitchen) the food decoder, models listed as
 * weight-only scales (device type 1) the weight decoder, scales given Wi-Fi settings the Wi-Fi
 * decoder, every other one {@link BleScaleDecoder}.
 */
public class BleMeasureController extends ScaleSession implements QNDecoderCallback, FoodMeasureBleCallback {

    private static BleMeasureController instance;

    private BleMeasureController(Context context) {
        super(context);
    }

    public static synchronized BleMeasureController getInstance(Context context) {
        if (instance == null) {
            instance = new BleMeasureController(context);
        }
        return instance;
    }

    @Override
    protected Decoder createDecoder(DeviceInfo device, UserInfo user) {
        if ("CS30C".equals(device.getModelName())) {
            return new Cs30cWeightDecoder(device, user, this);
        }
        if (device.getProtocolType() == 101 || device.getDeviceType() == 101) {
            return new FoodScaleDecoder(device, user, this);
        }
        if (device.getModeId() != null && DeviceConfig.getModelInfo(device.getModeId()).getDeviceType() == 1) {
            return new WeightScaleDecoder(device, user, this);
        }
        if (device.getWifiInfo() != null) {
            return new WifiScaleDecoder(device, user, this);
        }
        return new BleScaleDecoder(device, user, this);
    }

    @Override
    public void stopConnect() {
        release();
    }
}
