package weight;

import ratio.RatioUtils;

/** The weight resolution of a Wi-Fi scale (see {@link RatioUtils}). */
public final class WeightRatioUtils {

    private WeightRatioUtils() {
    }

    public static double getWeightRatio(int index) {
        return RatioUtils.getRatio(index);
    }

    /** The raw weight in kilograms. */
    public static double convertWeight(int raw, double resolution) {
        return RatioUtils.computeScaledDivide(raw, resolution);
    }
}
