/*
 * Converts an integer weight reading to a float by unit code: codes 1 and 3 pass through, 2, 4 and
 * 5 apply fixed scale factors, others return 0.
 */
package app.log2;

/**
 * 用于体脂秤内部单位到kg,斤的转换
 *
 */

public class UnitConverter {

    public static float convert(int weight, int unit) {
        switch (unit) {
            case 1:
            case 3:
                return 1.0f * weight;
            case 2:
                return 1.0f * 1000 * weight / 2621440;
            case 4:
                // The 1000L factor makes the product a long before the float multiply, so large
                // readings do not overflow int.
                return weight * 1000L * 1.8f / 167772160;
            case 5:
                return 0.7f * weight * 0.001f;
            default:
                return 0f;
        }
    }
}
