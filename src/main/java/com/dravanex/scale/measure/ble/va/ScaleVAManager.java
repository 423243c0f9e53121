package com.dravanex.scale.measure.ble.va;

import android.content.Context;

import com.dravanex.scale.measure.ble.ScaleSession;
import com.dravanex.scale.ota.jieli.JieLiUUID;

/** The VA scale's link; firmware packets (JieLi update) go to AE01 when the scale has it. */
public class ScaleVAManager extends ScaleSession.SessionLink {

    public ScaleVAManager(Context context, ScaleSession session) {
        super(context, session);
    }

    public void writeData(byte[] data) {
        boolean jieli = findCharacteristic(JieLiUUID.JIE_LI_CHARACTERISTIC_AE01.getUUID()) != null;
        write(jieli ? JieLiUUID.JIE_LI_CHARACTERISTIC_AE01.getUUID() : null, data);
    }
}
