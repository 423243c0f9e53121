/*
 * Events of a broadcast scale session, each an empty default. Every method repeats a ScaleEvents
 * signature, but this interface does not extend ScaleEvents, so a class implementing both must
 * override each of these methods, since Java rejects two inherited defaults with the same
 * signature.
 */
package com.dravanex.scale.decoder.broadcast;

import java.util.List;
import scale.data.DeviceInfo;
import scale.data.ScaleMeasuredBean;

public interface BroadcastManagerCallbacks {
    default void getStableWeightData(double resistance, int unit) {
    }

    default void onDeviceConnected() {
    }

    default void onDeviceDisconnected() {
    }

    default void onError(String error, int errorCode) {
    }

    default void onGetBatteryLevel(int decodeResult, boolean isSupportBattery, double battery, boolean isSupportFat) {
    }

    default void onGetData(ScaleMeasuredBean scaleMeasuredBean, DeviceInfo deviceInfo) {
    }

    default void onGetOriginData(ScaleMeasuredBean scaleMeasuredBean, DeviceInfo deviceInfo) {
    }

    default void onGetRealTimeWeight(double weight, double kg) {
    }

    default void onGetStoreData(List<ScaleMeasuredBean> list) {
    }

    default void onGetSupportUnitList(byte[] bytes) {
    }

    default void onMeasureStateChange(int state) {
    }
}
