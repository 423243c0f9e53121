package com.dravanex.scale.measure.ble.alt;

import android.content.Context;

import com.dravanex.scale.measure.ble.va.ScaleVAController;

/** The VA session used to reconnect after a firmware update. */
public final class AltBleClient {

    private AltBleClient() {
    }

    public static ScaleVAController getInstance(Context context) {
        return ScaleVAController.getInstance(context);
    }
}
