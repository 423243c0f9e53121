/*
 * Events an Ixbenor decoder reports: stable and real-time weights, measure data, measure state
 * changes and bytes to write over BLE; every method defaults to nothing, so implementers override
 * only what they need.
 */
package com.dravanex.scale.other.ixbenor.decode;

import ixbenor.model.IxbenorMeasureData;
import ixbenor.model.IxbenorWeightData;

public interface IxbenorDecoderCallback {
    default void getStableWeightData(double arg0, int arg1) {
    }

    default void onGetMeasureData(IxbenorWeightData arg0, IxbenorMeasureData arg1) {
    }

    default void onGetRealTimeWeight(double arg0) {
    }

    default void onMeasureStateChange(int arg0) {
    }

    default void onWriteBleData(byte[] arg0) {
    }
}
