/*
 * Sorts a scale reading into two levels: BMI and body fat each give 1 below 10.0 and 2 at or above
 * it, so exactly 10.0 yields 2.
 */
package scale;

import com.dravanex.scale.model.BleScaleData;

public class BmiBodyfatClassifier extends ScaleLevelEvaluator {
    @Override
    public int classifyBmi(BleScaleData bleScaleData) {
        return bleScaleData.getBmi() < 10.0d ?1 : 2;
    }

    @Override
    public int classifyBodyfat(BleScaleData bleScaleData) {
        if (bleScaleData.getBodyfat() < 10.0d) {
            return 1;
        } else {
            return 2;
        }

    }
}
