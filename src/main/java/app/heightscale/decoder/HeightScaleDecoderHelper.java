/*
 * Shared default behaviour for HeightScaleDecoder implementations, which pass themselves in as the
 * decoder argument: each capability query returns false, and each action method returns at once
 * without touching the decoder or its argument.
 */
package app.heightscale.decoder;

import com.dravanex.heightscale.decoder.HeightScaleDecoder;

import app.heightscale.model.HeightDeviceInfo;

/**
 * 功能：对 {@link HeightScaleDecoder} 进行默认实现的帮助类。
 */
public final class HeightScaleDecoderHelper {

    /**
     * The decoder argument is unused, so the result is the same for any decoder, including null.
     */
    public static boolean isSupportWifiCtrl(HeightScaleDecoder decoder) {
        return false;
    }

    public static boolean isSupportDeviceInfoRead(HeightScaleDecoder decoder) {
        return false;
    }

    public static boolean isSupportDeviceScanWifi(HeightScaleDecoder decoder) {
        return false;
    }

    public static boolean isSupportInitFac(HeightScaleDecoder decoder) {
        return false;
    }

    /**
     * Action methods here send nothing to the scale, so requests routed through them have no
     * device-side effect.
     */
    public static void fetchWifiConfig(HeightScaleDecoder decoder) {
    }

    public static void startScanWifi(HeightScaleDecoder decoder) {
    }


    public static void readDeviceInfo(HeightScaleDecoder decoder) {
    }

    public static void resetFactory(HeightScaleDecoder decoder) {
    }

    public static void clearWifiConfig(HeightScaleDecoder decoder) {
    }

    public static void setHeightScaleConfig(HeightScaleDecoder decoder, HeightDeviceInfo config) {
    }

}
