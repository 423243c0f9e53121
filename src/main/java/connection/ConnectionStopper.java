package connection;

import android.content.Context;

import com.dravanex.scale.measure.ble.BleMeasureController;

/** Stops the kitchen/plain scale session when Bluetooth goes off. */
public final class ConnectionStopper {

    private ConnectionStopper() {
    }

    public static void stop(Context context) {
        BleMeasureController.getInstance(context).stopConnect();
    }
}
