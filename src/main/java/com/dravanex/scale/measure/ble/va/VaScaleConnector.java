package com.dravanex.scale.measure.ble.va;

import android.content.Context;

/** The VA scales' session (the name QNBleApi connects through). */
public final class VaScaleConnector {

    private VaScaleConnector() {
    }

    public static ScaleVAController getInstance(Context context) {
        return ScaleVAController.getInstance(context);
    }
}
