package com.dravanex.scale.measure.ble;

import android.content.Context;

/** The plain scales' session (the name the Bluetooth-off handling uses). */
public final class BleClient {

    private BleClient() {
    }

    public static BleMeasureController getInstance(Context context) {
        return BleMeasureController.getInstance(context);
    }
}
