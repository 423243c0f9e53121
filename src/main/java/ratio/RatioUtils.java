package ratio;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Weight resolutions of the Bluetooth Weight Scale feature (2A9E, bits 3-6): index 1 0.5 kg,
 * 2 0.2 kg, 3 0.1 kg, 4 0.05 kg, 5 0.02 kg, 6 0.01 kg, 7 0.005 kg; 0 (not specified) is 0.005 kg as
 * the profile says; anything else is 0 (unknown).
 */
public final class RatioUtils {

    private static final double[] RESOLUTION = {0.005, 0.5, 0.2, 0.1, 0.05, 0.02, 0.01, 0.005};

    private RatioUtils() {
    }

    /** The kilograms one step of the raw value means. */
    public static double getRatio(int index) {
        return index >= 0 && index < RESOLUTION.length ? RESOLUTION[index] : 0;
    }

    /**
     * The raw value in kilograms: raw divided by the steps per kilogram (1 / resolution), to
     * three decimals, e.g. (1400, 0.05) = 70.0.
     */
    public static double computeScaledDivide(int raw, double resolution) {
        if (resolution <= 0) {
            return 0;
        }
        double stepsPerKg = 1.0 / resolution;
        return new BigDecimal(Double.toString(raw / stepsPerKg)).setScale(3, RoundingMode.HALF_UP).doubleValue();
    }
}
