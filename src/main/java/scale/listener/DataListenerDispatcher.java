/*
 * Declares static notify methods that each take a listener, a device and a callback's values, but
 * every body is empty. A call neither reaches the listener nor changes any state, and the final
 * class cannot be subclassed.
 */
package scale.listener;

import com.qn.device.listener.QNScaleDataListener;
import com.qn.device.out.BleDevice;
import com.qn.device.out.ScaleData;

/** No-op handlers for QNScaleDataListener callbacks. */
public final class DataListenerDispatcher {

    public static void notifyConnectionState(QNScaleDataListener listener, BleDevice device,
            int state) {
    }

    public static void notifyScaleStatus(QNScaleDataListener listener, BleDevice device,
            boolean connected) {
    }

    public static void notifyMeasurementResult(QNScaleDataListener listener, BleDevice device,
            ScaleData data) {
    }

    public static void notifyAuthResult(QNScaleDataListener listener, BleDevice device,
            boolean fullbody, String state) {
    }

    public static void notifyFeatureSupport(QNScaleDataListener listener, BleDevice device,
            boolean support) {
    }

    public static void notifyProgress(QNScaleDataListener listener, BleDevice device, int type) {
    }

    /**
     * The user id string and record number are accepted and dropped, like every argument in this
     * class.
     */
    public static void notifyUserIdIndex(QNScaleDataListener listener, BleDevice device,
            String hexscaleUserNumber, int scaleRecordNumber) {
    }


    public static void notifyMeasurementFlags(QNScaleDataListener listener, BleDevice device,
            boolean heightUnit, boolean useKilogram, boolean abnormalFlow, boolean fullbodyResult) {
    }

    public static void notifyErrorCode(QNScaleDataListener listener, BleDevice device, int errorCode) {
    }

    public static void notifyStepCode(QNScaleDataListener listener, BleDevice device, int stepCode) {
    }

    /**
     * Error, step and result codes each get their own method, yet all three bodies are empty, so
     * no code reaches the listener.
     */
    public static void notifyResultCode(QNScaleDataListener listener, BleDevice device,
            int resultCode) {
    }
}
