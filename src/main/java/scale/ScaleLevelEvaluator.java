/*
 * Contract for mapping a scale reading to an integer BMI level and an integer body-fat level.
 */
package scale;

import com.dravanex.scale.model.BleScaleData;

public abstract class ScaleLevelEvaluator {
    public abstract int classifyBmi(BleScaleData bleScaleData);

    public abstract int classifyBodyfat(BleScaleData bleScaleData);
}
