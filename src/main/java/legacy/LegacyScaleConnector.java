/*
 * Each call looks the controller up again through getInstance with the given context and passes
 * the call on; nothing is stored here between calls.
 */
package legacy;

import android.content.Context;

import com.dravanex.scale.measure.ble.BleMeasureController;

import scale.data.DeviceInfo;
import scale.data.UserInfo;

/** Connects and disconnects the plain QN scales (through {@link BleMeasureController}). */
public final class LegacyScaleConnector {

    private LegacyScaleConnector() {
    }

    public static void connect(Context context, DeviceInfo device, UserInfo user) {
        BleMeasureController.getInstance(context).startConnect(context, device, user);
    }

    public static void disconnect(Context context) {
        // Needs only the context, which is enough to reach the same controller that connect used.
        BleMeasureController.getInstance(context).stopConnect();
    }
}
