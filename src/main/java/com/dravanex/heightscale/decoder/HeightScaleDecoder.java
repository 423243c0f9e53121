/*
 * Extends the decoder with optional height-scale settings, Wi-Fi and device-info functions. Every
 * default here either does nothing or returns false, so a decoder overrides only what its scale
 * supports.
 */
package com.dravanex.heightscale.decoder;

import app.heightscale.model.HeightDeviceInfo;
import app.heightscale.model.WifiConfig;

import com.dravanex.heightscale.constant.UserMode;
import com.dravanex.scale.decoder.Decoder;

/**
 * A height scale's decoder, with the settings and Wi-Fi functions the scale may offer.
 */
public interface HeightScaleDecoder extends Decoder {
    /**
     * The isSupport defaults report false, so these features count as absent until a decoder
     * overrides them.
     */
    default boolean isSupportDeviceInfoRead() {
        return false;
    }

    default boolean isSupportDeviceScanWifi() {
        return false;
    }

    default boolean isSupportInitFac() {
        return false;
    }

    default boolean isSupportWifiCtrl() {
        return false;
    }

    /**
     * The default returns false: the URL was not sent.
     */
    default boolean sendQrCodeUrl(UserMode userMode, String qrCodeUrl) {
        return false;
    }

    /**
     * The default returns false: the Wi-Fi details were not sent.
     */
    default boolean sendWIFIInfo(WifiConfig wifiConfig) {
        return false;
    }

    default void clearWifiConfig() {
    }

    default void fetchWifiConfig() {
    }

    default void readDeviceInfo() {
    }

    default void resetFactory() {
    }

    default void setHeightScaleConfig(HeightDeviceInfo heightDeviceInfo) {
    }

    default void startScanWifi() {
    }
}
