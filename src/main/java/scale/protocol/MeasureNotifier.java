package scale.protocol;

import com.dravanex.scale.decoder.MeasureCallback;

/**
 * Measurement notification hook; has no effect.
 */
public final class MeasureNotifier {

    /**
     * No callback method is invoked here, whatever the arguments.
     */
    public static void notifyMeasure(MeasureCallback callback, int weightCode, boolean hasMeasured, double weight, boolean convertUnit) {
    }
}
